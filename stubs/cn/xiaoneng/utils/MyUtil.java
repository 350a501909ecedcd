// Stand-in for the customer chat SDK's parameter helpers (cn.xiaoneng): builds the trail parameter
// JSON in layers (required goods fields, optional fields, self-defined field).
package cn.xiaoneng.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUtil {
    public static String getRequiredNtalkerParams(String sellerId, String goodsId, String goodsName,
            String goodsImage, String goodsPrice) {
        JSONObject json = new JSONObject();
        try {
            json.put("sellerid", sellerId);
            json.put("goods_id", goodsId);
            json.put("goods_name", goodsName);
            json.put("goods_image", goodsImage);
            json.put("goods_price", goodsPrice);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    public static String getOptionalNtalkerParams(String params, String... optional) {
        try {
            JSONObject json = new JSONObject(params);
            JSONArray values = new JSONArray();
            for (String value : optional) {
                values.put(value);
            }
            json.put("optional", values);
            return json.toString();
        } catch (JSONException e) {
            return params;
        }
    }

    public static String getSelfDefineNtalkerParams(String params, String selfDefine) {
        try {
            JSONObject json = new JSONObject(params);
            json.put("selfdefine", selfDefine);
            return json.toString();
        } catch (JSONException e) {
            return params;
        }
    }

    public static String getNtalkerParam(String params) {
        return params;
    }
}
