/*
 * TextView that styles itself at construction from settings stored with Hawk. It applies a saved
 * font size, passes its text through FarsiUtil.Convert, sets the font chosen by the saved index,
 * and then strips HTML-like tags. The static getTypeface and getBadrTypeface map the same index to
 * the same assets and differ only in which static field keeps the result. setHint and
 * setTextFromHtml convert text through FarsiUtil, while setText(String) stores it unchanged.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;

public class SettingTextView extends TextView {
    public static final String NASKH_FONT = "font/yekan.ttf";
    public static final float scale = 1f;
    private static Typeface defaultTypeface;
    private static Typeface badrTypeface;

    public SettingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SettingTextView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Index 0 to 3 picks one of four assets; any other stored index, or no stored value, picks the
     * fallback asset. A new Typeface is created on every call.
     */
    public static Typeface getBadrTypeface(Context context) {
        String fontName;
        if (Hawk.contains(Constant.HAWK_FONT_FACE)) {
            int position = Hawk.get(Constant.HAWK_FONT_FACE);
            if (position == 0) {
                fontName = "font/yekan.ttf";
            } else if (position == 1) {
                fontName = "font/trafik.TTF";
            } else if (position == 2) {
                fontName = "font/koodak.ttf";
            } else if (position == 3) {
                fontName = "font/IRAN_Sans_Bold.ttf";
            } else {
                fontName = "font/irsans_p30download.com.ttf";
            }
        } else {
            fontName = "font/irsans_p30download.com.ttf";
        }
        badrTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
        return badrTypeface;
    }

    /**
     * Taken for String arguments and passes the text on without FarsiUtil.Convert; init relies on
     * this to store text it has already converted.
     */
    public void setText(String text) {
        super.setText(text);
    }

    public void setHint(String hint) {
        super.setHint(FarsiUtil.Convert(hint));
    }

    /**
     * Null or empty html is ignored and the old text kept. Convert runs before parsing, and tags
     * hold no Arabic letters, so the markup passes through Convert unchanged.
     */
    public void setTextFromHtml(String html) {
        if (!TextUtils.isEmpty(html))
            this.setText(Html.fromHtml(FarsiUtil.Convert(html)), BufferType.SPANNABLE);
    }

    /**
     * Same mapping as getBadrTypeface; each call creates a new Typeface and also stores it in
     * defaultTypeface.
     */
    public static Typeface getTypeface(Context context) {
        String fontName;
        if (Hawk.contains(Constant.HAWK_FONT_FACE)) {
            int position = Hawk.get(Constant.HAWK_FONT_FACE);
            if (position == 0) {
                fontName = "font/yekan.ttf";
            } else if (position == 1) {
                fontName = "font/trafik.TTF";
            } else if (position == 2) {
                fontName = "font/koodak.ttf";
            } else if (position == 3) {
                fontName = "font/IRAN_Sans_Bold.ttf";
            } else {
                fontName = "font/irsans_p30download.com.ttf";
            }
        } else {
            fontName = "font/irsans_p30download.com.ttf";
        }
        defaultTypeface = Typeface.createFromAsset(context.getAssets(), fontName);
        return defaultTypeface;
    }

    private void init() {
        // Skipped in the layout editor preview. The one-argument setTextSize reads the saved size
        // as sp. removeHtmlTags runs last and sets the text again as a plain string, so any
        // styling the layout gave it is lost.
        if (!isInEditMode()) {
            if (Hawk.contains(Constant.HAWK_FONT_SIZE)) {
                int size = Hawk.get(Constant.HAWK_FONT_SIZE);
                setTextSize(size);
            }
            setText(FarsiUtil.Convert(getText().toString()));
            setTypeface(getTypeface(getContext()));
            removeHtmlTags();
        }
    }

    /**
     * Each complete <...> becomes a space, then a '<' with no closing '>' up to its newline, then
     * the span from the start of the first line still holding a '>' up to that '>'. &nbsp; and
     * &amp; become spaces. Only the plain string is kept, so spans are lost.
     */
    public void removeHtmlTags() {
        setText(getText().toString().replaceAll("<(.*?)\\>", " ")
                .replaceAll("<(.*?)\\\n", " ")
                .replaceFirst("(.*?)\\>", " ")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&amp;", " "));
    }
}
