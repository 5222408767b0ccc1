/*
 * Tests the history screen opened from the user's own home page, which lists the activities and
 * reviews of one day and starts on today. A helper opens the screen and waits for its list.
 * Another taps a row and returns the dialog that contains a given detail view. The tests open the
 * activity and review details, switch the day with the date dialog, like a review and take the
 * like back, and post a reply that needs text.
 */
package cn.norsatro.subeplayreal.view.mine.historyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import backend.Review;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.mine.userhome.UserHomeActivity;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordActivityTest {

    /** Mine tab → my home → history (today's). */
    private static HistoryRecordActivity history(User me) {
        MainActivity main = MineTab.open(me);
        UserHomeActivity home = MineTab.openRow(main, R.id.mine_linearlayout_mine_info);
        Jobs.tapGuarded(home.findViewById(R.id.user_home_tv_history_record));
        HistoryRecordActivity history = Jobs.open(Jobs.nextStarted());
        RecyclerView list = history.findViewById(R.id.history_record_recyclerview);
        Jobs.idleUntil("today's history", () -> list.getAdapter() != null);
        return history;
    }

    /** Taps a row and returns the detail it opens: an activity's or a review's. */
    private static Dialog tapRow(HistoryRecordActivity history, int position, int detailView) {
        Jobs.click(MineTab.row(history.findViewById(R.id.history_record_recyclerview), position));
        return Jobs.dialogWith(detailView);
    }

    @Test
    public void todaysActivityAndReviewOpenTheirDetailsAndAnotherDayShowsItsOwn() {
        User me = Jobs.register("15001200012");
        MineTab.outing(me, "周六爬崂山", false);
        // This outing gets an earlier createTime, so it is left out of today's list and shows up
        // only on its own day.
        MineTab.outing(me, "三月的海钓", true).createTime = "2024-03-05 09:00:00";
        Review review = Store.addReview(me.userid);
        review.commentTitle = "海鲜大排档";
        review.commentContent = "蛤蜊很鲜";
        HistoryRecordActivity history = history(me);
        RecyclerView list = history.findViewById(R.id.history_record_recyclerview);
        // Today's list holds the outing from today and the review, with the activity in row 0 and
        // the review in row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("周六爬崂山", Jobs.text(MineTab.row(list, 0), R.id.item_history_record_tv_activity_name));
        assertEquals("海鲜大排档", Jobs.text(MineTab.row(list, 1), R.id.item_history_record_tv_review_name));

        assertEquals("周六爬崂山", Jobs.text(tapRow(history, 0, R.id.dialog_activity_detail_tv_activity_title).getWindow().getDecorView(), R.id.dialog_activity_detail_tv_activity_title));
        // Closes the activity detail so that the next lookup finds the review dialog.
        ShadowDialog.getLatestDialog().dismiss();
        Dialog reviewDetail = tapRow(history, 1, R.id.dialog_review_detail_tv_content);
        assertEquals("蛤蜊很鲜", Jobs.text(reviewDetail.getWindow().getDecorView(), R.id.dialog_review_detail_tv_content));

        // another day, picked as the date dialog writes it (no zero padding)
        Jobs.tapGuarded(history.findViewById(R.id.history_record_linearlayout_choose_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dialog_edit_user_birthday_date_picker)).updateDate(2024, 2, 5);
        Jobs.tapGuarded(picker.findViewById(R.id.dialog_edit_user_birthday_tv_sure));
        assertEquals("2024-3-5", Jobs.text(history.getWindow().getDecorView(), R.id.history_record_linearlayout_tv_choose_time));
        // The list reloads for the chosen day and holds only the outing dated that day.
        Jobs.idleUntil("that day's history", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("三月的海钓", Jobs.text(MineTab.row(list, 0), R.id.item_history_record_tv_activity_name));
    }

    @Test
    public void likeAReviewAndTakeTheLikeBack() {
        User me = Jobs.register("15001200013");
        Review review = Store.addReview(me.userid);
        review.commentTitle = "咖啡小馆";
        View detail = tapRow(history(me), 0, R.id.dialog_review_detail_tv_content).getWindow().getDecorView();
        // A new review starts with a count of zero.
        assertEquals("0", Jobs.text(detail, R.id.dialog_review_detail_tv_like_number));

        Jobs.tapGuarded(detail.findViewById(R.id.dialog_review_detail_iv_like));
        Jobs.idleUntil("the like", () -> "1".equals(Jobs.text(detail, R.id.dialog_review_detail_tv_like_number)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A like is stored as the value 1 under the user's id.
        assertEquals(Integer.valueOf(1), review.reactions.get(me.userid));

        // A second tap on the same icon takes the like back and removes the user's entry entirely.
        Jobs.tapGuarded(detail.findViewById(R.id.dialog_review_detail_iv_like));
        Jobs.idleUntil("the unlike", () -> "0".equals(Jobs.text(detail, R.id.dialog_review_detail_tv_like_number)));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
        assertTrue(review.reactions.isEmpty());
    }

    @Test
    public void replyToAReviewAddsItBelowOnlyWhenThereIsText() {
        User me = Jobs.register("15001200014");
        Review review = Store.addReview(me.userid);
        review.commentTitle = "面馆";
        View detail = tapRow(history(me), 0, R.id.dialog_review_detail_tv_content).getWindow().getDecorView();
        TextInputEditText input = detail.findViewById(R.id.dialog_review_detail_edt_review_content);
        // The search action on the keyboard acts as send. With an empty field it gives only a
        // toast and adds nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要跟评的内容", ShadowToast.getTextOfLatestToast());

        input.setText("下次还来");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The reply count changes to "1" once the backend has stored the reply.
        Jobs.idleUntil("the reply", () -> "1".equals(Jobs.text(detail, R.id.dialog_review_detail_tv_follow_up_review_number)));
        assertEquals("跟评成功", ShadowToast.getTextOfLatestToast());
        assertEquals("下次还来", review.replies.get(0).get("replyContent").getAsString());
        RecyclerView replies = detail.findViewById(R.id.dialog_review_detail_recyclerview_follow_up_review);
        assertEquals(1, replies.getAdapter().getItemCount());
        // A successful reply clears the input field.
        assertEquals("", input.getText().toString());
    }
}
