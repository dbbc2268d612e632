/* Stand-in for the Fyber SDK's rewarded-video load status. */
package com.fyber.ads.videos.a;

public enum c_2 {
    Success, Timeout, NetworkError, NoVideoAvailable, Error
}
