/*
 * Binds the views of a PublishHomeActivity to its fields and connects three clickable views to its
 * onClick handler, using ButterKnife's Utils lookups, and unbind undoes all of this. The
 * constructor looks up each view by resource id under a source view and stores it in the matching
 * activity field. For the add-friend, chat and back views it also keeps its own reference, so
 * unbind can detach their listeners later. Binding and unbinding happen once each: unbind clears
 * target, so a second call throws.
 */
package cn.norsatro.subeplayreal.view.publishhome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.to.aboomy.pager2banner.Banner;

public class PublishHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is what marks
   * the binding as cleared.
   */
  private PublishHomeActivity target;

  /**
   * This field and the next two hold the views that got click listeners, so unbind can remove
   * those listeners. The back view has no field on the activity, so view7f080322 is the only
   * reference to it here.
   */
  private View view7f080325;

  private View view7f080326;

  private View view7f080322;

  /**
   * Uses the window's decor view as the search root. Every bound id must therefore already exist
   * in the activity's inflated layout when this constructor runs.
   */
  public PublishHomeActivity_ViewBinding(PublishHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishHomeActivity_ViewBinding(final PublishHomeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the stated
    // class. The quoted text names the field in that error message.
    target.publish_user_home_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.publish_user_home_relativelayout_show, "field 'publish_user_home_relativelayout_show'", RelativeLayout.class);
    target.publish_user_home_banner = Utils.findRequiredViewAsType(source, R.id.publish_user_home_banner, "field 'publish_user_home_banner'", Banner.class);
    target.publish_user_home_tv_name = Utils.findRequiredViewAsType(source, R.id.publish_user_home_tv_name, "field 'publish_user_home_tv_name'", TextView.class);
    target.publish_user_home_tv_fans_number = Utils.findRequiredViewAsType(source, R.id.publish_user_home_tv_fans_number, "field 'publish_user_home_tv_fans_number'", TextView.class);
    target.publish_user_home_tv_like_number = Utils.findRequiredViewAsType(source, R.id.publish_user_home_tv_like_number, "field 'publish_user_home_tv_like_number'", TextView.class);
    target.publish_user_home_tv_tag = Utils.findRequiredViewAsType(source, R.id.publish_user_home_tv_tag, "field 'publish_user_home_tv_tag'", TextView.class);
    // The add-friend view is looked up once, then cast and stored in its field, and it also gets a
    // click listener. That is why the description names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.publish_user_home_tv_add_friend, "field 'publish_user_home_tv_add_friend' and method 'onClick'");
    target.publish_user_home_tv_add_friend = Utils.castView(view, R.id.publish_user_home_tv_add_friend, "field 'publish_user_home_tv_add_friend'", TextView.class);
    view7f080325 = view;
    // All three listeners forward to the same target.onClick, so the activity must tell the views
    // apart by the view it receives, for example by its id. The debouncing base class drops extra
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_user_home_tv_chat, "field 'publish_user_home_tv_chat' and method 'onClick'");
    target.publish_user_home_tv_chat = Utils.castView(view, R.id.publish_user_home_tv_chat, "field 'publish_user_home_tv_chat'", TextView.class);
    view7f080326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.class_tv_hobby_eat = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_eat, "field 'class_tv_hobby_eat'", TextView.class);
    target.class_tv_hobby_drink = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_drink, "field 'class_tv_hobby_drink'", TextView.class);
    target.class_tv_hobby_play = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_play, "field 'class_tv_hobby_play'", TextView.class);
    target.class_tv_hobby_happy = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_happy, "field 'class_tv_hobby_happy'", TextView.class);
    target.class_tv_hobby_shop = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_shop, "field 'class_tv_hobby_shop'", TextView.class);
    target.publish_user_home_tv_haunt = Utils.findRequiredViewAsType(source, R.id.publish_user_home_tv_haunt, "field 'publish_user_home_tv_haunt'", TextView.class);
    target.publish_user_home_recyclerview_activity = Utils.findRequiredViewAsType(source, R.id.publish_user_home_recyclerview_activity, "field 'publish_user_home_recyclerview_activity'", RecyclerView.class);
    target.publish_user_home_tv_none = Utils.findRequiredViewAsType(source, R.id.publish_user_home_tv_none, "field 'publish_user_home_tv_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    // The back view is bound only to onClick and not to any activity field.
    view = Utils.findRequiredView(source, R.id.publish_user_home_framelayout_back, "method 'onClick'");
    view7f080322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishHomeActivity target = this.target;
    // Guards against a second unbind. target is cleared before anything else, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer references these views after unbinding.
    target.publish_user_home_relativelayout_show = null;
    target.publish_user_home_banner = null;
    target.publish_user_home_tv_name = null;
    target.publish_user_home_tv_fans_number = null;
    target.publish_user_home_tv_like_number = null;
    target.publish_user_home_tv_tag = null;
    target.publish_user_home_tv_add_friend = null;
    target.publish_user_home_tv_chat = null;
    target.class_tv_hobby_eat = null;
    target.class_tv_hobby_drink = null;
    target.class_tv_hobby_play = null;
    target.class_tv_hobby_happy = null;
    target.class_tv_hobby_shop = null;
    target.publish_user_home_tv_haunt = null;
    target.publish_user_home_recyclerview_activity = null;
    target.publish_user_home_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;

    // Removing the listeners drops the anonymous listeners that capture target, so the views no
    // longer point back to the activity.
    view7f080325.setOnClickListener(null);
    view7f080325 = null;
    view7f080326.setOnClickListener(null);
    view7f080326 = null;
    view7f080322.setOnClickListener(null);
    view7f080322 = null;
  }
}
