/*
 * Turns a push-message JSON string into a bean. The action string becomes an int code, and the
 * show time is clamped so it is never earlier than now. For detail pushes, a product id and an
 * optional topic or category code are joined into actionObj. getFromJSONObject drives the parse
 * and calls getPushAction and formatDate.
 */
package com.ixmezo.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class JPushBean implements Serializable {

	public static final int ACTION_LINK = 0;//打开连接
    public static final int ACTION_TOPIC = 1;//进入主题
    public static final int ACTION_ACTIVITY = 2;//进入活动
    public static final int ACTION_DETAIL = 3;//进入详情页
    public static final int ACTION_OPENAPP = 4;//启动App
    public static final int ACTION_PUSH2USER_NOTICE = 5;//前端定义,应用内消息
    public static final int ACTION_UNKNOWN = -1;//未知行为
    /**
     * id : xxx
     title : xxx
     showtime : xxx
     action : link
     actionobj : xxx
     actionarg : xxx
     goodsid : xxx
     categoryno : xxx
     aps : {"alert":"xxx"}
     */

    private String id;
    private String title;
    /**
     * Epoch milliseconds, never earlier than the moment of parsing.
     */
    private long showTime;
    private String createTime;
    private int action;
    private String actionObj;
    private String actionArg;
    private String alert;
    
    public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public String getActionObj() {
		return actionObj;
	}
	public void setActionObj(String actionObj) {
		this.actionObj = actionObj;
	}
	public String getActionArg() {
		return actionArg;
	}
	public void setActionArg(String actionArg) {
		this.actionArg = actionArg;
	}
	public long getShowTime() {
		return showTime;
	}
	public void setShowTime(long showTime) {
		this.showTime = showTime;
	}
    
    public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static JPushBean getFromJSONObject(String json) {
        // Empty input returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JPushBean bean = null;
        JSONObject obj = null;
        try {
            // Invalid outer JSON also yields null, because this constructor throws before the bean
            // exists.
            obj = new JSONObject(json);
            bean = new JPushBean();
            bean.setId(obj.optString("id"));
    		bean.setTitle(obj.optString("title"));
    		
    		//服务器给的时间大当前时间的情况下,取大值
			String showTimeString = obj.optString("showtime");
			long currentTime = System.currentTimeMillis();
			long showTime = formatDate(showTimeString);
			// A missing or unparseable showtime gives 0, which is below now, so showTime becomes
			// the current time; a time in the future is kept as it is.
			if(showTime < currentTime){
				
				bean.setShowTime(currentTime);
			}else{
				
				bean.setShowTime(showTime);
			}
    		
    		bean.setAction(getPushAction(obj.optString("action")));
    		bean.setActionArg(obj.optString("actionarg"));
    		
    		JSONObject objAps = obj.optJSONObject("aps");
    		// alert stays null when there is no aps object.
    		if(objAps != null){
    			bean.setAlert(objAps.optString("alert"));
    		}
    		
    		if(bean.getAction() == JPushBean.ACTION_DETAIL){
    			String actionobj = obj.optString("actionobj");
    			// 解析失败时沿用aps对象
    			JSONObject action_obj = objAps;
				// actionobj is expected to be a JSON string; if it is not, the aps object is read
				// instead, and when that is also null actionObj stays unset.
				try {
					action_obj = new JSONObject(actionobj);
				} catch (Exception e) {
					e.printStackTrace();
				}
    			if(action_obj != null){
    				// optString returns "" for a missing key, so each empty check falls through to
    				// the alternate key: productid, then goodsid; topicid, then categoryno.
    				String productid = action_obj.optString("productid");
    				if(TextUtils.isEmpty(productid)){
    					productid = action_obj.optString("goodsid");
    				}
    				
    				String specialCode = action_obj.optString("topicid");
    				if(TextUtils.isEmpty(specialCode)){
    					specialCode = action_obj.optString("categoryno");
    				}
    				
    				if(!TextUtils.isEmpty(productid)){

    					productid = productid.trim();
    					// The code is appended only when a product id exists: " 123 " and "45"
    					// give "123;45", and a code without a product id is dropped.
    					if(!TextUtils.isEmpty(specialCode)){
    						productid = productid + ";"+ specialCode.trim();
    					}
    				}
    				
    				// An empty product id leaves actionObj null.
    				if(!TextUtils.isEmpty(productid)){
    					actionobj = productid;
    					bean.setActionObj(actionobj);
    				}
    			}
    		}else{
    			
    			bean.setActionObj(obj.optString("actionobj"));
    		}

        } catch (Exception e) {
            // An error after the bean is created is printed, and the partly filled bean is still
            // returned.
            e.printStackTrace();
        }
        return bean;
    }
	
	/**
	 * Matching is exact and case-sensitive. Empty input gives ACTION_UNKNOWN, and any other
	 * unrecognised non-empty value gives ACTION_PUSH2USER_NOTICE.
	 */
	protected static int getPushAction(String pushAction){
		
		if(TextUtils.isEmpty(pushAction)){
			
			return ACTION_UNKNOWN;
		}
		
		if(pushAction.equals("link")){
			
			return ACTION_LINK;
		}else if(pushAction.equals("topic")){
			
			return ACTION_TOPIC;
		}else if(pushAction.equals("activity")){
			
			return ACTION_ACTIVITY;
		}else if(pushAction.equals("detail")){
			
			return ACTION_DETAIL;
		}else if(pushAction.equals("openapp")){
			
			return ACTION_OPENAPP;
		}
		
		return ACTION_PUSH2USER_NOTICE;
	}
	
	/**
	 * 字符串转时间
	 * @param dateString
	 */
	private static long formatDate(String dateString){
		
		if(TextUtils.isEmpty(dateString)){
			
			return 0;
		}
		
		// Parses in the device's default time zone, and builds a new formatter on each call
		// because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = sdf.parse(dateString);
			return date.getTime();
		} catch (ParseException e) {
			// A parse failure yields 0, which getFromJSONObject turns into the current time.
			return 0;
		}
	}
}
