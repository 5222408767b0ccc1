/*
 * Butter Knife binding for the points recharge screen. The constructor finds each annotated view
 * under the source view and stores it in the activity's field, throwing if an id is missing or has
 * the wrong type. It also routes clicks on the back and pay views to the activity's onClick
 * through debouncing listeners. unbind reverses this by nulling every field and detaching both
 * listeners, and a second unbind throws.
 */
package cn.norsatro.subeplayreal.view.mine.pointsrecharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PointsRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound guard.
   */
  private PointsRechargeActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewFramelayoutBack;

  private View viewTvSurePay;

  public PointsRechargeActivity_ViewBinding(PointsRechargeActivity target) {
    // The window's decor view is used as the root so that every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PointsRechargeActivity_ViewBinding(final PointsRechargeActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or has
    // a different type.
    target.points_recharge_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.points_recharge_relativelayout_show, "field 'points_recharge_relativelayout_show'", RelativeLayout.class);
    target.points_recharge_tv_points = Utils.findRequiredViewAsType(source, R.id.points_recharge_tv_points, "field 'points_recharge_tv_points'", TextView.class);
    target.points_recharge_tv_lv = Utils.findRequiredViewAsType(source, R.id.points_recharge_tv_lv, "field 'points_recharge_tv_lv'", TextView.class);
    target.points_recharge_linearlayout_lv_next = Utils.findRequiredViewAsType(source, R.id.points_recharge_linearlayout_lv_next, "field 'points_recharge_linearlayout_lv_next'", LinearLayout.class);
    target.points_recharge_tv_lv_next = Utils.findRequiredViewAsType(source, R.id.points_recharge_tv_lv_next, "field 'points_recharge_tv_lv_next'", TextView.class);
    target.points_recharge_progress_bar = Utils.findRequiredViewAsType(source, R.id.points_recharge_progress_bar, "field 'points_recharge_progress_bar'", ProgressBar.class);
    target.points_recharge_tv_points_show = Utils.findRequiredViewAsType(source, R.id.points_recharge_tv_points_show, "field 'points_recharge_tv_points_show'", TextView.class);
    target.points_recharge_tv_points_update = Utils.findRequiredViewAsType(source, R.id.points_recharge_tv_points_update, "field 'points_recharge_tv_points_update'", TextView.class);
    target.points_recharge_recyclerview_recharge = Utils.findRequiredViewAsType(source, R.id.points_recharge_recyclerview_recharge, "field 'points_recharge_recyclerview_recharge'", RecyclerView.class);
    target.points_recharge_smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.points_recharge_smart_refresh_layout, "field 'points_recharge_smart_refresh_layout'", SmartRefreshLayout.class);
    target.points_recharge_recyclerview_record = Utils.findRequiredViewAsType(source, R.id.points_recharge_recyclerview_record, "field 'points_recharge_recyclerview_record'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.points_recharge_framelayout_back, "method 'onClick'");
    viewFramelayoutBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.points_recharge_tv_sure_pay, "method 'onClick'");
    viewTvSurePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PointsRechargeActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.points_recharge_relativelayout_show = null;
    target.points_recharge_tv_points = null;
    target.points_recharge_tv_lv = null;
    target.points_recharge_linearlayout_lv_next = null;
    target.points_recharge_tv_lv_next = null;
    target.points_recharge_progress_bar = null;
    target.points_recharge_tv_points_show = null;
    target.points_recharge_tv_points_update = null;
    target.points_recharge_recyclerview_recharge = null;
    target.points_recharge_smart_refresh_layout = null;
    target.points_recharge_recyclerview_record = null;

    // Detaching the listeners drops the anonymous classes that hold the activity.
    viewFramelayoutBack.setOnClickListener(null);
    viewFramelayoutBack = null;
    viewTvSurePay.setOnClickListener(null);
    viewTvSurePay = null;
  }
}
