/*
 * Looks up the three views of a FollowUpReviewAdapter.ViewHolder row by resource id and assigns
 * them to its fields, then clears those fields on unbind. The constructor does the lookups, and
 * unbind may run only once per binding.
 */
package cn.norsatro.subeplayreal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class FollowUpReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowUpReviewAdapter.ViewHolder target;

  public FollowUpReviewAdapter$ViewHolder_ViewBinding(FollowUpReviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.item_follow_up_review_iv_head = Utils.findRequiredViewAsType(source, R.id.item_follow_up_review_iv_head, "field 'item_follow_up_review_iv_head'", ImageView.class);
    target.item_follow_up_review_tv_name = Utils.findRequiredViewAsType(source, R.id.item_follow_up_review_tv_name, "field 'item_follow_up_review_tv_name'", TextView.class);
    target.item_follow_up_review_tv_content = Utils.findRequiredViewAsType(source, R.id.item_follow_up_review_tv_content, "field 'item_follow_up_review_tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowUpReviewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_follow_up_review_iv_head = null;
    target.item_follow_up_review_tv_name = null;
    target.item_follow_up_review_tv_content = null;
  }
}
