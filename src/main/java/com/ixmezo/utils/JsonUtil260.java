/*
 * Turns JSON response strings into bean objects for the caller. Each method first opens the
 * top-level "content" object with org.json, then passes that object, or one of its string fields,
 * to a new Gson instance along with a TypeToken for the target type. Seven of the nine methods
 * check only that the input is non-empty and catch every exception, so empty, malformed or
 * key-missing input yields null. The last two methods instead require Parser.isSucceed and catch
 * only JSONException. Calls share no state and may be made in any order.
 */
package com.ixmezo.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.api.http.Parser;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.ResultBean;
import com.ixmezo.bean._260.main.IndexFirstBean;
import com.ixmezo.bean._260.main.IndexSecondBean;
import com.ixmezo.bean._260.main.MoreSalesContent;
import com.ixmezo.bean._260.main.RecommendBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.bean._260.main.ThemeBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public enum JsonUtil260 {

    /**
     * The enum has no fields, so this single constant is only an access point and holds nothing
     * between calls.
     */
    INSTANCE;

    /**
     * Reads content.productList; for example, {"content":{"productList":[...]}} gives a list with
     * one RecommendBean per array element, while a missing key makes getString throw, which
     * returns null.
     */
    public ArrayList<RecommendBean> getRecommends(String json) {
        ArrayList<RecommendBean> beans = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<ArrayList<RecommendBean>>() {
                }.getType();
                // getString returns the array's JSON text, which Gson then parses again into the
                // generic list that the TypeToken describes.
                beans = new Gson().fromJson(jObj.getString("productList"), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    public IndexFirstBean getIndexFirst(String json) {
        IndexFirstBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<IndexFirstBean>() {
                }.getType();
                // The whole content object is turned back into text so that Gson maps its fields
                // onto the bean; the outer wrapper never reaches Gson.
                bean = new Gson().fromJson(jObj.toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public IndexSecondBean getIndexSecond(String json) {
        IndexSecondBean bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<IndexSecondBean>() {
                }.getType();
                bean = new Gson().fromJson(jObj.toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public MoreSalesContent getSales(String json) {
        MoreSalesContent bean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<MoreSalesContent>() {
                }.getType();
                bean = new Gson().fromJson(jObj.toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public ArrayList<ReleaseBean> getReleases(String json) {
        ArrayList<ReleaseBean> beans = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<ArrayList<ReleaseBean>>() {
                }.getType();
                // Reads content.list as a JSON string; if the key is absent, the catch below
                // leaves beans null.
                beans = new Gson().fromJson(jObj.getString("list"), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }

    public ArrayList<ThemeBean> getThemes(String json) {
        ArrayList<ThemeBean> beans = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<ArrayList<ThemeBean>>() {
                }.getType();
                // Uses the same "list" key as getReleases, so the same response shape can be read
                // as either bean type.
                beans = new Gson().fromJson(jObj.getString("list"), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }


    /**
     * The chosen level's array is read from content, so one response can serve any of the four
     * levels; typeId 3, for example, reads content.area.
     */
    public ArrayList<AddressesBean> getAddresses(String json, int typeId) {
        // typeId picks the address level: 1 province, 2 city, 3 area, 4 town
        String key = "";
        // A typeId outside 1 to 4 matches no case and keeps the initial key, so the lookup below
        // fails unless content has that key, and the method returns null.
        switch (typeId) {
            case 1:
                key = "province";
                break;
            case 2:
                key = "city";
                break;
            case 3:
                key = "area";
                break;
            case 4:
                key = "town";
                break;
        }

        ArrayList<AddressesBean> beans = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jObj = new JSONObject(json).getJSONObject("content");

                Type type = new TypeToken<ArrayList<AddressesBean>>() {
                }.getType();
                beans = new Gson().fromJson(jObj.getString(key), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beans;
    }


    public BaseListBean getBaseListBean(String json) {

        BaseListBean mBaseListBean = null;
        // Only input that Parser.isSucceed accepts is parsed; for any other input the method
        // returns null without touching the JSON.
        if (Parser.isSucceed(json)) {
            try {
                JSONObject mObject = new JSONObject(json).getJSONObject("content");
                Type type = new TypeToken<BaseListBean>() {
                }.getType();
                mBaseListBean = new Gson().fromJson(mObject.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mBaseListBean;
    }

    public ResultBean getProductResultBean(String json) {
        ResultBean mResultBean = null;
        // Follows the same gate and mapping as getBaseListBean but targets ResultBean; on any
        // rejected input the result is null.
        if (Parser.isSucceed(json)) {
            try {
                JSONObject mObject = new JSONObject(json).getJSONObject("content");
                Type type = new TypeToken<ResultBean>() {
                }.getType();
                mResultBean = new Gson().fromJson(mObject.toString(), type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mResultBean;
    }
}
