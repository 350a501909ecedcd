/*
 * Builds one first-level product property from a JSON object, made of an image URL, a name and a
 * list of SecondProperty entries parsed one by one. The URL comes from "thumbnail", or from "icon"
 * when that is absent. getFromJSONObject is the entry point. It returns null when the object is
 * null or has no usable image URL, so callers must drop nulls. The second-level list stays null
 * when "secondprops" is missing or empty, and getSecondPropertyByIndex guards that case.
 */
package com.ixmezo.bean.product;

import android.text.TextUtils;

import com.ixmezo.bean.ImageBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstProperty extends ImageBean {

    private static final long serialVersionUID = -1658628757552821572L;
    private String name;
    private List<SecondProperty> secondProperty;

    public FirstProperty() {
        super();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondProperty> getSecondProperty() {
        return secondProperty;
    }

    public void setSecondProperty(List<SecondProperty> secondProperty) {
        this.secondProperty = secondProperty;
    }

    /**
     * Returns null rather than throwing for a negative index, an index past the end, or a null
     * list; with 3 entries, index 3 gives null.
     */
    public SecondProperty getSecondPropertyByIndex(int index){
        int max = secondProperty == null? 0:secondProperty.size();
        if(index >= 0 && index < max){
            return secondProperty.get(index);
        }
        return null;
    }

    public static FirstProperty getFromJSONObject(JSONObject obj) {
        FirstProperty p = null;
        if(obj != null) {
            String url = obj.optString("thumbnail");
            // "icon" is read only when "thumbnail" is missing or empty; if both are empty the
            // method returns null.
            if(TextUtils.isEmpty(url)) {
                url = obj.optString("icon");
            }
            if(!TextUtils.isEmpty(url)) {
                p = new FirstProperty();
                p.setUrl(url);
                // The key holds the URL-decoded form of the URL, while the url field keeps the raw
                // text.
                p.setKey(URLDecoder.decode(url));
                p.setName(obj.optString("firstprop"));
                JSONArray array = obj.optJSONArray("secondprops");
                if(array != null && array.length() > 0) {
                    int length = array.length();
                    List<SecondProperty> list = new ArrayList<SecondProperty>(length);
                    for(int i= 0; i < length; i++) {
                        SecondProperty sp = SecondProperty.getFromJSONObject(array.optJSONObject(i));
                        // Entries that parse to null are skipped, so the stored list can be
                        // shorter than the JSON array.
                        if(sp != null) {
                            list.add(sp);
                        }
                    }
                    p.setSecondProperty(list);
                }
            }
        }
        return p;
    }

}
