/*
 * Drives the points recharge screen the way a user reaches it, from the main screen's Mine tab
 * through the points row, against the in-process backend store. Each test registers its own user,
 * then seeds points, records or package changes in Store, and checks the balance, level, progress
 * bar, paged history, package list and toasts. Payment answers come from
 * PayTaskTestAnswer.nextStatus, a static value that a test sets before tapping pay and that the
 * @After method resets. Orders are checked by reading Store.payOrders back for the test's user.
 */
package cn.norsatro.subeplayreal.view.mine.pointsrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.alipay.sdk.app.PayTaskTestAnswer;
import com.google.gson.JsonObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric runs the real activities on a simulated main looper, so every wait below goes
 * through Jobs idling rather than real sleeping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's height, so the history below the packages has room
public class PointsRechargeActivityTest {

    /**
     * Runs after every test, including a failed one, so a paid answer set by one test never
     * carries into the next.
     */
    @After
    public void unpaidAgain() {
        // Null is the value the unpaid test relies on: with nothing set, the payment ends in the
        // failure toast.
        PayTaskTestAnswer.nextStatus = null;
    }

    /** The program's start, the Mine tab, then the points row, as a user goes. */
    private static PointsRechargeActivity openPoints(User user) {
        // Signs in at a fixed position; the tests here check nothing about location.
        MainActivity main = Jobs.signedIn(user, 36.07, 120.38);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_mine);
        // Gives the tab switch time to show the Mine fragment before its row is looked up.
        Jobs.idle(300);
        Jobs.click(main.findViewById(R.id.mine_linearlayout_points_recharge));
        PointsRechargeActivity points = Jobs.open(Jobs.nextStarted());
        RecyclerView packages = points.findViewById(R.id.points_recharge_recyclerview_recharge);
        // The package list gets its adapter only after the backend answers, so the screen is not
        // ready before then.
        Jobs.idleUntil("the packages", () -> packages.getAdapter() != null);
        // The extra idle lets the balance and history requests that start with the screen settle
        // as well.
        Jobs.idle(300);
        return points;
    }

    /** The row the list shows at that position, scrolled into view (the clock moves on so a frame lays it out). */
    private static View row(RecyclerView list, int position) {
        // Without scrolling, a position beyond the laid-out rows has no view holder, and the
        // lookup below would return null and throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // Counts 0 while no adapter is set, so idleUntil conditions can be polled before the first
        // answer arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static JsonObject lastOrder(User user) {
        JsonObject last = null;
        // Keeps the last matching order the map's iteration yields, and returns null when the user
        // has none; the refused-order test depends on that null.
        for (JsonObject o : Store.payOrders.values()) if (o.get("user_id").getAsInt() == user.userid) last = o;
        return last;
    }

    @Test
    public void showsBalanceLevelAndTheHistoryPageByPage() {
        User user = Jobs.register("15001300001");
        // Twelve records worth 3, 6, …, 36 points, so the balance is 3 × (1 + … + 12) = 3 × 78 =
        // 234.
        for (int i = 1; i <= 12; i++) Store.points(user, i * 3, "点赞" + i);
        PointsRechargeActivity points = openPoints(user);
        RecyclerView records = points.findViewById(R.id.points_recharge_recyclerview_record);
        // The history loads ten records a page, so only ten of the twelve arrive first.
        Jobs.idleUntil("the first page", () -> count(records) == 10);
        assertEquals("234", Jobs.text(points.getWindow().getDecorView(), R.id.points_recharge_tv_points));
        assertEquals("1", Jobs.text(points.getWindow().getDecorView(), R.id.points_recharge_tv_lv));
        assertEquals("2", Jobs.text(points.getWindow().getDecorView(), R.id.points_recharge_tv_lv_next));
        // 234 points sits in level 1, with level 2 reached at 300, so the bar runs from 0 to 300
        // and stands at 234.
        assertEquals("300", Jobs.text(points.getWindow().getDecorView(), R.id.points_recharge_tv_points_update));
        ProgressBar bar = points.findViewById(R.id.points_recharge_progress_bar);
        assertEquals(300, bar.getMax());
        assertEquals(234, bar.getProgress());
        // Newest first: the last record added, "点赞12" worth 12 × 3 = 36, is row 0.
        assertEquals("点赞12", Jobs.text(row(records, 0), R.id.item_points_recharge_record_tv_points_reason));
        assertEquals("+36", Jobs.text(row(records, 0), R.id.item_points_recharge_record_tv_points_change));

        ((SmartRefreshLayout) points.findViewById(R.id.points_recharge_smart_refresh_layout)).autoLoadMore();
        // Loading more appends the remaining two, giving 12 rows.
        Jobs.idleUntil("the second page", () -> count(records) == 12);
        // The first record added, worth 1 × 3 = 3, ends up last at position 11.
        assertEquals("点赞1", Jobs.text(row(records, 11), R.id.item_points_recharge_record_tv_points_reason));
        assertEquals("+3", Jobs.text(row(records, 11), R.id.item_points_recharge_record_tv_points_change));
    }

    @Test
    public void anUnpaidPaymentShowsItsFailureAndCreditsNothing() {
        User user = Jobs.register("15001300002");
        PointsRechargeActivity points = openPoints(user);
        View screen = points.getWindow().getDecorView();
        RecyclerView packages = points.findViewById(R.id.points_recharge_recyclerview_recharge);
        // The store offers four packages; position 1 is the second, which package_id 2 below
        // confirms.
        assertEquals(4, count(packages));
        assertEquals("300", Jobs.text(row(packages, 1), R.id.item_points_recharge_tv_points_number));
        assertEquals("30.00", Jobs.text(row(packages, 1), R.id.item_points_recharge_tv_money));

        // Paying with no package chosen only shows a toast, and no order is made.
        Jobs.click(points.findViewById(R.id.points_recharge_tv_sure_pay));
        assertEquals("请选择要支付的方案", ShadowToast.getTextOfLatestToast());
        Jobs.click(row(packages, 1));
        Jobs.click(points.findViewById(R.id.points_recharge_tv_sure_pay));
        // The wait uses the toast because the failure arrives asynchronously after the order
        // request and the pay call.
        Jobs.idleUntil("the payment's failure", () -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = lastOrder(user);
        assertEquals(2, order.get("package_id").getAsInt());
        assertEquals("WAIT_BUYER_PAY", order.get("status").getAsString());
        // A failed payment leaves both the backend balance and the screen's balance at 0, and the
        // order stays waiting.
        assertEquals(0, user.userPoints);
        assertEquals("0", Jobs.text(screen, R.id.points_recharge_tv_points));
    }

    /** "9000" makes the app read the balance and the history's first page again; the backend credits nothing on that. */
    @Test
    public void aPaidAnswerReloadsTheBalanceAndHistoryFromTheBackend() {
        User user = Jobs.register("15001300003");
        Store.points(user, 120, "发布评论");
        PointsRechargeActivity points = openPoints(user);
        RecyclerView records = points.findViewById(R.id.points_recharge_recyclerview_record);
        Jobs.idleUntil("the history", () -> count(records) == 1);
        // Makes the backend differ from what the screen shows, so the reload can be told apart
        // from the screen's first read.
        Store.points(user, 1, "点赞"); // changed on the backend while the screen was open
        RecyclerView packages = points.findViewById(R.id.points_recharge_recyclerview_recharge);
        Jobs.click(row(packages, 0));
        // Set before the tap, since the pay call reads it when the payment runs.
        PayTaskTestAnswer.nextStatus = "9000";
        Jobs.click(points.findViewById(R.id.points_recharge_tv_sure_pay));
        // One history row becomes two only if the first page is fetched again.
        Jobs.idleUntil("the history read again", () -> count(records) == 2);
        // 120 + 1 = 121 is the backend's own total; no package amount is added, which the
        // unchanged order status and user.userPoints confirm.
        assertEquals("121", Jobs.text(points.getWindow().getDecorView(), R.id.points_recharge_tv_points));
        assertEquals("点赞", Jobs.text(row(records, 0), R.id.item_points_recharge_record_tv_points_reason));
        assertFalse(ShadowToast.showedToast("支付宝支付失败"));
        assertEquals("WAIT_BUYER_PAY", lastOrder(user).get("status").getAsString());
        assertEquals(121, user.userPoints);
    }

    @Test
    public void aRefusedOrderShowsItsMessageAndPaysNothing() {
        User user = Jobs.register("15001300004");
        PointsRechargeActivity points = openPoints(user);
        // Removed after the screen has loaded, so the list still shows four packages while the
        // backend no longer knows position 3.
        JsonObject withdrawn = Store.pointsPackages.remove(3);
        try {
            Jobs.click(row(points.findViewById(R.id.points_recharge_recyclerview_recharge), 3));
            Jobs.click(points.findViewById(R.id.points_recharge_tv_sure_pay));
            Jobs.idleUntil("the refusal", () -> "套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
            // Idling more checks that no later toast replaces the refusal.
            Jobs.idle(300);
            assertEquals("套餐不存在", ShadowToast.getTextOfLatestToast());
            // The backend refuses before it creates an order, so the user has no order at all.
            assertNull(lastOrder(user));
        } finally {
            // Put back at the same index because Store is static, and the other tests expect four
            // packages in this order.
            Store.pointsPackages.add(3, withdrawn);
        }
    }
}
