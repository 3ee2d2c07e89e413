/*
 * TextView that sets an icon font from assets in each constructor; in the layout editor preview,
 * isInEditMode skips the loading. setTextFromHtml shows parsed markup as spannable text.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView extends TextView {
    protected Typeface defaultFont;

    public IconTextView(Context context) {
        super(context);
        if (!isInEditMode())
            init(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init(context);
    }

    public void setTextFromHtml(String html) {
        this.setText(Html.fromHtml(html), BufferType.SPANNABLE);
    }

    private void init(Context context) {
        // Each instance creates its own Typeface from the asset instead of sharing one.
        defaultFont = Typeface.createFromAsset(context.getAssets(), "font/fontawesome_webfont.ttf");
        setTypeface(defaultFont);
    }

}
