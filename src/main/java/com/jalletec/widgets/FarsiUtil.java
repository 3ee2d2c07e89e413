/*
 * Shapes Persian and Arabic text by hand on devices below ICE_CREAM_SANDWICH. Convert swaps each
 * letter for its isolated, initial, medial or final glyph from arrStruc, judging joins from the
 * raw neighbouring letters through the two letter sets, then fuses lam followed by alef into a
 * single ligature glyph. ConvertBackToRealFarsi maps glyphs back to base letters through the same
 * table, and the array and view overloads feed text through Convert. Both shaping methods are
 * gated by the shared static flag isFarsiConversionNeeded, and fonts load from one fixed asset
 * path.
 */
package com.jalletec.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

public final class FarsiUtil {
    /**
     * Read at the start of every Convert and ConvertBackToRealFarsi call; when false, both return
     * their input untouched. It is public and not final, so any caller can turn shaping on or off
     * for all later calls.
     */
    public static boolean isFarsiConversionNeeded = Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * Must equal the length of arrStruc. Convert scans this many rows and also uses the value
     * itself as the not-found index, so a smaller value hides the last rows and a larger one reads
     * past the array.
     */
    private static final int N_DISTINCT_CHARACTERS = 43;
    /**
     * Convert shapes each letter on its own, so lam then alef comes out as the initial lam glyph
     * plus the final alef glyph (this pair). After a joining letter it comes out as medial lam
     * plus final alef (the next pair). Convert's last step swaps each pair for the single glyph
     * szLa or szLaStick.
     */
    private static final String szLamAndAlef = Character.toString((char) 65247) + Character.toString((char) 65166);
    private static final String szLamStickAndAlef = Character.toString((char) 65248) + Character.toString((char) 65166);
    private static final String szLa = Character.toString((char) 65275);
    private static final String szLaStick = Character.toString((char) 65276);
    private static Typeface typeface;
    /**
     * One row per supported letter; the constructor takes the letter, then its final, initial,
     * medial and isolated glyphs. Row order matters in two places. Convert takes the first row
     * with a matching letter, and ConvertBackToRealFarsi takes the first row holding a glyph. So
     * ی, whose initial and medial glyphs equal those of ي, converts back to ي. Letters that never
     * join forward repeat their isolated glyph in the initial column and their final glyph in the
     * medial column.
     */
    static struc[] arrStruc = {
            new struc('ذ', (char) 65196, (char) 65195, (char) 65196, (char) 65195),
            new struc('د', (char) 65194, (char) 65193, (char) 65194, (char) 65193),
            new struc('ج', (char) 65182, (char) 65183, (char) 65184, (char) 65181),
            new struc('ح', (char) 65186, (char) 65187, (char) 65188, (char) 65185),
            new struc('خ', (char) 65190, (char) 65191, (char) 65192, (char) 65189),
            new struc('ه', (char) 65258, (char) 65259, (char) 65260, (char) 65257),
            new struc('ع', (char) 65226, (char) 65227, (char) 65228, (char) 65225),
            new struc('غ', (char) 65230, (char) 65231, (char) 65232, (char) 65229),
            new struc('ف', (char) 65234, (char) 65235, (char) 65236, (char) 65233),
            new struc('ق', (char) 65238, (char) 65239, (char) 65240, (char) 65237),
            new struc('ث', (char) 65178, (char) 65179, (char) 65180, (char) 65177),
            new struc('ص', (char) 65210, (char) 65211, (char) 65212, (char) 65209),
            new struc('ض', (char) 65214, (char) 65215, (char) 65216, (char) 65213),
            new struc('ط', (char) 65218, (char) 65219, (char) 65220, (char) 65217),
            new struc('ك', (char) 65242, (char) 65243, (char) 65244, (char) 65241),
            new struc('م', (char) 65250, (char) 65251, (char) 65252, (char) 65249),
            new struc('ن', (char) 65254, (char) 65255, (char) 65256, (char) 65253),
            new struc('ت', (char) 65174, (char) 65175, (char) 65176, (char) 65173),
            new struc('ا', (char) 65166, (char) 65165, (char) 65166, (char) 65165),
            new struc('ل', (char) 65246, (char) 65247, (char) 65248, (char) 65245),
            new struc('ب', (char) 65168, (char) 65169, (char) 65170, (char) 65167),
            new struc('ي', (char) 65266, (char) 65267, (char) 65268, (char) 65265),
            new struc('س', (char) 65202, (char) 65203, (char) 65204, (char) 65201),
            new struc('ش', (char) 65206, (char) 65207, (char) 65208, (char) 65205),
            new struc('ظ', (char) 65222, (char) 65223, (char) 65224, (char) 65221),
            new struc('ز', (char) 65200, (char) 65199, (char) 65200, (char) 65199),
            new struc('و', (char) 65262, (char) 65261, (char) 65262, (char) 65261),
            new struc('ة', (char) 65172, (char) 65171, (char) 65171, (char) 65171),
            new struc('ى', (char) 65264, (char) 65263, (char) 65264, (char) 65263),
            new struc('ر', (char) 65198, (char) 65197, (char) 65198, (char) 65197),
            new struc('ؤ', (char) 65158, (char) 65157, (char) 65158, (char) 65157),
            new struc('ء', (char) 65152, (char) 65152, (char) 65152, (char) 65152),
            new struc('ئ', (char) 65162, (char) 65163, (char) 65164, (char) 65161),
            new struc('أ', (char) 65156, (char) 65155, (char) 65156, (char) 65155),
            new struc('آ', (char) 65154, (char) 65153, (char) 65154, (char) 65153),
            new struc('إ', (char) 65160, (char) 65159, (char) 65160, (char) 65159),
            new struc('پ', (char) 64343, (char) 64344, (char) 64345, (char) 64342),
            new struc('چ', (char) 64379, (char) 64380, (char) 64381, (char) 64378),
            new struc('ژ', (char) 64395, (char) 64394, (char) 64395, (char) 64394),
            new struc('ک', (char) 64399, (char) 64400, (char) 64401, (char) 64398),
            new struc('گ', (char) 64403, (char) 64404, (char) 64405, (char) 64402),
            new struc('ی', (char) 64509, (char) 65267, (char) 65268, (char) 64508),
            new struc('ۀ', (char) 64421, (char) 64420, (char) 64421, (char) 64420),
    };

