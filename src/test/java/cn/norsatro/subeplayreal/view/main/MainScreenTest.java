/*
 * Exercises the main screen's publish menu and the location permission answer, with the Places
 * shadow supplying place lookups. The publish tests open the publish tab, let the layout settle
 * and then tap the menu entries by their text. Publishing a review is always allowed. Publishing
 * an activity needs isRealName set to "true" in preferences, otherwise a toast is shown. The
 * location tests answer the permission request and check the home address and the stored latitude.
 */
package cn.norsatro.subeplayreal.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Home;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.Places;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.play.publishactivity.PublishActivityActivity;
import cn.norsatro.subeplayreal.view.play.publishreview.PublishReviewActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The Places shadow stands in for the map's place search, so addresses registered in a test come
 * back from lookups.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Places.class)
public class MainScreenTest {

    @Test
    public void publishMenuOpensReviewAndForVerifiedUsersActivity() {
        MainActivity main = Jobs.signedIn(Jobs.register("15000700031"), 28.70, 102.70);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_publish);
        // Settles the layout so the menu entries exist and can be found by their text.
        Home.settle();
        View root = main.getWindow().getDecorView();
        Jobs.click(Home.withText(root, "发布评论"));
        assertEquals(PublishReviewActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        Jobs.click(Home.withText(root, "发布活动"));
        // While isRealName is unset, the activity entry shows the not-verified toast and starts
        // nothing.
        assertEquals("未实名认证,请前去实名认证", ShadowToast.getTextOfLatestToast());
        SPUtils.put(main, Config.isRealName, "true"); // as the login screen leaves a verified user
        Jobs.click(Home.withText(root, "发布活动"));
        assertEquals(PublishActivityActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTapBesideThePublishChoicesTakesTheMenuAndItsDimAway() {
        MainActivity main = Jobs.signedIn(Jobs.register("15000700034"), 28.70, 102.70);
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation_view)).setSelectedItemId(R.id.main_item_publish);
        Home.settle();
        View menu = main.findViewById(R.id.main_floating_action_menu), overlay = main.findViewById(R.id.main_framelayout_publish);
        // Tapping the menu itself, not one of its entries, should close it.
        Jobs.click(menu);
        assertEquals(View.GONE, menu.getVisibility());
        // Passes if the dimming overlay is either not shown or has lost its background.
        assertTrue("the screen stays dimmed", !overlay.isShown() || overlay.getBackground() == null);
    }

    @Test
    public void grantingLocationRefreshesTheHomeAddress() {
        User me = Jobs.register("15000700032");
        Places.add("江边", "江边路9号", 28.90, 102.70);
        MainActivity main = Jobs.signedIn(me, 28.70, 102.70);
        Jobs.placeDevice(28.90, 102.70); // the user has moved since the app started
        // Granting the permission makes the screen read the device's current place, which has
        // moved to a registered address by now.
        Home.answerLocationRequest(main, true);
        Jobs.idleUntil("the new address", () -> "江边路9号".equals(Jobs.text(main, R.id.fragment_homepage_tv_location)));
        // The latitude 28.90 is saved as the string "28.9".
        assertEquals("28.9", SPUtils.get(main, Config.latitude, ""));
    }

    @Test
    public void refusingLocationSaysHowToTurnItOnLater() {
        MainActivity main = Jobs.signedIn(Jobs.register("15000700033"), 28.70, 102.70);
        // Refusing the permission gives only a toast telling the user to turn location on by hand
        // later.
        Home.answerLocationRequest(main, false);
        assertEquals("后续需要请手动开启定位权限", ShadowToast.getTextOfLatestToast());
    }
}
