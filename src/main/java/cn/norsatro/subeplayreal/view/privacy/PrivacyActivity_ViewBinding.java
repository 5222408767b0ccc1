/*
 * Wires the privacy screen's views and back-button click into PrivacyActivity, in the ButterKnife
 * style. The constructor fills both view fields and connects the back frame to the activity's
 * onClick. unbind clears those fields and removes the listener, and it throws if called twice.
 */
package cn.norsatro.subeplayreal.view.privacy;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View privacy_framelayout_back_view;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.privacy_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.privacy_relativelayout_show, "field 'privacy_relativelayout_show'", RelativeLayout.class);
    target.privacy_webview = Utils.findRequiredViewAsType(source, R.id.privacy_webview, "field 'privacy_webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.privacy_framelayout_back, "method 'onClick'");
    privacy_framelayout_back_view = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privacy_relativelayout_show = null;
    target.privacy_webview = null;

    // The listener is detached as well as the reference dropped, so a later tap cannot call into
    // the cleared activity.
    privacy_framelayout_back_view.setOnClickListener(null);
    privacy_framelayout_back_view = null;
  }
}
