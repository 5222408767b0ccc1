/*
 * Drives the login screen against the test backend, which is started before each test so the
 * screen's requests have something to answer them. The helpers type into a field by id and tap the
 * send-code button, and the tests check the toasts, the stored code and the countdown label. The
 * login test registers the account, ticks the agreement box, fetches a code and then signs in. A
 * fresh login saves the whole profile to shared preferences and starts the main screen.
 */
package cn.norsatro.subeplayreal.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store;
import backend.User;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    /**
     * Runs before every test, so each one gets a backend and a fully created login screen.
     */
    @Before
    public void openLogin() {
        // The backend must be running before the activity is built, because the screen can talk to
        // it as soon as it is set up.
        Jobs.startBackend();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /**
     * Fills the phone field and then taps send, so the screen checks whatever number is in the
     * field at the moment of the tap.
     */
    private void sendCode(String phone) {
        type(R.id.login_edt_phone, phone);
        Jobs.click(login.findViewById(R.id.login_tv_send_code));
    }

    @Test
    public void sendCodeRefusesBadPhonesAndSendsTheCodeForAGoodOne() {
        sendCode("");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // A four-digit number is turned away on the screen, which is why no code is ever stored
        // under it.
        sendCode("1234");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(Store.smsCodes.get("1234"));

        sendCode("13800000001");
        // The code is sent without blocking the test, so the test waits for the success toast
        // instead of reading the store straight away.
        Jobs.idleUntil("the code's answer", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the last code per phone number, and it is six characters long.
        assertEquals(6, Store.smsCodes.get("13800000001").length());
    }

    @Test
    public void sendCodeCountsDownAgainAfterAMinuteOnTheScreen() {
        TextView send = login.findViewById(R.id.login_tv_send_code);
        // Advances the main looper by more than a minute before the tap, so the button starts out
        // in its idle state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        sendCode("13800000003");
        // Right after a send the label reads sixty seconds and the button cannot be tapped. After
        // another 61 seconds the countdown has ended and the button's first label comes back.
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void logInWithTheCodeStoresTheProfileAndOpensMain() {
        String phone = "13800000002";
        Jobs.register(phone);
        ((CheckBox) login.findViewById(R.id.login_checkbox_useragreement)).setChecked(true);
        sendCode(phone);
        Jobs.idleUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // A leading "x" makes the code wrong, so the screen shows the wrong-code toast and starts
        // nothing.
        type(R.id.login_edt_code, "x" + Store.smsCodes.get(phone));
        Jobs.click(login.findViewById(R.id.login_tv_login));
        assertEquals("验证码错误,请输入正确验证码", ShadowToast.getTextOfLatestToast());

        type(R.id.login_edt_code, Store.smsCodes.get(phone));
        Jobs.click(login.findViewById(R.id.login_tv_login));
        // Polls until a started activity is queued, because login finishes only after the backend
        // answers.
        Jobs.idleUntil("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        User user = Store.byPhone(phone);
        // The preference values are all strings. A fresh account is stored with isLogin "1", zero
        // points and real-name "false".
        assertEquals("1", SPUtils.get(login, Config.isLogin, "0"));
        assertEquals(String.valueOf(user.userid), SPUtils.get(login, Config.userId, ""));
        assertEquals(user.username, SPUtils.get(login, Config.userName, ""));
        assertEquals(user.token, SPUtils.get(login, Config.token, ""));
        assertEquals("0", SPUtils.get(login, Config.userPoints, ""));
        assertEquals("false", SPUtils.get(login, Config.isRealName, ""));
    }
}
