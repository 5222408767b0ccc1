/*
 * Binds AccountSafeActivity to its layout through ButterKnife. The constructor finds the required
 * views, assigns the status-bar layout field, and wires three debouncing click listeners that all
 * forward to target.onClick. unbind reverses this.
 */
package cn.norsatro.subeplayreal.view.mine.accountsafe;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  /**
   * Each click view is kept in a field only so unbind can detach its listener later.
   */
  private View view7f080035;

  private View view7f080037;

  private View view7f080038;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // With no source view given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain this RelativeLayout.
    target.account_safe_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.account_safe_relativelayout_show, "field 'account_safe_relativelayout_show'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.account_safe_framelayout_back, "method 'onClick'");
    view7f080035 = view;
    // ButterKnife's DebouncingOnClickListener drops repeat taps that arrive in quick succession
    // before passing the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe_tv_change_password, "method 'onClick'");
    view7f080037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_safe_tv_sign_out, "method 'onClick'");
    view7f080038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account_safe_relativelayout_show = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    view7f080035.setOnClickListener(null);
    view7f080035 = null;
    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
  }
}