    /**
     * Parallel table in the same row and column order as arrStruc, holding values below 256;
     * several rows repeat one value in all four columns, so those letters get no positional
     * change.
     */
    static struc[] arrStrucWoosim = {
            new struc('ذ', (char) 181, (char) 130, (char) 181, (char) 130),
            new struc('د', (char) 180, (char) 129, (char) 180, (char) 129),
            new struc('ج', (char) 155, (char) 177, (char) 249, (char) 191),
            new struc('ح', (char) 156, (char) 178, (char) 250, (char) 192),
            new struc('خ', (char) 157, (char) 179, (char) 254, (char) 193),
            new struc('ه', (char) 172, (char) 228, (char) 147, (char) 213),
            new struc('ع', (char) 201, (char) 211, (char) 139, (char) 164),
            new struc('غ', (char) 202, (char) 221, (char) 140, (char) 165),
            new struc('ف', (char) 166, (char) 222, (char) 141, (char) 204),
            new struc('ق', (char) 167, (char) 223, (char) 142, (char) 206),
            new struc('ث', (char) 189, (char) 175, (char) 234, (char) 153),
            new struc('ص', (char) 196, (char) 200, (char) 135, (char) 160),
            new struc('ض', (char) 197, (char) 203, (char) 136, (char) 161),
            new struc('ط', (char) 198, (char) 205, (char) 205, (char) 162),
            new struc('ك', (char) 207, (char) 224, (char) 143, (char) 168),
            new struc('م', (char) 210, (char) 226, (char) 145, (char) 170),
            new struc('ن', (char) 212, (char) 227, (char) 146, (char) 171),
            new struc('ت', (char) 189, (char) 175, (char) 234, (char) 153),
            new struc('ا', (char) 187, (char) 128, (char) 187, (char) 128),
            new struc('ل', (char) 209, (char) 225, (char) 144, (char) 169),
            new struc('ب', (char) 188, (char) 174, (char) 233, (char) 152),
            new struc('ي', (char) 220, (char) 230, (char) 149, (char) 220),
            new struc('س', (char) 194, (char) 184, (char) 184, (char) 158),
            new struc('ش', (char) 195, (char) 185, (char) 185, (char) 159),
            new struc('ظ', (char) 199, (char) 205, (char) 205, (char) 199),
            new struc('ز', (char) 183, (char) 183, (char) 183, (char) 183),
            new struc('و', (char) 148, (char) 148, (char) 148, (char) 148), //vav
            new struc('ة', (char) 218, (char) 218, (char) 218, (char) 218), //tate-e-doo noghte
            new struc('ى', (char) 220, (char) 230, (char) 149, (char) 220), //alef maghsoor
            new struc('ر', (char) 182, (char) 182, (char) 182, (char) 182), //re
            new struc('ؤ', (char) 231, (char) 231, (char) 231, (char) 231),
            new struc('ء', (char) 186, (char) 186, (char) 186, (char) 186), //hamze-tak
            new struc('ئ', (char) 215, (char) 232, (char) 151, (char) 215), //ye-hamze
            new struc('أ', (char) 128, (char) 128, (char) 128, (char) 128), //alef-hamze-bala
            new struc('آ', (char) 128, (char) 128, (char) 128, (char) 128), //alef-kolahe-madi
            new struc('إ', (char) 128, (char) 128, (char) 128, (char) 128), //alef-hamze-payin
            new struc('پ', (char) 188, (char) 174, (char) 233, (char) 152),
            new struc('چ', (char) 155, (char) 177, (char) 249, (char) 191),
            new struc('ژ', (char) 183, (char) 183, (char) 183, (char) 183),
            new struc('ک', (char) 207, (char) 224, (char) 143, (char) 168),
            new struc('گ', (char) 207, (char) 224, (char) 143, (char) 168),
            new struc('ی', (char) 220, (char) 230, (char) 149, (char) 220),
            new struc('ۀ', (char) 172, (char) 228, (char) 147, (char) 213),
    };

