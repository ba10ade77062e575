/*
 * Parses a JSON object whose keys name products into a map of ProductInfo entries, with the
 * "header" key read as the header entry. fromJsonString and fromJsonObject return null on empty,
 * null or malformed input, so callers must null-check their result. A constructed instance always
 * has a non-null map.
 */
package com.me.snorefree.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoResponse {

    Map<String, ProductInfo> infoMap;


    public ProductInfoResponse(Map<String, ProductInfo> infoMap) {

        // Replacing null with an empty map lets every lookup method run without a null check.
        if (infoMap != null) {
            this.infoMap = infoMap;
        } else {
            this.infoMap = new HashMap<>();
        }

    }

    public static ProductInfoResponse fromJsonString(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return fromJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static ProductInfoResponse fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Map<String, ProductInfo> infoMap = new HashMap<>();
        try {
            Gson gson = new GsonBuilder().create();

            Iterator<String> keys= jsonObject.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // Every top-level value must be a JSON object. A single non-object value makes
                // getJSONObject throw, and the whole parse then returns null instead of a partial
                // map. For {"header":{...},"x":{...}} the map gets two entries.
                ProductInfo productInfo = gson.fromJson(jsonObject.getJSONObject(key).toString(), ProductInfo.class);
                infoMap.put(key, productInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return new ProductInfoResponse(infoMap);
    }

    public ProductInfo getHeaderInfo() {
        return infoMap.get("header");
    }

    public ProductInfo getForKey(String key) {
        return infoMap.get(key);
    }

    public boolean hasHeader() {
        return infoMap.containsKey("header");
    }

    public boolean hasKey(String key) {
        return infoMap.containsKey(key);
    }


}
