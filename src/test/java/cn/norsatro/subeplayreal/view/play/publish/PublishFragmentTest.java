/*
 * Checks the my-posts page of the Play tab (page 2). The myPosts helper seeds, for the signed-in
 * user, one running activity, one ended activity and a review, plus another user's activity the
 * user joined, then opens the page. The tests switch lists through the mine_review and
 * mine_participate tabs, open item details, and delete items through confirmation dialogs. They
 * assert on visibility, toasts and the backend Store, and each test passes its own pair of phone
 * numbers.
 */
package cn.norsatro.subeplayreal.view.play.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishFragmentTest {

    /** My posts page of a user who has a running and an ended activity, a review, and joined another's activity. */
    private static MainActivity myPosts(String phone, String otherPhone) {
        // All four items sit at (40.0, 100.0), where the user then signs in. The ended one gets
        // its end time from PlayTab.time(-24).
        User me = Jobs.register(phone), other = Jobs.register(otherPhone);
        PlayTab.outing(me, 40.0, 100.0, "我的聚餐");
        PlayTab.outing(me, 40.0, 100.0, "上周的聚餐").activityEndTime = PlayTab.time(-24);
        PlayTab.review(me, 40.0, 100.0, "我的点评");
        // Storing the signed-in user as APPROVED in the other user's outing is what puts it on the
        // joined list.
        PlayTab.outing(other, 40.0, 100.0, "别人的球赛").participants.put(me.userid, Outing.APPROVED);
        MainActivity main = Jobs.signedIn(me, 40.0, 100.0);
        PlayTab.open(main, 2);
        return main;
    }

    @Test
    public void myManagedEndedReviewedAndJoinedItems() {
        MainActivity main = myPosts("15000800041", "15000800042");
        // The running activity is row 0 of the managed list, and the ended one appears only in the
        // history list, which holds exactly 1 item.
        assertEquals("我的聚餐", Jobs.text(PlayTab.row(main.findViewById(R.id.publish_recyclerview_activity_manager), 0),
                R.id.item_publish_activity_manager_tv_title));
        RecyclerView ended = main.findViewById(R.id.publish_recyclerview_activity_history);
        assertEquals(1, ended.getAdapter().getItemCount());
        assertEquals("上周的聚餐", Jobs.text(PlayTab.row(ended, 0), R.id.item_publish_activity_history_tv_activity_title));

        Jobs.click(main.findViewById(R.id.publish_tv_mine_review));
        RecyclerView reviews = main.findViewById(R.id.publish_recyclerview_review_history);
        // The review tab shows the review list and hides the ended-activities list.
        assertEquals(View.VISIBLE, reviews.getVisibility());
        assertEquals(View.GONE, ended.getVisibility());
        assertEquals("我的点评", Jobs.text(PlayTab.row(reviews, 0), R.id.item_publish_activity_history_tv_review_title));

        Jobs.click(main.findViewById(R.id.publish_tv_mine_participate));
        RecyclerView joined = main.findViewById(R.id.publish_recyclerview_mine_participate);
        assertEquals("别人的球赛", Jobs.text(PlayTab.row(joined, 0), R.id.item_participate_activity_tv_title));
        // The joined outing's people count reads 1, its one approved participant.
        assertEquals("1", Jobs.text(PlayTab.row(joined, 0), R.id.item_participate_activity_tv_people_number));
        assertEquals(View.GONE, main.findViewById(R.id.publish_tv_mine_none).getVisibility());
    }

    @Test
    public void detailsOfMyItemsAreReadOnly() {
        MainActivity main = myPosts("15000800043", "15000800044");
        Jobs.click(PlayTab.row(main.findViewById(R.id.publish_recyclerview_activity_manager), 0));
        View mine = Jobs.dialogWith(R.id.dialog_activity_detail_tv_activity_title).getWindow().getDecorView();
        assertEquals("我的聚餐", Jobs.text(mine, R.id.dialog_activity_detail_tv_activity_title));
        // On the user's own activity the rows input, out, activity_over and report are all gone.
        for (int id : new int[]{R.id.dialog_activity_detail_linearlayout_input, R.id.dialog_activity_detail_linearlayout_out,
                R.id.dialog_activity_detail_linearlayout_activity_over, R.id.dialog_activity_detail_linearlayout_report}) {
            assertEquals(View.GONE, mine.findViewById(id).getVisibility());
        }
        mine.findViewById(R.id.dialog_activity_detail_view).performClick();

        Jobs.click(main.findViewById(R.id.publish_tv_mine_participate));
        Jobs.click(PlayTab.row(main.findViewById(R.id.publish_recyclerview_mine_participate), 0));
        View joined = Jobs.dialogWith(R.id.dialog_activity_detail_tv_activity_title).getWindow().getDecorView();
        // The joined activity's dialog fills in its title asynchronously, so the test waits for
        // it. Unlike the user's own activity, it offers the report row.
        Jobs.idleUntil("the joined activity", () -> "别人的球赛".equals(Jobs.text(joined, R.id.dialog_activity_detail_tv_activity_title)));
        assertEquals(View.VISIBLE, joined.findViewById(R.id.dialog_activity_detail_linearlayout_report).getVisibility());
        joined.findViewById(R.id.dialog_activity_detail_view).performClick();

        Jobs.click(main.findViewById(R.id.publish_tv_mine_review));
        Jobs.click(PlayTab.row(main.findViewById(R.id.publish_recyclerview_review_history), 0));
        View review = Jobs.dialogWith(R.id.dialog_review_detail_tv_activity_title).getWindow().getDecorView();
        assertEquals("我的点评 的内容", Jobs.text(review, R.id.dialog_review_detail_tv_content));
        // The detail of the user's own review hides its report row.
        assertEquals(View.GONE, review.findViewById(R.id.dialog_review_detail_linearlayout_report).getVisibility());
    }

    @Test
    public void deleteMyRunningAndMyEndedActivity() {
        MainActivity main = myPosts("15000800045", "15000800046");
        // All outings are counted first, so the end can check that exactly two were removed from
        // Store.
        int before = Store.outings.size();
        RecyclerView managed = main.findViewById(R.id.publish_recyclerview_activity_manager);
        // A long click on the running activity asks for confirmation. After the confirm, the list
        // is empty, the dialog is closed and the managed-none text shows.
        PlayTab.row(managed, 0).performLongClick();
        Dialog sure = Jobs.dialogWith(R.id.dialog_delete_activity_tv_sure);
        Jobs.tapGuarded(sure.findViewById(R.id.dialog_delete_activity_tv_sure));
        Jobs.idleUntil("the deletion", () -> managed.getAdapter().getItemCount() == 0);
        assertEquals("活动已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(sure.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.publish_tv_activity_manager_none).getVisibility());

        RecyclerView ended = main.findViewById(R.id.publish_recyclerview_activity_history);
        // The ended activity is deleted through the delete link in its row and confirmed in the
        // same kind of dialog. Once the history list is empty, mine_none turns visible.
        Jobs.click(PlayTab.row(ended, 0).findViewById(R.id.item_publish_activity_history_linearlayout_delete));
        Jobs.tapGuarded(Jobs.dialogWith(R.id.dialog_delete_activity_tv_sure).findViewById(R.id.dialog_delete_activity_tv_sure));
        Jobs.idleUntil("the second deletion", () -> ended.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.publish_tv_mine_none).getVisibility());
        assertEquals(before - 2, Store.outings.size());
    }

    @Test
    public void deleteMyReview() {
        MainActivity main = myPosts("15000800047", "15000800048");
        // The review is matched by its title and by its publisher's phone.
        Review mine = Store.reviews.values().stream().filter(c -> "我的点评".equals(c.commentTitle)
                && Store.users.get(c.publisherId).userPhone.equals("15000800047")).findFirst().get();
        Jobs.click(main.findViewById(R.id.publish_tv_mine_review));
        RecyclerView reviews = main.findViewById(R.id.publish_recyclerview_review_history);
        Jobs.click(PlayTab.row(reviews, 0).findViewById(R.id.item_publish_activity_history_linearlayout_delete));
        Jobs.tapGuarded(Jobs.dialogWith(R.id.dialog_delete_review_tv_sure).findViewById(R.id.dialog_delete_review_tv_sure));
        Jobs.idleUntil("the deletion", () -> reviews.getAdapter().getItemCount() == 0);
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
        // Deleting the review removes its commentId from Store.reviews.
        assertFalse(Store.reviews.containsKey(mine.commentId));
    }
}
