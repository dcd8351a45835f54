package com.dalnenex.magicvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalnenex.magicvideostatus.SplashExit.activities.SplashScreen;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UrlResolver;
import backend.StubServer;

/**
 * Starts the app as README says (`mvn -B test -Dtest=Start`): the stub backend from stubs/ with its
 * sample templates, then the launcher SplashScreen under Robolectric; lets the app's own timed
 * navigation run for a while and prints the screen it reached. Not a test: its name keeps it out of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The script fills the folder before the server lists it, so it is waited on first.
        File samples = Files.createTempDirectory("templates").toFile();
        new ProcessBuilder("sh", "stubs/backend/make-samples.sh", samples.getPath()).inheritIO().start().waitFor();
        // Port 0 lets the system pick a free port, which is read back from the bound address. Set
        // before the splash screen starts so the app's requests reach the stub.
        UrlResolver.baseUrl = "http://127.0.0.1:" + StubServer.start(samples, 0).getAddress().getPort() + "/";
        System.out.println("Backend stand-in on " + UrlResolver.baseUrl);

        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // 100 steps of 100 ms let the app's timers run through 10 s of main-looper time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Taking the intent removes it from the queue. Intents without a component are
            // skipped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("Started " + next.getComponent().getShortClassName());
                // The next screen gets the same intent so its extras arrive. The previous activity
                // is left as it is.
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        System.out.println("Reached screen: " + screen.getClass().getSimpleName());
    }
}
