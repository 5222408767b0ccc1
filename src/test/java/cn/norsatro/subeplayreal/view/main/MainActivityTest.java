package cn.norsatro.subeplayreal.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    @Test
    public void opensOnHomeSwitchesTabsAndASecondBackCloses() {
        Jobs.startBackend();
        User user = Jobs.register("13600000005");
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, Config.isLogin, "1");
        SPUtils.put(app, Config.userId, String.valueOf(user.userid));
        SPUtils.put(app, Config.userPhone, user.userPhone);
        SPUtils.put(app, Config.token, user.token);
        SPUtils.put(app, Config.userPoints, "0");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.idle(300);
        assertTrue(shown(main, "home_frag"));
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_navigation_view);
        nav.setSelectedItemId(R.id.main_item_play);
        Jobs.idle(300);
        assertTrue(shown(main, "play_frag"));
        assertFalse(shown(main, "home_frag"));
        nav.setSelectedItemId(R.id.main_item_mine);
        Jobs.idle(300);
        assertTrue(shown(main, "mine_frag"));
        assertFalse(shown(main, "play_frag"));
        nav.setSelectedItemId(R.id.main_item_homepage);
        Jobs.idle(300);
        assertTrue(shown(main, "home_frag"));
        assertFalse(shown(main, "mine_frag"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回键", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
