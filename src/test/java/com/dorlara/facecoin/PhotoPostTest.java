/*
 * Exercises a photo post's detail page, a user's page and the report page. The flows covered are
 * comments and replies, likes, shares through the share sheet, follows, reports and deletion.
 * Posts come from the photos already in FeedRoutes or from addPhoto. Each page is opened with the
 * id passed as a string_id extra. Results are checked in the FeedRoutes lists and in the store,
 * polling with waitUntil because the requests finish asynchronously, and rows are read through
 * row().
 */
package com.dorlara.facecoin;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorlara.facecoin.activity.ReportPhotoActivity;
import com.dorlara.facecoin.activity.UserIndexActivity;
import com.dorlara.facecoin.activity.UserWorksDetailActivity;
import com.dorlara.facecoin.server.FeedRoutes;
import com.dorlara.facecoin.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhotoPostTest extends AppTestCase {

    /**
     * The module is looked up on every call rather than kept in a field.
     */
    private FeedRoutes feed() {
        return server.module(FeedRoutes.class);
    }

    /**
     * Opens the page for one post or user id, passed as the string_id extra that these pages read.
     */
    private <T extends android.app.Activity> T open(Class<T> type, String id) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("string_id", id));
    }

    /**
     * The share sheet is a popup, so the wait lasts until it is showing before its txt_wxChat
     * entry is clicked.
     */
    private void shareToFriend() {
        waitUntil("the share sheet", () -> popup() != null && popup().isShowing());
        popup().getContentView().findViewById(R.id.txt_wxChat).performClick();
    }

    /**
     * One input serves for comments and for replies; what a send targets depends on the row tapped
     * before it.
     */
    private void say(UserWorksDetailActivity post, String words) {
        ((EditText) post.findViewById(R.id.edit_pi_input)).setText(words);
        post.findViewById(R.id.btn_pi_send).performClick();
    }

    @Test
    public void postCommentsRepliesLikesSharesFollowsAndReports() {
        Store.User ann = signIn("ann", true, 0);
        FeedRoutes.Photo photo = feed().photos.get(0);
        UserWorksDetailActivity post = open(UserWorksDetailActivity.class, photo.id + "");
        RecyclerView list = (RecyclerView) post.findViewById(R.id.recycler);
        // Row 0 is the post itself and shows its description.
        assertEquals(photo.describe, text(row(list, 0), R.id.txt_talk));

        post.findViewById(R.id.txt_say).performClick();
        say(post, "真好看");
        waitForText(post, "评论成功");
        // The new comment appears as row 1, directly under the post row.
        waitUntil("the comment", () -> "真好看".equals(text(row(list, 1), R.id.txt_talk)));
        // Tapping a comment row makes the next send a reply to it; the reply is nested in that
        // row's container rather than added as a row.
        row(list, 1).performClick();
        say(post, "谢谢");
        waitUntil("the reply", () -> ((LinearLayout) row(list, 1).findViewById(R.id.ll_ifc_talksContainer)).getChildCount() == 1);
        // The count of 2 covers the comment and the reply.
        assertEquals("2", text(post.findViewById(R.id.ll_bottom), R.id.txt_talkNumber));
        // The store holds no comments before this test, so index 0 is the comment and index 1 the
        // reply; ann replied to her own comment, so replyTo is her.
        FeedRoutes.Comment reply = feed().comments.get(1);
        assertEquals(feed().comments.get(0).id, reply.parentId);
        assertEquals(ann, reply.replyTo);

        post.findViewById(R.id.txt_niceNumber).performClick();
        waitUntil("the like", () -> photo.praises.contains(ann.id));
        post.findViewById(R.id.txt_shareNumber).performClick();
        shareToFriend();
        waitUntil("the share", () -> photo.shareCount == 1 && "1".equals(text(post.findViewById(R.id.ll_bottom), R.id.txt_shareNumber)));

        // The follow button in the post row follows the post's author, who is not ann.
        row(list, 0).findViewById(R.id.txt_follow).performClick();
        waitUntil("the follow", () -> server.store.isFollowing(ann.id, photo.user.id));

        post.findViewById(R.id.img_more).performClick();
        // The more popup hides the delete entry for a post ann does not own.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.txt_delete).getVisibility());
        popup().getContentView().findViewById(R.id.txt_report).performClick();
        ((LinearLayout) popup().getContentView().findViewById(R.id.ll_contentContainer)).getChildAt(1).performClick();
        waitUntil("the report", () -> feed().reports.size() == 1 && post.isFinishing());
        assertEquals("广告信息", feed().reports.get(0).content);
    }

    @Test
    public void laterCommentPagesStillLoadAfterPostingAComment() {
        signIn("ann", true, 0);
        FeedRoutes.Photo photo = feed().photos.get(0);
        // Eleven comments are added straight into the list, with ids going on from its size, one
        // more than fits on the first page.
        for (int i = 1; i <= 11; i++) {
            FeedRoutes.Comment c = new FeedRoutes.Comment();
            c.id = feed().comments.size() + 1;
            c.photoId = photo.id;
            c.user = photo.user;
            c.content = "第" + i + "条";
            feed().comments.add(c);
        }
        UserWorksDetailActivity post = open(UserWorksDetailActivity.class, photo.id + "");
        RecyclerView list = (RecyclerView) post.findViewById(R.id.recycler);
        // The first page holds the post row, ten comments and one more row: 1 + 10 + 1.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 1 + 10 + 1);

        post.findViewById(R.id.txt_say).performClick();
        say(post, "真好看");
        waitForText(post, "评论成功");
        // Scrolling to the last row asks for the next page; even with the new comment added, that
        // page must still bring in the oldest seeded comment, just above the trailing row.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the oldest comment", () -> "第1条".equals(text(row(list, list.getAdapter().getItemCount() - 2), R.id.txt_talk)));
    }

    @Test
    public void ownerDeletesThePostAndItCanNoLongerBeLiked() {
        Store.User ann = signIn("ann", true, 0);
        FeedRoutes.Photo photo = feed().addPhoto(ann, "我的作品", Collections.singletonList("static/mine.png"));
        UserWorksDetailActivity post = open(UserWorksDetailActivity.class, photo.id + "");
        // row is called so the post row is laid out before its follow button is read from the
        // activity; the returned view is unused.
        row((RecyclerView) post.findViewById(R.id.recycler), 0);
        assertEquals(View.INVISIBLE, post.findViewById(R.id.txt_follow).getVisibility());

        // A second page on the same post is opened before the deletion, so it still shows the post
        // afterwards.
        UserWorksDetailActivity other = open(UserWorksDetailActivity.class, photo.id + "");
        row((RecyclerView) other.findViewById(R.id.recycler), 0);

        post.findViewById(R.id.img_more).performClick();
        popup().getContentView().findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the deletion", () -> photo.deleted && post.isFinishing());

        // A like from the stale page must be refused with a message and leave praises empty.
        other.findViewById(R.id.txt_niceNumber).performClick();
        waitForText(other, "作品不存在或已删除");
        assertTrue(photo.praises.isEmpty());
    }

    @Test
    public void userPageShowsTheProfileAndPostsWithFollowLikeAndShare() {
        Store.User ann = signIn("ann", true, 0);
        Store.User mei = feed().photos.get(0).user;
        UserIndexActivity page = open(UserIndexActivity.class, mei.id + "");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler);
        View head = row(list, 0);
        assertEquals(mei.nickname, text(head, R.id.txt_nickname));
        // The page's row 0 is the profile header; a works count of 2 means the author of the first
        // photo owns two posts.
        assertEquals("2", text(head, R.id.txt_worksNumber));

        head.findViewById(R.id.txt_follow).performClick();
        waitUntil("the follow", () -> "已关注".equals(text(row(list, 0), R.id.txt_follow)));
        assertTrue(server.store.isFollowing(ann.id, mei.id));

        // photos.get(2) is expected in row 1, the first post row under the header.
        FeedRoutes.Photo newest = feed().photos.get(2);
        row(list, 1).findViewById(R.id.rl_nice).performClick();
        waitUntil("the like", () -> newest.praises.contains(ann.id) && "1".equals(text(row(list, 1), R.id.txt_niceNumber)));
        row(list, 1).findViewById(R.id.rl_share).performClick();
        shareToFriend();
        waitUntil("the share", () -> newest.shareCount == 1 && "1".equals(text(row(list, 1), R.id.txt_shareNumber)));
    }

    @Test
    public void ownPageShowsTheProfileWithoutFollowAndPosts() {
        Store.User ann = signIn("ann", true, 0);
        UserIndexActivity page = open(UserIndexActivity.class, ann.id + "");
        View head = row((RecyclerView) page.findViewById(R.id.recycler), 0);
        assertEquals("ann", text(head, R.id.txt_nickname));
        assertEquals("0", text(head, R.id.txt_worksNumber));
        // On ann's own page the follow button is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, head.findViewById(R.id.txt_follow).getVisibility());
    }

    @Test
    public void reportPageSendsTheTypedReason() {
        signIn("ann", true, 0);
        FeedRoutes.Photo photo = feed().photos.get(1);
        ReportPhotoActivity report = open(ReportPhotoActivity.class, photo.id + "");
        // A send with an empty reason is refused with a message; no report is stored and the page
        // stays open.
        report.findViewById(R.id.txt_rightText).performClick();
        waitForText(report, "未填写举报理由");

        ((EditText) report.findViewById(R.id.edit_reportContent)).setText("盗用别人的照片");
        report.findViewById(R.id.txt_rightText).performClick();
        // Once text is typed, the report is stored with this photo's id and that exact text, and
        // the page closes.
        waitUntil("the report", () -> feed().reports.size() == 1 && report.isFinishing());
        assertEquals(photo.id, feed().reports.get(0).photoId);
        assertEquals("盗用别人的照片", feed().reports.get(0).content);
    }
}
