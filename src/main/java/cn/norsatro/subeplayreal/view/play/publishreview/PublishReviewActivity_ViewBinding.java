/*
 * Looks up each view of the publish-review screen inside a source view, stores it in the matching
 * field of the activity, and attaches click listeners that all forward to the activity's single
 * onClick method. The constructor does every lookup and listener setup in one pass, and unbind
 * undoes it by nulling the activity's fields and detaching each listener. The ten view fields of
 * this class exist only so that unbind can reach the clickable views again. A binding is built
 * once and may be unbound once; a second unbind throws IllegalStateException.
 */
package cn.norsatro.subeplayreal.view.play.publishreview;

import android.view.View;
import android.widget.ImageView;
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

public class PublishReviewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private PublishReviewActivity target;

    /**
     * Each clickable view is kept here, whether or not the activity has a field for it, so unbind
     * can remove its listener without another lookup.
     */
    private View view7f08031b;
    private View view7f080092;
    private View view7f080091;
    private View view7f080094;
    private View view7f080093;
    private View view7f080095;
    private View view7f08030b;
    private View view7f08031a;
    private View view7f08030d;
    private View view7f08030e;

    /**
     * Uses the window's decor view as the search root, so views anywhere in the activity's layout
     * are found; the layout must already be set when this runs.
     */
    public PublishReviewActivity_ViewBinding(PublishReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException if the id is missing from source or the
     * view has another type, and the quoted description names the field or method in that error.
     */
    public PublishReviewActivity_ViewBinding(final PublishReviewActivity target, View source) {
        this.target = target;

        // Reused temporary for every view that needs both a field and a listener.
        View view;
        target.publish_review_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.publish_review_relativelayout_show, "field 'publish_review_relativelayout_show'", RelativeLayout.class);
        target.publish_review_nested_scrollview = Utils.findRequiredViewAsType(source, R.id.publish_review_nested_scrollview, "field 'publish_review_nested_scrollview'", NestedScrollView.class);
        target.publish_review_edt_title = Utils.findRequiredViewAsType(source, R.id.publish_review_edt_title, "field 'publish_review_edt_title'", TextInputEditText.class);
        target.publish_review_tv_address = Utils.findRequiredViewAsType(source, R.id.publish_review_tv_address, "field 'publish_review_tv_address'", TextView.class);
        target.publish_review_tv_house_number = Utils.findRequiredViewAsType(source, R.id.publish_review_tv_house_number, "field 'publish_review_tv_house_number'", TextView.class);
        target.publish_review_edt_shop_name = Utils.findRequiredViewAsType(source, R.id.publish_review_edt_shop_name, "field 'publish_review_edt_shop_name'", TextInputEditText.class);
        target.publish_review_iv_evaluation_tip = Utils.findRequiredViewAsType(source, R.id.publish_review_iv_evaluation_tip, "field 'publish_review_iv_evaluation_tip'", ImageView.class);
        target.publish_review_tv_evaluation = Utils.findRequiredViewAsType(source, R.id.publish_review_tv_evaluation, "field 'publish_review_tv_evaluation'", TextView.class);
        target.publish_review_edt_tag = Utils.findRequiredViewAsType(source, R.id.publish_review_edt_tag, "field 'publish_review_edt_tag'", TextInputEditText.class);
        // Lookup and cast are split so the same untyped view can be typed into the activity field
        // and also kept here for listener removal.
        view = Utils.findRequiredView(source, R.id.publish_review_tv_tag_info, "field 'publish_review_tv_tag_info' and method 'onClick'");
        target.publish_review_tv_tag_info = Utils.castView(view, R.id.publish_review_tv_tag_info, "field 'publish_review_tv_tag_info'", TextView.class);
        view7f08031b = view;
        // DebouncingOnClickListener swallows further clicks until its posted re-enable runs on the
        // main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on unchanged, so onClick must tell the sources apart
                // by view id, because every listener here calls the same method.
                target.onClick(p0);
            }
        });
        // Plain field bindings like this one get no listener and so have no entry among the view
        // fields.
        target.publish_review_recyclerview_tag = Utils.findRequiredViewAsType(source, R.id.publish_review_recyclerview_tag, "field 'publish_review_recyclerview_tag'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.class_tv_hobby_eat, "field 'class_tv_hobby_eat' and method 'onClick'");
        target.class_tv_hobby_eat = Utils.castView(view, R.id.class_tv_hobby_eat, "field 'class_tv_hobby_eat'", TextView.class);
        view7f080092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_tv_hobby_drink, "field 'class_tv_hobby_drink' and method 'onClick'");
        target.class_tv_hobby_drink = Utils.castView(view, R.id.class_tv_hobby_drink, "field 'class_tv_hobby_drink'", TextView.class);
        view7f080091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_tv_hobby_play, "field 'class_tv_hobby_play' and method 'onClick'");
        target.class_tv_hobby_play = Utils.castView(view, R.id.class_tv_hobby_play, "field 'class_tv_hobby_play'", TextView.class);
        view7f080094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_tv_hobby_happy, "field 'class_tv_hobby_happy' and method 'onClick'");
        target.class_tv_hobby_happy = Utils.castView(view, R.id.class_tv_hobby_happy, "field 'class_tv_hobby_happy'", TextView.class);
        view7f080093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_tv_hobby_shop, "field 'class_tv_hobby_shop' and method 'onClick'");
        target.class_tv_hobby_shop = Utils.castView(view, R.id.class_tv_hobby_shop, "field 'class_tv_hobby_shop'", TextView.class);
        view7f080095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.publish_review_edt_detail_info = Utils.findRequiredViewAsType(source, R.id.publish_review_edt_detail_info, "field 'publish_review_edt_detail_info'", TextInputEditText.class);
        target.publish_review_tv_content_length = Utils.findRequiredViewAsType(source, R.id.publish_review_tv_content_length, "field 'publish_review_tv_content_length'", TextView.class);
        target.publish_review_tv_max_length = Utils.findRequiredViewAsType(source, R.id.publish_review_tv_max_length, "field 'publish_review_tv_max_length'", TextView.class);
        target.publish_review_recyclerview_img = Utils.findRequiredViewAsType(source, R.id.publish_review_recyclerview_img, "field 'publish_review_recyclerview_img'", RecyclerView.class);
        target.publish_review_recyclerview_notes = Utils.findRequiredViewAsType(source, R.id.publish_review_recyclerview_notes, "field 'publish_review_recyclerview_notes'", RecyclerView.class);
        target.publish_review_linearlayout_loading = Utils.findRequiredViewAsType(source, R.id.publish_review_linearlayout_loading, "field 'publish_review_linearlayout_loading'", LinearLayout.class);
        // The back, publish, address and evaluation views are bound only for clicks; the activity
        // has no field for them.
        view = Utils.findRequiredView(source, R.id.publish_review_framelayout_back, "method 'onClick'");
        view7f08030b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_review_tv_publish, "method 'onClick'");
        view7f08031a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_review_linearlayout_address, "method 'onClick'");
        view7f08030d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish_review_linearlayout_evaluation, "method 'onClick'");
        view7f08030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target and nulls the field first, so a later call fails fast instead of
        // clearing twice.
        PublishReviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference in the activity so it no longer holds views after unbinding.
        target.publish_review_relativelayout_show = null;
        target.publish_review_nested_scrollview = null;
        target.publish_review_edt_title = null;
        target.publish_review_tv_address = null;
        target.publish_review_tv_house_number = null;
        target.publish_review_edt_shop_name = null;
        target.publish_review_iv_evaluation_tip = null;
        target.publish_review_tv_evaluation = null;
        target.publish_review_edt_tag = null;
        target.publish_review_tv_tag_info = null;
        target.publish_review_recyclerview_tag = null;
        target.class_tv_hobby_eat = null;
        target.class_tv_hobby_drink = null;
        target.class_tv_hobby_play = null;
        target.class_tv_hobby_happy = null;
        target.class_tv_hobby_shop = null;
        target.publish_review_edt_detail_info = null;
        target.publish_review_tv_content_length = null;
        target.publish_review_tv_max_length = null;
        target.publish_review_recyclerview_img = null;
        target.publish_review_recyclerview_notes = null;
        target.publish_review_linearlayout_loading = null;

        // Each anonymous listener captures the activity, so removing the listeners stops the views
        // from keeping the activity reachable.
        view7f08031b.setOnClickListener(null);
        view7f08031b = null;
        view7f080092.setOnClickListener(null);
        view7f080092 = null;
        view7f080091.setOnClickListener(null);
        view7f080091 = null;
        view7f080094.setOnClickListener(null);
        view7f080094 = null;
        view7f080093.setOnClickListener(null);
        view7f080093 = null;
        view7f080095.setOnClickListener(null);
        view7f080095 = null;
        view7f08030b.setOnClickListener(null);
        view7f08030b = null;
        view7f08031a.setOnClickListener(null);
        view7f08031a = null;
        view7f08030d.setOnClickListener(null);
        view7f08030d = null;
        view7f08030e.setOnClickListener(null);
        view7f08030e = null;
    }
}
