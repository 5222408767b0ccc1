/*
 * Binds ApplyForUserManageActivity to its layout through ButterKnife. The constructor assigns four
 * required view fields and wires the back button to target.onClick with a debouncing listener.
 * unbind clears the fields and detaches that listener.
 */
package cn.norsatro.subeplayreal.view.mine.applyforusermanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ApplyForUserManageActivity_ViewBinding implements Unbinder {
  private ApplyForUserManageActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view7f080054;

  public ApplyForUserManageActivity_ViewBinding(ApplyForUserManageActivity target) {
    // The window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyForUserManageActivity_ViewBinding(final ApplyForUserManageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type. The
    // layout must therefore contain all four views, including the shared loading layout.
    target.apply_for_user_manage_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.apply_for_user_manage_relativelayout_show, "field 'apply_for_user_manage_relativelayout_show'", RelativeLayout.class);
    target.apply_for_user_manage_recyclerview = Utils.findRequiredViewAsType(source, R.id.apply_for_user_manage_recyclerview, "field 'apply_for_user_manage_recyclerview'", RecyclerView.class);
    target.apply_for_user_manage_tv_none = Utils.findRequiredViewAsType(source, R.id.apply_for_user_manage_tv_none, "field 'apply_for_user_manage_tv_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_for_user_manage_framelayout_back, "method 'onClick'");
    view7f080054 = view;
    // ButterKnife's debouncing listener drops repeat taps in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyForUserManageActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apply_for_user_manage_relativelayout_show = null;
    target.apply_for_user_manage_recyclerview = null;
    target.apply_for_user_manage_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;

    view7f080054.setOnClickListener(null);
    view7f080054 = null;
  }
}
