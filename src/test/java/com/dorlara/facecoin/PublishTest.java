/*
 * Drives the photo publishing flow under Robolectric, from the publish menu through the SDK
 * camera, album and editor screens to the send page's photo grid, the gallery editor and the post
 * that lands in the fake server's feed. Send pages are built from small JPEG files written to the
 * cache directory. SDK screens the app starts are collected in tuScreens so their fragments can be
 * found by tag and driven directly. Send pages are kept in sendPages and torn down after each
 * test. Success events on the "send_photo_success" tag are recorded only while the upload test has
 * this object registered with EventBus.
 */
package com.dorlara.facecoin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.dorlara.facecoin.activity.ChoosePhotoMenuActivity;
import com.dorlara.facecoin.activity.HomeActivity;
import com.dorlara.facecoin.activity.SendPhotoActivity;
import com.dorlara.facecoin.activity.ShowTuCameraPhotoActivity;
import com.dorlara.facecoin.activity.ViewPagerGalleryEditActivity;
import com.dorlara.facecoin.activity.WebViewActivity;
import com.dorlara.facecoin.server.FeedRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.After;
import org.junit.Test;
import org.lasque.tusdk.geev2.impl.components.album.TuAlbumMultipleFragment;
import org.lasque.tusdk.impl.activity.TuFragmentActivity;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends AppTestCase {

    /**
     * Every TuFragmentActivity that fragment() has launched, kept so later lookups also search
     * screens opened in earlier steps of the same test.
     */
    private final List<TuFragmentActivity> tuScreens = new ArrayList<>();

    /**
     * Indices delivered to onSendPhotoSuccess; the upload test polls this list to know the post
     * has completed.
     */
    private final List<Integer> sendPhotoSuccess = new ArrayList<>();
    /**
     * Controllers made by sendPage, so closeSendPages can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<SendPhotoActivity>> sendPages = new ArrayList<>();

    /** Closes the send pages, and lets their messages (Snackbar, shared by all screens) time out. */
    @After
    public void closeSendPages() {
        for (ActivityController<SendPhotoActivity> controller : sendPages) {
            controller.pause().stop().destroy();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /**
     * Receives events only while this test object is registered, which happens only inside
     * sendUploadsPhotosAndPostsThem.
     */
    @Subscriber(tag = "send_photo_success")
    private void onSendPhotoSuccess(int index) {
        sendPhotoSuccess.add(index);
    }

    @Test
    public void homePublishEntryOpensMenuAndAdForm() {
        signIn("amy", true, 0);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.img_publish).performClick();
        // The menu is started with the intent the home screen actually fired, so it sees the same
        // extras the app passed.
        ChoosePhotoMenuActivity menu = start(ChoosePhotoMenuActivity.class, waitForStarted(home, ChoosePhotoMenuActivity.class));

        menu.findViewById(R.id.img_publishAd).performClick();
        // The ad entry opens the web page with index 4, and the menu finishes itself rather than
        // staying behind it.
        assertEquals(4, waitForStarted(menu, WebViewActivity.class).getIntExtra("int_index", 0));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuCameraTakesAndEditsPhotoThenOpensSendPage() {
        signIn("amy", true, 0);
        ChoosePhotoMenuActivity menu = start(ChoosePhotoMenuActivity.class);
        menu.findViewById(R.id.img_publishNews).performClick();
        // Choosing news hides the ad entry, then the popup offers camera or album.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.img_publishAd).getVisibility());
        popupClick(R.id.txt_camera);

        // fragment() first launches the SDK activity the menu requested; without that the camera
        // fragment would not exist.
        TuCameraFragment camera = fragment(menu, "tusdk_TuCameraFragment");
        camera.getView().findViewWithTag("lsq_captureButton").performClick();
        TuEditMultipleFragment editor = waitForFragment(menu, "tusdk_TuEditMultipleFragment");
        // Completing the editor makes the app start SendPhotoActivity with exactly one photo path,
        // and that file must exist on disk.
        editor.complete();

        ArrayList<String> paths = waitForStarted(menu, SendPhotoActivity.class).getStringArrayListExtra("list_string");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).exists());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void sendPageAddsAlbumAndConfirmedCameraPhotos() throws Exception {
        signIn("amy", true, 0);
        // The page starts with one photo, so the grid holds that photo plus one trailing cell.
        ActivityController<SendPhotoActivity> controller = sendPage(image("a"));
        SendPhotoActivity send = controller.get();

        // 相册：TuSdkManager 把选中的图片发回本页面
        clickGridItem(send, 1);
        // Position 1 is the trailing cell after the single photo; clicking it shows the
        // album/camera popup.
        popupClick(R.id.txt_album);
        TuAlbumMultipleFragment album = fragment(send, "tusdk_TuAlbumMultipleFragment");
        album.completeWithPaths(Arrays.asList(image("b"), image("c")));
        TuEditMultipleFragment editor = waitForFragment(send, "tusdk_TuEditMultipleFragment");
        editor.complete();
        // The edited photos return as a new SendPhotoActivity intent to the page already running,
        // so they are delivered through newIntent instead of a second activity. Three photos plus
        // the trailing cell give 4.
        controller.newIntent(waitForStarted(send, SendPhotoActivity.class));
        assertEquals(4, grid(send).getCount());

        // 拍照：先在 ShowTuCameraPhotoActivity 确认
        clickGridItem(send, 3);
        popupClick(R.id.txt_camera);
        TuCameraFragment camera = fragment(send, "tusdk_TuCameraFragment");
        camera.captureImage();
        this.<TuEditMultipleFragment>waitForFragment(send, "tusdk_TuEditMultipleFragment").complete();
        controller.newIntent(waitForStarted(send, SendPhotoActivity.class));
        // A camera photo is not added straight away: the page opens a confirmation screen, and the
        // grid stays at 4 until it is confirmed.
        Intent confirm = waitForStarted(send, ShowTuCameraPhotoActivity.class);
        assertEquals(4, grid(send).getCount());
        ShowTuCameraPhotoActivity show = start(ShowTuCameraPhotoActivity.class, confirm);
        show.findViewById(R.id.img_right).performClick();
        // Confirming with img_right adds the photo to the waiting send page (count 5) and closes
        // the confirmation screen.
        assertEquals(5, grid(send).getCount());
        assertTrue(show.isFinishing());
    }

    @Test
    public void galleryEditDeletesAndBeautifiesSendPagePhotos() throws Exception {
        signIn("amy", true, 0);
        SendPhotoActivity send = sendPage(image("a"), image("b")).get();
        clickGridItem(send, 1);
        Intent intent = waitForStarted(send, ViewPagerGalleryEditActivity.class);
        // Tapping a photo opens the gallery editor at that photo's index, here 1 for b.jpg.
        assertEquals(1, intent.getIntExtra("int_index", -1));

        ViewPagerGalleryEditActivity gallery = start(ViewPagerGalleryEditActivity.class, intent);
        // 美化：编辑器的每一步都把图片原样交回
        gallery.findViewById(R.id.img_edit).performClick();
        TuEditMultipleFragment editor = waitForFragment(gallery, "tusdk_TuEditMultipleFragment");
        // Each of the editor's four steps must open.
        for (int step = 0; step < 4; step++) {
            assertTrue(editor.openStep(step) != null);
        }
        editor.complete();
        // The beautified photo replaces b.jpg at position 1 with a file of another name, so the
        // wait polls the adapter path until the name changes.
        waitUntil("the edited photo", () -> !"b.jpg".equals(new File(adapterPath(send, 1)).getName()));
        assertTrue(new File(adapterPath(send, 1)).exists());

        // Delete asks for confirmation; the positive button removes b.jpg, taking the grid from 3
        // cells to 2 and leaving a.jpg first.
        gallery.findViewById(R.id.img_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the deletion", () -> grid(send).getCount() == 2);
        assertEquals("a.jpg", new File(adapterPath(send, 0)).getName());
    }

    @Test
    public void sendUploadsPhotosAndPostsThem() throws Exception {
        Store.User amy = signIn("amy", true, 0);
        FeedRoutes feed = server.module(FeedRoutes.class);
        // The feed size before posting, so only the post made here is counted.
        int before = feed.photos.size();
        // Registered so onSendPhotoSuccess receives the event; the finally block unregisters it
        // even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            SendPhotoActivity send = sendPage(image("a"), image("b")).get();
            ((android.widget.EditText) send.findViewById(R.id.edit_input)).setText(" 今天的风景 ");
            send.findViewById(R.id.txt_rightText).performClick();

            waitUntil("the post", () -> !sendPhotoSuccess.isEmpty());
            assertEquals(before + 1, feed.photos.size());
            FeedRoutes.Photo photo = feed.photos.get(before);
            assertEquals(amy, photo.user);
            // The text was typed with surrounding spaces and is expected to be stored trimmed.
            assertEquals("今天的风景", photo.describe);
            // Both photos given to sendPage must be uploaded with the post.
            assertEquals(2, photo.images.size());
            waitUntil("the page to close", send::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void sendWithoutPhotosUploadsNothing() {
        signIn("amy", true, 0);
        int before = server.module(FeedRoutes.class).photos.size();
        SendPhotoActivity send = sendPage().get();
        // Sending with an empty grid adds nothing to the feed and never shows the "upload_tips"
        // fragment.
        send.findViewById(R.id.txt_rightText).performClick();
        assertEquals(before, server.module(FeedRoutes.class).photos.size());
        assertEquals(null, send.getSupportFragmentManager().findFragmentByTag("upload_tips"));
    }

    @Test
    public void loginPopupSignsInWithWechat() {
        Activity host = start(HomeActivity.class);
        List<Boolean> done = new ArrayList<>();
        com.dorlara.facecoin.popup.MyLoginPopupWindows popup = new com.dorlara.facecoin.popup.MyLoginPopupWindows(host);
        popup.init(() -> done.add(true), new com.dorlara.facecoin.http.ErrorManager(host));
        popup.show(host.findViewById(android.R.id.content));
        View root = popup.getContentView();
        ((android.widget.CheckBox) root.findViewById(R.id.checkbox)).setChecked(true);
        root.findViewById(R.id.txt_wxLogin).performClick();
        waitUntil("sign-in", () -> !done.isEmpty());
        assertTrue(server.store.userByToken(prefs().getString("login_token", "")) != null);
    }

    // ---------------------------------------------------------------------------------------------

    private ActivityController<SendPhotoActivity> sendPage(String... paths) {
        // Uses the same "list_string" extra the app puts on its own SendPhotoActivity intents;
        // setup() takes the activity through to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPhotoActivity.class);
        intent.putExtra("list_string", new ArrayList<>(Arrays.asList(paths)));
        ActivityController<SendPhotoActivity> controller = Robolectric.buildActivity(SendPhotoActivity.class, intent).setup();
        sendPages.add(controller);
        return controller;
    }

    /**
     * Writes an 8x8 JPEG at quality 80 as name.jpg in the cache directory and returns its absolute
     * path; asking again for the same name overwrites the file.
     */
    private static String image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridView);
    }

    private static String adapterPath(Activity activity, int position) {
        // The grid adapter's items are the photo path strings.
        return (String) grid(activity).getAdapter().getItem(position);
    }

    private static void clickGridItem(Activity activity, int position) {
        GridView grid = grid(activity);
        // Passes a null view and uses the position as the item id, which is enough for the page's
        // item click listener.
        grid.performItemClick(null, position, position);
    }

    private static void popupClick(int id) {
        PopupWindow popup = popup();
        // Fails fast if no popup is showing instead of clicking into a hidden view.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    /** The SDK screen with the tag, opening the SDK activities the app started on the way. */
    @SuppressWarnings("unchecked")
    private <T> T fragment(FragmentActivity activity, String tag) {
        // Runs pending main-looper tasks so the app's start requests are recorded before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next;
        // Only starts of TuFragmentActivity are consumed; the loop stops at any other activity, so
        // waitForStarted can still find it afterwards.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null
                && TuFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
            tuScreens.add(start(TuFragmentActivity.class, shadowOf(activity).getNextStartedActivity()));
        }
        // Screens that are finishing are skipped, so a fragment left on a closed SDK screen is not
        // returned; null means the tag is not there yet.
        for (FragmentActivity screen : tuScreens) {
            Object found = screen.getSupportFragmentManager().findFragmentByTag(tag);
            if (found != null && !screen.isFinishing()) {
                return (T) found;
            }
        }
        return null;
    }

    /**
     * Waits until the fragment exists and its view has been created, then looks it up again to
     * return it.
     */
    private <T> T waitForFragment(FragmentActivity activity, String tag) {
        waitUntil(tag, () -> {
            Object found = fragment(activity, tag);
            return found != null && ((android.support.v4.app.Fragment) found).getView() != null;
        });
        return fragment(activity, tag);
    }
}
