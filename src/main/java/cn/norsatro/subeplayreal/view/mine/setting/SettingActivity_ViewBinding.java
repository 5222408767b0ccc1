/*
 * Connects SettingActivity to its layout: it looks up three views and assigns them to the
 * activity's fields, then finds seven clickable views and gives each one a listener that forwards
 * the tap to the activity's onClick. The clickable views are kept in fields so that unbind can
 * detach their listeners and clear every reference, after which this binding cannot be used again.
 * Every lookup is required, so a layout missing any of these ids fails during construction rather
 * than later.
 */
package cn.norsatro.subeplayreal.view.mine.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private SettingActivity target;

  /**
   * Each view field keeps one clickable view so unbind can remove its listener; the numeric
   * suffixes serve only as names.
   */
  private View view2131296892;

  private View view2131297259;

  private View view2131297261;

  private View view2131297263;

  private View view2131297264;

  private View view2131297265;

  private View view2131297268;

  /**
   * Uses the window's decor view as the root for all lookups, so the activity's content view must
   * already be set before this constructor runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.setting_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.setting_relativelayout_show, "field 'setting_relativelayout_show'", RelativeLayout.class);
    target.setting_tv_version = Utils.findRequiredViewAsType(source, R.id.setting_tv_version, "field 'setting_tv_version'", TextView.class);
    target.settings_tv_real_name_authentication_status = Utils.findRequiredViewAsType(source, R.id.settings_tv_real_name_authentication_status, "field 'settings_tv_real_name_authentication_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_framelayout_back, "method 'onClick'");
    view2131296892 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has run a
    // posted reset, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_check_updates, "method 'onClick'");
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_clear_cache, "method 'onClick'");
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_linearlayout_report, "method 'onClick'");
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_linearlayout_real_name_authentication, "method 'onClick'");
    view2131297264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_linearlayout_user_manual, "method 'onClick'");
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_linearlayout_privacy_agreement, "method 'onClick'");
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target, the activity's view fields and each listener removes the references that
    // the binding and the views hold back to the activity.
    this.target = null;

    target.setting_relativelayout_show = null;
    target.setting_tv_version = null;
    target.settings_tv_real_name_authentication_status = null;

    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
  }
}
