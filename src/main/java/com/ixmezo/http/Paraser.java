/*
 * Static helpers that pull values out of server JSON replies, each reading from a nested "content"
 * object. The class extends the library Parser, from which it inherits isSucceed, the call the
 * fragment above makes. When the input does not parse, the helpers return an empty string or null
 * instead of throwing.
 */
package com.ixmezo.http;

import android.text.TextUtils;

import com.ixmezo.bean.ImageBean;
import com.lib.api.http.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析类
 */
public class Paraser extends Parser{

	/**
	 * 获取验证码的验证码数字
	 */
	public static String getVerifyCodeFromJSONString(String strJson){
		// Stays empty when parsing fails or "content" is absent. The broad catch also covers null
		// input.
		String strVerifyCode = "";
		try {
			JSONObject json = new JSONObject(strJson);
			JSONObject jsonContent = json.optJSONObject("content");
			if(jsonContent!=null)
			{
				strVerifyCode = jsonContent.optString("verifycode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strVerifyCode;
	}
	
	/**
	 * 获取对应Key的值
	 */
	public static String getContentValues(String json, String key)
	{
		String value = "";
		if(!TextUtils.isEmpty(json))
		{
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject jsonContent = jsonObject.optJSONObject("content");
				if(jsonContent!=null)
				{
					value = jsonContent.optString(key);
				}
				
			} catch (JSONException e) {
				// 解析失败时返回空字符串
			}
		}
		return value;
	}
	
	/**解析启动大图**/
	public static List<ImageBean> parseLaunchAppPictures(String json){
		if (TextUtils.isEmpty(json)) return null;
		List<ImageBean> list = null;
		try {
			JSONObject obj = new JSONObject(json);
			// The code must equal the string "0"; optString also turns a numeric 0 into "0", so
			// both forms pass.
			if (!"0".equals(obj.optString("code"))) return null;
			
			obj = obj.optJSONObject("content");
			if (obj == null) return null;
			String url = obj.optString("picurl");
			// The list is only created after parsing succeeds, so callers get null for every
			// failure and a one-element list otherwise, even when picurl is absent.
			list = new ArrayList<ImageBean>(1);
			ImageBean bean = new ImageBean();
			bean.setUrl(url);
			list.add(bean);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
