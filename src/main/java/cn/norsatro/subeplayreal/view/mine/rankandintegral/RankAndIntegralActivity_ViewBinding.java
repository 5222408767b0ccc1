/*
 * Connects RankAndIntegralActivity's annotated fields and its click handler to views found in a
 * layout, and undoes that in unbind. The constructor looks up each required view by id, fails if a
 * view is missing or of the wrong type, and routes clicks on the back control to target.onClick.
 * unbind must run only once per binding.
 */
package cn.norsatro.subeplayreal.view.mine.rankandintegral;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class RankAndIntegralActivity_ViewBinding implements Unbinder {
  private RankAndIntegralActivity target;

  /**
   * Kept so unbind can detach the click listener it set on the back control.
   */
  private View view2131231534;

  public RankAndIntegralActivity_ViewBinding(RankAndIntegralActivity target) {
    // Uses the activity's window decor view as the root, so the layout must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RankAndIntegralActivity_ViewBinding(final RankAndIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.rank_and_integral_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.rank_and_integral_relativelayout_show, "field 'rank_and_integral_relativelayout_show'", RelativeLayout.class);
    target.rank_and_integral_webview = Utils.findRequiredViewAsType(source, R.id.rank_and_integral_webview, "field 'rank_and_integral_webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rank_and_integral_framelayout_back, "method 'onClick'");
    view2131231534 = view;
    // The debouncing listener drops clicks that arrive too soon after one it has just handled, so
    // a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankAndIntegralActivity target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank_and_integral_relativelayout_show = null;
    target.rank_and_integral_webview = null;

    // Clearing the listener drops its reference to the activity, so the view can no longer call
    // back into a finished screen.
    view2131231534.setOnClickListener(null);
    view2131231534 = null;
  }
}
