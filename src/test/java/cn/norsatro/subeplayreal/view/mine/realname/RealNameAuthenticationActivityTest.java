/*
 * Checks real-name verification from start to finish: publishing an activity from the Mine tab is
 * refused while unverified, the settings screen shows the status, a wrong ID number is refused,
 * and a valid one finishes the screen. It then checks that the backend user, the saved preferences
 * and the settings status all show the verification, and that the same publish entry now opens the
 * publishing screen.
 */
package cn.norsatro.subeplayreal.view.mine.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.main.MainActivity;
import cn.norsatro.subeplayreal.view.mine.setting.SettingActivity;
import cn.norsatro.subeplayreal.view.play.publishactivity.PublishActivityActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationActivityTest {

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; it returns the
     * first match in child order, or null when nothing matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Fills both fields and taps submit; the result arrives asynchronously, so callers wait on a
     * toast or on the screen finishing.
     */
    private static void submit(RealNameAuthenticationActivity screen, String name, String id) {
        ((EditText) screen.findViewById(R.id.real_name_authentication_edt_name)).setText(name);
        ((EditText) screen.findViewById(R.id.real_name_authentication_edt_id_card)).setText(id);
        Jobs.click(screen.findViewById(R.id.real_name_authentication_tv_submit));
    }

    @Test
    public void aWrongIdIsRefusedAndAVerifiedOneOpensPublishingActivities() {
        User me = Jobs.register("15001200043");
        MainActivity main = MineTab.open(me);
        // The publish entry has no id used here, so it is found by its label.
        View publish = withText(main.getWindow().getDecorView(), "发布活动");
        // Its result is dropped here; the assertion after the click then expects no started
        // screen.
        MineTab.startedScreens();
        Jobs.click(publish);
        assertEquals("未实名认证,请前去实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(MineTab.startedScreens().isEmpty());

        SettingActivity settings = MineTab.openRow(main, R.id.mine_linearlayout_settings);
        assertEquals("未认证", ((TextView) settings.findViewById(R.id.settings_tv_real_name_authentication_status)).getText().toString());
        RealNameAuthenticationActivity screen = MineTab.openRow(settings, R.id.settings_linearlayout_real_name_authentication);
        // The view with this id starts hidden on an unverified user's screen.
        assertEquals(View.GONE, screen.findViewById(R.id.real_name_authentication_view).getVisibility());

        // The number is refused, and the screen stays open with nothing stored on the user.
        submit(screen, "周青", "110105194912310021");
        Jobs.idleUntil("the refusal", () -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertNull(me.realNameAuth);

        // The same digits with a lowercase x as the last character are accepted.
        submit(screen, "周青", "11010519491231002x");
        // Finishing the screen is the sign of success that the test waits on.
        Jobs.idleUntil("the verification", screen::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(me.realNameAuth.get("verified").getAsBoolean());
        // The saved ID number has its x upper-cased.
        assertEquals("11010519491231002X", SPUtils.get(main, Config.realIdCard, ""));
        // A newly opened settings screen reads the new status, so the first settings screen's
        // label is not checked again.
        SettingActivity again = MineTab.openRow(main, R.id.mine_linearlayout_settings);
        assertEquals("已认证", ((TextView) again.findViewById(R.id.settings_tv_real_name_authentication_status)).getText().toString());

        // The view found earlier is still attached to the main screen, so tapping it again tests
        // the verified path.
        Jobs.click(publish);
        assertEquals(List.of(PublishActivityActivity.class.getName()), MineTab.startedScreens());
    }
}
