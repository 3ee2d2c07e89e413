/*
 * Collects static helpers for common Android chores: showing or hiding the soft keyboard, copying
 * text to the clipboard, reading version, SIM, screen and network state, converting bitmaps to and
 * from Base64 text, formatting decimals and URLs, loading bundled fonts and listing files. Most
 * methods take the Context they need and keep no state between calls. getDevice, getVersionRELEASE
 * and getVersionApp are instance methods and need an AppHelper object. getSui hands off to
 * SUIGenerator. openBrwser passes its text through addHttp first. BitMapToString and
 * StringToBitMap form an encode/decode pair.
 */
package com.garsalio.patogh.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.garsalio.patogh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

public class AppHelper {

    /**
     * The cast means context must be an Activity. When close is true the keyboard is hidden and
     * kept hidden; when false it is forced visible.
     */
    public static void closeKeyboard(Context context,EditText et,boolean close){
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window's soft-input mode controls the keyboard on later focus changes, while the
        // hide or show call that follows acts immediately, so both steps are needed for the
        // keyboard to stay in the requested state.
        if (close) {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            inputManager.hideSoftInputFromWindow(
                    et.getWindowToken(), 0);
        } else {
            ((Activity) context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputManager.showSoftInput(et, 0);

        }
    }

    /**
     * The result is the R.string.version text, a space, then versionName, for example "<label>
     * 1.2". If the package lookup fails, versionName stays "" and the result ends with the space.
     */
    public static String getApplicationVersionName(Context context)
    {
        String versionName = "";
        try
        {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return context.getString(R.string.version) +" " +versionName;
    }

    public static void copyToCliboard(Context context,String text){
        // The check is strictly greater than HONEYCOMB, so API 11 itself still takes the legacy
        // android.text.ClipboardManager branch.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
        }else{
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        }
    }

    /**
     * Unlike the EditText overload, this one never casts the Context to Activity. A null view does
     * nothing, and any exception from the lookup or the hide call is printed and swallowed.
     */
    public static void closeKeyboard(Context context,View view){
        InputMethodManager imm = null;
        if(view!=null){
            try{
                imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }catch(Exception e){e.printStackTrace();}
        }
    }

    /**
     * A SIM state of 0 (unknown) or absent counts as no SIM; every other state returns true. It
     * shows a toast, so call it from a thread that has a Looper.
     */
    public static boolean isExistSim(Context context) {
        boolean isExist = true;
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
            isExist = false;
        if (!isExist)
            Toast.makeText(context, "not exist sim card", Toast.LENGTH_SHORT)
                    .show();
        return isExist;
    }

    /**
     * Returns the hex MD5 identifier built from device and build properties by SUIGenerator.
     */
    public static String getSui(Context cnt){
        return SUIGenerator.SUIBuilder(cnt);
    }


   /**
    * PNG is lossless and ignores the quality value of 100. Base64.DEFAULT inserts line breaks,
    * which StringToBitMap's DEFAULT decode accepts, so the two methods round-trip.
    */
   public static String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream bAOS = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bAOS);
        byte[]b=bAOS.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }
    /**
     * Returns null when the text is not valid Base64, because the exception is caught, and also
     * when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap StringToBitMap(String encodedString){
        try {
            byte [] encodeByte=Base64.decode(encodedString,Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch(Exception e) {
            e.getMessage();
            return null;
        }
    }



    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height comes first, so a portrait 1080x1920 screen gives "1920/1080".
     */
    public static String getResulotion(Context context){
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        return height+"/"+width;
    }

    /**
     * Instance method, unlike the static helpers, so callers need new AppHelper().
     */
    public String getDevice() {
        return Build.MODEL;
    }

    public String getVersionRELEASE() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Unlike getApplicationVersionName, this returns the bare versionName and lets
     * NameNotFoundException reach the caller.
     */
    public String getVersionApp(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
        return pInfo.versionName;
    }

    /**
     * A null active network (no connection at all) gives false rather than an exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at density
     * 1.5 is 4.5 + 0.5 = 5.0, giving 5, and 10dp at density 2.625 is 26.75, giving 26.
     */
    public static int dp_px(float dp, Context context) {
        Resources r = context.getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    /**
     * 12346.00 -> 12,346.0
     */
    public static String formatDecimal(String v) {
        // Both null and "" return null.
        if (TextUtils.isEmpty(v)) {
            return null;
        }

        // At most one trailing zero is dropped, and only when the value has a decimal point. "100"
        // stays "100" because it has no dot.
        if (v.endsWith("0") && v.length() > 1 && v.contains(".")) {

            v = v.substring(0, v.length() - 1);
        }
        // The regex escapes the dot, so the split happens on a literal decimal point: v1 is the
        // integer part and v2 the fraction.
        String[] split = v.split("\\.");
        String v1 = split.length > 0 ? split[0] : null;
        String v2 = split.length > 1 ? split[1] : null;
        String v11 = null;

        if (!TextUtils.isEmpty(v1)) {
            try {
                // "1234567" becomes "1,234,567". If parsing fails, the exception is swallowed and
                // v11 stays null.
                v11 = new DecimalFormat("#,###,###").format(Double.valueOf(v1));
            } catch (Exception e) {
            }
        }

        // The fraction is truncated, not rounded, so "1234.5678" becomes "1,234.56".
        if (!TextUtils.isEmpty(v2) && v2.length() > 2) {
            v2 = v2.substring(0, 2);
        }

        if (!TextUtils.isEmpty(v2)) {
            v11 = v11 + "." + v2;
        }


        return v11;
    }

    public static String addHttp(String url) {

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            Log.e("url with out http",url);
            url = "http://" + url;
        }
        return url;
    }


    /**
     * Each call builds a new Typeface from a path relative to the assets folder. get_iran_light
     * loads the same file as this method.
     */
    public static Typeface getAppFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/traffic_font.ttf");
    }
    public static Typeface getAppFontSamim(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/Samim.ttf");
    }
    public static Typeface getAppFontNazanin(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/Nazanin.ttf");
    }
    public static Typeface getAppFontIran(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/IRAN.ttf");
    }
    public static Typeface get_iran_light(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/traffic_font.ttf");
    }
    public static Typeface getAppFontBTrafific(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/BTRAFFIC.TTF");
    }
    public static Typeface getAppFontIranSHarp(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "app_font/IRANSharp.ttf");
    }
    /**
     * File.listFiles returns null when the path is not a readable directory. The match is a
     * case-sensitive suffix test, so passing ".pdf" with the dot avoids matching names that merely
     * end in "pdf".
     */
    public static File[] fileFinderByExtension(String dirAddress, String extension) {
        File dir = new File(dirAddress);
        return dir.listFiles((dir1, name) -> name.endsWith(extension));
    }


    /**
     * No app check is made before startActivity, so ActivityNotFoundException reaches the caller
     * if nothing handles the URI.
     */
    public static void openBrwser(Context context, String brawserTxt) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(addHttp(brawserTxt))));
    }
    /**
     * Wi-Fi is checked first, then mobile, then the active network. The first one found connected
     * returns true, and all three failing gives false.
     */
    public static boolean internetConnectionAvalible(Context context) {

        boolean isInternetAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo != null && networkInfo.isConnected()) {

            isInternetAvailable = true;

        } else {

            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (networkInfo != null && networkInfo.isConnected()) {
                isInternetAvailable = true;
            } else {

                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    isInternetAvailable = true;
                }
            }
        }


        return  isInternetAvailable;
    }


}
