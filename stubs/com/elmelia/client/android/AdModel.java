// Stand-in for the elmeLia SDK's ad model: the fields of one banner ad.
package com.elmelia.client.android;

public class AdModel {

	public static class AdInfo {
		public String imagePath;
		public String clickUrl;
		public long remainingTime;
	}
}
