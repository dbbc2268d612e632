// Stand-in for Twitter's call result.
package com.twitter.sdk.android.core;

public class Result<T> {
}
