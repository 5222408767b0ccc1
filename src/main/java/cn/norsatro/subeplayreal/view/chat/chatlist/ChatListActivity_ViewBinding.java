/*
 * Binds ChatListActivity's three view fields from the layout and hooks the back and add-friend
 * views to the activity's onClick; unbind clears both. A lookup throws if an id is missing under
 * source or has the wrong type. A second unbind throws IllegalStateException because target is
 * nulled first.
 */
package cn.norsatro.subeplayreal.view.chat.chatlist;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ChatListActivity_ViewBinding implements Unbinder {
    private ChatListActivity target;

    /**
     * These are the two click views, kept so unbind can remove their listeners.
     */
    private View view7f080085;
    private View view7f080084;

    public ChatListActivity_ViewBinding(ChatListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatListActivity_ViewBinding(final ChatListActivity target, View source) {
        this.target = target;

        target.chat_list_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.chat_list_relativelayout_show, "field 'chat_list_relativelayout_show'", RelativeLayout.class);
        // The tip field is a plain View, so the untyped findRequiredView is enough and no cast is
        // needed.
        target.chat_list_view_tip = Utils.findRequiredView(source, R.id.chat_list_view_tip, "field 'chat_list_view_tip'");
        target.chat_list_recyclerview_show = Utils.findRequiredViewAsType(source, R.id.chat_list_recyclerview_show, "field 'chat_list_recyclerview_show'", RecyclerView.class);
        view7f080085 = Utils.findRequiredView(source, R.id.chat_list_framelayout_back, "method 'onClick'");
        // Both listeners forward to the same onClick, which switches on the view id.
        view7f080085.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f080084 = Utils.findRequiredView(source, R.id.chat_list_framelayout_add_friend, "method 'onClick'");
        view7f080084.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chat_list_relativelayout_show = null;
        target.chat_list_view_tip = null;
        target.chat_list_recyclerview_show = null;

        // Listeners capture target, so they are removed before the references are dropped.
        view7f080085.setOnClickListener(null);
        view7f080085 = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
    }
}
