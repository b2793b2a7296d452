package com.dorlara.facecoin;

import com.dorlara.facecoin.activity.BindPhoneActivity;
import com.dorlara.facecoin.activity.LoginActivity;
import com.dorlara.facecoin.activity.SplashActivity;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;

import org.junit.Test;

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

        signIn("bob", false, 0);
        waitForStarted(start(SplashActivity.class), BindPhoneActivity.class);
    }
}
