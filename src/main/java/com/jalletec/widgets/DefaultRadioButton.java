/*
 * Radio button that, on creation, converts its text with FarsiUtil, picks one of four asset fonts
 * from the font_face attribute and strips HTML-like markup. The chosen font index lives in a
 * static field. As a result, the attribute read by one instance sets the font for every button
 * created after it. That includes buttons built in code through the one-argument constructor,
 * which does not read attributes.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

public class DefaultRadioButton extends RadioButton
{
    private static Typeface defaultTypeface;
    public static final String NASKH_FONT = "font/yekan.ttf";
    public static final int FONT_0 = 0;
    public static final int FONT_1 = 1;
    public static final int FONT_2 = 2;
    public static final int FONT_3 = 3;
    /**
     * Shared by all instances and starts at 0 (FONT_0); only attrset changes it, and only when the
     * attribute is present.
     */
    private static int fontType;



    private static Typeface badrTypeface;
    public final static float scale = 1.0F;

    public DefaultRadioButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        attrset(context, attrs);
        init();
    }

    public DefaultRadioButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        attrset(context, attrs);
        init();
    }

    public DefaultRadioButton(Context context)
    {
        super(context);
        init();
    }

    private void attrset(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            // When the layout sets no font_face, fontType keeps whatever value an earlier button
            // left in it.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultRadioButton, 0, 0);
            try {
                if (a.hasValue(R.styleable.DefaultRadioButton_font_face)) {
                    fontType = a.getInt(R.styleable.DefaultRadioButton_font_face, FONT_0);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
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
        if (!TextUtils.isEmpty(html))
        {
            super.setText(Html.fromHtml(FarsiUtil.Convert(html)), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Builds a new Typeface from assets on each call instead of reusing defaultTypeface. Any
     * fontType outside 0 to 3 matches no case and keeps NASKH_FONT.
     */
    public static Typeface getTypeface(Context context)
    {
        String font_path = NASKH_FONT;
        switch (fontType)
        {
            case FONT_0:
                font_path = NASKH_FONT;
                break;
            case FONT_1:
                font_path = "font/trafik.TTF";
                break;
            case FONT_2:
                font_path = "font/koodak.ttf";
                break;
            case FONT_3:
                font_path = "font/IRAN_Sans_Bold.ttf";
                break;
        }
        defaultTypeface = Typeface.createFromAsset(context.getAssets(), font_path);

        return defaultTypeface;
    }

    /**
     * Skipped in the layout editor preview. The constructor must read the attributes before this
     * runs, because getTypeface depends on fontType.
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
     * Example: "x<y\nz" has no '>' for the first pass; the second pass replaces "<y\n" with a
     * space, giving "x z".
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
