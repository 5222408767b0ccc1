/*
 * Binds and releases the content TextView of ReportSeasonAdapter.ViewHolder. The constructor finds
 * the view by id in the row and stores it on the holder, and unbind clears both references.
 */
package cn.norsatro.subeplayreal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ReportSeasonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportSeasonAdapter.ViewHolder target;

  public ReportSeasonAdapter$ViewHolder_ViewBinding(ReportSeasonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_report_season_tv_content = Utils.findRequiredViewAsType(source, R.id.item_report_season_tv_content, "field 'item_report_season_tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportSeasonAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_report_season_tv_content = null;
  }
}
