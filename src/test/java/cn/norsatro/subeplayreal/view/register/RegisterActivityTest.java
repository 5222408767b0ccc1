package cn.norsatro.subeplayreal.view.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import backend.Store;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registerWithPhoneCodeAndIdentityStoresTheUser() {
        Jobs.startBackend();
        String phone = "13900000003";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_edt_phone)).setText(phone);
        ((CheckBox) register.findViewById(R.id.register_checkbox_useragreement)).setChecked(true);
        Jobs.click(register.findViewById(R.id.register_tv_send_code));
        // The code is read from Store.smsCodes only after the sent toast appears, so the code
        // request has finished before the lookup.
        Jobs.idleUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.register_edt_code)).setText(Store.smsCodes.get(phone));

        Jobs.click(register.findViewById(R.id.register_tv_register));
        // With no identity chosen, the register tap only shows this toast and starts no screen.
        assertEquals("请选择身份信息", ShadowToast.getTextOfLatestToast());
        Jobs.click(register.findViewById(R.id.register_linearlayout_merchant));
        Jobs.click(register.findViewById(R.id.register_tv_register));
        // The merchant identity is refused with its own toast, so the personal identity is still
        // needed afterwards.
        assertEquals("暂未开放商家功能", ShadowToast.getTextOfLatestToast());

        Jobs.click(register.findViewById(R.id.register_linearlayout_personage));
        Jobs.click(register.findViewById(R.id.register_tv_register));
        // peekNextStartedActivity waits without taking the intent, so the next line can still take
        // it with getNextStartedActivity.
        Jobs.idleUntil("the login screen", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A token on the stored user shows the backend itself recorded the registration.
        assertNotNull(Store.byPhone(phone).token);
    }
}
