/*
 * Stand-in for the Fyber SDK's interstitial mediation base: the host calls load and show; what the
 * adapter's interstitial reports is kept in reports, in order.
 */
package com.fyber.ads.interstitials.c;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T extends com.fyber.mediation.b_2> {
    public final List<String> reports = new ArrayList<String>();

    protected a_2(T adapter) {
    }

    public final void load(Context context) {
        a(context);
    }

    public final void show(Activity activity) {
        a(activity);
    }

    protected abstract void a(Context context);

    protected abstract void a(Activity activity);

    protected void c() {
        reports.add("loaded");
    }

    protected void d() {
        reports.add("no fill");
    }

    protected void a(String message) {
        reports.add("load error: " + message);
    }

    protected void e() {
        reports.add("shown");
    }

    protected void f() {
        reports.add("clicked");
    }

    protected void g() {
        reports.add("dismissed");
    }

    protected void c(String message) {
        reports.add("show error: " + message);
    }
}
