/*
 * Connects a MineFragment to its inflated layout. The constructor looks up twelve views into the
 * fragment's fields, then finds nine clickable views, keeps each in its own field and gives each a
 * debounced listener that forwards to the fragment's single onClick. unbind reverses all of this:
 * it nulls the fragment's fields, removes the nine listeners and drops its own references. It can
 * run only once, because a second call finds target already null and throws. The constructor needs
 * a view tree that already holds every id it looks up.
 */
package cn.norsatro.subeplayreal.view.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to tell that the bindings were
   * already cleared.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove this view's listener later; the eight fields below do the same
   * for the other clickable views.
   */
  private View mineLinearlayoutMineInfo;

  private View mineFramelayoutEdit;

  private View mineLinearlayoutApplyForUserManage;

  private View mineLinearlayoutPointsRecharge;

  private View mineLinearlayoutRankAndIntegral;

  private View mineLinearlayoutAccountSafe;

  private View mineLinearlayoutFeedbackAndCustomerService;

  private View mineLinearlayoutSettings;

  private View mineLinearlayoutLogOut;

  /**
   * Every lookup is required, so a missing id, or a view of the wrong class for the typed lookups,
   * fails here instead of leaving a null field in the fragment.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view and then stored in that view's field before its
    // listener is set.
    View view;
    target.mine_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.mine_relativelayout_show, "field 'mine_relativelayout_show'", RelativeLayout.class);
    target.mine_iv_user_head = Utils.findRequiredViewAsType(source, R.id.mine_iv_user_head, "field 'mine_iv_user_head'", ImageView.class);
    target.mine_tv_user_name = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_name, "field 'mine_tv_user_name'", TextView.class);
    target.mine_tv_user_tag = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_tag, "field 'mine_tv_user_tag'", TextView.class);
    target.mine_iv_user_sex = Utils.findRequiredViewAsType(source, R.id.mine_iv_user_sex, "field 'mine_iv_user_sex'", ImageView.class);
    target.mine_tv_user_address = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_address, "field 'mine_tv_user_address'", TextView.class);
    target.mine_tv_user_age = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_age, "field 'mine_tv_user_age'", TextView.class);
    target.mine_tv_user_introduce = Utils.findRequiredViewAsType(source, R.id.mine_tv_user_introduce, "field 'mine_tv_user_introduce'", TextView.class);
    target.mine_tv_like_number = Utils.findRequiredViewAsType(source, R.id.mine_tv_like_number, "field 'mine_tv_like_number'", TextView.class);
    target.mine_tv_fans_number = Utils.findRequiredViewAsType(source, R.id.mine_tv_fans_number, "field 'mine_tv_fans_number'", TextView.class);
    target.mine_tv_score_number = Utils.findRequiredViewAsType(source, R.id.mine_tv_score_number, "field 'mine_tv_score_number'", TextView.class);
    // Looked up as a plain View with no cast, so any view class in the layout fits this field.
    target.mine_view_no_read_tip = Utils.findRequiredView(source, R.id.mine_view_no_read_tip, "field 'mine_view_no_read_tip'");
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_mine_info, "method 'onClick'");
    mineLinearlayoutMineInfo = view;
    // A debouncing listener drops a tap that arrives before the last handled click has been reset,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same target.onClick, so that method must tell the views
        // apart by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_framelayout_edit, "method 'onClick'");
    mineFramelayoutEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_apply_for_user_manage, "method 'onClick'");
    mineLinearlayoutApplyForUserManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_points_recharge, "method 'onClick'");
    mineLinearlayoutPointsRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_rank_and_integral, "method 'onClick'");
    mineLinearlayoutRankAndIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_account_safe, "method 'onClick'");
    mineLinearlayoutAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_feedback_and_customer_service, "method 'onClick'");
    mineLinearlayoutFeedbackAndCustomerService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_settings, "method 'onClick'");
    mineLinearlayoutSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_linearlayout_log_out, "method 'onClick'");
    mineLinearlayoutLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fragment keeps its view references and
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of doing nothing, so double unbinding shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as unbound even if a later step here throws.
    this.target = null;

    // After this the fragment's view fields are null, so fragment code must not touch them once
    // unbind has run.
    target.mine_relativelayout_show = null;
    target.mine_iv_user_head = null;
    target.mine_tv_user_name = null;
    target.mine_tv_user_tag = null;
    target.mine_iv_user_sex = null;
    target.mine_tv_user_address = null;
    target.mine_tv_user_age = null;
    target.mine_tv_user_introduce = null;
    target.mine_tv_like_number = null;
    target.mine_tv_fans_number = null;
    target.mine_tv_score_number = null;
    target.mine_view_no_read_tip = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that leads back to the fragment.
    mineLinearlayoutMineInfo.setOnClickListener(null);
    mineLinearlayoutMineInfo = null;
    mineFramelayoutEdit.setOnClickListener(null);
    mineFramelayoutEdit = null;
    mineLinearlayoutApplyForUserManage.setOnClickListener(null);
    mineLinearlayoutApplyForUserManage = null;
    mineLinearlayoutPointsRecharge.setOnClickListener(null);
    mineLinearlayoutPointsRecharge = null;
    mineLinearlayoutRankAndIntegral.setOnClickListener(null);
    mineLinearlayoutRankAndIntegral = null;
    mineLinearlayoutAccountSafe.setOnClickListener(null);
    mineLinearlayoutAccountSafe = null;
    mineLinearlayoutFeedbackAndCustomerService.setOnClickListener(null);
    mineLinearlayoutFeedbackAndCustomerService = null;
    mineLinearlayoutSettings.setOnClickListener(null);
    mineLinearlayoutSettings = null;
    mineLinearlayoutLogOut.setOnClickListener(null);
    mineLinearlayoutLogOut = null;
  }
}
