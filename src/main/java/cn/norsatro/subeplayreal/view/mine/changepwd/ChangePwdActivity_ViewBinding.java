/*
 * Binds the three views of ChangePwdActivity into its fields and sends clicks on the back and
 * confirm views to target.onClick. The single-argument constructor uses the window's decor view as
 * the root to search. The two view fields keep the clicked views so that unbind can remove their
 * listeners. unbind clears everything once and then refuses a second call.
 */
package cn.norsatro.subeplayreal.view.mine.changepwd;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.google.android.material.textfield.TextInputEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View view2131230834;

  private View view2131230836;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // The decor view is the root of the activity's whole window, so every id in the layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or has another type, and the quoted text
    // names the field in that error.
    target.change_pwd_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.change_pwd_relativelayout_show, "field 'change_pwd_relativelayout_show'", RelativeLayout.class);
    target.change_pwd_edt_old_pwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_edt_old_pwd, "field 'change_pwd_edt_old_pwd'", TextInputEditText.class);
    target.change_pwd_edt_new_pwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_edt_new_pwd, "field 'change_pwd_edt_new_pwd'", TextInputEditText.class);
    // The same local view is reused for both clickable views; the numbered fields keep each one
    // for unbind.
    view = Utils.findRequiredView(source, R.id.change_pwd_framelayout_back, "method 'onClick'");
    view2131230834 = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a double tap on confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_tv_sure_change, "method 'onClick'");
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // unbind works once: target is nulled below, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.change_pwd_relativelayout_show = null;
    target.change_pwd_edt_old_pwd = null;
    target.change_pwd_edt_new_pwd = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity alive.
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
