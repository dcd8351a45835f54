// Stand-in for the AdMob SDK (com.google.android.gms.ads): loads one placeholder native ad
// asynchronously on the main looper and hands it to the app's listeners.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Always succeeds, unlike the SDK, which fetches over the network and can report
     * onAdFailedToLoad; the request is ignored.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UnifiedNativeAd ad = new UnifiedNativeAd("Placeholder ad", "A plain stand-in ad", "Open",
                    new ColorDrawable(Color.rgb(0x42, 0x85, 0xF4)));
            if (builder.loadedListener != null) builder.loadedListener.onUnifiedNativeAdLoaded(ad);
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        /**
         * The options are dropped here, whereas the SDK applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
