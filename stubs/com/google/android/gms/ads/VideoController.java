// Stand-in for the AdMob SDK (com.google.android.gms.ads): the placeholder ad has no video.
package com.google.android.gms.ads;

public class VideoController {
    private m_2.a_2 callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(m_2.a_2 callbacks) {
        this.callbacks = callbacks;
    }
}
