/*
 * Connects the three views of a chat-list row, the friend's head image, name and new-message text,
 * to the fields of ChatListAdapter.ViewHolder for Butter Knife, and clears them again in unbind.
 */
package cn.norsatro.subeplayreal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ViewHolder target;

  /**
   * Each lookup is required, so a missing id, or a view of another type under one of these ids,
   * makes construction throw.
   */
  public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item_chat_list_iv_friend_head = Utils.findRequiredViewAsType(source, R.id.item_chat_list_iv_friend_head, "field 'item_chat_list_iv_friend_head'", ImageView.class);
    target.item_chat_list_tv_friend_name = Utils.findRequiredViewAsType(source, R.id.item_chat_list_tv_friend_name, "field 'item_chat_list_tv_friend_name'", TextView.class);
    target.item_chat_list_tv_new_message = Utils.findRequiredViewAsType(source, R.id.item_chat_list_tv_new_message, "field 'item_chat_list_tv_new_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListAdapter.ViewHolder target = this.target;
    // Because target is cleared first, any later unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_chat_list_iv_friend_head = null;
    target.item_chat_list_tv_friend_name = null;
    target.item_chat_list_tv_new_message = null;
  }
}
