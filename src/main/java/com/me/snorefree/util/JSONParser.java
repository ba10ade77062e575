/*
 * Loads bundled JSON resources into model objects with Gson, and builds a subscriber request body
 * from a user name and an email. Each parse method reads one raw resource whole, decodes it as
 * UTF-8 and maps it to Exercises or Goodies. Each returns null on an I/O error.
 */
package com.me.snorefree.util;

import android.content.Context;

import com.google.gson.Gson;
import com.me.snorefree.R;
import com.me.snorefree.model.Exercises;
import com.me.snorefree.model.Goodies;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    public static Exercises parseExercisesNew(Context context) {
        String json;
        try {
            InputStream is = context.getResources().openRawResource(R.raw.exercises);
            // The buffer is sized from available() and filled by one read call, whose return value
            // is not checked.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return null;
        }
        Gson gson = new Gson();
        // Gson returns null for an empty resource as well, so callers get null in both failure
        // cases.
        return gson.fromJson(json, Exercises.class);
    }

    public static Goodies parseGoodies(Context context) {
        String json;
        try {
            InputStream is = context.getResources().openRawResource(R.raw.goodies);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, Goodies.class);
    }

    public static String createMailChimpJSON(String userName, String email) {

        // Splits on runs of non-word characters, so "Anna-Maria Lee" gives Anna, Maria and Lee,
        // and only the first two pieces are sent. A leading space gives an empty first piece, and
        // an empty name gives FNAME as an empty string.
        String[] userNameParts = userName.split("\\W+");
        JSONObject jsonObject = new JSONObject();
        JSONObject mergeFieldJson = new JSONObject();

        try {
            jsonObject.put("email_address", email);
            jsonObject.put("status", "subscribed");
            mergeFieldJson.put("FNAME", userNameParts[0]);
            if(userNameParts.length>1)
                mergeFieldJson.put("LNAME", userNameParts[1]);
            jsonObject.put("merge_fields", mergeFieldJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
