/*
 * Draws a Drawable supplied from outside, stretched over the whole view. setIndicator registers
 * the view as the drawable's callback, and onSizeChanged keeps the drawable's bounds equal to the
 * view. verifyDrawable lets the drawable's own invalidations trigger a redraw of the view.
 */
package com.altemex.zjrobot.view.loadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an animated indicator across its whole area.
 */
public class AVLoadingIndicatorView extends View {
    private Drawable indicator;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expects a non-null drawable. The old one is unhooked so that it can no longer invalidate
     * this view.
     */
    public void setIndicator(Drawable indicator) {
        if (this.indicator != null) {
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        indicator.setCallback(this);
        // Before layout, width and height are 0; onSizeChanged then sets the real bounds.
        indicator.setBounds(0, 0, getWidth(), getHeight());
        invalidate();
    }

    /** Tints the indicator. */
    public void setIndicatorColor(int color) {
        if (indicator != null) {
            // SRC_IN keeps the indicator's shape and replaces its colours. With no indicator set,
            // this call does nothing.
            indicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (indicator != null) {
            indicator.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }
}
