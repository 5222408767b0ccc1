/*
 * Wires the edit screen's three fields and two click targets to views, and undoes this in unbind.
 * The back and confirm views both call the activity's single onClick, which branches on the view
 * id.
 */
package cn.norsatro.subeplayreal.view.play.edit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

import com.google.android.material.textfield.TextInputEditText;

public class EditActivityActivity_ViewBinding implements Unbinder {
  private EditActivityActivity target;

  /**
   * Held so that unbind can remove the click listeners set here, since the activity has no fields
   * for these two views.
   */
  private View backView;

  private View sureView;

  /**
   * Uses the window's decor view as the search root, so the ids must be in the activity's content.
   */
  public EditActivityActivity_ViewBinding(EditActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditActivityActivity_ViewBinding(final EditActivityActivity target, View source) {
    this.target = target;

    View view;
    target.edit_activity_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.edit_activity_relativelayout_show, "field 'edit_activity_relativelayout_show'", RelativeLayout.class);
    target.edit_activity_edt_title = Utils.findRequiredViewAsType(source, R.id.edit_activity_edt_title, "field 'edit_activity_edt_title'", TextInputEditText.class);
    target.edit_activity_edt_content = Utils.findRequiredViewAsType(source, R.id.edit_activity_edt_content, "field 'edit_activity_edt_content'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_activity_framelayout_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs a posted reset.
    // This filters out double taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_activity_tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditActivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_activity_relativelayout_show = null;
    target.edit_activity_edt_title = null;
    target.edit_activity_edt_content = null;

    // Detaching the listeners stops clicks from reaching the released activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
