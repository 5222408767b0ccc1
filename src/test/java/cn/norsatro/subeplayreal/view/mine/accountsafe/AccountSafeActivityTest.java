/*
 * Signs the account out for deletion from the account-safety screen and checks what is left
 * behind. A status listener is added only around the two taps, and a finally block removes it even
 * if a tap throws. The test expects the deletion toast, a SIGN_OUT state from the IM client, both
 * screens finishing with nothing new started, and preferences that keep the phone number but clear
 * the user id.
 */
package cn.norsatro.subeplayreal.view.mine.accountsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeActivityTest {

    @Test
    public void deletionRequestWipesLocalDataSignsOutOfImAndClosesTheApp() {
        User me = Jobs.register("15001200034");
        MainActivity main = MineTab.open(me);
        AccountSafeActivity safe = MineTab.openRow(main, R.id.mine_linearlayout_account_safe);
        // Collects the IM connection states seen while the sign-out runs.
        List<IRongCoreListener.ConnectionStatusListener.ConnectionStatus> states = new ArrayList<>();
        IRongCoreListener.ConnectionStatusListener listener = states::add;
        RongCoreClient.addConnectionStatusListener(listener);
        try {
            Jobs.click(safe.findViewById(R.id.account_safe_tv_sign_out));
            // The sign-out button only opens a confirm dialog, and the request is sent when that
            // dialog is confirmed.
            Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_out_tv_sure));
        } finally {
            RongCoreClient.removeConnectionStatusListener(listener);
        }
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("已提交注销请求，7天内未登录则自动注销。", ShadowToast.getTextOfLatestToast());
        assertTrue(states.contains(IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT));
        assertTrue(safe.isFinishing());
        assertTrue(main.isFinishing());
        // No screen is started, so the app closes instead of showing the login screen.
        assertTrue(MineTab.startedScreens().isEmpty());
        // The phone number is kept while the user id is cleared, and the first-input flag is set
        // to "1".
        assertEquals("15001200034", SPUtils.get(app, Config.userPhone, ""));
        assertEquals("", SPUtils.get(app, Config.userId, ""));
        assertEquals("1", SPUtils.get(app, Config.isFirstInput, ""));
    }
}
