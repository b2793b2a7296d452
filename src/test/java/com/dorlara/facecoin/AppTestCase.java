package com.dorlara.facecoin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlara.facecoin.server.ApiServer;
import com.dorlara.facecoin.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the API server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * A fresh server for each test, so no store state passes from one test to the next.
     */
    protected ApiServer server;
    /**
     * Every screen a test starts, so teardown can close it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start(0);
        // The hosts are read from system properties, so they must be set before any screen starts.
        // The qiniu host is given without the scheme.
        System.setProperty("facecoin.host", server.url());
        System.setProperty("qiniu.host", server.url().replaceFirst("^http://", "") + "qiniu");
    }

    /** Closes the screens the test started (so they leave the event bus), then the server. */
    @After
    public void stopServer() {
        // Screens are closed before the server stops, so none is left waiting on it.
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already finished or torn down by the test itself
            }
        }
        server.stop();
    }

    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A user the server knows, signed in on this device. */
    protected Store.User signIn(String name, boolean bound, int enterpriseId) {
        Store.User user = server.store.wechatUser("union_" + name, "open_" + name);
        user.nickname = name;
        user.trueName = name;
        // Bound users get a distinct mobile from their id. For example, id 7 gives "13900000007".
        user.mobile = bound ? "139" + String.format("%08d", user.id) : null;
        user.enterpriseId = enterpriseId;
        String token = server.store.newToken(user);
        // apply() writes to disk later, but the in-memory preferences change at once, so the next
        // screen sees the token.
        prefs().edit().putString("login_token", token).putBoolean("is_bind_mobile", bound).apply();
        return user;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so teardown still reaches the controller if setup throws.
        started.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, at most 30 s. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check so posted work is done. The delayed posts then
            // advance 100 ms, and the short sleep lets the server threads run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the activity's window to show the text (a message of utils.ToastUtil, a label...). */
    protected void waitForText(Activity activity, String message) {
        waitUntil("message " + message, () -> shows(activity.getWindow().getDecorView(), message));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given one.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at a list position, scrolled to and laid out. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Scrolls the list to its end, as a fling that comes to rest there (a list's load-more waits for that). */
    protected static void flingToEnd(RecyclerView list) {
        // Scrolls far beyond any list here. The dragging (1) then idle (0) scroll states reach
        // listeners as the end of a fling would.
        list.scrollBy(0, 100000);
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, 1));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, 0));
    }

    /** The text of the view with the id under root, or null where there is none (a list rebinding after a change may briefly hold another row type at a position). */
    protected static String text(View root, int id) {
        TextView text = (TextView) root.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected Intent waitForStarted(Activity activity, Class<? extends Activity> target) {
        // Only the next recorded start is looked at. An earlier start left unconsumed blocks the
        // match until the timeout.
        waitUntil(target.getSimpleName() + " to start", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && target.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
