// Stand-in for Twitter's user session.
package com.twitter.sdk.android.core;

/**
 * Holds no token, user id or user name, unlike Twitter's session.
 */
public class TwitterSession {
}
