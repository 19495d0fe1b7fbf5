/*
 * Draws a bar-style progress meter as a Drawable that animates itself. setCount sets how many
 * leading bars use the lit paint, and start and stop toggle running. While running, each draw
 * advances phase and schedules another invalidation 200 ms later, which keeps the loop going until
 * stop.
 */
package com.altemex.zjrobot.view.waveview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The player's progress as a row of 52 bars: the first {@code count} are lit; while it runs the
 * lit bars rise and fall.
 */
public class AudioPlayProgressView extends Drawable implements Animatable {
    private static final int BARS = 52;
    private final Paint lit = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private boolean running;
    private int phase;

    public AudioPlayProgressView() {
        lit.setColor(0xFF1E88E5);
        dim.setColor(0xFFBDBDBD);
    }

    public void setCount(int count) {
        // Clamps to 0..52, so -3 lights nothing and 60 lights every bar.
        this.count = Math.max(0, Math.min(BARS, count));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Splits the width into 104 equal slots, one bar and one gap per bar; a 520-pixel-wide
        // bound gives 5-pixel bars at 10-pixel steps.
        float barWidth = bounds.width() / (float) (BARS * 2);
        for (int i = 0; i < BARS; i++) {
            // Running heights cycle every 5 bars between 0.4 and 1.0 of the bounds: with phase 0,
            // bar 3 gets 0.4 + 0.6 × 3/4 = 0.85. Stopped bars are all half height.
            float height = bounds.height() * (running ? 0.4f + 0.6f * (((i + phase) % 5) / 4f) : 0.5f);
            float left = bounds.left + i * barWidth * 2;
            float top = bounds.centerY() - height / 2;
            canvas.drawRect(left, top, left + barWidth, top + height, i < count ? lit : dim);
        }
        if (running) {
            phase++;
            scheduleSelf(new Runnable() {
                @Override
                public void run() {
                    invalidateSelf();
                }
            }, android.os.SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        lit.setAlpha(alpha);
        dim.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        lit.setColorFilter(colorFilter);
        dim.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
