/*
 * Binds the AIFragment's web view and loading layout from a root view by resource id, and clears
 * them again; findRequiredViewAsType fails if the layout lacks either id, and unbind may run only
 * once, since a second call throws IllegalStateException.
 */
package cn.norsatro.subeplayreal.view.fragment.ai;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class AIFragment_ViewBinding implements Unbinder {
  private AIFragment target;

  public AIFragment_ViewBinding(AIFragment target, View source) {
    this.target = target;

    target.ai_webview = Utils.findRequiredViewAsType(source, R.id.ai_webview, "field 'ai_webview'", WebView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AIFragment target = this.target;
    // Because target is set to null right after this check, a repeated unbind is reported here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ai_webview = null;
    target.layout_request_loading_linearlayout_show = null;
  }
}
