/*
 * Binds five views of HelpAndFeedbackActivity into its fields and sends clicks on the back and
 * submit views to target.onClick. The single-argument constructor searches from the window's decor
 * view. The two numbered fields keep the clickable views so unbind can detach their listeners.
 * unbind nulls the target and every bound field, and a second call throws.
 */
package cn.norsatro.subeplayreal.view.mine.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.google.android.material.textfield.TextInputEditText;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View view2131231133;

  private View view2131231137;

  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    // The decor view is the top of the activity's window, so every id in the inflated layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails if the id is missing or has another type, and the quoted
    // field name appears in that error. So the layout must contain all five ids.
    target.help_and_feedback_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.help_and_feedback_relativelayout_show, "field 'help_and_feedback_relativelayout_show'", RelativeLayout.class);
    target.help_and_feedback_edt_content = Utils.findRequiredViewAsType(source, R.id.help_and_feedback_edt_content, "field 'help_and_feedback_edt_content'", TextInputEditText.class);
    target.help_and_feedback_tv_content_length = Utils.findRequiredViewAsType(source, R.id.help_and_feedback_tv_content_length, "field 'help_and_feedback_tv_content_length'", TextView.class);
    target.help_and_feedback_tv_max_length = Utils.findRequiredViewAsType(source, R.id.help_and_feedback_tv_max_length, "field 'help_and_feedback_tv_max_length'", TextView.class);
    // The loading layout is bound here too, so it must be in the activity's layout.
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    // The local view is reused for both clickable views; view2131231133 and view2131231137 keep
    // them for unbind.
    view = Utils.findRequiredView(source, R.id.help_and_feedback_framelayout_back, "method 'onClick'");
    view2131231133 = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, which keeps a double tap on submit from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_and_feedback_tv_submit, "method 'onClick'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // target is set to null just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.help_and_feedback_relativelayout_show = null;
    target.help_and_feedback_edt_content = null;
    target.help_and_feedback_tv_content_length = null;
    target.help_and_feedback_tv_max_length = null;
    target.layout_request_loading_linearlayout_show = null;

    // Clearing the listeners frees the anonymous classes that hold target, so the views stop
    // referencing the activity.
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
  }
}
