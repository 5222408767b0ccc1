/*
 * Wires ReportInfoActivity's annotated view fields and its back-button click to views found under
 * a source view, and undoes that in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Each required lookup fails when the id is absent or the view
 * has the wrong type, with a message naming the field or method.
 */
package cn.norsatro.subeplayreal.view.mine.reportinfo;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReportInfoActivity_ViewBinding implements Unbinder {
  private ReportInfoActivity target;

  /**
   * Back button view kept so unbind can remove its click listener.
   */
  private View view7f080343;

  public ReportInfoActivity_ViewBinding(ReportInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportInfoActivity_ViewBinding(final ReportInfoActivity target, View source) {
    this.target = target;

    View view;
    target.report_info_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.report_info_relativelayout_show, "field 'report_info_relativelayout_show'", RelativeLayout.class);
    target.report_info_smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.report_info_smart_refresh_layout, "field 'report_info_smart_refresh_layout'", SmartRefreshLayout.class);
    target.report_info_recyclerview = Utils.findRequiredViewAsType(source, R.id.report_info_recyclerview, "field 'report_info_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.report_info_framelayout_back, "method 'onClick'");
    view7f080343 = view;
    // Debouncing listener forwards clicks to the activity's onClick and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportInfoActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds these views after unbind.
    target.report_info_relativelayout_show = null;
    target.report_info_smart_refresh_layout = null;
    target.report_info_recyclerview = null;

    view7f080343.setOnClickListener(null);
    view7f080343 = null;
  }
}
