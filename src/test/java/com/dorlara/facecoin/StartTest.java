/*
 * Checks where the old splash screen leads: login when signed out, the newer home or the old phone
 * binding when signed in, and no screen at all after back is pressed. leaveSplash presses back
 * either before or after the splash has handled its answer and scheduled its delayed start, then
 * waits out its delays.
 */
package com.dorlara.facecoin;

import android.os.Looper;
import android.os.SystemClock;

import com.dorlara.facecoin.activity.BindPhoneActivity;
import com.dorlara.facecoin.activity.LoginActivity;
import com.dorlara.facecoin.activity.SplashActivity;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void launchGoesToLoginWhenSignedOut() {
        SplashActivity splash = start(SplashActivity.class);
        waitForStarted(splash, LoginActivity.class);
    }

    @Test
    public void launchGoesHomeOrToPhoneBindingWhenSignedIn() {
        signIn("ann", true, 1001);
        waitForStarted(start(SplashActivity.class), HomeActivity.class);

        // Signing in a second user whose second argument is false sends the splash to phone
        // binding.
        signIn("bob", false, 0);
        waitForStarted(start(SplashActivity.class), BindPhoneActivity.class);
    }

    @Test
    public void backOnTheSplashOpensNoOtherScreen() {
        leaveSplash(false);
        leaveSplash(true);
    }

    /** Presses back on a new splash, before its welcome answer is handled or after, and lets its longest wait pass. */
    private void leaveSplash(boolean afterAnswer) {
        // the main looper runs only in waitUntil here: no answer is handled before it
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        if (afterAnswer) {
            // A main-looper task due more than a second ahead means the answer was handled and the
            // delayed start is waiting.
            waitUntil("the delayed start", () -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                    > SystemClock.uptimeMillis() + 1000);
        }
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Three seconds of real time pass while the looper runs, so any delayed start would have
        // fired before the check below.
        long end = System.currentTimeMillis() + 3000;
        waitUntil("the splash's waits", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
