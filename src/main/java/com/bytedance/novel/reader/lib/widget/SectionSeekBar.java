package com.bytedance.novel.reader.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar that stops only on its sections. Touching or dragging moves the thumb to the nearest
 * section and reports a new one through the listener.
 */
public class SectionSeekBar extends View {

    /** Told when the user picks another section. */
    public interface OnSectionChangeListener {
        void onSectionChanged(int sectionIndex);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 1;
    private int step = 1;
    private int max = 1;
    private int section = 1;
    private int mainColor;
    private int progressColor;
    private OnSectionChangeListener listener;

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sections run from min to max in the given step. */
    public void setSections(int min, int step, int max) {
        this.min = min;
        this.step = step;
        this.max = max;
        setSection(section);
    }

    public void setSection(int section) {
        this.section = Math.max(min, Math.min(max, section));
        invalidate();
    }

    public void setSectionChangeListener(OnSectionChangeListener listener) {
        this.listener = listener;
    }

    /** The thumb and sections take the main colour, the track up to the thumb the progress colour. */
    public void setColors(int mainColor, int progressColor) {
        this.mainColor = mainColor;
        this.progressColor = progressColor;
        invalidate();
    }

    private float radius() {
        return getHeight() / 2f;
    }

    /** The distance between two neighbouring sections. */
    public float getSectionWidth() {
        return (getWidth() - 2 * radius()) / Math.max(1, (max - min) / step);
    }

    private float xOf(int section) {
        return radius() + (section - min) / step * getSectionWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float thumb = xOf(section);
        paint.setColor(progressColor);
        paint.setStrokeWidth(radius() / 2);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(mainColor);
        for (int s = min; s <= max; s += step) {
            canvas.drawCircle(xOf(s), y, radius() / 4, paint);
        }
        canvas.drawLine(radius(), y, thumb, y, paint);
        canvas.drawCircle(thumb, y, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int touched = min + Math.round((event.getX() - radius()) / getSectionWidth()) * step;
            touched = Math.max(min, Math.min(max, touched));
            if (touched != section) {
                setSection(touched);
                if (listener != null) {
                    listener.onSectionChanged(touched);
                }
            }
        }
        return true;
    }
}
