/*
 * Runnable that SplashScreen.onCreate posts with a 4000 ms delay; it runs navigateToFirstSplash on
 * the main thread.
 */
package com.dalnenex.magicvideostatus.SplashExit.activities;

class NavigateTask implements Runnable {
    final SplashScreen splashScreen;

    NavigateTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void run() {
        splashScreen.navigateToFirstSplash();
    }
}
