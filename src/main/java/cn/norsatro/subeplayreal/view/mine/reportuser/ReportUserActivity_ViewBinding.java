/*
 * Binds ReportUserActivity's four annotated view fields and its back-button click from a source
 * view, and clears them in unbind. The one-argument constructor uses the activity window's decor
 * view as the source. Each required lookup fails with a message naming the field or method when
 * the id is absent or the view has the wrong type.
 */
package cn.norsatro.subeplayreal.view.mine.reportuser;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ReportUserActivity_ViewBinding implements Unbinder {
  private ReportUserActivity target;

  /**
   * Back button view held so unbind can detach its listener.
   */
  private View view7f080347;

  public ReportUserActivity_ViewBinding(ReportUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportUserActivity_ViewBinding(final ReportUserActivity target, View source) {
    this.target = target;

    View view;
    target.report_user_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.report_user_relativelayout_show, "field 'report_user_relativelayout_show'", RelativeLayout.class);
    target.report_user_recyclerview = Utils.findRequiredViewAsType(source, R.id.report_user_recyclerview, "field 'report_user_recyclerview'", RecyclerView.class);
    target.report_user_tv_none = Utils.findRequiredViewAsType(source, R.id.report_user_tv_none, "field 'report_user_tv_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.report_user_framelayout_back, "method 'onClick'");
    view7f080347 = view;
    // Debouncing listener forwards to onClick and drops rapid repeat clicks, so finish is not
    // triggered twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportUserActivity target = this.target;
    // Unbinding twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds these views after unbind.
    target.report_user_relativelayout_show = null;
    target.report_user_recyclerview = null;
    target.report_user_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;

    view7f080347.setOnClickListener(null);
    view7f080347 = null;
  }
}