    /**
     * Runs one replace pass per digit 0 to 9, turning that ASCII digit into the char at code 1776
     * plus the digit; "305" becomes codes 1779, 1776, 1781. A replacement is never an ASCII digit,
     * so later passes cannot touch it.
     */
    public static String NumFa(String input) {
        for (int i = 0; i < 10; i++) {
            input = input.replace(i + "", (char) (1776 + i) + "");
        }
        return input;
    }

    /**
     * Inverse of NumFa: code 1776 plus n becomes (char)(48 + n), the ASCII digit n.
     * NumEn(NumFa(s)) gives back s only when s held none of those ten codes to begin with.
     */
    public static String NumEn(String input) {
        for (int i = 0; i < 10; i++) {
            input = input.replace((char) (1776 + i) + "", "" + (char) (48 + i));
        }
        return input;
    }

    /**
     * True for letters that join on both sides; only this set makes Convert treat the previous
     * letter as joining into the current one. The loop bound 28 is the array length, so entries
     * past index 27 would be ignored.
     */
    private static boolean isFromTheSet1(char c) {
        char[] arrFromPresentationFormB = {'ج', 'ح', 'خ', 'ه', 'ع',
                'غ', 'ف', 'ق', 'ث', 'ص', 'ض', 'ط', 'ك', 'م', 'ن', 'ت', 'ل', 'ب', 'ي',
                'س', 'ش', 'ظ', 'پ', 'چ', 'ک',
                'گ', 'ی', 'ئ'};
        int i;
        for (i = 0; i < 28; i++)
            if (c == arrFromPresentationFormB[i])
                return true;
        return false;
    }

    /**
     * True for letters that join only to the letter before them: Convert counts them as a joinable
     * next letter, never as a joining previous one. The loop bound 14 is the array length; ء is in
     * neither set.
     */
    private static boolean isFromTheSet2(char c) {
        char[] arrFromPresentationFormB = {'ا', 'أ', 'إ', 'آ', 'د', 'ذ', 'ر', 'ز', 'و', 'ؤ', 'ة', 'ى', 'ژ', 'ۀ'};
        int i;
        for (i = 0; i < 14; i++)
            if (c == arrFromPresentationFormB[i])
                return true;
        return false;
    }

