/*
 * Connects UserHomeActivity's annotated fields and click handler to views in its layout, and
 * releases them again. The constructor looks up each field's view by id with a type check, then
 * gives the back and history views debouncing listeners that forward to onClick. unbind nulls the
 * same fields and listeners and may run only once, since a second call throws.
 */
package cn.norsatro.subeplayreal.view.mine.userhome;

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

public class UserHomeActivity_ViewBinding implements Unbinder {
  private UserHomeActivity target;

  private View framelayoutBackView;

  private View historyRecordView;

  /**
   * Binds against the window's decor view, so any view in the activity's layout can be found.
   */
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that failure message.
    target.user_home_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.user_home_relativelayout_show, "field 'user_home_relativelayout_show'", RelativeLayout.class);
    target.user_home_banner = Utils.findRequiredViewAsType(source, R.id.user_home_banner, "field 'user_home_banner'", Banner.class);
    target.user_home_tv_name = Utils.findRequiredViewAsType(source, R.id.user_home_tv_name, "field 'user_home_tv_name'", TextView.class);
    target.user_home_tv_fans_number = Utils.findRequiredViewAsType(source, R.id.user_home_tv_fans_number, "field 'user_home_tv_fans_number'", TextView.class);
    target.user_home_tv_like_number = Utils.findRequiredViewAsType(source, R.id.user_home_tv_like_number, "field 'user_home_tv_like_number'", TextView.class);
    target.user_home_tv_tag = Utils.findRequiredViewAsType(source, R.id.user_home_tv_tag, "field 'user_home_tv_tag'", TextView.class);
    target.class_tv_hobby_eat = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_eat, "field 'class_tv_hobby_eat'", TextView.class);
    target.class_tv_hobby_drink = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_drink, "field 'class_tv_hobby_drink'", TextView.class);
    target.class_tv_hobby_play = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_play, "field 'class_tv_hobby_play'", TextView.class);
    target.class_tv_hobby_happy = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_happy, "field 'class_tv_hobby_happy'", TextView.class);
    target.class_tv_hobby_shop = Utils.findRequiredViewAsType(source, R.id.class_tv_hobby_shop, "field 'class_tv_hobby_shop'", TextView.class);
    target.user_home_tv_haunt = Utils.findRequiredViewAsType(source, R.id.user_home_tv_haunt, "field 'user_home_tv_haunt'", TextView.class);
    target.user_home_recyclerview_activity = Utils.findRequiredViewAsType(source, R.id.user_home_recyclerview_activity, "field 'user_home_recyclerview_activity'", RecyclerView.class);
    target.user_home_tv_none = Utils.findRequiredViewAsType(source, R.id.user_home_tv_none, "field 'user_home_tv_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);

    View view;
    // The clickable views are kept in fields so unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.user_home_framelayout_back, "method 'onClick'");
    framelayoutBackView = view;
    // DebouncingOnClickListener drops a tap that follows too soon after another, then calls
    // onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_home_tv_history_record, "method 'onClick'");
    historyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    // The target is cleared before the fields, so a later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_home_relativelayout_show = null;
    target.user_home_banner = null;
    target.user_home_tv_name = null;
    target.user_home_tv_fans_number = null;
    target.user_home_tv_like_number = null;
    target.user_home_tv_tag = null;
    target.class_tv_hobby_eat = null;
    target.class_tv_hobby_drink = null;
    target.class_tv_hobby_play = null;
    target.class_tv_hobby_happy = null;
    target.class_tv_hobby_shop = null;
    target.user_home_tv_haunt = null;
    target.user_home_recyclerview_activity = null;
    target.user_home_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    framelayoutBackView.setOnClickListener(null);
    framelayoutBackView = null;
    historyRecordView.setOnClickListener(null);
    historyRecordView = null;
  }
}
