/*
 * Binds the home page fragment's view fields to views found under a layout root and routes taps on
 * seven of those views to the fragment's single onClick handler. The constructor does all the
 * lookups and listener wiring at once, and unbind reverses it. The seven clickable views are also
 * kept in this object's own fields, because unbind has to detach their listeners. That includes
 * the location and chat views, which the fragment never stores. Construction has to happen first,
 * and unbind may run only once per binding; a second call throws.
 */
package cn.norsatro.subeplayreal.view.fragment.homepage;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can release every binding made here through one
 * unbind() call.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, and that null is how a repeated unbind()
   * is detected.
   */
  private HomePageFragment target;

  /**
   * The views with click listeners are held here, not read back from the fragment. That way
   * unbind() can still reach them to clear their listeners.
   */
  private View eatView;

  private View drinkView;

  private View playView;

  private View happyView;

  private View shopView;

  private View locationView;

  /**
   * Like locationView, chatView has no matching field on the fragment, so this is the only
   * reference unbind() can use to remove its listener.
   */
  private View chatView;

  /**
   * Every lookup throws if its id is missing under source, so a layout without one of these ids
   * fails here rather than on first use. A failure partway leaves the earlier fields and listeners
   * in place. For example, if fragment_homepage_tv_shop is absent, the eat, drink, play and happy
   * views are already bound and listening when the exception is thrown.
   */
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that gets a click listener.
    View view;
    // findRequiredView returns a plain View with no cast, which fits fields declared as View. The
    // quoted description only appears in the exception message.
    target.fragment_homepage_view_chat_no_read_tip = Utils.findRequiredView(source, R.id.fragment_homepage_view_chat_no_read_tip, "field 'fragment_homepage_view_chat_no_read_tip'");
    // findRequiredViewAsType also casts to the given class. If the view has a different type, it
    // throws with the field name in the message.
    target.fragment_homepage_tv_location = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_location, "field 'fragment_homepage_tv_location'", TextView.class);
    target.fragment_homepage_webview = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_webview, "field 'fragment_homepage_webview'", WebView.class);
    target.fragment_homepage_view_anim_eat = Utils.findRequiredView(source, R.id.fragment_homepage_view_anim_eat, "field 'fragment_homepage_view_anim_eat'");
    // The description names both the field and onClick because this one view is both stored on the
    // fragment and given a listener.
    view = Utils.findRequiredView(source, R.id.fragment_homepage_tv_eat, "field 'fragment_homepage_tv_eat' and method 'onClick'");
    // castView reuses the view already found instead of searching the hierarchy a second time.
    target.fragment_homepage_tv_eat = Utils.castView(view, R.id.fragment_homepage_tv_eat, "field 'fragment_homepage_tv_eat'", TextView.class);
    eatView = view;
    // DebouncingOnClickListener is a ButterKnife listener that drops rapid repeat clicks and
    // passes the accepted click to doClick. All seven listeners call the same target.onClick, so
    // the fragment has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each category binds a plain animation view followed by its clickable text view, the same way
    // eat does.
    target.fragment_homepage_view_anim_drink = Utils.findRequiredView(source, R.id.fragment_homepage_view_anim_drink, "field 'fragment_homepage_view_anim_drink'");
    view = Utils.findRequiredView(source, R.id.fragment_homepage_tv_drink, "field 'fragment_homepage_tv_drink' and method 'onClick'");
    target.fragment_homepage_tv_drink = Utils.castView(view, R.id.fragment_homepage_tv_drink, "field 'fragment_homepage_tv_drink'", TextView.class);
    drinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragment_homepage_view_anim_play = Utils.findRequiredView(source, R.id.fragment_homepage_view_anim_play, "field 'fragment_homepage_view_anim_play'");
    view = Utils.findRequiredView(source, R.id.fragment_homepage_tv_play, "field 'fragment_homepage_tv_play' and method 'onClick'");
    target.fragment_homepage_tv_play = Utils.castView(view, R.id.fragment_homepage_tv_play, "field 'fragment_homepage_tv_play'", TextView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragment_homepage_view_anim_happy = Utils.findRequiredView(source, R.id.fragment_homepage_view_anim_happy, "field 'fragment_homepage_view_anim_happy'");
    view = Utils.findRequiredView(source, R.id.fragment_homepage_tv_happy, "field 'fragment_homepage_tv_happy' and method 'onClick'");
    target.fragment_homepage_tv_happy = Utils.castView(view, R.id.fragment_homepage_tv_happy, "field 'fragment_homepage_tv_happy'", TextView.class);
    happyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragment_homepage_view_anim_shop = Utils.findRequiredView(source, R.id.fragment_homepage_view_anim_shop, "field 'fragment_homepage_view_anim_shop'");
    view = Utils.findRequiredView(source, R.id.fragment_homepage_tv_shop, "field 'fragment_homepage_tv_shop' and method 'onClick'");
    target.fragment_homepage_tv_shop = Utils.castView(view, R.id.fragment_homepage_tv_shop, "field 'fragment_homepage_tv_shop'", TextView.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the test view, the lookups are field-only bindings with no listeners, so
    // unbind() only has to null them.
    target.fragment_homepage_smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_smart_refresh_layout, "field 'fragment_homepage_smart_refresh_layout'", SmartRefreshLayout.class);
    target.fragment_homepage_linearlayout_value = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_linearlayout_value, "field 'fragment_homepage_linearlayout_value'", LinearLayout.class);
    target.fragment_homepage_iv_loading = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_iv_loading, "field 'fragment_homepage_iv_loading'", ImageView.class);
    target.fragment_homepage_linearlayout_review_yes = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_linearlayout_review_yes, "field 'fragment_homepage_linearlayout_review_yes'", LinearLayout.class);
    target.fragment_homepage_iv_nearby_review_pic = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_iv_nearby_review_pic, "field 'fragment_homepage_iv_nearby_review_pic'", ImageView.class);
    target.fragment_homepage_tv_nearby_review_content = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_nearby_review_content, "field 'fragment_homepage_tv_nearby_review_content'", TextView.class);
    target.fragment_homepage_linearlayout_nearby_review_love = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_linearlayout_nearby_review_love, "field 'fragment_homepage_linearlayout_nearby_review_love'", LinearLayout.class);
    target.fragment_homepage_iv_like = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_iv_like, "field 'fragment_homepage_iv_like'", ImageView.class);
    target.fragment_homepage_tv_nearby_review_love_number = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_nearby_review_love_number, "field 'fragment_homepage_tv_nearby_review_love_number'", TextView.class);
    target.fragment_homepage_linearlayout_nearby_review_chat = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_linearlayout_nearby_review_chat, "field 'fragment_homepage_linearlayout_nearby_review_chat'", LinearLayout.class);
    target.fragment_homepage_tv_nearby_review_chat_number = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_nearby_review_chat_number, "field 'fragment_homepage_tv_nearby_review_chat_number'", TextView.class);
    target.fragment_homepage_framelayout_nearby_review_address = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_framelayout_nearby_review_address, "field 'fragment_homepage_framelayout_nearby_review_address'", FrameLayout.class);
    target.fragment_homepage_linearlayout_user_info = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_linearlayout_user_info, "field 'fragment_homepage_linearlayout_user_info'", LinearLayout.class);
    target.fragment_homepage_iv_nearby_review_user_head = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_iv_nearby_review_user_head, "field 'fragment_homepage_iv_nearby_review_user_head'", ImageView.class);
    target.fragment_homepage_tv_nearby_review_user_name = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_nearby_review_user_name, "field 'fragment_homepage_tv_nearby_review_user_name'", TextView.class);
    target.fragment_homepage_tv_nearby_review_user_tag = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_nearby_review_user_tag, "field 'fragment_homepage_tv_nearby_review_user_tag'", TextView.class);
    target.fragment_homepage_tv_review_none = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_review_none, "field 'fragment_homepage_tv_review_none'", TextView.class);
    target.fragment_homepage_recyclerview_shop_ranking = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_recyclerview_shop_ranking, "field 'fragment_homepage_recyclerview_shop_ranking'", RecyclerView.class);
    target.fragment_homepage_tv_shop_none = Utils.findRequiredViewAsType(source, R.id.fragment_homepage_tv_shop_none, "field 'fragment_homepage_tv_shop_none'", TextView.class);
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    target.fragment_homepage_view_test = Utils.findRequiredView(source, R.id.fragment_homepage_view_test, "field 'fragment_homepage_view_test'");
    // This lookup binds a method only, with no fragment field. locationView is kept purely so
    // unbind() can clear its listener.
    view = Utils.findRequiredView(source, R.id.fragment_homepage_linearlayout_location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound the same way as the location view: a click-only binding whose reference lives only in
    // chatView.
    view = Utils.findRequiredView(source, R.id.fragment_homepage_framelayout_chat, "method 'onClick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field this binding set on the fragment and removes every listener it attached.
   * After this, fragment code that reads these fields gets null.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any other work. A second
    // call then sees null and throws "Bindings already cleared." instead of nulling fields twice.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references into the view hierarchy that was bound
    // here.
    target.fragment_homepage_view_chat_no_read_tip = null;
    target.fragment_homepage_tv_location = null;
    target.fragment_homepage_webview = null;
    target.fragment_homepage_view_anim_eat = null;
    target.fragment_homepage_tv_eat = null;
    target.fragment_homepage_view_anim_drink = null;
    target.fragment_homepage_tv_drink = null;
    target.fragment_homepage_view_anim_play = null;
    target.fragment_homepage_tv_play = null;
    target.fragment_homepage_view_anim_happy = null;
    target.fragment_homepage_tv_happy = null;
    target.fragment_homepage_view_anim_shop = null;
    target.fragment_homepage_tv_shop = null;
    target.fragment_homepage_smart_refresh_layout = null;
    target.fragment_homepage_linearlayout_value = null;
    target.fragment_homepage_iv_loading = null;
    target.fragment_homepage_linearlayout_review_yes = null;
    target.fragment_homepage_iv_nearby_review_pic = null;
    target.fragment_homepage_tv_nearby_review_content = null;
    target.fragment_homepage_linearlayout_nearby_review_love = null;
    target.fragment_homepage_iv_like = null;
    target.fragment_homepage_tv_nearby_review_love_number = null;
    target.fragment_homepage_linearlayout_nearby_review_chat = null;
    target.fragment_homepage_tv_nearby_review_chat_number = null;
    target.fragment_homepage_framelayout_nearby_review_address = null;
    target.fragment_homepage_linearlayout_user_info = null;
    target.fragment_homepage_iv_nearby_review_user_head = null;
    target.fragment_homepage_tv_nearby_review_user_name = null;
    target.fragment_homepage_tv_nearby_review_user_tag = null;
    target.fragment_homepage_tv_review_none = null;
    target.fragment_homepage_recyclerview_shop_ranking = null;
    target.fragment_homepage_tv_shop_none = null;
    target.layout_request_loading_linearlayout_show = null;
    target.fragment_homepage_view_test = null;

    // Each listener is removed before its field is nulled, because afterwards nothing holds the
    // view. Removing it also releases the anonymous listener, which captures target.
    eatView.setOnClickListener(null);
    eatView = null;
    drinkView.setOnClickListener(null);
    drinkView = null;
    playView.setOnClickListener(null);
    playView = null;
    happyView.setOnClickListener(null);
    happyView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
