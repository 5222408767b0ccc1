/*
 * Checks bottom-tab switching on the main screen and the press-back-twice-to-exit rule. Each
 * fragment is looked up by its tag, and after each tab change the test idles briefly so the
 * fragment transaction can run before visibility is checked.
 */
package cn.norsatro.subeplayreal.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fragment counts as shown only if it exists under that tag and is visible, so a hidden
     * fragment that is still attached counts as not shown.
     */
    private static boolean shown(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible();
    }

    @Test
    public void opensOnHomeSwitchesTabsAndASecondBackCloses() {
        Jobs.startBackend();
        MainActivity main = Jobs.signedIn(Jobs.register("13600000005"), 36.07, 120.38);
        assertTrue(shown(main, "home_frag"));
        BottomNavigationView nav = main.findViewById(R.id.main_bottom_navigation_view);
        nav.setSelectedItemId(R.id.main_item_play);
        // Gives the fragment switch 300 ms to commit before the check.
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

        // The same key event is sent twice. The first press only shows the press-again toast and
        // leaves the activity running; the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回键", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
