/*
 * Robolectric tests of the Play tab's reviews page (tab 0) and the review detail dialog, run
 * against the in-process backend Store. Each test registers users and seeds reviews with
 * PlayTab.review at chosen coordinates. It then signs in a user at a location and opens the page.
 * The detail helper taps the first row and returns the dialog that holds the detail title.
 * Assertions read both the screen and the Store objects (reactions, replies, reports, userLikes),
 * so they check what is shown and what the backend kept. Jobs.idleUntil waits on a visible
 * condition instead of a fixed delay.
 */
package cn.norsatro.subeplayreal.view.play.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.banner.ImageActivity;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.mine.userhome.UserHomeActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;
import cn.norsatro.subeplayreal.view.publishhome.PublishHomeActivity;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewFragmentTest {

    @Test
    public void nearbyReviewsPullToRefreshAndLoadMore() {
        User other = Jobs.register("15000800002");
        // Review i sits at latitude 21.0 + (i + 1) * 0.001, so 评论0 is at 21.001, the nearest to a
        // user at 21.0, and 评论11 is at 21.012. One more review is placed at 23.0.
        for (int i = 0; i < 12; i++) PlayTab.review(other, 21.0 + (i + 1) * 0.001, 100.0, "评论" + i);
        PlayTab.review(other, 23.0, 100.0, "远处的评论");
        MainActivity main = Jobs.signedIn(Jobs.register("15000800001"), 21.0, 100.0);
        PlayTab.open(main, 0);
        RecyclerView list = main.findViewById(R.id.fragment_review_recyclerview_show);
        assertEquals("评论0", Jobs.text(PlayTab.row(list, 0), R.id.item_play_review_tv_review_title));
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = main.findViewById(R.id.fragment_review_smart_refresh_layout);
        refresh.autoLoadMore();
        // Loading more stops at 12 rows, so the review at latitude 23.0 is never listed.
        Jobs.idleUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        // Row 11 has to be scrolled into view before its title can be read.
        list.scrollToPosition(11);
        assertEquals("评论11", Jobs.text(PlayTab.row(list, 11), R.id.item_play_review_tv_review_title));

        // This review sits exactly at the user's latitude, so it heads the refreshed list.
        PlayTab.review(other, 21.0, 100.0, "新评论");
        PlayTab.settle(); // the load-more footer's closing animation
        refresh.autoRefresh();
        // A refresh resets the list to a single first page of 10 rows.
        Jobs.idleUntil("the refreshed first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("新评论", Jobs.text(PlayTab.row(list, 0), R.id.item_play_review_tv_review_title));
    }

    @Test
    public void nothingNearbyShowsTheEmptyText() {
        // No review is seeded in this test, and the user is placed at latitude -45. The page
        // should therefore end on its empty text, with both the list and the retry view gone.
        MainActivity main = Jobs.signedIn(Jobs.register("15000800013"), -45.0, 100.0);
        PlayTab.open(main, 0);
        Jobs.idleUntil("the empty page", () -> main.findViewById(R.id.fragment_review_tv_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_review_recyclerview_show).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_review_linearlayout_again_loading).getVisibility());
    }

    /** Opens the first review of the reviews page in its detail dialog. */
    private static Dialog detail(MainActivity main) {
        PlayTab.open(main, 0);
        Jobs.tapGuarded(PlayTab.row(main.findViewById(R.id.fragment_review_recyclerview_show), 0));
        // Returns the dialog that contains the detail title view, and the tests read every other
        // detail view through it.
        return Jobs.dialogWith(R.id.dialog_review_detail_tv_activity_title);
    }

    @Test
    public void detailShowsTheReviewItsRepliesAndReceipts() {
        User other = Jobs.register("15000800003");
        Review c = PlayTab.review(other, 22.0, 100.0, "火锅店");
        JsonObject reply = new JsonObject();
        reply.addProperty("publisherNickname", "老王");
        reply.addProperty("replyContent", "同意");
        // The reply is added to the Store before sign-in, so the dialog's count reads "1" and its
        // first reply row shows 同意.
        c.replies.add(reply);
        MainActivity main = Jobs.signedIn(Jobs.register("15000800004"), 22.0, 100.0);
        Dialog d = detail(main);
        assertEquals("火锅店", Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_activity_title));
        assertEquals("火锅店 的内容", Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_content));
        assertEquals("火锅店 店", Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_location));
        assertEquals(other.username, Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_user_name));
        assertEquals("1", Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_follow_up_review_number));
        assertEquals("同意", Jobs.text(PlayTab.row(d.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review), 0), R.id.item_follow_up_review_tv_content));

        // Tapping the first receipt row starts ImageActivity, with img_url set to the review's
        // first shopping image.
        Jobs.click(PlayTab.row(d.findViewById(R.id.dialog_review_detail_recyclerview_shopping_receipt), 0));
        Intent receipt = Jobs.nextStarted();
        assertEquals(ImageActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(c.shoppingImages.get(0), receipt.getStringExtra("img_url"));
    }

    @Test
    public void likeThenUnlike() {
        User other = Jobs.register("15000800005");
        User me = Jobs.register("15000800006");
        Review c = PlayTab.review(other, 23.5, 100.0, "奶茶");
        // The publisher's own reaction is seeded, so the like count starts at "1".
        c.reactions.put(other.userid, 1);
        Dialog d = detail(Jobs.signedIn(me, 23.5, 100.0));
        assertEquals("1", Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_like_number));

        Jobs.tapGuarded(d.findViewById(R.id.dialog_review_detail_iv_like));
        Jobs.idleUntil("the like", () -> "2".equals(Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_like_number)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Liking stores reaction 1 under the viewer's id and raises the publisher's userLikes to
        // 2. Unliking removes that key and brings userLikes back to 1.
        assertEquals(Integer.valueOf(1), c.reactions.get(me.userid));
        assertEquals(2, other.userLikes); // the publisher's 获赞, as the Mine tab and home page read it

        Jobs.tapGuarded(d.findViewById(R.id.dialog_review_detail_iv_like));
        Jobs.idleUntil("the unlike", () -> "1".equals(Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_like_number)));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertTrue(!c.reactions.containsKey(me.userid));
        assertEquals(1, other.userLikes);
    }

    @Test
    public void replyAddsItAndAnEmptyReplyIsRefused() {
        User other = Jobs.register("15000800007");
        Review c = PlayTab.review(other, 24.0, 100.0, "面馆");
        Dialog d = detail(Jobs.signedIn(Jobs.register("15000800008"), 24.0, 100.0));
        EditText input = d.findViewById(R.id.dialog_review_detail_edt_review_content);
        input.setText("  ");
        // IME_ACTION_SEARCH is the editor action that submits a reply. Input made only of spaces
        // is refused with a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要跟评的内容", ShadowToast.getTextOfLatestToast());

        input.setText("好吃");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Jobs.idleUntil("the reply", () -> "1".equals(Jobs.text(d.getWindow().getDecorView(), R.id.dialog_review_detail_tv_follow_up_review_number)));
        assertEquals("跟评成功", ShadowToast.getTextOfLatestToast());
        assertEquals("好吃", c.replies.get(0).get("replyContent").getAsString());
        // The input is cleared once the reply succeeds.
        assertEquals("", input.getText().toString());
        assertEquals("好吃", Jobs.text(PlayTab.row(d.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review), 0), R.id.item_follow_up_review_tv_content));
    }

    @Test
    public void reportAReview() {
        User other = Jobs.register("15000800009");
        User me = Jobs.register("15000800010");
        Review c = PlayTab.review(other, 25.0, 100.0, "烧烤");
        Dialog d = detail(Jobs.signedIn(me, 25.0, 100.0));
        Jobs.tapGuarded(d.findViewById(R.id.dialog_review_detail_linearlayout_report));
        Dialog report = Jobs.dialogWith(R.id.dialog_report_user_tv_submit);
        // The first reason row is selected before the report is submitted.
        Jobs.click(PlayTab.row(report.findViewById(R.id.dialog_report_user_recyclerview_season), 0));
        // The new report is appended, so it sits at index before. Its reportType, contentId and
        // reporterId are compared as strings.
        int before = Store.reports.size();
        Jobs.tapGuarded(report.findViewById(R.id.dialog_report_user_tv_submit));
        Jobs.idleUntil("the report", () -> !report.isShowing());
        assertEquals("举报成功,我们会尽快处理", ShadowToast.getTextOfLatestToast());
        JsonObject sent = Store.reports.get(before);
        assertEquals("评论", sent.get("reportType").getAsString());
        assertEquals(String.valueOf(c.commentId), sent.get("contentId").getAsString());
        assertEquals(String.valueOf(me.userid), sent.get("reporterId").getAsString());
    }

    @Test
    public void publisherHomeFromARowAndMyOwnHome() {
        User other = Jobs.register("15000800011");
        User me = Jobs.register("15000800012");
        // The other user's review at 26.0 is row 0 and the viewer's own at 26.001 is row 1. That
        // order makes row 0 open PublishHomeActivity and row 1 open UserHomeActivity.
        PlayTab.review(other, 26.0, 100.0, "别人的");
        PlayTab.review(me, 26.001, 100.0, "我的");
        MainActivity main = Jobs.signedIn(me, 26.0, 100.0);
        PlayTab.open(main, 0);
        RecyclerView list = main.findViewById(R.id.fragment_review_recyclerview_show);
        Jobs.click(PlayTab.row(list, 0).findViewById(R.id.item_play_review_linearlayout_user_info));
        Intent home = Jobs.nextStarted();
        assertEquals(PublishHomeActivity.class.getName(), home.getComponent().getClassName());
        // The publisher's id reaches the home page as a string extra named userId.
        assertEquals(String.valueOf(other.userid), home.getStringExtra("userId"));
        Jobs.tapGuarded(PlayTab.row(list, 1).findViewById(R.id.item_play_review_linearlayout_user_info));
        assertEquals(UserHomeActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}
