/*
 * A full-size frame that holds a centred row of two rounded buttons, 80dp above the bottom,
 * forwarding each tap to a MenuListener; showMenu and hideMenu only toggle visibility. The
 * listener must be set before the first tap, as every click handler calls it directly.
 */
package cn.norsatro.subeplayreal.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.norsatro.subeplayreal.R;

/**
 * The publish menu: two buttons, "发布评论" and "发布活动", near the bottom. A tap anywhere else on
 * the menu counts as an empty-space click. Hidden until showMenu().
 */
public class FloatingActionMenu extends FrameLayout {

    public interface MenuListener {
        void onOpenPublishReview();

        void onOpenPublishActivity();

        void onEmptySpaceClicked();
    }

    private MenuListener menuListener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns dp into pixels; e.g. at density 2.0 the 80dp bottom margin becomes 160px.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.addView(button("发布评论", dp, () -> menuListener.onOpenPublishReview()));
        buttons.addView(button("发布活动", dp, () -> menuListener.onOpenPublishActivity()));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (80 * dp);
        addView(buttons, params);
        // The frame's own listener fires only for taps the buttons do not take, because each
        // button consumes its clicks with its own listener.
        setOnClickListener(v -> menuListener.onEmptySpaceClicked());
        setVisibility(GONE);
    }

    private TextView button(String text, float dp, Runnable action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        // pad is 12dp: vertical padding 12dp, horizontal padding doubled to 24dp, and the same
        // 12dp is used as each button's side margin.
        int pad = (int) (12 * dp);
        button.setPadding(2 * pad, pad, 2 * pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.red_4d));
        background.setCornerRadius(30 * dp);
        button.setBackground(background);
        // The lambdas read menuListener when clicked, not when built, so setMenuListener after
        // construction still takes effect.
        button.setOnClickListener(v -> action.run());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad, 0, pad, 0);
        button.setLayoutParams(params);
        return button;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void showMenu() {
        setVisibility(VISIBLE);
    }

    public void hideMenu() {
        setVisibility(GONE);
    }
}
