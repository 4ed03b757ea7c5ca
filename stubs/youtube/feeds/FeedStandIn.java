// Stand-in for the YouTube GData feed service (gdata.youtube.com), which is gone: a small HTTP
// server on this machine that answers the feed requests from the catalogue beside it. The app
// reaches it through the JVM's http.proxyHost/http.proxyPort, so requests arrive with absolute URIs.
package youtube.feeds;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class FeedStandIn {

	/** One catalogue row. */
	static final class Video {
		String id, title, published;
		List<String> lists;
		long views;
		float rating;
		int seconds;
	}

	private static final Pattern PLAYLIST = Pattern.compile("/feeds/api/playlists/([^/]+)");
	private static final Pattern UPLOADS = Pattern.compile("/feeds/api/users/([^/]+)/uploads");
	private static final Pattern VIDEO = Pattern.compile("/feeds/api/videos/([^/]+)");
	private static final Pattern THUMBNAIL = Pattern.compile("/vi/([^/]+)/default\\.png");
	private static final Pattern MEDIA = Pattern.compile("/media/([^/]+)\\.mp4");

	private final List<Video> catalogue = new ArrayList<>();
	private final HttpServer server;

	/** Starts serving the catalogue file on a free loopback port. */
	public FeedStandIn(Path catalogueFile) throws IOException {
		for (String line : Files.readAllLines(catalogueFile)) {
			if (line.startsWith("#") || line.isBlank())
				continue;
			String[] f = line.split("\t");
			Video v = new Video();
			v.id = f[0];
			v.title = f[1];
			v.lists = Arrays.asList(f[2].split(","));
			v.published = f[3];
			v.views = Long.parseLong(f[4]);
			v.rating = Float.parseFloat(f[5]);
			v.seconds = Integer.parseInt(f[6]);
			catalogue.add(v);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The bytes served as the video's media file. */
	public static byte[] media(String id) {
		byte[] bytes = new byte[4096];
		new Random(id.hashCode()).nextBytes(bytes);
		return bytes;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		Map<String, String> query = query(uri.getRawQuery());
		Matcher m;
		if ((m = PLAYLIST.matcher(path)).matches() || (m = UPLOADS.matcher(path)).matches()) {
			String list = m.group(1);
			boolean uploads = m.pattern() == UPLOADS;
			List<Video> videos = catalogue.stream().filter(v -> v.lists.contains(list)).collect(Collectors.toList());
			send(exchange, 200, "application/atom+xml", feed(host, page(videos, query, uploads ? "published" : null)));
		} else if (path.equals("/feeds/api/videos")) {
			// Every word must occur in the title; YouTube's q searched all video metadata and
			// ranked by relevance.
			String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
			List<Video> videos = catalogue.stream()
					.filter(v -> Arrays.stream(words).allMatch(w -> v.title.toLowerCase(Locale.ROOT).contains(w)))
					.collect(Collectors.toList());
			send(exchange, 200, "application/atom+xml", feed(host, page(videos, query, null)));
		} else if ((m = VIDEO.matcher(path)).matches() && find(m.group(1)) != null) {
			send(exchange, 200, "application/atom+xml", ("<?xml version='1.0' encoding='UTF-8'?>"
					+ entry(host, find(m.group(1)), true)).getBytes(StandardCharsets.UTF_8));
		} else if ((m = THUMBNAIL.matcher(path)).matches() && find(m.group(1)) != null) {
			// A flat one-colour PNG, where YouTube serves a JPEG frame of the video.
			BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
			Color color = new Color(m.group(1).hashCode() & 0xFFFFFF);
			for (int x = 0; x < 120; x++)
				for (int y = 0; y < 90; y++)
					image.setRGB(x, y, color.getRGB());
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, 200, "image/png", png.toByteArray());
		} else if ((m = MEDIA.matcher(path)).matches() && find(m.group(1)) != null) {
			// Random bytes, not a playable MP4.
			send(exchange, 200, "video/mp4", media(m.group(1)));
		} else {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private Video find(String id) {
		return catalogue.stream().filter(v -> v.id.equals(id)).findFirst().orElse(null);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	/** Orders by orderby (or the given default), then cuts start-index and max-results. */
	private static List<Video> page(List<Video> videos, Map<String, String> query, String defaultOrder) {
		// A missing or unknown orderby keeps catalogue order; GData searches defaulted to
		// relevance.
		String order = query.getOrDefault("orderby", defaultOrder);
		Comparator<Video> comparator = null;
		if ("published".equals(order))
			comparator = Comparator.comparing((Video v) -> v.published).reversed();
		else if ("viewCount".equals(order))
			comparator = Comparator.comparingLong((Video v) -> v.views).reversed();
		else if ("rating".equals(order))
			comparator = Comparator.comparingDouble((Video v) -> v.rating).reversed();
		List<Video> sorted = new ArrayList<>(videos);
		if (comparator != null)
			sorted.sort(comparator);
		int start = Integer.parseInt(query.getOrDefault("start-index", "1")) - 1;
		// GData also defaulted to 25 but rejected values above 50; here there is no cap.
		int max = Integer.parseInt(query.getOrDefault("max-results", "25"));
		return sorted.subList(Math.min(start, sorted.size()), Math.min(start + max, sorted.size()));
	}

	private static byte[] feed(String host, List<Video> videos) {
		StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><feed " + NAMESPACES + ">");
		xml.append("<title>YouTube Videos</title>");
		for (Video v : videos)
			xml.append(entry(host, v, false));
		return xml.append("</feed>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private static final String NAMESPACES = "xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
			+ " xmlns:gd='http://schemas.google.com/g/2005' xmlns:yt='http://gdata.youtube.com/schemas/2007'";

	/**
	 * Entries carry no author, description, links or categories, unlike GData entries.
	 */
	private static String entry(String host, Video v, boolean root) {
		return "<entry" + (root ? " " + NAMESPACES : "") + ">"
				+ "<id>tag:youtube.com,2008:video:" + v.id + "</id>"
				+ "<published>" + v.published + "</published>"
				+ "<title>" + escape(v.title) + "</title>"
				+ "<media:group>"
				+ "<media:content url='http://" + host + "/media/" + v.id + ".mp4' type='video/mp4' duration='" + v.seconds + "'/>"
				+ "<media:player url='http://" + host + "/watch?v=" + v.id + "'/>"
				+ "<media:thumbnail url='http://" + host + "/vi/" + v.id + "/default.png' width='120' height='90'/>"
				+ "<yt:duration seconds='" + v.seconds + "'/>"
				+ "<yt:videoid>" + v.id + "</yt:videoid>"
				+ "</media:group>"
				+ "<gd:rating average='" + v.rating + "' max='5' min='1'/>"
				+ "<yt:statistics viewCount='" + v.views + "'/>"
				+ "</entry>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
