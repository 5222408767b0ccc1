/*
 * Changes the password from the account-safety screen. The submit helper fills both fields, taps
 * confirm and waits for the expected toast, using the same text as the label for the wait. A wrong
 * old password leaves the stored one unchanged. An old password with spaces around it is still
 * accepted, so that field is trimmed before the comparison.
 */
package cn.norsatro.subeplayreal.view.mine.changepwd;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import backend.User;

import cn.norsatro.subeplayreal.Jobs;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.view.fragment.mine.MineTab;
import cn.norsatro.subeplayreal.view.mine.accountsafe.AccountSafeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    private static void submit(ChangePwdActivity screen, String old, String next, String answer) {
        ((EditText) screen.findViewById(R.id.change_pwd_edt_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.change_pwd_edt_new_pwd)).setText(next);
        Jobs.click(screen.findViewById(R.id.change_pwd_tv_sure_change));
        // Waits for this exact toast, so a toast from an earlier submit cannot end the wait.
        Jobs.idleUntil(answer, () -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() {
        User me = Jobs.register("15001200033");
        me.password = "abc123";
        AccountSafeActivity safe = MineTab.openRow(MineTab.open(me), R.id.mine_linearlayout_account_safe);
        ChangePwdActivity screen = MineTab.openRow(safe, R.id.account_safe_tv_change_password);

        submit(screen, "abc999", "xyz789", "原密码错误");
        // After a refusal the stored password still holds its earlier value.
        assertEquals("abc123", me.password);
        // The spaces around the right old password do not stop the change.
        submit(screen, " abc123 ", "xyz789", "密码修改成功");
        assertEquals("xyz789", me.password);
    }
}
