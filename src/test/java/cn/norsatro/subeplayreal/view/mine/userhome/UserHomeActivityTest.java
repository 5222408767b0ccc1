/*
 * Opens the user's own home page from the Mine tab and checks the profile fields, that of two
 * outings only the one still under way is listed, that the loading layout is hidden once the list
 * arrives, and that tapping the row opens a detail dialog with the activity's title, place and end
 * time and with its input area hidden.
 */
package cn.norsatro.subeplayreal.view.mine.userhome;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {

    @Test
    public void myHomeShowsMyProfileAndOnlyActivitiesUnderWayWithTheirDetail() {
        User me = Jobs.register("15001200011");
        me.username = "阿海";
        me.userFrequentPlaces = "八大关";
        // Of the two outings, the one created with true is left out of the list, as the single row
        // below shows.
        MineTab.outing(me, "早已结束的骑行", true);
        MineTab.outing(me, "周六爬崂山", false);
        MainActivity main = MineTab.open(me);
        UserHomeActivity home = MineTab.openRow(main, R.id.mine_linearlayout_mine_info);

        assertEquals("阿海", ((TextView) home.findViewById(R.id.user_home_tv_name)).getText().toString());
        assertEquals("八大关", ((TextView) home.findViewById(R.id.user_home_tv_haunt)).getText().toString());
        RecyclerView list = home.findViewById(R.id.user_home_recyclerview_activity);
        // The list gets an adapter only once the activities arrive.
        Jobs.idleUntil("my activities", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = MineTab.row(list, 0);
        assertEquals("周六爬崂山", ((TextView) row.findViewById(R.id.item_user_home_activity_tv_title)).getText().toString());
        // The loading layout is hidden after a non-empty answer.
        assertEquals(View.GONE, home.findViewById(R.id.layout_request_loading_linearlayout_show).getVisibility());

        Jobs.click(row);
        // dialogWith finds the shown dialog that contains this view id.
        Dialog detail = Jobs.dialogWith(R.id.dialog_activity_detail_tv_activity_title);
        assertEquals("周六爬崂山", ((TextView) detail.findViewById(R.id.dialog_activity_detail_tv_activity_title)).getText().toString());
        // The place and end time are the values MineTab.outing stored for this activity.
        assertEquals("五四广场", ((TextView) detail.findViewById(R.id.dialog_activity_detail_tv_location)).getText().toString());
        assertEquals("2099-1-1 10:00", ((TextView) detail.findViewById(R.id.dialog_activity_detail_tv_end_time)).getText().toString());
        // The input area is hidden in the detail opened from the user's own home page.
        assertEquals(View.GONE, detail.findViewById(R.id.dialog_activity_detail_linearlayout_input).getVisibility());
    }
}
