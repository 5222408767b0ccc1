/*
 * Connects the item views of a friend-request row to the fields of
 * ApplyForFriendAdapter.ViewHolder for Butter Knife. The constructor looks up each of the twelve
 * views by id inside the inflated row and stores it directly into the holder's package-private
 * field, and unbind later clears those same fields. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's binary name followed by _ViewBinding, so the class name and its
 * field list must stay in step with the holder's @BindView declarations.
 */
package cn.norsatro.subeplayreal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ApplyForFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that is how a second unbind is detected.
   */
  private ApplyForFriendAdapter.ViewHolder target;

  /**
   * source is the row's root view. Each lookup below is required, so a layout that lacks one of
   * these ids, or holds a different view type under it, makes the constructor throw, and the
   * quoted field text names the field in that error.
   */
  public ApplyForFriendAdapter$ViewHolder_ViewBinding(ApplyForFriendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_apply_for_friend_iv_head = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_iv_head, "field 'item_apply_for_friend_iv_head'", ImageView.class);
    target.item_apply_for_friend_tv_name = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_tv_name, "field 'item_apply_for_friend_tv_name'", TextView.class);
    target.item_apply_for_friend_tv_lv = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_tv_lv, "field 'item_apply_for_friend_tv_lv'", TextView.class);
    target.item_apply_for_friend_iv_sex = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_iv_sex, "field 'item_apply_for_friend_iv_sex'", ImageView.class);
    target.item_apply_for_friend_tv_address = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_tv_address, "field 'item_apply_for_friend_tv_address'", TextView.class);
    target.item_apply_for_friend_tv_age = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_tv_age, "field 'item_apply_for_friend_tv_age'", TextView.class);
    target.item_apply_for_friend_tv_introduce = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_tv_introduce, "field 'item_apply_for_friend_tv_introduce'", TextView.class);
    target.item_apply_for_friend_linearlayout_agree = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_linearlayout_agree, "field 'item_apply_for_friend_linearlayout_agree'", LinearLayout.class);
    target.item_apply_for_friend_tv_hour = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_tv_hour, "field 'item_apply_for_friend_tv_hour'", TextView.class);
    target.item_apply_for_friend_linearlayout_already_add = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_linearlayout_already_add, "field 'item_apply_for_friend_linearlayout_already_add'", LinearLayout.class);
    target.item_apply_for_friend_linearlayout_expired = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_linearlayout_expired, "field 'item_apply_for_friend_linearlayout_expired'", LinearLayout.class);
    target.item_apply_for_friend_linearlayout_disagree = Utils.findRequiredViewAsType(source, R.id.item_apply_for_friend_linearlayout_disagree, "field 'item_apply_for_friend_linearlayout_disagree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForFriendAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the holder.
    this.target = null;

    // Each view reference is dropped so the holder keeps no views after unbinding; the order
    // matches the lookups above.
    target.item_apply_for_friend_iv_head = null;
    target.item_apply_for_friend_tv_name = null;
    target.item_apply_for_friend_tv_lv = null;
    target.item_apply_for_friend_iv_sex = null;
    target.item_apply_for_friend_tv_address = null;
    target.item_apply_for_friend_tv_age = null;
    target.item_apply_for_friend_tv_introduce = null;
    target.item_apply_for_friend_linearlayout_agree = null;
    target.item_apply_for_friend_tv_hour = null;
    target.item_apply_for_friend_linearlayout_already_add = null;
    target.item_apply_for_friend_linearlayout_expired = null;
    target.item_apply_for_friend_linearlayout_disagree = null;
  }
}
