/*
 * Sets the shared light typeface on every edit field, whichever constructor the layout inflater or
 * code uses.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field, in the same light font as DefaultTextView.
 */
public class DefaultEditText extends AppCompatEditText
{
    public DefaultEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DefaultEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefaultEditText(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        if (!isInEditMode())
        {
            // Uses DefaultTextView's cached Typeface, so both widgets share one loaded font; the
            // layout preview skips this.
            setTypeface(DefaultTextView.getTypeface(getContext()));
        }
    }
}
