// Stand-in for the Weibo SDK's user model (sign-in service): parsed from the user JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class User {
    public String screen_name;
    public String name;
    public String gender;
    public String avatar_hd;

    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.screen_name = json.optString("screen_name");
            user.name = json.optString("name");
            user.gender = json.optString("gender");
            user.avatar_hd = json.optString("avatar_hd");
            return user;
        } catch (Exception e) {
            return null;
        }
    }
}
