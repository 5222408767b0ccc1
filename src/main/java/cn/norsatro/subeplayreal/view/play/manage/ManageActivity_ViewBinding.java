/*
 * Wires ManageActivity's three view fields and its back button to the views in the layout, and
 * undoes that wiring in unbind. The back button's view is kept in a field only so unbind can
 * detach its click listener.
 */
package cn.norsatro.subeplayreal.view.play.manage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norsatro.subeplayreal.R;

public class ManageActivity_ViewBinding implements Unbinder {
    private ManageActivity target;

    private View view7f08027d;

    public ManageActivity_ViewBinding(ManageActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ManageActivity_ViewBinding(final ManageActivity target, View source) {
        this.target = target;

        View view;
        target.manage_activity_relativelayout_show = Utils.findRequiredViewAsType(source, R.id.manage_activity_relativelayout_show, "field 'manage_activity_relativelayout_show'", RelativeLayout.class);
        target.manage_activity_recyclerview_people = Utils.findRequiredViewAsType(source, R.id.manage_activity_recyclerview_people, "field 'manage_activity_recyclerview_people'", RecyclerView.class);
        target.manage_activity_tv_none = Utils.findRequiredViewAsType(source, R.id.manage_activity_tv_none, "field 'manage_activity_tv_none'", TextView.class);
        view = Utils.findRequiredView(source, R.id.manage_activity_framelayout_back, "method 'onClick'");
        view7f08027d = view;
        // Butterknife's debouncing listener drops a click that arrives before the previous one has
        // been handled, then forwards to ManageActivity.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManageActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.manage_activity_relativelayout_show = null;
        target.manage_activity_recyclerview_people = null;
        target.manage_activity_tv_none = null;

        // Detaching the listener drops the view's reference to the activity.
        view7f08027d.setOnClickListener(null);
        view7f08027d = null;
    }
}
