package com.dalnenex.magicvideostatus.SplashExit.activities;

import com.google.android.gms.ads.m_2;

/**
 * Callback whose only override defers to the base class.
 */
class AdCallbackListener extends m_2.a_2 {
    final ExitActivity exitActivity;

    AdCallbackListener(ExitActivity exitActivity2) {
        this.exitActivity = exitActivity2;
    }

    public void a() {
        super.a();
    }
}
