/*
 * Turns a button into a one-minute countdown. startCountdown disables the button and starts a
 * timer whose ticks rewrite the label with the seconds left. When the timer ends, it sets a resend
 * label and enables the button again. Detaching from the window cancels a running timer.
 */
package com.altemex.zjrobot.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.altemex.zjrobot.R;

/**
 * The "get code" button: once tapped it counts down a minute, disabled, then offers to send again.
 */
public class TimeButton extends AppCompatButton {
    private static final long COUNTDOWN_MS = 60000;
    private CountDownTimer timer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // A second call restarts the minute instead of running two timers that overwrite each
        // other's text.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left are truncated, so 59400 ms shows 59.
                setText(getContext().getString(R.string.code_countdown, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setText(R.string.get_code_again);
                setEnabled(true);
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
