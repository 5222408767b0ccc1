/*
 * Connects the login layout to LoginActivity: the constructor looks up each required view by id,
 * fills the four annotated fields, and gives five views a debouncing listener that forwards to
 * onClick. The five clickable views are kept in fields so unbind can detach their listeners and
 * drop every reference. Calling unbind a second time throws IllegalStateException.
 */
package cn.norsatro.subeplayreal.view.login;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.StrokeTextView;

import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View loginTvSendCodeView;
    private View loginTvUserManualView;
    private View loginTvPrivacyAgreementView;
    private View loginTvRegisterView;
    private View loginTvLoginView;

    /**
     * Looks up views in the activity's whole window, so the layout must already be set when this
     * runs.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.login_edt_phone = Utils.findRequiredViewAsType(source, R.id.login_edt_phone, "field 'login_edt_phone'", TextInputEditText.class);
        target.login_edt_code = Utils.findRequiredViewAsType(source, R.id.login_edt_code, "field 'login_edt_code'", TextInputEditText.class);
        // The send-code view is both a field and a click target, so one lookup is cast for the
        // field and reused for the listener; the description string names both roles for the error
        // message.
        view = Utils.findRequiredView(source, R.id.login_tv_send_code, "field 'login_tv_send_code' and method 'onClick'");
        target.login_tv_send_code = Utils.castView(view, R.id.login_tv_send_code, "field 'login_tv_send_code'", StrokeTextView.class);
        loginTvSendCodeView = view;
        // A debouncing listener drops a click that arrives right after another handled click, so a
        // quick double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.login_checkbox_useragreement = Utils.findRequiredViewAsType(source, R.id.login_checkbox_useragreement, "field 'login_checkbox_useragreement'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.login_tv_user_manual, "method 'onClick'");
        loginTvUserManualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv_privacy_agreement, "method 'onClick'");
        loginTvPrivacyAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv_register, "method 'onClick'");
        loginTvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_tv_login, "method 'onClick'");
        loginTvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The cleared target marks a finished unbind, so a repeated call fails instead of touching
        // null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.login_edt_phone = null;
        target.login_edt_code = null;
        target.login_tv_send_code = null;
        target.login_checkbox_useragreement = null;

        // Detaching listeners keeps views from calling onClick on an activity whose bound fields
        // are now null.
        loginTvSendCodeView.setOnClickListener(null);
        loginTvSendCodeView = null;
        loginTvUserManualView.setOnClickListener(null);
        loginTvUserManualView = null;
        loginTvPrivacyAgreementView.setOnClickListener(null);
        loginTvPrivacyAgreementView = null;
        loginTvRegisterView.setOnClickListener(null);
        loginTvRegisterView = null;
        loginTvLoginView.setOnClickListener(null);
        loginTvLoginView = null;
    }
}
