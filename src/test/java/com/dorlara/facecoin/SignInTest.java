/*
 * Covers sign-in and profile setup in the old and new login flows against the fake server: WeChat
 * sign-in, the dev button, phone binding with server-issued codes, enterprise binding, agreement
 * pages and the dialog for an expired token. The location service is tested with a simulated
 * network location, and with a Geocoder shadow held on a latch to show that the address lookup
 * does not block the service start. Each test checks both the screen that opens and what the fake
 * server or SharedPreferences now hold.
 */
package com.dorlara.facecoin;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorlara.facecoin.aanew4.activity.BindInfoActivity;
import com.dorlara.facecoin.aanew4.activity.BindPhoneActivity;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.activity.LoginActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.server.Store;
import com.dorlara.facecoin.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

    private void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void wechatSignInCreatesTheUserAndAsksForThePhone() {
        // The fake WeChat sign-in takes the user name from this property; the test expects
        // nickname "dora" and union id "union_dora".
        System.setProperty("wechat.user", "dora");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LoginActivity login = start(LoginActivity.class);
        // Starting the login screen with location permission granted first starts LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());

        click(login, R.id.btn_login);
        waitForStarted(login, BindPhoneActivity.class);

        // The user just created is the last one in the store.
        Store.User user = server.store.users.get(server.store.users.size() - 1);
        assertEquals("dora", user.nickname);
        assertEquals("union_dora", user.unionid);
        assertEquals(user, server.store.userByToken(SpManager.getLoginToken(prefs())));
    }

    @Test
    public void oldSignInGoesToTheOldPhoneBinding() {
        System.setProperty("wechat.user", "eve");
        com.dorlara.facecoin.activity.LoginActivity login = start(com.dorlara.facecoin.activity.LoginActivity.class);
        click(login, R.id.ll_login);
        waitForStarted(login, com.dorlara.facecoin.activity.BindPhoneActivity.class);
        assertEquals("eve", server.store.userByToken(SpManager.getLoginToken(prefs())).nickname);
    }

    @Test
    public void devButtonOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_dev);
        waitForStarted(login, HomeActivity.class);
        assertEquals("dev", SpManager.getLoginToken(prefs()));
    }

    /** The device's last known location, from the network provider. */
    private void knownLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.5);
        location.setLongitude(120.25);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** A geocoder on a slow network: its lookup answers once the network does (at most 5 s). */
    @Implements(Geocoder.class)
    public static class SlowGeocoder {
        /**
         * Set by each test before the service starts; the lookup blocks until it is counted down.
         */
        static CountDownLatch network;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            try {
                network.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt during the wait is reported as IOException, which getFromLocation
                // declares.
                throw new IOException(e);
            }
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("江苏省");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void locationServiceStoresTheLastLocation() {
        knownLocation();

        // Flags 0 and start id 1, as for a plain first start.
        Robolectric.buildService(LocationService.class, new Intent()).create().startCommand(0, 1);

        // The saved location array keeps latitude at index 4 and longitude at index 5.
        waitUntil("the location", () -> "31.5".equals(SpManager.getLocation(prefs())[4]));
        String[] saved = SpManager.getLocation(prefs());
        assertEquals("31.5", saved[4]);
        assertEquals("120.25", saved[5]);
    }

    @Test
    @Config(shadows = SlowGeocoder.class)
    public void locationServiceLooksTheAddressUpOffTheMainThread() {
        knownLocation();
        SlowGeocoder.network = new CountDownLatch(1);

        Robolectric.buildService(LocationService.class, new Intent()).create().startCommand(0, 1);
        // The geocoder is still blocked on the latch here, so an empty latitude shows that
        // startCommand returned before the lookup finished.
        assertEquals("the start waited for the network", "", SpManager.getLocation(prefs())[4]);

        SlowGeocoder.network.countDown();
        // Once the latch opens, the address lookup completes and its admin area is saved at index
        // 0.
        waitUntil("the address", () -> "江苏省".equals(SpManager.getLocation(prefs())[0]));
    }

    @Test
    public void bindingAPhoneTakesTheCodeTheServerIssued() {
        Store.User user = signIn("fay", false, 0);
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        type(bind, R.id.edit_inputPhone, "13912345678");
        click(bind, R.id.btn_getCheckCode);
        // The server stores the issued code under the phone number; the button label then changes
        // from its default text to a countdown.
        waitUntil("the code", () -> server.store.checkCodes.containsKey("13912345678"));
        waitUntil("the countdown", () -> !"获取验证码".equals(text(bind, R.id.btn_getCheckCode)));

        type(bind, R.id.edit_checkCode, server.store.checkCodes.get("13912345678"));
        click(bind, R.id.btn_complete);
        waitForStarted(bind, BindInfoActivity.class);
        assertEquals("13912345678", user.mobile);
        assertTrue(SpManager.isBindMobile(prefs()));
    }

    @Test
    public void oldPhoneBindingRecordsTheInviterAndOpensTheOldHome() {
        Store.User user = signIn("ivy", false, 0);
        com.dorlara.facecoin.activity.BindPhoneActivity bind = start(com.dorlara.facecoin.activity.BindPhoneActivity.class);
        type(bind, R.id.edit_inputPhone, "13712345678");
        click(bind, R.id.btn_getCheckCode);
        // The old flow asks for an invite code after the code is accepted; the invite number typed
        // next is stored as the user's inviteCode.
        waitForText(bind, "验证码已发送，请注意查收");
        type(bind, R.id.edit_checkCode, server.store.checkCodes.get("13712345678"));
        click(bind, R.id.btn_complete);
        waitForText(bind, "请填写邀请码");

        type(bind, R.id.edit_inputInvitePhone, "13800000000");
        click(bind, R.id.btn_complete);
        waitForStarted(bind, com.dorlara.facecoin.activity.HomeActivity.class);
        assertEquals("13712345678", user.mobile);
        assertEquals("13800000000", user.inviteCode);
    }

    @Test
    public void phoneChecksAndWrongCodeAreRefused() {
        Store.User user = signIn("gus", false, 0);
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        // An empty number and a too-short number are both refused before any code is issued.
        click(bind, R.id.btn_getCheckCode);
        waitForText(bind, "请填写电话号码");
        type(bind, R.id.edit_inputPhone, "12345");
        click(bind, R.id.btn_getCheckCode);
        waitForText(bind, "请填写正确的电话号码");
        assertTrue(server.store.checkCodes.isEmpty());

        type(bind, R.id.edit_inputPhone, "13912345679");
        click(bind, R.id.btn_getCheckCode);
        waitUntil("the code", () -> server.store.checkCodes.containsKey("13912345679"));
        String code = server.store.checkCodes.get("13912345679");
        // Picks a code sure to differ from the issued one: "111111" if the server issued "000000",
        // otherwise "000000".
        type(bind, R.id.edit_checkCode, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.btn_complete);
        waitForText(bind, "验证码错误");
        assertNull(user.mobile);
        // A wrong code leaves the phone unbound and opens no screen.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void completingTheProfileJoinsTheEnterprise() {
        Store.User user = signIn("hal", true, 0);
        BindInfoActivity info = start(BindInfoActivity.class);
        type(info, R.id.edit_companyID, "999");
        type(info, R.id.edit_name, "王小明");
        click(info, R.id.btn_complete);
        // Enterprise 999 does not exist and is refused; 1001 is accepted and joins the user to it.
        waitForText(info, "企业ID不存在");

        type(info, R.id.edit_companyID, "1001");
        click(info, R.id.btn_complete);
        waitForStarted(info, HomeActivity.class);
        assertEquals(1001, user.enterpriseId);
        assertEquals("王小明", user.trueName);
    }

    @Test
    public void agreementPagesOpenByIndex() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.txt_seeXieyi2);
        Intent intent = waitForStarted(login, WebViewActivity.class);
        // The second agreement link opens the web page with index 6, which shows the privacy title
        // and loads an http(s) URL.
        assertEquals(6, intent.getIntExtra("int_index", 0));

        WebViewActivity web = start(WebViewActivity.class, intent);
        assertEquals("隐私协议", text(web, R.id.txt_headTitle));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void anExpiredTokenAsksToSignInAgain() {
        // A token the server does not know makes the first request raise a dialog.
        prefs().edit().putString("login_token", "expired").apply();
        BindPhoneActivity bind = start(BindPhoneActivity.class);
        type(bind, R.id.edit_inputPhone, "13912345670");
        click(bind, R.id.btn_getCheckCode);
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent intent = waitForStarted(bind, LoginActivity.class);
        // Confirming sends the user to login with the task cleared, and no code was issued for the
        // number.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(server.store.checkCodes.containsKey("13912345670"));
    }
}
