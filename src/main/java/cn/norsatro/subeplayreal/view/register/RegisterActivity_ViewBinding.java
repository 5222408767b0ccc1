/*
 * Connects RegisterActivity's annotated fields and its click handler to the views of its layout,
 * in ButterKnife's binding style. The constructor looks up each view by id, fills the six fields,
 * and gives the six clickable views a debouncing listener that passes each click to
 * target.onClick. It keeps those six views so that unbind can detach them. unbind undoes all of it
 * once and throws if it is called again.
 */
package cn.norsatro.subeplayreal.view.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.StrokeTextView;

import com.google.android.material.textfield.TextInputEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View sendCodeView;

  private View personageView;

  private View merchantView;

  private View userManualView;

  private View privacyAgreementView;

  private View registerView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with the quoted description when the id is missing or the view has
   * another type, so the error names the field or method involved.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into its field where there is one,
    // stored, and then given a listener.
    View view;
    target.register_edt_phone = Utils.findRequiredViewAsType(source, R.id.register_edt_phone, "field 'register_edt_phone'", TextInputEditText.class);
    target.register_edt_code = Utils.findRequiredViewAsType(source, R.id.register_edt_code, "field 'register_edt_code'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv_send_code, "field 'register_tv_send_code' and method 'onClick'");
    target.register_tv_send_code = Utils.castView(view, R.id.register_tv_send_code, "field 'register_tv_send_code'", StrokeTextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_checkbox_useragreement = Utils.findRequiredViewAsType(source, R.id.register_checkbox_useragreement, "field 'register_checkbox_useragreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_linearlayout_personage, "field 'register_linearlayout_personage' and method 'onClick'");
    target.register_linearlayout_personage = Utils.castView(view, R.id.register_linearlayout_personage, "field 'register_linearlayout_personage'", LinearLayout.class);
    personageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_linearlayout_merchant, "field 'register_linearlayout_merchant' and method 'onClick'");
    target.register_linearlayout_merchant = Utils.castView(view, R.id.register_linearlayout_merchant, "field 'register_linearlayout_merchant'", LinearLayout.class);
    merchantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field; they are stored only so that unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.register_tv_user_manual, "method 'onClick'");
    userManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_privacy_agreement, "method 'onClick'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity let go of its view references.
    target.register_edt_phone = null;
    target.register_edt_code = null;
    target.register_tv_send_code = null;
    target.register_checkbox_useragreement = null;
    target.register_linearlayout_personage = null;
    target.register_linearlayout_merchant = null;

    // Clearing the listeners stops the views from holding the activity through target.onClick.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    personageView.setOnClickListener(null);
    personageView = null;
    merchantView.setOnClickListener(null);
    merchantView = null;
    userManualView.setOnClickListener(null);
    userManualView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
