/*
 * Connects the views of a chat-record row to ChatRecordAdapter.ViewHolder for Butter Knife. The
 * row carries two groups, one for the friend's message and one for the user's own, and each group
 * is a layout with a head image and a text view. The constructor fills all six holder fields, and
 * unbind clears them in the same order.
 */
package cn.norsatro.subeplayreal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ChatRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatRecordAdapter.ViewHolder target;

  /**
   * All six lookups are required, so the item_chat_record layout must contain both groups even
   * though the adapter shows only one group per row.
   */
  public ChatRecordAdapter$ViewHolder_ViewBinding(ChatRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Friend-side group: container, head image, then message text.
    target.item_chat_record_linearlayout_friend = Utils.findRequiredViewAsType(source, R.id.item_chat_record_linearlayout_friend, "field 'item_chat_record_linearlayout_friend'", LinearLayout.class);
    target.item_chat_record_iv_friend_head = Utils.findRequiredViewAsType(source, R.id.item_chat_record_iv_friend_head, "field 'item_chat_record_iv_friend_head'", ImageView.class);
    target.item_chat_record_tv_friend = Utils.findRequiredViewAsType(source, R.id.item_chat_record_tv_friend, "field 'item_chat_record_tv_friend'", TextView.class);
    // Own-side group, in the same order as the friend side.
    target.item_chat_record_linearlayout_me = Utils.findRequiredViewAsType(source, R.id.item_chat_record_linearlayout_me, "field 'item_chat_record_linearlayout_me'", LinearLayout.class);
    target.item_chat_record_iv_me_head = Utils.findRequiredViewAsType(source, R.id.item_chat_record_iv_me_head, "field 'item_chat_record_iv_me_head'", ImageView.class);
    target.item_chat_record_tv_me = Utils.findRequiredViewAsType(source, R.id.item_chat_record_tv_me, "field 'item_chat_record_tv_me'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecordAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_chat_record_linearlayout_friend = null;
    target.item_chat_record_iv_friend_head = null;
    target.item_chat_record_tv_friend = null;
    target.item_chat_record_linearlayout_me = null;
    target.item_chat_record_iv_me_head = null;
    target.item_chat_record_tv_me = null;
  }
}
