package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for RangeSeekBar (not served by any registry here): a bar from 0 to 100 with two
 * thumbs. A drag moves the thumb nearer to where it starts and tells the listener, from the user.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    private float min = 0, max = 100;
    private boolean draggingMin;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // The range is always 0 to 100 here and no library attributes are read from the layout,
        // whereas the library takes its range and look from XML attributes.
        super(context, attrs);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(0xFF3F51B5);
    }

    public void setValue(float min, float max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float toX(float value) {
        return radius + value / 100 * (getWidth() - 2 * radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = Math.max(0, Math.min(100, (event.getX() - radius) / (getWidth() - 2 * radius) * 100));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(value - min) <= Math.abs(value - max);
        }
        if (draggingMin) {
            min = Math.min(value, max);
        } else {
            max = Math.max(value, min);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, min, max, true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(0), y, toX(100), y, paint);
        canvas.drawCircle(toX(min), y, radius, paint);
        canvas.drawCircle(toX(max), y, radius, paint);
    }
}
