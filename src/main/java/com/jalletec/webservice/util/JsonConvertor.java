/*
 * Converts between JSON text, Gson-mapped objects and org.json JSONObject, and returns null
 * instead of a result when a conversion fails.
 */
package com.jalletec.webservice.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvertor
{

    public static Object fromJson(String jsonString, Class cls) throws Exception
    {

        try
        {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, cls);
        }
        catch (Exception e)
        {

            new Exception(e);
            return null;
        }
    }


    /**
     * Returns null when Gson's output is not a JSON object, for example a list, which serializes
     * to an array.
     */
    public static JSONObject toJson(Object object)
    {

        try
        {
            Gson gson = new Gson();
            String jsonString = gson.toJson(object);
            return new JSONObject(jsonString);
        }
        catch (Exception e)
        {
            return null;
        }
    }


    public static JSONObject stringToJsonObject(String value)
    {
        JSONObject object = null;
        try
        {
             object = new JSONObject(value);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object;
    }
}
