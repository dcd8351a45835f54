package com.dalnenex.magicvideostatus.AppContent.dashboard;

/**
 * Its only override just calls the superclass method.
 */
class InterstitialAdListener2 extends com.google.android.gms.ads.m_2.a_2 {
    final DownloadedVideoActivity activity;

    InterstitialAdListener2(DownloadedVideoActivity downloadsActivity) {
        this.activity = downloadsActivity;
    }

    @Override
    public void a() {
        super.a();

    }
}
