/*
 * Text view that, on creation, converts its text with FarsiUtil, sets the bold font at NASKH_FONT
 * and strips HTML-like markup. Both typefaces are cached in static fields on first load and shared
 * by every instance.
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

public class DefaultTextViewBold extends AppCompatTextView
{
    private static Typeface defaultTypeface;
    public static final String NASKH_FONT = "font/IRAN_Sans_Bold.ttf";

    private static Typeface badrTypeface;
    public final static float scale = 1.0F;

    public DefaultTextViewBold(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DefaultTextViewBold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefaultTextViewBold(Context context)
    {
        super(context);
        init();
    }

    public static Typeface getBadrTypeface(Context context)
    {
        if (badrTypeface == null)
        {
            AssetManager assets = context.getAssets();
            badrTypeface = Typeface.createFromAsset(assets, FarsiUtil.getBadrFontAddress());
        }
        return badrTypeface;
    }

    /**
     * No FarsiUtil conversion here, unlike setHint and setTextFromHtml.
     */
    public void setText(String text)
    {
        super.setText(text);
    }

    public void setHint(String hint)
    {
        super.setHint(FarsiUtil.Convert(hint));
    }

    public void setTextFromHtml(String html)
    {
        // Null or empty html leaves the current text untouched.
        if (!TextUtils.isEmpty(html))
        {
            super.setText(Html.fromHtml(FarsiUtil.Convert(html)), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * The asset is read only once; later calls return the cached object even when they pass a
     * different context.
     */
    public static Typeface getTypeface(Context context)
    {
        if (defaultTypeface == null)
        {
            AssetManager assets = context.getAssets();
            defaultTypeface = Typeface.createFromAsset(assets, NASKH_FONT);
        }
        return defaultTypeface;
    }

    /**
     * In the layout editor preview nothing changes. Conversion runs before removeHtmlTags, so tags
     * are stripped from the converted text, and both writes go through the String overload of
     * setText.
     */
    private void init()
    {
        if (!isInEditMode())
        {
            String text = FarsiUtil.Convert(getText().toString());
            setText(text);
            setTypeface(getTypeface(getContext()));

            removeHtmlTags();

        }
    }


    /**
     * Example: "<b>Hi</b>" becomes " Hi ". "&amp;" becomes a space, not '&'.
     */
    public void removeHtmlTags()
    {
        // Works on the current text, so calling it again after creation cleans whatever text was
        // set last.
        String text = getText().toString();
        String textWOHtml = text.replaceAll("<(.*?)\\>", " ");//Removes all items in brackets
        textWOHtml = textWOHtml.replaceAll("<(.*?)\\\n", " ");//Removes unclosed tags up to a line break
        textWOHtml = textWOHtml.replaceFirst("(.*?)\\>", " ");//Removes leading text up to a stray closing bracket
        textWOHtml = textWOHtml.replaceAll("&nbsp;", " ");
        textWOHtml = textWOHtml.replaceAll("&amp;", " ");


        setText(textWOHtml);
    }
}
