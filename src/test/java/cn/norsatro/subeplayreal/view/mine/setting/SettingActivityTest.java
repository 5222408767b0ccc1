/*
 * Opens Settings from the Mine tab and checks the version label, the check-for-updates toast,
 * clearing the cache through its confirm dialog, and that the user manual and privacy rows start
 * their screens.
 */
package cn.norsatro.subeplayreal.view.mine.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.privacy.PrivacyActivity;
import cn.norsatro.subeplayreal.view.usermanual.UserManualActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowVersionClearTheCacheAndOpenManualAndPrivacy() {
        SettingActivity settings = MineTab.openRow(MineTab.open(Jobs.register("15001200044")), R.id.mine_linearlayout_settings);
        // The version label shows "1.0".
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.setting_tv_version)).getText().toString());
        Jobs.click(settings.findViewById(R.id.settings_check_updates));
        // Checking for updates here only shows that this version is already the latest.
        assertEquals("该版本已是最新版本", ShadowToast.getTextOfLatestToast());

        Jobs.click(settings.findViewById(R.id.settings_clear_cache));
        // Clearing waits for the confirm button in the dialog that the row opens; the toast
        // follows the confirmation.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_cache_tv_sure));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        Jobs.click(settings.findViewById(R.id.settings_linearlayout_user_manual));
        // nextStarted yields the intents in the order the taps started them, so each check reads
        // its own row's screen.
        assertEquals(UserManualActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
        Jobs.click(settings.findViewById(R.id.settings_linearlayout_privacy_agreement));
        assertEquals(PrivacyActivity.class.getName(), Jobs.nextStarted().getComponent().getClassName());
    }
}
