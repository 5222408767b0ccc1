/*
 * Binds ChatInfoActivity's view fields to views found by id under a root view and routes six
 * clickable views to the activity's single onClick; unbind undoes both. The constructor resolves
 * each id under source and writes the result straight into the activity's fields. Views that get a
 * click listener are also kept in this object's own fields so unbind can detach them. unbind may
 * run only once: it clears target first, so a second call throws IllegalStateException.
 */
package cn.norsatro.subeplayreal.view.chat.chatinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.google.android.material.textfield.TextInputEditText;

public class ChatInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is what marks the bindings as
     * already cleared.
     */
    private ChatInfoActivity target;

    /**
     * Every view that received a click listener is held here, so unbind can remove each listener
     * and drop the reference.
     */
    private View view7f08007a;
    private View view7f080075;
    private View view7f080077;
    private View view7f080081;
    private View view7f080083;
    private View view7f080080;

    /**
     * With only the activity given, the window's decor view is the search root, so every id is
     * looked up across the whole window content.
     */
    public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is not under source or the view is not of the
     * requested type. The quoted description is the text used in that error. Binding stops at the
     * first failure.
     */
    public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
        this.target = target;

        target.chat_info_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.chat_info_relativelayout_show, "field 'chat_info_relativelayout_show'", RelativeLayout.class);
        target.chat_info_tv_name = Utils.findRequiredViewAsType(source, R.id.chat_info_tv_name, "field 'chat_info_tv_name'", TextView.class);
        target.chat_info_framelayout_dialog_detail = Utils.findRequiredViewAsType(source, R.id.chat_info_framelayout_dialog_detail, "field 'chat_info_framelayout_dialog_detail'", FrameLayout.class);
        target.chat_info_relativelayout_dialog_detail = Utils.findRequiredViewAsType(source, R.id.chat_info_relativelayout_dialog_detail, "field 'chat_info_relativelayout_dialog_detail'", RelativeLayout.class);
        target.chat_info_swipe_refresh_layout_show = Utils.findRequiredViewAsType(source, R.id.chat_info_swipe_refresh_layout_show, "field 'chat_info_swipe_refresh_layout_show'", SwipeRefreshLayout.class);
        target.chat_info_recyclerview_record = Utils.findRequiredViewAsType(source, R.id.chat_info_recyclerview_record, "field 'chat_info_recyclerview_record'", RecyclerView.class);
        target.chat_info_text_edt_input_content = Utils.findRequiredViewAsType(source, R.id.chat_info_text_edt_input_content, "field 'chat_info_text_edt_input_content'", TextInputEditText.class);
        // The send-message view is both a field and a click target. It is found once with
        // findRequiredView and then cast, so one lookup serves both uses.
        view7f08007a = Utils.findRequiredView(source, R.id.chat_info_linearlayout_send_message, "field 'chat_info_linearlayout_send_message' and method 'onClick'");
        target.chat_info_linearlayout_send_message = Utils.castView(view7f08007a, R.id.chat_info_linearlayout_send_message, "field 'chat_info_linearlayout_send_message'", LinearLayout.class);
        // ButterKnife's DebouncingOnClickListener ignores further clicks, on this or any other
        // debounced view, until a re-enable posted to the main thread has run. So a fast double
        // tap calls onClick once.
        view7f08007a.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six click views call the same target.onClick, so the activity must tell them
                // apart by the id of the view it receives.
                target.onClick(p0);
            }
        });
        target.chat_info_framelayout_copy = Utils.findRequiredViewAsType(source, R.id.chat_info_framelayout_copy, "field 'chat_info_framelayout_copy'", FrameLayout.class);
        target.chat_info_linearlayout_copy_show = Utils.findRequiredViewAsType(source, R.id.chat_info_linearlayout_copy_show, "field 'chat_info_linearlayout_copy_show'", LinearLayout.class);
        // The back, detail, delete-friend, see-detail and copy views are click-only. No field on
        // target is set for them, only the listener.
        view7f080075 = Utils.findRequiredView(source, R.id.chat_info_framelayout_back, "method 'onClick'");
        view7f080075.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f080077 = Utils.findRequiredView(source, R.id.chat_info_framelayout_detail, "method 'onClick'");
        view7f080077.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f080081 = Utils.findRequiredView(source, R.id.chat_info_tv_delete_friend, "method 'onClick'");
        view7f080081.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f080083 = Utils.findRequiredView(source, R.id.chat_info_tv_see_detail, "method 'onClick'");
        view7f080083.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f080080 = Utils.findRequiredView(source, R.id.chat_info_tv_copy, "method 'onClick'");
        view7f080080.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the activity's fields
        // can still be nulled below.
        ChatInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to views from the layout.
        target.chat_info_relativelayout_show = null;
        target.chat_info_tv_name = null;
        target.chat_info_framelayout_dialog_detail = null;
        target.chat_info_relativelayout_dialog_detail = null;
        target.chat_info_swipe_refresh_layout_show = null;
        target.chat_info_recyclerview_record = null;
        target.chat_info_text_edt_input_content = null;
        target.chat_info_linearlayout_send_message = null;
        target.chat_info_framelayout_copy = null;
        target.chat_info_linearlayout_copy_show = null;

        // Each listener is removed before its reference is dropped. The anonymous listeners
        // capture target, so a listener left on a view would keep the activity reachable.
        view7f08007a.setOnClickListener(null);
        view7f08007a = null;
        view7f080075.setOnClickListener(null);
        view7f080075 = null;
        view7f080077.setOnClickListener(null);
        view7f080077 = null;
        view7f080081.setOnClickListener(null);
        view7f080081 = null;
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
        view7f080080.setOnClickListener(null);
        view7f080080 = null;
    }
}
