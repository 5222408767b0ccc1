/*
 * Covers the map picker as opened from the home screen and from both publish screens, with the
 * Places shadow answering searches. The pick helper checks the intent, opens the map, searches,
 * taps the first result, waits for its address and confirms, which finishes the map. The fromWhere
 * extra tells the map which screen asked: "1" for home, "2" for publishing an activity, "3" for
 * publishing a review. The tests then check that the picked address reaches that screen, the saved
 * latitude and the home feed. They also check that a later device location is not overwritten by
 * an earlier pick.
 */
package cn.norsatro.subeplayreal.view.map;

import static cn.norsatro.subeplayreal.Home.review;
import static cn.norsatro.subeplayreal.Home.tap;
import static cn.norsatro.subeplayreal.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Home;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.Places;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Places shadow serves the addresses each test registers.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Places.class)
public class MapActivityTest {

    /** Opens the map the screen started, searches the place, picks the first answer and confirms. */
    private static MapActivity pick(Intent started, String place, String address) {
        // Fails early if the tap started some other screen than the map.
        assertEquals(MapActivity.class.getName(), started.getComponent().getClassName());
        MapActivity map = Jobs.open(started);
        // Waits for the device's own place to come in first, so it does not replace the search
        // result afterwards.
        Jobs.idle(500); // the device's own place arrives first
        EditText search = map.findViewById(R.id.map_edt_address);
        search.requestFocus();
        search.setText(place);
        RecyclerView answers = map.findViewById(R.id.map_recyclerview_search);
        // The results list has no adapter until the search has answered.
        Jobs.idleUntil("the search answers", () -> answers.getAdapter() != null);
        // Settles the layout so that row 0 has a view holder; without this,
        // findViewHolderForAdapterPosition can return null.
        Home.settle();
        tap(answers.findViewHolderForAdapterPosition(0).itemView);
        Jobs.idleUntil("the picked address", () -> address.equals(text(map, R.id.map_tv_address)));
        tap(map.findViewById(R.id.map_framelayout_sure));
        assertTrue(map.isFinishing());
        return map;
    }

    /**
     * Returns null while the ranking has no laid-out first row, so a poll on it keeps trying until
     * the feed has loaded.
     */
    private static String firstShop(MainActivity main) {
        Home.settle();
        RecyclerView list = main.findViewById(R.id.fragment_homepage_recyclerview_shop_ranking);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : text(row.itemView, R.id.item_homepage_ranking_tv_name);
    }

    @Test
    public void homeLocationPickedOnTheMapAndTheFeedFollowsIt() {
        // Two shops are reviewed at different latitudes, so the top entry of the feed shows which
        // place the feed is based on.
        review(Jobs.register("15000700042"), "老街店", "老地方", 27.50, 102.70);
        review(Jobs.register("15000700042"), "广场店", "新地方", 27.80, 102.70);
        Places.add("旧居", "旧居路1号", 27.50, 102.70);
        Places.add("中心广场", "广场路8号", 27.80, 102.70);
        MainActivity main = Jobs.signedIn(Jobs.register("15000700041"), 27.50, 102.70);
        Jobs.idleUntil("the feed", () -> "老街店".equals(firstShop(main)));

        tap(main.findViewById(R.id.fragment_homepage_linearlayout_location));
        Intent started = Jobs.nextStarted();
        // The home screen opens the map with fromWhere "1".
        assertEquals("1", started.getStringExtra("fromWhere"));
        pick(started, "中心广场", "广场路8号");
        // The home screen takes the picked address only after it is left and resumed.
        Home.leaveAndReturn(main);
        assertEquals("广场路8号", text(main, R.id.fragment_homepage_tv_location));
        // Latitude 27.80 is stored as "27.8".
        assertEquals("27.8", SPUtils.get(main, Config.latitude, ""));

        BottomNavigationView nav = main.findViewById(R.id.main_bottom_navigation_view);
        // Switching to another tab and back makes the home feed load again for the new place.
        nav.setSelectedItemId(R.id.main_item_play);
        nav.setSelectedItemId(R.id.main_item_homepage);
        Jobs.idleUntil("the feed of the new place", () -> "广场店".equals(firstShop(main)));
    }

    @Test
    public void anEarlierPickDoesNotComeBackOverANewerAddress() {
        Places.add("老家", "老家路2号", 28.10, 102.70);
        Places.add("湖边", "湖边路3号", 28.40, 102.70);
        MainActivity main = Jobs.signedIn(Jobs.register("15000700043"), 28.10, 102.70);
        tap(main.findViewById(R.id.fragment_homepage_linearlayout_location));
        // The pick changes the home address away from the device's place.
        pick(Jobs.nextStarted(), "湖边", "湖边路3号");
        Home.leaveAndReturn(main);
        assertEquals("湖边路3号", text(main, R.id.fragment_homepage_tv_location));

        // Granting location puts the device's address back in place of the pick.
        Home.answerLocationRequest(main, true); // the device's place replaces the picked one
        Jobs.idleUntil("the device's address", () -> "老家路2号".equals(text(main, R.id.fragment_homepage_tv_location)));
        // Resuming again must keep the device's address rather than bring back the earlier pick.
        Home.leaveAndReturn(main); // any screen opened and closed
        assertEquals("老家路2号", text(main, R.id.fragment_homepage_tv_location));
    }

    @Test
    public void publishScreensGetThePlacePickedOnTheMap() {
        Places.add("体育馆", "体育路5号", 29.10, 102.70);
        MainActivity main = Jobs.signedIn(Jobs.register("15000700044"), 29.10, 102.70);
        // The activity screen can only be opened with isRealName set to "true".
        SPUtils.put(main, Config.isRealName, "true"); // as the login screen leaves a verified user
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_publish);
        Home.settle();
        Jobs.click(Home.withText(main.getWindow().getDecorView(), "发布评论"));
        Activity review = Jobs.open(Jobs.nextStarted());
        tap(review.findViewById(R.id.publish_review_linearlayout_address));
        Intent started = Jobs.nextStarted();
        // The review screen asks with fromWhere "3"; the activity screen asks with "2".
        assertEquals("3", started.getStringExtra("fromWhere"));
        pick(started, "体育馆", "体育路5号");
        // After the map finishes, the address shows on the screen that started it.
        assertEquals("体育路5号", text(review, R.id.publish_review_tv_address));

        Jobs.click(Home.withText(main.getWindow().getDecorView(), "发布活动"));
        Activity activity = Jobs.open(Jobs.nextStarted());
        tap(activity.findViewById(R.id.publish_activity_linearlayout_address));
        started = Jobs.nextStarted();
        assertEquals("2", started.getStringExtra("fromWhere"));
        pick(started, "体育馆", "体育路5号");
        assertEquals("体育路5号", text(activity, R.id.publish_activity_tv_address));
    }
}
