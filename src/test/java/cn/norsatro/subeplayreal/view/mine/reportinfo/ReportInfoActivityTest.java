/*
 * Seeds twelve reports by the user in the backend store, opens the report list from Settings, and
 * checks newest-first order, ten rows a page, the time format shown, and that loading more appends
 * the last two.
 */
package cn.norsatro.subeplayreal.view.mine.reportinfo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.mine.setting.SettingActivity;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportInfoActivityTest {

    @Test
    public void myReportsComeNewestFirstTenAPageAndLoadMoreAppendsTheRest() {
        User me = Jobs.register("15001200031");
        // Report i gets time day 10 + i, so report 12 carries the latest time and report 1 the
        // earliest.
        for (int i = 1; i <= 12; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("reportType", "用户");
            r.addProperty("reporterId", String.valueOf(me.userid));
            r.addProperty("reportReason", "举报" + i);
            r.addProperty("reportTime", "2025-01-" + (10 + i) + "T09:00:00");
            Store.reports.add(r);
        }
        SettingActivity settings = MineTab.openRow(MineTab.open(me), R.id.mine_linearlayout_settings);
        ReportInfoActivity reports = MineTab.openRow(settings, R.id.settings_linearlayout_report);
        RecyclerView list = reports.findViewById(R.id.report_info_recyclerview);
        // The adapter is set only when the first page's answer arrives.
        Jobs.idleUntil("the first page", () -> list.getAdapter() != null);
        // Twelve reports but a page size of ten.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("举报12", ((TextView) MineTab.row(list, 0).findViewById(R.id.item_report_info_tv_season)).getText().toString());
        // The stored time's "T" separator is shown as a space.
        assertEquals("2025-01-22 09:00:00", ((TextView) MineTab.row(list, 0).findViewById(R.id.item_report_info_tv_time)).getText().toString());

        ((SmartRefreshLayout) reports.findViewById(R.id.report_info_smart_refresh_layout)).autoLoadMore();
        // Loading more appends the remaining two rows instead of replacing the first page.
        Jobs.idleUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        // The oldest report is last, at position 11.
        assertEquals("举报1", ((TextView) MineTab.row(list, 11).findViewById(R.id.item_report_info_tv_season)).getText().toString());
    }
}
