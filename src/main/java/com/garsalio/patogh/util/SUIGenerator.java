/*
 * Builds a device identifier string. It starts from the ANDROID_ID setting, appends a fixed
 * literal and a series of Build fields, puts the Wi-Fi MAC address string in front, and returns
 * the MD5 digest of the result as lowercase hex. Every source that can fail is wrapped so a
 * missing value is skipped rather than aborting the build.
 */
package com.garsalio.patogh.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SUIGenerator {


    public static String SUIBuilder (Context context){

        // If ANDROID_ID is null, the string concatenation below turns it into the text "null".
        String result=  Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Each append has its own try, so one failing field does not stop the rest. The order and
        // set of parts are part of the identifier, and changing either changes every generated
        // value.
        try{
            result+="35110";
            result+= android.os.Build.BOARD;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.BRAND;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.CPU_ABI;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.DEVICE;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.DISPLAY;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.HOST;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.MODEL;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.ID;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.MANUFACTURER;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.PRODUCT;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.TAGS;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.TYPE;
        }catch (Exception x){
        }

        try{
            result+= android.os.Build.HARDWARE;
        }catch (Exception x){
        }

        String macAddress;
        // Any failure here, such as a missing Wi-Fi service, leaves the prefix empty instead of
        // aborting.
        try{
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wifiMan.getConnectionInfo();
            macAddress = wInfo.getMacAddress();
        }catch (Exception x){
            macAddress = "";
        }

        String source = macAddress + result;

        MessageDigest md = null;
        // If MD5 is unavailable, md stays null and the update call below throws, which sends
        // execution to the fallback return.
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            md.update(source.getBytes(), 0, source.length());
            byte[] md5sum = md.digest();
            String hash = new String();

            // A byte of 0x0a alone would print as "a", so a leading "0" is added for values up to
            // 0xF. Every byte therefore gives two characters, and the 16-byte digest gives 32 hex
            // characters.
            for(int i=0; i<md5sum.length; i++){
                int b=(0xFF & md5sum[i]);
                if (b <= 0xF) hash += "0";
                hash += Integer.toHexString(b);
            }
            return hash;
        } catch (Exception ex) {
            // The fallback value excludes the MAC prefix that was part of the hashed source.
            ex.printStackTrace();
            // without a digest the raw device string is returned
            return result;
        }
    }

}
