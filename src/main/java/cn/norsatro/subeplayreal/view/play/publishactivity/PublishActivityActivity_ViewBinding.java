/*
 * Connects the views of a PublishActivityActivity layout to the activity's fields and routes
 * clicks on twelve views to its onClick method, following ButterKnife's binding pattern. The
 * constructor looks up each view by id under a root view and casts it to the field's type. For
 * each clickable view it also installs a DebouncingOnClickListener and keeps that view in a
 * private field. unbind reverses this: it nulls the activity's fields, removes each listener and
 * drops the kept views, and it can succeed only once per binding.
 */
package cn.norsatro.subeplayreal.view.play.publishactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.google.android.material.textfield.TextInputEditText;

public class PublishActivityActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private PublishActivityActivity target;

  /**
   * Views that were given click listeners, kept so unbind can detach them; the last five are
   * clickable only and have no matching field in the activity.
   */
  private View timeClickView;
  private View timeEndClickView;
  private View eatClickView;
  private View drinkClickView;
  private View playClickView;
  private View happyClickView;
  private View shopClickView;
  private View backClickView;
  private View limitClickView;
  private View nativeClickView;
  private View publishClickView;
  private View addressClickView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity window;
   * the content view must already be set or the required lookups fail.
   */
  public PublishActivityActivity_ViewBinding(PublishActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing under source, or a view has the wrong type,
   * ButterKnife throws an exception naming the quoted field or method, so layout changes must keep
   * these ids and view types.
   */
  public PublishActivityActivity_ViewBinding(final PublishActivityActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast for the field where there is one,
    // then stored and given a listener.
    View view;
    target.publish_activity_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.publish_activity_relativelayout_show, "field 'publish_activity_relativelayout_show'", RelativeLayout.class);
    target.publish_activity_nested_scrollview = Utils.findRequiredViewAsType(source, R.id.publish_activity_nested_scrollview, "field 'publish_activity_nested_scrollview'", NestedScrollView.class);
    target.publish_activity_edt_title = Utils.findRequiredViewAsType(source, R.id.publish_activity_edt_title, "field 'publish_activity_edt_title'", TextInputEditText.class);
    target.publish_activity_tv_address = Utils.findRequiredViewAsType(source, R.id.publish_activity_tv_address, "field 'publish_activity_tv_address'", TextView.class);
    target.publish_activity_tv_house_number = Utils.findRequiredViewAsType(source, R.id.publish_activity_tv_house_number, "field 'publish_activity_tv_house_number'", TextView.class);
    // The description names both the field and onClick because this view serves both; the same
    // pattern repeats for the end time and the five hobby views.
    view = Utils.findRequiredView(source, R.id.publish_activity_tv_time, "field 'publish_activity_tv_time' and method 'onClick'");
    target.publish_activity_tv_time = Utils.castView(view, R.id.publish_activity_tv_time, "field 'publish_activity_tv_time'", TextView.class);
    timeClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before an earlier click has
    // been re-enabled, so a rapid double tap reaches target.onClick once. Every listener passes
    // the tapped view, so onClick must tell the twelve views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_activity_tv_time_end, "field 'publish_activity_tv_time_end' and method 'onClick'");
    target.publish_activity_tv_time_end = Utils.castView(view, R.id.publish_activity_tv_time_end, "field 'publish_activity_tv_time_end'", TextView.class);
    timeEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publish_activity_edt_tag = Utils.findRequiredViewAsType(source, R.id.publish_activity_edt_tag, "field 'publish_activity_edt_tag'", TextInputEditText.class);
    target.publish_activity_tv_limit = Utils.findRequiredViewAsType(source, R.id.publish_activity_tv_limit, "field 'publish_activity_tv_limit'", TextView.class);
    target.publish_activity_edt_people_number = Utils.findRequiredViewAsType(source, R.id.publish_activity_edt_people_number, "field 'publish_activity_edt_people_number'", TextInputEditText.class);
    target.publish_activity_tv_native = Utils.findRequiredViewAsType(source, R.id.publish_activity_tv_native, "field 'publish_activity_tv_native'", TextView.class);
    // Hobby views: each is an activity field and also routes its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.class_tv_hobby_eat, "field 'class_tv_hobby_eat' and method 'onClick'");
    target.class_tv_hobby_eat = Utils.castView(view, R.id.class_tv_hobby_eat, "field 'class_tv_hobby_eat'", TextView.class);
    eatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tv_hobby_drink, "field 'class_tv_hobby_drink' and method 'onClick'");
    target.class_tv_hobby_drink = Utils.castView(view, R.id.class_tv_hobby_drink, "field 'class_tv_hobby_drink'", TextView.class);
    drinkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tv_hobby_play, "field 'class_tv_hobby_play' and method 'onClick'");
    target.class_tv_hobby_play = Utils.castView(view, R.id.class_tv_hobby_play, "field 'class_tv_hobby_play'", TextView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tv_hobby_happy, "field 'class_tv_hobby_happy' and method 'onClick'");
    target.class_tv_hobby_happy = Utils.castView(view, R.id.class_tv_hobby_happy, "field 'class_tv_hobby_happy'", TextView.class);
    happyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_tv_hobby_shop, "field 'class_tv_hobby_shop' and method 'onClick'");
    target.class_tv_hobby_shop = Utils.castView(view, R.id.class_tv_hobby_shop, "field 'class_tv_hobby_shop'", TextView.class);
    shopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no click handling.
    target.publish_activity_edt_detail_info = Utils.findRequiredViewAsType(source, R.id.publish_activity_edt_detail_info, "field 'publish_activity_edt_detail_info'", TextInputEditText.class);
    target.publish_activity_tv_content_length = Utils.findRequiredViewAsType(source, R.id.publish_activity_tv_content_length, "field 'publish_activity_tv_content_length'", TextView.class);
    target.publish_activity_tv_max_length = Utils.findRequiredViewAsType(source, R.id.publish_activity_tv_max_length, "field 'publish_activity_tv_max_length'", TextView.class);
    target.publish_activity_recyclerview_upload_pic = Utils.findRequiredViewAsType(source, R.id.publish_activity_recyclerview_upload_pic, "field 'publish_activity_recyclerview_upload_pic'", RecyclerView.class);
    target.publish_activity_linearlayout_loading = Utils.findRequiredViewAsType(source, R.id.publish_activity_linearlayout_loading, "field 'publish_activity_linearlayout_loading'", LinearLayout.class);
    // From here on the views are bound for clicks only. The activity keeps no field for them, so
    // these private references are the only way unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.publish_activity_framelayout_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_activity_linearlayout_limit, "method 'onClick'");
    limitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_activity_linearlayout_native, "method 'onClick'");
    nativeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_activity_tv_publish, "method 'onClick'");
    publishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_activity_linearlayout_address, "method 'onClick'");
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Copies target into a local before clearing the field so the rest of the method can still reach
   * the activity; a second call finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    PublishActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any use of the bound views through the activity's fields fails with
    // a NullPointerException instead of touching a stale layout.
    target.publish_activity_relativelayout_show = null;
    target.publish_activity_nested_scrollview = null;
    target.publish_activity_edt_title = null;
    target.publish_activity_tv_address = null;
    target.publish_activity_tv_house_number = null;
    target.publish_activity_tv_time = null;
    target.publish_activity_tv_time_end = null;
    target.publish_activity_edt_tag = null;
    target.publish_activity_tv_limit = null;
    target.publish_activity_edt_people_number = null;
    target.publish_activity_tv_native = null;
    target.class_tv_hobby_eat = null;
    target.class_tv_hobby_drink = null;
    target.class_tv_hobby_play = null;
    target.class_tv_hobby_happy = null;
    target.class_tv_hobby_shop = null;
    target.publish_activity_edt_detail_info = null;
    target.publish_activity_tv_content_length = null;
    target.publish_activity_tv_max_length = null;
    target.publish_activity_recyclerview_upload_pic = null;
    target.publish_activity_linearlayout_loading = null;

    // Listeners are removed before the references are dropped, so a view that outlives this
    // binding no longer calls into the activity.
    timeClickView.setOnClickListener(null);
    timeClickView = null;
    timeEndClickView.setOnClickListener(null);
    timeEndClickView = null;
    eatClickView.setOnClickListener(null);
    eatClickView = null;
    drinkClickView.setOnClickListener(null);
    drinkClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    happyClickView.setOnClickListener(null);
    happyClickView = null;
    shopClickView.setOnClickListener(null);
    shopClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    limitClickView.setOnClickListener(null);
    limitClickView = null;
    nativeClickView.setOnClickListener(null);
    nativeClickView = null;
    publishClickView.setOnClickListener(null);
    publishClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
