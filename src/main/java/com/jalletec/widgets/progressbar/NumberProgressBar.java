/*
 * Draws progress as a colored bar, the percentage text, then a gray remainder; setProgress clamps
 * and redraws, and onDraw recomputes positions from the current size.
 */
package com.jalletec.widgets.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress bar, out of 100, with the percentage written at its reached end.
 */
public class NumberProgressBar extends View
{
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        reachedPaint.setColor(Color.rgb(212, 19, 85));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(212, 19, 85));
        // Scaled pixels follow the user's font size setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress()
    {
        return progress;
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress)
    {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Height is one and a half text heights plus padding: with a 20px text size, 30px plus
        // padding.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        // The text's width is taken from the bar, so at 100% the text still ends at the right
        // padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float centerY = getHeight() / 2f;
        // E.g. 370px of bar at 50% puts the reached end 185px past the left padding, where the
        // text starts.
        float reachedEnd = getPaddingLeft() + width * progress / 100f;
        float barHalf = getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft(), centerY - barHalf, reachedEnd, centerY + barHalf, reachedPaint);
        // ascent is negative, so subtracting half of descent + ascent centers the text on the bar.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawRect(reachedEnd + textWidth, centerY - barHalf, getWidth() - getPaddingRight(), centerY + barHalf, unreachedPaint);
    }
}
