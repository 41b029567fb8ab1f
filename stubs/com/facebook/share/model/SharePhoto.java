/* Stand-in for the Facebook SDK's sharing (social service, not rebuilt): a photo to share. */
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {
	private final String caption;
	private final Uri imageUrl;

	private SharePhoto(String caption, Uri imageUrl) {
		this.caption = caption;
		this.imageUrl = imageUrl;
	}

	public String getCaption() {
		return caption;
	}

	public Uri getImageUrl() {
		return imageUrl;
	}

	public static class Builder {
		private String caption;
		private Uri imageUrl;

		public Builder setCaption(String caption) {
			this.caption = caption;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public SharePhoto build() {
			return new SharePhoto(caption, imageUrl);
		}
	}
}
