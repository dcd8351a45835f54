package com.dalnenex.magicvideostatus.AppContent.dashboard;

/**
 * Its only override just calls the superclass method.
 */
class MainAdListener extends com.google.android.gms.ads.m_2.a_2 {
    final MainActivity activity;

    MainAdListener(MainActivity videolistActivity) {
        this.activity = videolistActivity;
    }

    @Override
    public void a() {
        super.a();

    }
}
