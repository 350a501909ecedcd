/*
 * Turns a push-notification JSON object into a serializable PushBean. getFromJSONObject copies the
 * plain string fields and maps the "action" text to one of the ACTION_ codes through
 * getPushAction. It converts "showtime" through formatDate and moves any past or missing time up
 * to the current clock. For the detail action it reads product and category ids out of "actionobj"
 * (or out of "aps" when that text is not JSON) and joins them as "id;category"; any other action
 * keeps "actionobj" as raw text.
 */
package com.ixmezo.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class PushBean implements Serializable{
    /**
     * Fixed so that instances serialized earlier still deserialize; changing it makes stored or
     * passed PushBean objects fail to load.
     */
    private static final long serialVersionUID = 1845540055243037277L;
    //open link
    public static final int ACTION_LINK = 0;
    //open topic page
    public static final int ACTION_TOPIC = 1;
    //open h5 page
    public static final int ACTION_ACTIVITY = 2;
    //open product datail page
    public static final int ACTION_DETAIL = 3;
    //open app only
    public static final int ACTION_OPENAPP = 4;
    //push notice to user, also used for any unrecognized action
    public static final int ACTION_PUSH2USER_NOTICE = 5;
    //unknown action
    public static final int ACTION_UNKNOWN = -1;

    /**
     * Holds one of the ACTION_ codes when filled by getFromJSONObject; setAction stores any int
     * without checking it.
     */
    private int action;
    private String id;
    private String actionObj;// content的目标
    private String title;
    private String alert;
    private String actionArg;
    /**
     * Epoch milliseconds; when set by getFromJSONObject it is never earlier than the moment that
     * method ran.
     */
    private long showTime;
    private String createTime;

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


    /**
     * Returns null only for a null argument. Otherwise it returns a bean, which is only partly
     * filled if a step threw. Missing keys become empty strings through optString.
     */
    public static PushBean getFromJSONObject(JSONObject obj){
        if(obj == null){
            return null;
        }

        PushBean bean = null;

        try {
            bean = new PushBean();
            bean.setId(obj.optString("id"));
            bean.setTitle(obj.optString("title"));
            String strShowTime = obj.optString("showtime");
            long currentMill = System.currentTimeMillis();
            long showTime = formatDate(strShowTime);
            // formatDate returns 0 for an empty or unparsable time, which is below the clock, so
            // the bean gets the current time; a time one hour ahead is kept as is.
            if(showTime < currentMill){
                bean.setShowTime(currentMill);
            }
            else{
                bean.setShowTime(showTime);
            }
            
            bean.setAction(getPushAction(obj.optString("action")));
            bean.setActionArg(obj.optString("actionarg"));

            JSONObject apsObj = obj.optJSONObject("aps");
            if(apsObj != null){
                bean.setAlert(apsObj.optString("alert"));
            }
            
            // Only "detail" needs structured ids. For other actions, including unknown (-1) and
            // notice (5), actionobj stays the raw string, which is empty when the key is absent.
            if(bean.getAction() != PushBean.ACTION_DETAIL){
                bean.setActionObj(obj.optString("actionobj"));
            }
            else{
                String strActionObj = obj.optString("actionobj");
                // if "actionobj" can't be parsed, the "aps" object is read instead
                JSONObject objActionObj = apsObj;
                // A missing "actionobj" gives an empty string, which also fails to parse here;
                // objActionObj then stays apsObj, and a null apsObj skips the block below.
                try{
                    objActionObj = new JSONObject(strActionObj);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
                if(objActionObj != null){
                    // productid wins over goodsid, and topicid over categoryno, whenever the first
                    // key holds a non-empty value.
                    String id = objActionObj.optString("productid");
                    if(TextUtils.isEmpty(id)){
                        id = objActionObj.optString("goodsid");
                    }

                    String categoryno = objActionObj.optString("topicid");
                    if(TextUtils.isEmpty(categoryno)){
                        categoryno = objActionObj.optString("categoryno");
                    }

                    // Example: productid " 88 " and topicid "12" give "88;12"; goodsid "88" alone
                    // gives "88"; a category without any id gives nothing.
                    String strID = null;
                    if(!TextUtils.isEmpty(id)){
                        strID = id.trim();
                        if(!TextUtils.isEmpty(categoryno)){
                            strID = strID + ";" + categoryno.trim();
                        }
                    }

                    // If no id was found, actionObj stays null rather than empty.
                    if(!TextUtils.isEmpty(strID)){
                        bean.setActionObj(strID);
                    }
                }
            }
        }catch (Exception e){
            // Exceptions are logged, not thrown, so callers must cope with a half-filled bean.
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * Matching is exact and case-sensitive: "Link" is not "link", so it maps to
     * ACTION_PUSH2USER_NOTICE, while null or "" maps to ACTION_UNKNOWN.
     */
    protected static int getPushAction(String strAction){
        if(TextUtils.isEmpty(strAction)){
            return ACTION_UNKNOWN;
        }

        if(strAction.equals("link")){
            return ACTION_LINK;
        }
        else if(strAction.equals("topic")){
            return ACTION_TOPIC;
        }
        else if(strAction.equals("activity")){
            return ACTION_ACTIVITY;
        }
        else if(strAction.equals("detail")){
            return ACTION_DETAIL;
        }
        else if(strAction.equals("openapp")){
            return ACTION_OPENAPP;
        }
        else{
            return ACTION_PUSH2USER_NOTICE;
        }
    }

    /**
     * Returns epoch milliseconds, or 0 for empty or unparsable text, so callers treat 0 as no time
     * given.
     */
    private static long formatDate(String strDate){
        if(TextUtils.isEmpty(strDate)){
            return 0;
        }

        // A new formatter per call means no formatter instance is shared between calls; it reads
        // the text in the device's default time zone.
        SimpleDateFormat adf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return adf.parse(strDate).getTime();
        }
        catch (ParseException e){
            return 0;
        }
    }
}
