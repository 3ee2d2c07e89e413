/*
 * Reads server replies. It parses JSON bodies and reads two custom headers: PatoghCode, an integer
 * status, and PatoghMessage, Base64 text that is decoded as UTF-8 before being shown through
 * SnakBarHelper. The header methods first copy the OkHttp Headers into a HashMap, so a repeated
 * header name keeps its last value. Code 100 means success in both boolean checks.
 */
package com.garsalio.patogh.util;

import android.content.Context;
import android.util.Base64;
import android.view.View;

import com.jalletec.webservice.response.DownloadResponse;
import com.jalletec.webservice.util.JsonConvertor;
import com.garsalio.patogh.exceptions.UnregisterPhoneException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseTest {
    public static DownloadResponse testDownloadResponse(final String json) throws  Exception{
        return (DownloadResponse) JsonConvertor.fromJson(json, DownloadResponse.class);
    }
    /**
     * Returns the nested "response" object. If the body is not valid JSON, or that key is missing
     * or not an object, an empty JSONObject is returned instead of an exception.
     */
    public static JSONObject getResponseJson(String response) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("response");

        } catch (JSONException ex) {
            ex.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
    /**
     * A missing PatoghCode header makes Integer.parseInt fail with NumberFormatException. Errors
     * while showing the snackbar are only printed. Code 503 throws UnregisterPhoneException,
     * carrying the decoded message when available; it is not declared, so it is an unchecked
     * exception.
     */
    public static boolean getResponeMessage(View view, Context cnt , Headers headers, boolean showSnak){
        Map<String,String > headerMap = new HashMap<String,String>();
        for (int i =  0 ; i < headers.size() ; i++ ) {
            headerMap.put(headers.name(i),headers.value(i));
        }
        if(showSnak) {
            try {
                SnakBarHelper.showSnackBar(view, new String(Base64.decode((String) headerMap.get("PatoghMessage"), Base64.DEFAULT), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int responeCode = Integer.parseInt(headerMap.get("PatoghCode"));
        switch (responeCode){
            case 100:
                return true;
            case 503:
                try {
                    throw new UnregisterPhoneException(new String(Base64.decode(
                            (String) headerMap.get("PatoghMessage"), Base64.DEFAULT), "UTF-8"));
                } catch (UnsupportedEncodingException e1) {
                    throw new UnregisterPhoneException();
                }

            default:
                return false;
        }
    }

    /**
     * The snackbar appears only when showSnak is true and the code is 901. The return value is
     * true only for code 100.
     */
    public static boolean getVitrinResponeMessage(View view, Context cnt , Headers headers, boolean showSnak){
        Map<String,String > headerMap = new HashMap<String,String>();
        for (int i =  0 ; i < headers.size() ; i++ ) {
            headerMap.put(headers.name(i),headers.value(i));
        }
        int responeCode = Integer.parseInt(headerMap.get("PatoghCode"));
        if( showSnak && responeCode == 901) {
            try {
                SnakBarHelper.showSnackBar(view, new String(Base64.decode((String) headerMap.get("PatoghMessage"), Base64.DEFAULT), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return responeCode == 100;
    }


    public static boolean getResponeMessageg(Context cnt , Headers headers, boolean showSnak){
        headers.toMultimap();

        return false;

    }

    /**
     * Returns the raw header value, still Base64-encoded, or null if the header is absent.
     */
    public static String getResponeMessage(Headers headers) {
        Map<String, String> headerMap = new HashMap<String, String>();
        for (int i = 0; i < headers.size(); i++) {
            headerMap.put(headers.name(i), headers.value(i));
        }
        return headerMap.get("PatoghMessage");
    }

}
