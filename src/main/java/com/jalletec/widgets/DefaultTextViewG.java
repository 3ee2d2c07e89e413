/*
 * Text view that paints its glyphs with a two-color horizontal gradient. The colors come from the
 * g_start_color and g_end_color attributes and default to white. On creation it also applies the
 * font size and face stored in Hawk, converts the text with FarsiUtil and strips HTML-like markup.
 * The shader is rebuilt in onSizeChanged, so it spans the current width.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.orhanobut.hawk.Hawk;

public class DefaultTextViewG extends AppCompatTextView
{

    private static Typeface defaultTypeface;
    public static final String NASKH_FONT = "font/IRAN_Sans_Light.ttf";

    private static Typeface badrTypeface;

    /**
     * Gradient end colors, set once in init from the styled attributes; a later change shows only
     * after the next size change rebuilds the shader.
     */
    private int startColor;
    private int endColor;
    public final static float scale = 1.0F;

    public DefaultTextViewG(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public DefaultTextViewG(Context context, AttributeSet attrs)
    {
        // Both shorter constructors chain here with defStyle 0, so init runs exactly once. With
        // null attrs the styled attributes yield defaults, which leaves both colors white.
        this(context, attrs, 0);
    }

    public DefaultTextViewG(Context context)
    {
        this(context, null);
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

    public static Typeface getTypeface(Context context)
    {
        String font_path = NASKH_FONT;
        // Unlike the drawer view, any stored face other than 0, 1 or 2 selects the bold font;
        // NASKH_FONT is used only when no face is stored.
        if (Hawk.contains(Constant.HAWK_FONT_FACE))
        {
            int face = Hawk.get(Constant.HAWK_FONT_FACE);

            if (face == 0)
            {
                font_path = "font/yekan.ttf";
            } else if (face == 1)
            {
                font_path = "font/trafik.TTF";
            } else if (face == 2)
            {
                font_path = "font/koodak.ttf";
            } else
            {
                font_path = "font/IRAN_Sans_Bold.ttf";
            }
        }

        defaultTypeface = Typeface.createFromAsset(context.getAssets(), font_path);

        return defaultTypeface;
    }

    private void init(Context context, AttributeSet attrs)
    {
        TypedArray a = getTypedArray(context, attrs, R.styleable.DefaultTextViewG);
        // The colors are read before the edit-mode check, so the layout preview still has them for
        // the gradient.
        startColor = a.getColor(R.styleable.DefaultTextViewG_g_start_color, Color.WHITE);
        endColor = a.getColor(R.styleable.DefaultTextViewG_g_end_color, Color.WHITE);

        if (!isInEditMode())
        {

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

    private TypedArray getTypedArray(Context context, AttributeSet attrs, int[] attr) {
        return context.obtainStyledAttributes(attrs, attr, 0, 0);
    }


    // Vertical gradient over the view width, rotated to run horizontally
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int colors[] = getRainbowColors();
        // Rotating the gradient end (0, w) by 90 degrees about the origin moves it to (-w, 0). A
        // point at x then sits at gradient position -x/w, which MIRROR reflects to x/w, so
        // startColor falls at the left edge and endColor at x = w. Without MIRROR, every visible
        // pixel would lie before the start and take startColor.
        Shader shader = new LinearGradient(0, 0, 0, w, colors,
                null, Shader.TileMode.MIRROR);
        Matrix matrix = new Matrix();
        matrix.setRotate(90f);
        shader.setLocalMatrix(matrix);
        getPaint().setShader(shader);
    }

    private int[] getRainbowColors() {
        return new int[]{startColor, endColor};
    }

    /**
     * Example: "<b>Hi</b>" becomes " Hi ", and "a > b" becomes "  b". "&nbsp;" and "&amp;" both
     * become plain spaces.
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
