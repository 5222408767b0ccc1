/*
 * Binds six fields of the history record activity, including a list, an empty-state text and a
 * loading panel. It also binds two click targets, back and choose time, which both forward to the
 * activity's onClick through debouncing listeners. The constructor assigns every field before
 * attaching listeners. unbind nulls all six fields, detaches both listeners, and throws if called
 * a second time.
 */
package cn.norsatro.subeplayreal.view.mine.historyrecord;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class HistoryRecordActivity_ViewBinding implements Unbinder {
  private HistoryRecordActivity target;

  private View viewBack;

  private View viewChooseTime;

  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
    // Uses the decor view as the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryRecordActivity_ViewBinding(final HistoryRecordActivity target, View source) {
    this.target = target;

    View view;
    target.history_record_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.history_record_relativelayout_show, "field 'history_record_relativelayout_show'", RelativeLayout.class);
    target.history_record_linearlayout_tv_choose_time = Utils.findRequiredViewAsType(source, R.id.history_record_linearlayout_tv_choose_time, "field 'history_record_linearlayout_tv_choose_time'", TextView.class);
    target.history_record_framelayout_value = Utils.findRequiredViewAsType(source, R.id.history_record_framelayout_value, "field 'history_record_framelayout_value'", FrameLayout.class);
    target.history_record_recyclerview = Utils.findRequiredViewAsType(source, R.id.history_record_recyclerview, "field 'history_record_recyclerview'", RecyclerView.class);
    target.history_record_tv_none = Utils.findRequiredViewAsType(source, R.id.history_record_tv_none, "field 'history_record_tv_none'", TextView.class);
    // The loading panel is looked up under the same root as the rest, so its id must exist in this
    // screen's view tree or binding throws.
    target.layout_request_loading_linearlayout_show = Utils.findRequiredViewAsType(source, R.id.layout_request_loading_linearlayout_show, "field 'layout_request_loading_linearlayout_show'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.history_record_framelayout_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click goes on the choose-time row itself. The text view inside it, bound above, is only
    // a field and has no listener.
    view = Utils.findRequiredView(source, R.id.history_record_linearlayout_choose_time, "method 'onClick'");
    viewChooseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryRecordActivity target = this.target;
    // Guards against a double unbind. Clearing target below makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these fields gets null, so nothing may touch them
    // once unbind has run.
    target.history_record_relativelayout_show = null;
    target.history_record_linearlayout_tv_choose_time = null;
    target.history_record_framelayout_value = null;
    target.history_record_recyclerview = null;
    target.history_record_tv_none = null;
    target.layout_request_loading_linearlayout_show = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
  }
}
