// Stand-in for the Facebook SDK's photo share content.
package com.facebook.share.model;

import java.util.ArrayList;

public class SharePhotoContent {
    public final ArrayList<SharePhoto> photos = new ArrayList<>();

    public static class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            content.photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            // This gives the same content on every call, not a fresh copy.
            return content;
        }
    }
}
