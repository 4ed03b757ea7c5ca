/*
 * Keeps skipping until n bytes are skipped or the stream ends, and returns the count actually
 * skipped, which is below n only at the end of the stream.
 */
package com.zendenix.Adapater;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A network stream may skip fewer bytes than asked before its end; BitmapFactory takes that for
 * the end. This skip goes on until it has skipped what was asked or the stream has ended.
 */
public class FlushedInputStream extends FilterInputStream {

	public FlushedInputStream(InputStream inputStream) {
		super(inputStream);
	}

	@Override
	public long skip(long n) throws IOException {
		long skipped = 0;
		while (skipped < n) {
			long step = in.skip(n - skipped);
			// in.skip can return 0 both in the middle of a stream and at its end, so one read()
			// tells the two apart and counts as one skipped byte.
			if (step == 0) {
				if (read() < 0) {
					break;
				}
				step = 1;
			}
			skipped += step;
		}
		return skipped;
	}
}
