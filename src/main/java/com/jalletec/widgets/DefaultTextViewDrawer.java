/*
 * Text view whose font and size come from user preferences kept in Hawk. On creation it applies a
 * stored font size, converts the text with FarsiUtil, picks one of four asset fonts by the stored
 * face index and strips HTML-like markup. With no stored face it falls back to NASKH_FONT.
 * getTypeface rebuilds the Typeface on each call, while the badr typeface is cached in a static
 * field.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

public class DefaultTextViewDrawer extends TextView
{
    private static Typeface defaultTypeface;
    public static final String NASKH_FONT = "font/irsans_p30download.com.ttf";

    private static Typeface badrTypeface;
    public final static float scale = 1.0F;

    public DefaultTextViewDrawer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public DefaultTextViewDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DefaultTextViewDrawer(Context context)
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

    public void setText(String text)
    {
        super.setText(text);
    }

    public void setHint(String hint)
    {
        super.setHint(FarsiUtil.Convert(hint));
    }

    /**
     * No empty check here, so whatever html is passed replaces the current text.
     */
    public void setTextFromHtml(String html)
    {
        super.setText(Html.fromHtml(FarsiUtil.Convert(html)), BufferType.SPANNABLE);
    }

    public static Typeface getTypeface(Context context)
    {
        String font_path = NASKH_FONT;
        // Faces 0 to 3 map to the four fonts below, and any other stored value keeps NASKH_FONT.
        // The stored value is unboxed to int, so it must be an Integer.
        if (Hawk.contains(Constant.HAWK_FONT_FACE))
        {
            int face = Hawk.get(Constant.HAWK_FONT_FACE);

            if (face==0)
            {
                font_path =  "font/yekan.ttf";
            }
            else if (face==1)
            {
                font_path = "font/trafik.TTF";
            }
            else if (face==2)
            {
                font_path = "font/koodak.ttf";
            }

            else if (face==3)
            {
                font_path = "font/IRAN_Sans_Bold.ttf";
            }
        }

        defaultTypeface = Typeface.createFromAsset(context.getAssets(), font_path);

        return defaultTypeface;
    }

    private void init()
    {
        if (!isInEditMode())
        {

            // setTextSize treats the stored number as sp units; without a stored size, the XML or
            // default size stays.
            if (Hawk.contains(Constant.HAWK_FONT_SIZE))
            {
                setTextSize(((int) Hawk.get(Constant.HAWK_FONT_SIZE)));
            }
            String text = FarsiUtil.Convert(getText().toString());
            setText(text);
            setTypeface(getTypeface(getContext()));

            removeHtmlTags();

        }
    }


    /**
     * Example: "a<b\nc" loses "<b" and the line break in the second pass, becoming "a c";
     * "Hi&nbsp;there" becomes "Hi there".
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
