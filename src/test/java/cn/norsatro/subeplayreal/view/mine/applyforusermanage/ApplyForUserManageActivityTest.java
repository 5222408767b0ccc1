/*
 * Tests the screen where an organiser reviews sign-ups to their activities. A helper adds a
 * registered user to an outing as pending with a join time of now. Another opens the screen from
 * the Mine tab and waits for its list, and a third long-presses a row and returns the action
 * sheet. Approving must mark the participant approved, queue an IM notice in that participant's
 * inbox and reload the row. Reporting must refuse an empty reason and then record the report.
 */
package cn.norsatro.subeplayreal.view.mine.applyforusermanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyForUserManageActivityTest {

    /** Mine tab → sign-ups to my activities, once they have loaded. */
    private static ApplyForUserManageActivity signUps(User me) {
        MainActivity main = MineTab.open(me);
        SPUtils.put(main, Config.ifInputActivity, "1");
        ApplyForUserManageActivity screen = MineTab.openRow(main, R.id.mine_linearlayout_apply_for_user_manage);
        assertEquals("0", SPUtils.get(main, Config.ifInputActivity, ""));
        RecyclerView list = screen.findViewById(R.id.apply_for_user_manage_recyclerview);
        // The list gets its adapter only once the sign-ups have loaded.
        Jobs.idleUntil("the sign-ups", () -> list.getAdapter() != null);
        return screen;
    }

    private static Dialog longPress(ApplyForUserManageActivity screen, int position) {
        MineTab.row(screen.findViewById(R.id.apply_for_user_manage_recyclerview), position).performLongClick();
        // A short idle lets the long-press show its dialog before the latest dialog is read.
        Jobs.idle(50);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Adds a new user to the outing as PENDING with a join time of now, the state a fresh sign-up
     * has.
     */
    private static User signedUp(Outing a, String phone, String name) {
        User u = Jobs.register(phone);
        u.username = name;
        a.participants.put(u.userid, Outing.PENDING);
        a.joinTimes.put(u.userid, Store.now());
        return u;
    }

    @Test
    public void approvingASignUpTellsTheParticipantOverImAndReloads() {
        User me = Jobs.register("15001200021");
        Outing hike = MineTab.outing(me, "周六爬崂山", false);
        User li = signedUp(hike, "15001200022", "小李");
        ApplyForUserManageActivity screen = signUps(me);
        RecyclerView list = screen.findViewById(R.id.apply_for_user_manage_recyclerview);
        View row = MineTab.row(list, 0);
        assertEquals("小李", Jobs.text(row, R.id.item_all_user_for_activity_tv_name));
        assertEquals("周六爬崂山", Jobs.text(row, R.id.item_all_user_for_activity_tv_activity_name));
        assertEquals("待审核", Jobs.text(row, R.id.item_all_user_for_activity_tv_state));
        // The loading view is gone once the list has loaded.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_request_loading_linearlayout_show).getVisibility());

        Dialog sheet = longPress(screen, 0);
        Jobs.click(sheet.findViewById(R.id.dialog_show_agree_disagree_report_tv_agree));
        // The sheet closes only after the backend has answered the approval.
        Jobs.idleUntil("the approval", () -> !sheet.isShowing());
        assertEquals("已同意小李参加活动", ShadowToast.getTextOfLatestToast());
        assertEquals(Outing.APPROVED, hike.participants.get(li.userid));
        // The IM notice arrives on its own schedule and lands in the inbox under the participant's
        // phone number.
        Jobs.idleUntil("the IM notice", () -> Store.inbox.containsKey(li.userPhone));
        assertTrue(Store.inbox.get(li.userPhone).get(0).toString().contains("你报名的活动「周六爬崂山」已通过审核~~~"));
        // Reads row 0 again, because after the reload the list may hold a new view for it.
        Jobs.idleUntil("the reload", () -> "已通过".equals(Jobs.text(MineTab.row(list, 0), R.id.item_all_user_for_activity_tv_state)));
    }

    @Test
    public void reportingAParticipantNeedsAReasonThenSendsIt() {
        User me = Jobs.register("15001200023");
        User wang = signedUp(MineTab.outing(me, "夜跑", false), "15001200024", "小王");
        ApplyForUserManageActivity screen = signUps(me);
        Jobs.click(longPress(screen, 0).findViewById(R.id.dialog_show_agree_disagree_report_tv_report));
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting with no reason gives only a toast and leaves the dialog open.
        Jobs.click(report.findViewById(R.id.dialog_report_user_tv_submit));
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());

        ((TextInputEditText) report.findViewById(R.id.dialog_report_user_edt_report_content)).setText("报名后不回消息");
        Jobs.click(report.findViewById(R.id.dialog_report_user_tv_submit));
        Jobs.idleUntil("the report", () -> !report.isShowing());
        assertEquals("举报成功,我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The newest report is the last entry in the store.
        JsonObject sent = Store.reports.get(Store.reports.size() - 1);
        // The reported user's id is sent as a string.
        assertEquals(String.valueOf(wang.userid), sent.get("targetUserId").getAsString());
        assertEquals("报名后不回消息", sent.get("reportReason").getAsString());
    }
}