    /**
     * does opposite of the farsi Convert method
     */
    public static final String ConvertBackToRealFarsi(String input) {
        // The flag is tested before input is read, so with shaping off any input, null included,
        // is returned as is.
        if (!isFarsiConversionNeeded) {
            return input;
        }
        int i, j;
        StringBuilder sb = new StringBuilder("");
        char shape[] = new char[input.length()];
        char character[] = input.toCharArray();
        for (i = 0; i < input.length(); i++) {
            boolean b = false;
            // The first row holding the char in any of its four glyph columns gives the base
            // letter; chars found in no glyph column, such as Latin text and spaces, are copied
            // unchanged below.
            for (j = 0; j < arrStruc.length; j++) {
                if ((character[i] == arrStruc[j].midGlyph || character[i] == arrStruc[j].iniGlyph || character[i] == arrStruc[j].endGlyph || character[i] == arrStruc[j].isoGlyph)) {
                    sb.append(arrStruc[j].character);
                    b = true;
                    break;
                }
            }
            if (!b) {
                sb.append(character[i]);
            }
        }
        // Lam-alef ligature glyphs have no row in the table, so they pass through the loop
        // unchanged and are replaced only here, both by the same literal.
        return sb.toString().replace(szLa, "ŸÑÿß").replace(szLaStick, "ŸÑÿß");
    }

    /**
     * Converts the characters in a string to character glyphs.<br>
     * Used to display international characters (non-Latin/English strings)
     * correctly on the users screen.<br>
     *
     * @param szTemp String to be converted/displayed.
     * @return The final Glyphs converted string
     */
    public static final String Convert(String szTemp) {
        // This check comes before the null test: with shaping off, null is returned as null; with
        // it on, null becomes an empty string.
        if (!isFarsiConversionNeeded) {
            return szTemp;
        }
        if (szTemp == null)
            return "";
        String finalStr = "";
        char shape[] = new char[szTemp.length()];
        // output starts as a copy of the input and is filled in place, while neighbour tests read
        // character, so shaping position i never changes the decision for i+1.
        char output[] = szTemp.toCharArray();
        char character[] = new char[szTemp.length()];
        character = szTemp.toCharArray();
        int x = 0;
        for (int i = 0; i < character.length; i++) {
            int base = 0;
            // Covers the letters from ء to ي plus the listed Persian letters; any other char goes
            // to the else branch unchanged.
            if ((character[i] >= 'ء' && character[i] <= 'ي') || character[i] == 'پ' || character[i] == 'چ'
                    || character[i] == 'ژ' || character[i] == 'ک' || character[i] == 'گ'
                    || character[i] == 'ی' || character[i] == 'ۀ') {
                for (x = 0; x < N_DISTINCT_CHARACTERS; x++) {
                    if (arrStruc[x].character == character[i])
                        break;
                }
                // N_DISTINCT_CHARACTERS when the character has no glyph entry
                base = x;
                boolean prevSituat1 = false;// means prev char is from set 1
                boolean nextFromFontNotPresentationB = false;

                // The next letter counts as joinable only if it exists and is in either set; the
                // last char of the string has nothing after it.
                if (i == szTemp.length() - 1) {
                    nextFromFontNotPresentationB = false;
                } else {
                    // if either the next character is from the set1 or from
                    // the set2
                    if (isFromTheSet1(character[i + 1]) || isFromTheSet2(character[i + 1])) {
                        nextFromFontNotPresentationB = true;
                    } else {
                        nextFromFontNotPresentationB = false;
                    }
                }
                // Only set 1 counts for the previous letter. In "دب", ب therefore gets its
                // isolated glyph, and د gets its initial column, whose value equals its isolated
                // one.
                if (i == 0)
                    prevSituat1 = false;
                else {
                    prevSituat1 = isFromTheSet1(character[i - 1]);
                }
                // Exactly one of the four tests matches. Trace "بنت": ب has no previous letter and
                // ن next, so initial. ن has ب before and ت after, so medial. ت has ن before and
                // nothing after, so final.
                if (base < N_DISTINCT_CHARACTERS) {
                    if (prevSituat1 && nextFromFontNotPresentationB)
                        output[i] = arrStruc[base].midGlyph;
                    if (prevSituat1 && !nextFromFontNotPresentationB)
                        output[i] = arrStruc[base].endGlyph;
                    if (!prevSituat1 && nextFromFontNotPresentationB)
                        output[i] = arrStruc[base].iniGlyph;
                    if (!prevSituat1 && !nextFromFontNotPresentationB)
                        output[i] = arrStruc[base].isoGlyph;
                } else
                    output[i] = character[i];
            } else {
                // other characters are kept as they are
                output[i] = character[i];
            }

        }
        for (int i = 0; i < output.length; i++) {
            finalStr += output[i];
        }
        // Zero-width non-joiners become plain spaces, then each lam-alef glyph pair made above is
        // fused. In "بلا" the lam follows a joining letter, so it is medial and the pair
        // szLamStickAndAlef becomes szLaStick.
        return finalStr.replace('\u200c', ' ').replace(szLamAndAlef, szLa).replace(szLamStickAndAlef, szLaStick);
    }

