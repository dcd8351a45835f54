/*
 * Launch screen that requests an AdMob interstitial in onCreate. After a fixed 4000 ms delay
 * through NavigateTask it opens FirstSplashActivity and finishes, showing the interstitial on top
 * if it loaded in time. The ad object is created before the request, so requestAdmobAd must follow
 * loadAdmobInterstitial or nothing is requested. Back presses are ignored during the whole wait.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnenex.magicvideostatus.R;
import com.facebook.ads.AdSettings;

public class SplashScreen extends AppCompatActivity {
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    private void loadAdmobInterstitial(Context context) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        admobInterstitial.setAdListener(new SplashAdListener(this));

    }

    private void requestAdmobAd() {
        if (admobInterstitial != null) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Called by NavigateTask. The next activity starts in both branches; a loaded ad is shown over
     * it, and otherwise the unused ad is dropped. finish then takes the splash off the back stack.
     */
    final void navigateToFirstSplash() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            startActivity(new Intent(SplashScreen.this, FirstSplashActivity.class));
            admobInterstitial.show();
        } else {
            startActivity(new Intent(SplashScreen.this, FirstSplashActivity.class));
            admobInterstitial = null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        loadAdmobInterstitial(this);
        requestAdmobAd();
        Handler handler = new Handler();
        // The delay is fixed, so navigation happens at 4000 ms whether or not the ad has loaded by
        // then.
        handler.postDelayed(new NavigateTask(this), 4000);
    }

}
