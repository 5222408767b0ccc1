/*
 * Draws the normal text first and the outline on top. The outline's colour is re-read on every
 * draw, so it follows state-driven text colour changes.
 */
package cn.norsatro.subeplayreal.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view framed by a rounded 1dp stroke in its current text colour (the send-code button).
 */
public class StrokeTextView extends AppCompatTextView {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokePaint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the whole line inside the view; e.g. a 2px stroke on
        // a 100×40 view gives the rect 1,1,99,39.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        strokePaint.setColor(getCurrentTextColor());
        // A radius of half the height makes the short ends fully round.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }
}