    // this Rtl replacement for arabic strings
    private static String reorderWords(String finalStr) {
        // Splits the text into runs: a new run starts at an LTR char after RTL text or an RTL char
        // after LTR text, and other chars such as spaces join the current run. Each finished run
        // is put before the earlier ones, so runs swap order while chars inside a run keep theirs.
        // "ab سلام" becomes "سلام" followed by "ab ". Since last starts as 'r', leading RTL text
        // opens no extra run.
        char[] chars = finalStr.toCharArray();
        String Rtl = "";
        String tmp = "";
        char last = 'r';
        for (int i = 0; i < chars.length; ) {
            if (charIsLTR(chars[i]) && last != 'l') {
                Rtl = tmp + Rtl;
                tmp = chars[i] + "";
                last = 'l';
            } else if (charIsRTL(chars[i]) && last != 'r') {
                Rtl = tmp + Rtl;
                tmp = chars[i] + "";
                last = 'r';
            } else
                tmp += chars[i];
            i++;
        }
        return tmp + Rtl;
    }

    public static boolean charIsLTR(char c) {
        // & binds tighter than |, so this is true when c lies from 'A' to 'z' inclusive, which
        // includes the symbols between 'Z' and 'a', or when Character.isDigit accepts c.
        return (c <= 'z') & (c >= 'A') | Character.isDigit(c);
    }

    private static boolean charIsRTL(char c) {
        // Every char at or above ء counts, including all higher code points, not only Arabic
        // script.
        return c >= 'ء';
    }

    public static final Typeface GetFarsiFont(Context context) {
        // Loaded once into the static typeface; later calls return that same object whatever
        // context they pass.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), getDeafultFontAddress());
        }
        return typeface;
    }

    public static void Convert(TextView[] views) {
        // Each view's text is read as a plain string, so any spans it held are dropped when the
        // converted text is set.
        for (TextView view : views) {
            view.setText(Convert(view.getText().toString()));
        }
    }

    public static void setfont(Context context, TextView[] views) {
        // Unlike GetFarsiFont, this creates a new Typeface from the asset on every call and shares
        // it among the given views.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), getDeafultFontAddress());
        for (TextView view : views) {
            view.setTypeface(tf);
        }
    }

    /**
     * Same as Convert(TextView[]), for buttons.
     */
    public static void ConvertButton(Button[] buttons) {
        for (Button button : buttons) {
            button.setText(Convert(button.getText().toString()));
        }
    }

    public static String[] Convert(String[] textFa) {
        // Fills a new array of the same length and leaves textFa unchanged; with shaping on, null
        // elements become empty strings.
        String[] textEn = new String[textFa.length];
        for (int i = 0; i < textFa.length; i++) {
            textEn[i] = FarsiUtil.Convert(textFa[i]);
        }
        return textEn;
    }

    public static String makeRed(String l) {
        // Markup meant for Html.fromHtml, as in setTextFromHtml; l is inserted as is.
        return "<font color='red'>" + l + "</font>";
    }

    public static String getBadrFontAddress() {
        return "font/yekan.ttf";
    }

    /**
     * Returns the same path as getBadrFontAddress; GetFarsiFont and setfont load this one.
     */
    public static String getDeafultFontAddress() {
        return "font/yekan.ttf";
    }

    /**
     * Mutable holder for one letter and its four positional glyphs; the constructor's parameter
     * order (final, initial, medial, isolated) is the column order both tables follow.
     */
    private static final class struc {
        public char midGlyph;
        public char iniGlyph;
        public char isoGlyph;
        public char endGlyph;
        public char character;

        public struc(char character1, char endGlyph1, char iniGlyph1, char midGlyph1, char isoGlyph1) {
            midGlyph = midGlyph1;
            isoGlyph = isoGlyph1;
            endGlyph = endGlyph1;
            iniGlyph = iniGlyph1;
            character = character1;
        }

    }
}
