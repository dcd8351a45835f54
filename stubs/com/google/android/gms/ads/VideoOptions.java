// Stand-in for the AdMob SDK (com.google.android.gms.ads): video options of a native ad request.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
