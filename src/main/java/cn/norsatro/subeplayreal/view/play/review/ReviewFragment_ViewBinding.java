/*
 * Binds seven views of a review fragment's layout to the fragment's fields and later clears them,
 * in the ButterKnife binding pattern. The constructor looks up each id under the given root view
 * and casts it to the field's type. unbind then nulls the same fields so the fragment stops
 * holding the views. Build one binding per inflated layout and call unbind once, because a second
 * call throws.
 */
package cn.norsatro.subeplayreal.view.play.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ReviewFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ReviewFragment target;

  /**
   * source must be the root of the inflated layout, because every id below is searched for under
   * it.
   */
  public ReviewFragment_ViewBinding(ReviewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that message.
    target.fragment_review_smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.fragment_review_smart_refresh_layout, "field 'fragment_review_smart_refresh_layout'", SmartRefreshLayout.class);
    target.fragment_review_recyclerview_show = Utils.findRequiredViewAsType(source, R.id.fragment_review_recyclerview_show, "field 'fragment_review_recyclerview_show'", RecyclerView.class);
    target.fragment_review_iv_loading = Utils.findRequiredViewAsType(source, R.id.fragment_review_iv_loading, "field 'fragment_review_iv_loading'", ImageView.class);
    target.fragment_review_linearlayout_again_loading = Utils.findRequiredViewAsType(source, R.id.fragment_review_linearlayout_again_loading, "field 'fragment_review_linearlayout_again_loading'", LinearLayout.class);
    target.fragment_review_tv_loading_error_reason = Utils.findRequiredViewAsType(source, R.id.fragment_review_tv_loading_error_reason, "field 'fragment_review_tv_loading_error_reason'", TextView.class);
    target.fragment_review_tv_none = Utils.findRequiredViewAsType(source, R.id.fragment_review_tv_none, "field 'fragment_review_tv_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReviewFragment target = this.target;
    // The first unbind nulls target, so any repeat call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself drops its reference to the fragment as
    // well.
    this.target = null;

    target.fragment_review_smart_refresh_layout = null;
    target.fragment_review_recyclerview_show = null;
    target.fragment_review_iv_loading = null;
    target.fragment_review_linearlayout_again_loading = null;
    target.fragment_review_tv_loading_error_reason = null;
    target.fragment_review_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;
  }
}
