/*
 * Connects the activity-feed fragment's view fields to views in a given layout tree, and later
 * clears them. The constructor looks up seven views by id and stores each one in the matching
 * ActivityFragment field. unbind sets those same seven fields back to null so the fragment no
 * longer holds the views. The binding can be cleared only once, and a non-null target marks that
 * it is still bound.
 */
package cn.norsatro.subeplayreal.view.play.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so the layout must contain all seven ids.
   */
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.fragment_activity_smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.fragment_activity_smart_refresh_layout, "field 'fragment_activity_smart_refresh_layout'", SmartRefreshLayout.class);
    target.fragment_activity_recyclerview_show = Utils.findRequiredViewAsType(source, R.id.fragment_activity_recyclerview_show, "field 'fragment_activity_recyclerview_show'", RecyclerView.class);
    target.fragment_activity_iv_loading = Utils.findRequiredViewAsType(source, R.id.fragment_activity_iv_loading, "field 'fragment_activity_iv_loading'", ImageView.class);
    target.fragment_activity_linearlayout_again_loading = Utils.findRequiredViewAsType(source, R.id.fragment_activity_linearlayout_again_loading, "field 'fragment_activity_linearlayout_again_loading'", LinearLayout.class);
    target.fragment_activity_tv_loading_error_reason = Utils.findRequiredViewAsType(source, R.id.fragment_activity_tv_loading_error_reason, "field 'fragment_activity_tv_loading_error_reason'", TextView.class);
    target.fragment_activity_tv_none = Utils.findRequiredViewAsType(source, R.id.fragment_activity_tv_none, "field 'fragment_activity_tv_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    // A second unbind call throws here instead of clearing fields on a target that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound from this point on.
    this.target = null;

    target.fragment_activity_smart_refresh_layout = null;
    target.fragment_activity_recyclerview_show = null;
    target.fragment_activity_iv_loading = null;
    target.fragment_activity_linearlayout_again_loading = null;
    target.fragment_activity_tv_loading_error_reason = null;
    target.fragment_activity_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;
  }
}
