/*
 * Gives every text view one light typeface, loaded once from the app's assets and held in a static
 * field that DefaultEditText also reads, and adds a helper that renders HTML text.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's regular text, in the light font.
 */
public class DefaultTextView extends AppCompatTextView
{
    /**
     * Shared by all instances after the first load; null until getTypeface is first called.
     */
    private static Typeface defaultTypeface;

    public DefaultTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DefaultTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefaultTextView(Context context)
    {
        super(context);
        init();
    }

    /**
     * Null or empty html leaves the current text unchanged.
     */
    public void setTextFromHtml(String html)
    {
        if (!TextUtils.isEmpty(html))
        {
            // The text goes through FarsiUtil.Convert before Html.fromHtml parses it; SPANNABLE
            // keeps the result's spans editable.
            super.setText(Html.fromHtml(FarsiUtil.Convert(html)), TextView.BufferType.SPANNABLE);
        }
    }

    public static Typeface getTypeface(Context context)
    {
        if (defaultTypeface == null)
        {
            // Any context works since it only reaches the app's assets.
            AssetManager assets = context.getAssets();
            defaultTypeface = Typeface.createFromAsset(assets, "font/IRAN_Sans_Light.ttf");
        }
        return defaultTypeface;
    }

    private void init()
    {
        if (!isInEditMode())
        {
            setTypeface(getTypeface(getContext()));
        }
    }
}
