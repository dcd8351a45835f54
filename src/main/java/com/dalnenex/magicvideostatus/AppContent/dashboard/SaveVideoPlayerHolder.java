package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.os.Handler;

/**
 * Empty implementation: listener registration is ignored and a() always returns null.
 */
class SaveVideoPlayerHolder implements Nb.g_2 {
    final SaveVideoActivity activity;

    SaveVideoPlayerHolder(SaveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Nb.g_2.a_2 l) {

    }

    @Override
    public void a(Handler eventHandler, Nb.g_2.a_2 l) {

    }

    @Override
    public Nb.F_2 a() {
        return null;
    }
}
