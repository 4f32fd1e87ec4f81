/*
 * Runs the app from its launcher under Robolectric and prints the visible text of MainActivity. It
 * polls the welcome screen in 100 ms steps until it starts another activity, then builds
 * MainActivity from that Intent. It gives that screen thirty more rounds of real and main-looper
 * time, then walks its view tree depth first.
 */
package com.example.hsxfd.cyzretrofit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hsxfd.cyzretrofit.activity.MainActivity;
import com.example.hsxfd.cyzretrofit.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: plays the host for the launcher WelcomeActivity (run with -Dapi.base set to the
 * server stand-in), opens what it starts and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        while (next == null) {
            // The real sleep gives work on other threads time to finish, while idling the main
            // looper runs whatever that work posted back.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(welcome).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Thirty rounds of 100 ms, about three seconds, for the main screen's loads to arrive
        // before printing.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields print too, each under its own simple
        // class name; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
