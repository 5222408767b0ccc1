/*
 * Checks that the main screen signs the user out when the IM service ends the session. A status
 * listener records every connection state so each test can first wait until it sees CONNECTED. One
 * test makes the same token connect a second time; the other swaps in a new token so the next
 * check fails and a dialog appears. Both paths must reach the login screen, finish the main screen
 * and clear the login flags. They differ only in whether the saved phone number survives.
 */
package cn.norsatro.subeplayreal.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.chat.ChatJobs;
import cn.norsatro.subeplayreal.view.login.LoginActivity;

import com.google.gson.JsonObject;

import io.rong.imlib.IRongCoreListener.ConnectionStatusListener;
import io.rong.imlib.IRongCoreListener.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongCoreClient;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The IM service ends the session (the account connected on another phone, or its token is no longer valid). */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutTest {
    /**
     * A copy-on-write list, so the listener can add states while the test thread reads the list as
     * it polls.
     */
    private final List<ConnectionStatus> seen = new CopyOnWriteArrayList<>();
    private final ConnectionStatusListener watch = seen::add;

    @Before
    public void watchTheConnection() {
        // The listener is added to the client statically. It goes in before each test so that
        // CONNECTED is captured, and it is removed afterwards so that it cannot record states
        // during other tests.
        RongCoreClient.addConnectionStatusListener(watch);
    }

    @After
    public void stopWatching() {
        RongCoreClient.removeConnectionStatusListener(watch);
    }

    /**
     * Signs the user in at fixed coordinates and blocks until the IM client reports CONNECTED, so
     * that any later status change comes after a live session.
     */
    private MainActivity connected(User me) {
        MainActivity main = Jobs.signedIn(me, 36.07, 120.38);
        Jobs.idleUntil("the IM connection", () -> seen.contains(ConnectionStatus.CONNECTED));
        return main;
    }

    private static void assertLoginScreenOpened(MainActivity main) {
        Jobs.idleUntil("the login screen", () -> { // after the permission request the main screen made at its start
            // getNextStartedActivity removes the intent it returns, so each poll reads the next
            // queued start until the login screen turns up.
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(main.isFinishing());
        // Both paths clear the login flag and the token, and set the first-input flag to "1".
        assertEquals("", SPUtils.get(main, Config.isLogin, ""));
        assertEquals("", SPUtils.get(main, Config.token, ""));
        assertEquals("1", SPUtils.get(main, Config.isFirstInput, ""));
    }

    @Test
    public void signingInOnAnotherPhoneLogsOutHereKeepingThePhoneNumber() {
        User me = Jobs.register("15001100111");
        MainActivity main = connected(me);
        JsonObject otherPhone = new JsonObject();
        otherPhone.addProperty("token", me.token);
        // Posting a connect with the same token looks to the service like the account connecting
        // from another device.
        ChatJobs.post("im/connect", otherPhone);
        assertLoginScreenOpened(main);
        // On this path the saved phone number is kept.
        assertEquals(me.userPhone, SPUtils.get(main, Config.userPhone, ""));
    }

    @Test
    public void aRevokedTokenShowsTheDialogThenLogsOut() {
        User me = Jobs.register("15001100121");
        MainActivity main = connected(me);
        me.token = UUID.randomUUID().toString(); // the backend issued the account a new IM token
        // The wait only ends once the showing dialog contains the confirm button, so an unrelated
        // dialog cannot satisfy it.
        Jobs.idleUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_log_in_to_the_account_tv_sure) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Jobs.click(dialog.findViewById(R.id.dialog_log_in_to_the_account_tv_sure));
        assertLoginScreenOpened(main);
        // Unlike the other device case, confirming the dialog also clears the saved phone number.
        assertEquals("", SPUtils.get(main, Config.userPhone, ""));
    }
}
