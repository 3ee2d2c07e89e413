/*
 * Converts Western digits in strings to the Extended Arabic-Indic digit forms and formats integers
 * with grouping commas. setPersianNumber and setPersianDigets produce the same digit characters
 * but treat non-digit input differently.
 */
package com.garsalio.patogh.util;

import java.text.NumberFormat;
import java.util.Locale;

public class PersianNumber {

    /**
     * Every character must be a digit, because Integer.parseInt throws NumberFormatException on
     * anything else, so separators such as "," or "." cannot pass. "2024" becomes four characters
     * in the U+06F0 range.
     */
    public static  String setPersianNumber(String number) {

        StringBuilder strbuff = new StringBuilder("");
        int dig;
        for (int i = 0; i < number.length(); i++) {
            dig = Integer.parseInt(String.valueOf(number.charAt(i)));
            switch (dig) {
                case 0:
                    strbuff.append('\u06f0');
                    break;
                case 1:
                    strbuff.append('\u06f1');
                    break;
                case 2:
                    strbuff.append('\u06f2');
                    break;
                case 3:
                    strbuff.append('\u06f3');
                    break;
                case 4:
                    strbuff.append('\u06f4');
                    break;
                case 5:
                    strbuff.append('\u06f5');
                    break;
                case 6:
                    strbuff.append('\u06f6');
                    break;
                case 7:
                    strbuff.append('\u06f7');
                    break;
                case 8:
                    strbuff.append('\u06f8');
                    break;
                case 9:
                    strbuff.append('\u06f9');
                    break;
            }
        }
        return strbuff.toString();

    }

    /**
     * Characters outside '0'..'9' are copied unchanged, so this method is safe to use on mixed
     * text. '7' (55) becomes 1728 + 55 = 1783, which is U+06F7.
     */
    public static String setPersianDigets(String input){

        StringBuilder dd=new StringBuilder("");
        int tt;
        for (int i = 0; i <input.length(); i++) {
            tt= input.charAt(i);
            // ASCII '0'..'9' shifted to the Extended Arabic-Indic digits
            if(tt>47&&tt<58){
                tt=1728+tt;
                dd.append((char)tt);
            }
            else dd.append(input.charAt(i));
        }
        return dd.toString();
    }


    /**
     * Locale.US grouping is fixed, so 1234567 always gives "1,234,567" whatever the device locale.
     */
    public static  String priceSpliter(int cost){
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance(Locale.US);
        return currencyFormatter.format(cost);
    }

}
