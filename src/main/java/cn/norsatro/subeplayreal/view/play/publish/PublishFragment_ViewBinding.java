/*
 * Binds PublishFragment's lists, empty-state texts, three clickable text views and loading layout
 * to the views under a given root, and clears them again in unbind. The text views
 * publish_tv_activity_history, publish_tv_mine_review and publish_tv_mine_participate are stored
 * as fields and get click listeners that forward to the fragment's onClick. Each of those three
 * views is also kept here so unbind can remove its listener. No constructor takes the fragment
 * alone, so the caller must pass the root view to search.
 */
package cn.norsatro.subeplayreal.view.play.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class PublishFragment_ViewBinding implements Unbinder {
    private PublishFragment target;

    private View view7f08031c;
    private View view7f080320;
    private View view7f08031f;

    /**
     * source is the root whose descendants are searched by id; a missing view, or one of the wrong
     * class, makes the lookup throw with the field named in the message.
     */
    public PublishFragment_ViewBinding(final PublishFragment target, View source) {
        this.target = target;

        View view;
        target.publish_recyclerview_activity_manager = Utils.findRequiredViewAsType(source, R.id.publish_recyclerview_activity_manager, "field 'publish_recyclerview_activity_manager'", RecyclerView.class);
        target.publish_tv_activity_manager_none = Utils.findRequiredViewAsType(source, R.id.publish_tv_activity_manager_none, "field 'publish_tv_activity_manager_none'", TextView.class);
        target.publish_recyclerview_activity_history = Utils.findRequiredViewAsType(source, R.id.publish_recyclerview_activity_history, "field 'publish_recyclerview_activity_history'", RecyclerView.class);
        target.publish_recyclerview_review_history = Utils.findRequiredViewAsType(source, R.id.publish_recyclerview_review_history, "field 'publish_recyclerview_review_history'", RecyclerView.class);
        target.publish_recyclerview_mine_participate = Utils.findRequiredViewAsType(source, R.id.publish_recyclerview_mine_participate, "field 'publish_recyclerview_mine_participate'", RecyclerView.class);
        target.publish_tv_mine_none = Utils.findRequiredViewAsType(source, R.id.publish_tv_mine_none, "field 'publish_tv_mine_none'", TextView.class);
        // Clickable views are looked up first as plain Views and then cast, so the same object can
        // both fill the field and get the listener.
        view = Utils.findRequiredView(source, R.id.publish_tv_activity_history, "field 'publish_tv_activity_history' and method 'onClick'");
        target.publish_tv_activity_history = Utils.castView(view, R.id.publish_tv_activity_history, "field 'publish_tv_activity_history'", TextView.class);
        // Kept only so unbind can detach this listener.
        view7f08031c = view;
        // All three listeners call the same target.onClick with the clicked view, so onClick has
        // to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        view = Utils.findRequiredView(source, R.id.publish_tv_mine_review, "field 'publish_tv_mine_review' and method 'onClick'");
        target.publish_tv_mine_review = Utils.castView(view, R.id.publish_tv_mine_review, "field 'publish_tv_mine_review'", TextView.class);
        view7f080320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        view = Utils.findRequiredView(source, R.id.publish_tv_mine_participate, "field 'publish_tv_mine_participate' and method 'onClick'");
        target.publish_tv_mine_participate = Utils.castView(view, R.id.publish_tv_mine_participate, "field 'publish_tv_mine_participate'", TextView.class);
        view7f08031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                }
            });
        // The loading layout is a field only; no listener is attached to it.
        target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PublishFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment keeps no reference to
        // these views.
        target.publish_recyclerview_activity_manager = null;
        target.publish_tv_activity_manager_none = null;
        target.publish_recyclerview_activity_history = null;
        target.publish_recyclerview_review_history = null;
        target.publish_recyclerview_mine_participate = null;
        target.publish_tv_mine_none = null;
        target.publish_tv_activity_history = null;
        target.publish_tv_mine_review = null;
        target.publish_tv_mine_participate = null;
        target.layout_request_loading_linearlayout_show = null;

        // Each listener holds the fragment, so it is removed before the view reference is dropped.
        view7f08031c.setOnClickListener(null);
        view7f08031c = null;
        view7f080320.setOnClickListener(null);
        view7f080320 = null;
        view7f08031f.setOnClickListener(null);
        view7f08031f = null;
    }
}
