/*
 * Follows the route from the Play tab's my-posts page into managing an activity, then from a
 * participant's picture to the report-user screen listing that activity's participants. It reports
 * one with the first reason in the dialog and reads the sent report back from the backend store to
 * check its type, target, reporter and reason.
 */
package cn.norsatro.subeplayreal.view.mine.reportuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Outing;
import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.play.PlayTab;
import cn.norsatro.subeplayreal.view.play.manage.ManageActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    /** My posts → manage an activity → a participant's picture → its participants → report one. */
    @Test
    public void aParticipantsPictureListsTheActivitysParticipantsToReportOne() {
        User me = Jobs.register("15001200015");
        User li = Jobs.register("15001200016");
        li.username = "小李";
        li.userCity = "青岛市";
        // The activity belongs to me and starts at the same position used for signing in below.
        Outing hike = PlayTab.outing(me, 36.1, 120.4, "周六爬崂山");
        // Only an approved entry makes 小李 a participant, so the manage screen shows the picture
        // that is tapped below.
        hike.participants.put(li.userid, Outing.APPROVED);
        MainActivity main = Jobs.signedIn(me, 36.1, 120.4);
        // Page 2 is the my-posts page, whose list holds the activity-manager rows.
        PlayTab.open(main, 2);
        // The tap goes to the row's manage area, not to the row itself.
        Jobs.click(PlayTab.row(main.findViewById(R.id.publish_recyclerview_activity_manager), 0)
                .findViewById(R.id.item_publish_activity_manager_linearlayout_manager));
        ManageActivity manage = Jobs.open(Jobs.nextStarted());
        Jobs.click(PlayTab.row(manage.findViewById(R.id.manage_activity_recyclerview_people), 0)
                .findViewById(R.id.item_manage_activity_people_iv_head));
        // The participant's picture opens the report screen; nextStarted returns the intent that
        // this tap started.
        ReportUserActivity report = Jobs.open(Jobs.nextStarted());

        RecyclerView people = report.findViewById(R.id.report_user_recyclerview);
        Jobs.idleUntil("the participants", () -> people.getAdapter() != null);
        // Row 0 is 小李, the only participant added.
        View row = MineTab.row(people, 0);
        assertEquals("小李", Jobs.text(row, R.id.item_report_user_tv_name));
        assertEquals("青岛市", Jobs.text(row, R.id.item_report_user_tv_address));
        Jobs.click(row.findViewById(R.id.item_report_user_tv_report));
        // The report button opens a dialog of reasons, and the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Jobs.click(MineTab.row(dialog.findViewById(R.id.dialog_report_user_recyclerview_season), 0));
        Jobs.click(dialog.findViewById(R.id.dialog_report_user_tv_submit));
        // The dialog closes only after the backend accepts the report, so its closing is what the
        // test waits on.
        Jobs.idleUntil("the report", () -> !dialog.isShowing());

        assertEquals("举报成功,我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The new report is appended, so it is the last one in the store.
        JsonObject sent = Store.reports.get(Store.reports.size() - 1);
        assertEquals("用户", sent.get("reportType").getAsString());
        assertEquals(String.valueOf(li.userid), sent.get("targetUserId").getAsString());
        assertEquals(String.valueOf(me.userid), sent.get("reporterId").getAsString());
        // Only part of the reason is checked, because the reason text comes from the dialog's
        // first row.
        assertTrue(sent.get("reportReason").getAsString().contains("爽约"));
    }
}
