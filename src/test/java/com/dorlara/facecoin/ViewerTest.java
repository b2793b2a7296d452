/*
 * Robolectric tests for the app's media viewers: two picture galleries, a VideoView player and an
 * IjkVideoView player that can also download. Each test starts its activity with an Intent whose
 * extras ("arr_string", "int_index", "string_url") carry the input. It then drives the views with
 * clicks or touch events and checks their state, in part through Robolectric shadows. The ijk test
 * ends by running the recorded DownloadService itself, because Robolectric only records started
 * services and does not run them.
 */
package com.dorlara.facecoin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.dorlara.facecoin.activity.VideoIjkPlayerActivity;
import com.dorlara.facecoin.activity.VideoNativeActivity;
import com.dorlara.facecoin.activity.ViewPagerGalleryActivity;
import com.dorlara.facecoin.activity.ViewPagerGalleryZoomImgActivity;
import com.dorlara.facecoin.service.DownloadService;
import com.dorlara.facecoin.view.ijkplayer.media.IjkVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewerTest extends AppTestCase {

    /**
     * Three loopback URLs, so the gallery adapter must report a count of 3.
     */
    private static final String[] PICTURES = {"http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"};

    /**
     * Runs the same check on either gallery class: it opens at index 1 of the three pictures, and
     * a tap on a page should finish the activity.
     */
    private void viewAndClose(Class<? extends android.app.Activity> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("arr_string", PICTURES).putExtra("int_index", 1);
        android.app.Activity gallery = start(type, intent);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Child 0 is whichever page the pager added first, not necessarily the current item, so
        // this relies on a tap on any page closing the viewer.
        pager.getChildAt(0).performClick();
        waitUntil("the viewer to close", gallery::isFinishing);
    }

    @Test
    public void picturesOpenAtTheTappedOneAndCloseOnATap() {
        viewAndClose(ViewPagerGalleryActivity.class);
        viewAndClose(ViewPagerGalleryZoomImgActivity.class);
    }

    @Test
    public void nativeVideoPlaysAndStartsAgainAtTheEnd() {
        String url = "http://127.0.0.1/ad.mp4";
        VideoNativeActivity video = start(VideoNativeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoNativeActivity.class).putExtra("string_url", url));
        VideoView player = (VideoView) video.findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(url, shadow.getVideoPath());
        assertTrue(player.isPlaying());
        // Pausing first makes the next assertion prove that the completion listener restarts
        // playback, rather than that playback never stopped.
        player.pause();
        // Calls the listener the activity registered on the VideoView, as if the clip had ended;
        // it passes null as the MediaPlayer, so the listener must not use its argument.
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isPlaying());
    }

    @Test
    public void ijkVideoPlaysPausesReplaysAndDownloads() {
        // The URL points at the test server, so the download at the end has something to fetch.
        String url = server.url() + "task/video/4.mp4";
        // Registers this URL with Robolectric's fake MediaPlayer as a 3000 ms clip that takes 100
        // ms to prepare; without an entry the fake player has no media for the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(3000, 100));
        VideoIjkPlayerActivity video = start(VideoIjkPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoIjkPlayerActivity.class).putExtra("string_url", url));
        IjkVideoView player = (IjkVideoView) video.findViewById(R.id.video_view);
        View play = video.findViewById(R.id.img_play);
        waitUntil("the video to play", player::isPlaying);

        long now = SystemClock.uptimeMillis();
        // obtain(downTime, eventTime, action, x, y, metaState); a single ACTION_DOWN on the player
        // is expected to pause it and show the play button.
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // After the resume click, the 3000 ms clip must run out: the player stops and the play
        // button shows again.
        waitUntil("the end of the video", () -> !player.isPlaying() && play.getVisibility() == View.VISIBLE);
        // A second click, after the end, must replay from the start.
        play.performClick();
        waitUntil("the replay", player::isPlaying);

        video.findViewById(R.id.img_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedService leaves the intent queued, so getNextStartedService on the next
        // line can still take it.
        waitUntil("the download", () -> shadowOf(video).peekNextStartedService() != null);
        Intent download = shadowOf(video).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(url, download.getStringExtra("string_url"));
        // Creates the service with the recorded intent and delivers it with flags 0 and startId 1,
        // because nothing else will run it.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // Waits for the success message that follows a finished download.
        waitForText(video, "下载成功");
    }
}
