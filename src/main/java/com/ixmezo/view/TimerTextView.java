/*
 * Shows a countdown in a TextView, rendering the prefix, the remaining time and an optional
 * suffix. updateTimer starts the countdown from a number of milliseconds. Each render posts a
 * delayed Handler message whose Bundle carries the time left minus one second. When that message
 * arrives the view renders again, or clears itself once the value is no longer positive.
 */
package com.ixmezo.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixmezo.R;

public class TimerTextView extends TextView {

    /**
     * Used both as the delay between ticks and as the amount subtracted from the remaining time on
     * each tick.
     */
    private final int DELAY_TIME = 1000;
    private final int ACTION_UPDATE = 10;
    private String KEY = "timer";
    private Handler handler;
    private String preText; // 前缀文本
    private String endText; // 后缀文本
    /**
     * Localized day marker from resources, placed right after the day count.
     */
    private String mDay; //天时间值

    public TimerTextView(Context context) {
        super(context);
        initTimer();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTimer();
    }

    public void setPreText(String preText) {
        this.preText = preText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    /**
     * Cancels any pending tick and releases the handler.
     */
    public void onDestory() {
        handler.removeMessages(ACTION_UPDATE);
        handler = null;
    }

    /**
     * 更新倒计时
     *
     * @param times 剩余毫秒数
     */
    public void updateTimer(long times) {
        if(times < 1) {
            stop();
            return;
        }
        // Dropping the queued tick keeps a single chain of updates running when updateTimer is
        // called again mid-countdown.
        handler.removeMessages(ACTION_UPDATE);
        updateTimerContext(times);
    }
    
    public void stop() {
        handler.removeMessages(ACTION_UPDATE);
        setText("");
    }

    private void updateTimerContext(long times) {
        setText(preText + formatTime(times));
        Message message = handler.obtainMessage(ACTION_UPDATE);
        Bundle data = message.getData();
        // For example, 5000 ms shows 00:05 now and queues 4000 ms for one second later.
        data.putLong(KEY, times - DELAY_TIME);
        handler.sendMessageDelayed(message, DELAY_TIME);
    }

    /**
     * 格式化时间
     *
     * @param time 毫秒数
     */
    private String formatTime(long time) {
        String timer = "";
        // For example, 90061000 ms gives d=1, h=1, m=1, s=1, shown as "01" + mDay + ":01:01:01".
        int d = (int) (time / (1000 * 60 * 60 * 24));
        int h = (int) (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
        int m = (int) (time % (1000 * 60 * 60) / (1000 * 60));
        int s = (int) (time % (1000 * 60) / 1000);

        // The largest nonzero unit picks the layout, so under an hour shows only mm:ss.
        if (d > 0) {
            timer = formatTime(d, h, m, s);
        } else if (h > 0) {
            timer = formatTime(h, m, s);
        } else {
            timer = formatTime(m, s);
        }
        return timer + (TextUtils.isEmpty(endText) ? "" : endText);
    }

    /**
     * Zero-pads both values to two digits and is also called with minutes and seconds.
     */
    private String formatTime(int h, int m) {
        String hh = h > 9 ? String.valueOf(h) : "0" + h;
        String mm = m > 9 ? String.valueOf(m) : "0" + m;
        return hh + ":" + mm;
    }

    private String formatTime(int h, int m, int s) {
        return (h > 9 ? String.valueOf(h) : "0" + h) + ":" + formatTime(m, s);
    }

    private String formatTime(int d, int h, int m, int s) {
        return (d > 9 ? String.valueOf(d) : "0" + d) + mDay + ":" + formatTime(h, m, s);
    }

    private void initTimer() {
        preText = "";
        mDay = getContext().getString(R.string.day);
        // The no-argument Handler binds to the looper of the thread that constructs the view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ACTION_UPDATE:
                        Bundle data = msg.getData();
                        long times = data.getLong(KEY);
                        // A non-positive remainder ends the countdown by clearing the text.
                        if (times > 0) {
                            updateTimerContext(times);
                        } else {
                            stop();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
