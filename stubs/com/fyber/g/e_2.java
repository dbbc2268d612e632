/* Stand-in for the Fyber SDK request callback (com.fyber.g.e_2): an offer, no ad, or an error. */
package com.fyber.g;

import android.content.Intent;

import com.fyber.ads.b_2;

public interface e_2 {
    void a(Intent offer);
    void a(b_2 noAdFormat);
    void a(f error);
}
