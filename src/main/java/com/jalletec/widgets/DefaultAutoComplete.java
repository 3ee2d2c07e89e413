/*
 * Autocomplete field that, on creation, runs its text through FarsiUtil.Convert, applies the font
 * at font/IRAN_Sans_Light.ttf and strips HTML-like markup. Both typefaces are loaded lazily into
 * static fields, so every instance shares one Typeface per font once the first context has loaded
 * it. setHint and setTextFromHtml pass their input through FarsiUtil.Convert, but setText(String)
 * does not.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

public class DefaultAutoComplete extends AutoCompleteTextView
{
    private static Typeface defaultTypeface;
    public static final String NASKH_FONT = "font/IRAN_Sans_Bold.ttf";

    private static Typeface badrTypeface;
    public final static float scale = 1.0F;

    public DefaultAutoComplete(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DefaultAutoComplete(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefaultAutoComplete(Context context)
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
     * Hands the text to the widget unchanged, with no FarsiUtil conversion; init converts the text
     * before calling this.
     */
    public void setText(String text)
    {
        super.setText(text);
    }

    public void setHint(String hint)
    {
        super.setHint(FarsiUtil.Convert(hint));
    }

    /**
     * Null or empty html is ignored and the current text stays; otherwise the converted markup is
     * rendered as spans.
     */
    public void setTextFromHtml(String html)
    {
        if (!TextUtils.isEmpty(html))
        {
            super.setText(Html.fromHtml(FarsiUtil.Convert(html)), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Reads the asset only on the first call; later calls return the cached Typeface, whatever
     * context they pass.
     */
    public static Typeface getTypeface(Context context)
    {
        if (defaultTypeface == null)
        {
            AssetManager assets = context.getAssets();
            defaultTypeface = Typeface.createFromAsset(assets, "font/IRAN_Sans_Light.ttf");
        }
        return defaultTypeface;
    }

    /**
     * In the layout editor preview this is skipped, so the text and typeface stay as declared.
     * removeHtmlTags runs last so that it cleans the converted text that was just set.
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
     * Example: "<b>Hi</b>" becomes " Hi ". A bare '>' left after the first pass drops the text
     * before it, so "a > b" becomes "  b". "&amp;" becomes a space, not '&'.
     */
    public void removeHtmlTags()
    {
        String text = getText().toString();
        String textWOHtml = text.replaceAll("<(.*?)\\>", " ");//Removes all items in brackets
        textWOHtml = textWOHtml.replaceAll("<(.*?)\\\n", " ");//Removes unclosed tags up to a line break
        textWOHtml = textWOHtml.replaceFirst("(.*?)\\>", " ");//Removes leading text up to a stray closing bracket
        textWOHtml = textWOHtml.replaceAll("&nbsp;", " ");
        textWOHtml = textWOHtml.replaceAll("&amp;", " ");


        setText(textWOHtml);
    }
}
