/*
 * Text view counting down to an item's end time. setData must run before startCountDown, which
 * cancels any running timer, shows the time left at once, then refreshes it every second.
 */
package com.forgery.altercation.novelty.activity.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;

import java.util.Locale;

/**
 * Counts down to the item's end time (Unix seconds), showing what is left as HH:MM:SS.
 */
public class WeekCountDownView extends TextView {
    private long endMillis;
    private CountDownTimer timer;

    public WeekCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(ActivityWeekItem item) {
        // end_time is whole seconds, scaled to milliseconds; non-numeric text throws
        // NumberFormatException.
        endMillis = Long.parseLong(item.getEnd_time()) * 1000;
    }

    public void startCountDown() {
        if (timer != null) timer.cancel();
        // Clamped so a past end time shows 00:00:00, not a negative count.
        long left = Math.max(0, endMillis - System.currentTimeMillis());
        show(left);
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        // Hours are not wrapped: 90061 seconds shows as 25:01:01.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
