// Stand-in for the AdMob SDK (com.google.android.gms.ads): ad event callbacks under the names the
// app calls: a() closed, c() left application, d() loaded, e() opened.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
