/*
 * Connects RealNameAuthenticationActivity's four annotated fields and its click handler to views
 * found in a layout, and undoes that in unbind. Both the back control and the submit control route
 * clicks to the same target.onClick, which tells them apart by view id. Each required view must
 * exist with the expected type or binding fails at construction.
 */
package cn.norsatro.subeplayreal.view.mine.realname;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * Holds the back control so unbind can remove its listener.
   */
  private View view2131231540;

  /**
   * Holds the submit control so unbind can remove its listener.
   */
  private View view2131231542;

  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // Binds against the window decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.real_name_authentication_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.real_name_authentication_relativelayout_show, "field 'real_name_authentication_relativelayout_show'", RelativeLayout.class);
    target.real_name_authentication_edt_name = Utils.findRequiredViewAsType(source, R.id.real_name_authentication_edt_name, "field 'real_name_authentication_edt_name'", AppCompatEditText.class);
    target.real_name_authentication_edt_id_card = Utils.findRequiredViewAsType(source, R.id.real_name_authentication_edt_id_card, "field 'real_name_authentication_edt_id_card'", AppCompatEditText.class);
    // Looked up as a plain View, since the activity only toggles its visibility.
    target.real_name_authentication_view = Utils.findRequiredView(source, R.id.real_name_authentication_view, "field 'real_name_authentication_view'");
    view = Utils.findRequiredView(source, R.id.real_name_authentication_framelayout_back, "method 'onClick'");
    view2131231540 = view;
    // The debounced listener keeps a double tap on back from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_name_authentication_tv_submit, "method 'onClick'");
    view2131231542 = view;
    // Debouncing here also keeps a quick double tap on submit from sending the request twice
    // within that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.real_name_authentication_relativelayout_show = null;
    target.real_name_authentication_edt_name = null;
    target.real_name_authentication_edt_id_card = null;
    target.real_name_authentication_view = null;

    // Removing both listeners stops either control from calling into the activity after it is
    // gone.
    view2131231540.setOnClickListener(null);
    view2131231540 = null;
    view2131231542.setOnClickListener(null);
    view2131231542 = null;
  }
}
