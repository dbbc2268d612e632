/* Stand-in for the Fyber SDK's banner mediation base; no adapter here offers banners. */
package com.fyber.ads.banners.b;

public abstract class b_2<T extends com.fyber.mediation.b_2> {
}
