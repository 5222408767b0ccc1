/*
 * Puts the views of a MainActivity layout into the activity's fields and sends clicks on the AI
 * image view to the activity's onClick; unbind undoes all of this. The one-argument constructor
 * looks views up under the window's decor view. The two-argument constructor finds each view by id
 * and casts it to its field's type. The AI view is also kept in this object so its listener can be
 * removed after the activity field is cleared. A second call to unbind throws.
 */
package cn.norsatro.subeplayreal.view.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.FloatingActionMenu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Kept apart from target.main_iv_ai so unbind can still detach the click listener after that
   * field is set to null.
   */
  private View mainIvAiView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Every lookup starts from the decor view, so the layout must already be set on the activity
    // or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.main_bottom_navigation_view = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation_view, "field 'main_bottom_navigation_view'", BottomNavigationView.class);
    target.chat_info_linearlayout_copy_show = Utils.findRequiredViewAsType(source, R.id.chat_info_linearlayout_copy_show, "field 'chat_info_linearlayout_copy_show'", LinearLayout.class);
    target.main_framelayout_publish = Utils.findRequiredViewAsType(source, R.id.main_framelayout_publish, "field 'main_framelayout_publish'", FrameLayout.class);
    target.main_floating_action_menu = Utils.findRequiredViewAsType(source, R.id.main_floating_action_menu, "field 'main_floating_action_menu'", FloatingActionMenu.class);
    // Found as a plain View first because it serves both the field and the click listener; the
    // description names both so a lookup failure reports both.
    View view = Utils.findRequiredView(source, R.id.main_iv_ai, "field 'main_iv_ai' and method 'onClick'");
    target.main_iv_ai = Utils.castView(view, R.id.main_iv_ai, "field 'main_iv_ai'", ImageView.class);
    mainIvAiView = view;
    // ButterKnife's debouncing listener drops quick repeat taps before it forwards a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main_framelayout_microphone = Utils.findRequiredViewAsType(source, R.id.main_framelayout_microphone, "field 'main_framelayout_microphone'", FrameLayout.class);
    target.main_cardview = Utils.findRequiredViewAsType(source, R.id.main_cardview, "field 'main_cardview'", CardView.class);
    target.main_webview_microphone = Utils.findRequiredViewAsType(source, R.id.main_webview_microphone, "field 'main_webview_microphone'", WebView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice fails loudly instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_bottom_navigation_view = null;
    target.chat_info_linearlayout_copy_show = null;
    target.main_framelayout_publish = null;
    target.main_floating_action_menu = null;
    target.main_iv_ai = null;
    target.main_framelayout_microphone = null;
    target.main_cardview = null;
    target.main_webview_microphone = null;

    // Removing the listener stops the view from holding the anonymous listener, which holds the
    // activity through target.
    mainIvAiView.setOnClickListener(null);
    mainIvAiView = null;
  }
}
