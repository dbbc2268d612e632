// Stand-in for Twitter's tweet composer kit: its builder makes a send intent of text, url and image.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

import io.fabric.sdk.android.Kit;

public class TweetComposer extends Kit {
    public static class Builder {
        private String text;
        private URL url;
        private Uri image;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /**
         * Always gives a plain send intent, and a missing text or url is written as "null";
         * Twitter's builder targets the Twitter app or a web intent instead.
         */
        public Intent createIntent() {
            return new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_TEXT, text + " " + url)
                    .putExtra(Intent.EXTRA_STREAM, image);
        }
    }
}
