/*
 * Connects a PlayFragment to its inflated layout. The constructor sets three required, typed view
 * fields, and unbind nulls them once and throws if it is called again.
 */
package cn.norsatro.subeplayreal.view.fragment.play;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.ViewPagerNotSlide;

import com.google.android.material.tabs.TabLayout;

public class PlayFragment_ViewBinding implements Unbinder {
  private PlayFragment target;

  @UiThread
  public PlayFragment_ViewBinding(PlayFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view is not of the requested class,
    // so the fragment never gets a null or wrongly typed field.
    target.play_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.play_relativelayout_show, "field 'play_relativelayout_show'", RelativeLayout.class);
    target.play_tablayout_top = Utils.findRequiredViewAsType(source, R.id.play_tablayout_top, "field 'play_tablayout_top'", TabLayout.class);
    target.play_viewpager = Utils.findRequiredViewAsType(source, R.id.play_viewpager, "field 'play_viewpager'", ViewPagerNotSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind is caught by the null check above.
    this.target = null;

    target.play_relativelayout_show = null;
    target.play_tablayout_top = null;
    target.play_viewpager = null;
  }
}
