/*
 * Custom view that draws a 24dp circle, outlined grey when unchecked and filled teal when checked.
 * Taps reach performClick because the constructor makes the view clickable; it flips the state
 * through setChecked, which is the one place that redraws and notifies the listener, and it does
 * so only when the value really changes.
 */
package com.garnoro.photorename.ks.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box: a ring, filled when checked. A tap toggles it, and every change of state
 * is told to the listener.
 */
public class SmoothCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so the listener never hears of a non-change.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick runs any OnClickListener, so that listener
        // already sees the new value.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 48px square gives radius 24, stroke 4 and a circle of radius 20 whose stroke
        // reaches out to 22, so the ring stays inside the view's bounds.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = radius / 6f;
        paint.setStrokeWidth(stroke);
        paint.setColor(checked ? Color.rgb(0, 150, 136) : Color.GRAY);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke, paint);
    }
}
