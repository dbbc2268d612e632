/*
 * Stand-in for the Fyber SDK's rewarded-video mediation base: the host loads with a(Context) and
 * shows with a(Activity); what the adapter's video reports is kept in reports, in order.
 */
package com.fyber.ads.videos.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T extends com.fyber.mediation.b_2> {
    public final T adapter;
    public final List<String> reports = new ArrayList<String>();

    protected a_2(T adapter) {
        this.adapter = adapter;
    }

    public abstract void a(Context context);

    public abstract void a(Activity activity);

    protected void a(c_2 status) {
        reports.add("load " + status);
    }

    protected void b() {
        reports.add("reward");
    }

    protected void c() {
        reports.add("started");
    }

    protected void d() {
        reports.add("closed");
    }

    protected void e() {
        reports.add("failed");
    }
}
