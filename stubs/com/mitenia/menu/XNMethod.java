// Stand-in for the chat SDK's chat state (com.mitenia): the running chat's settings and user, the
// server clock offset, the goods display choice, the database, and the redraw of the chat window.
package com.mitenia.menu;

import android.content.Context;

import com.mitenia.activity.ChatActivity;
import com.mitenia.bean.UserInfo;
import com.mitenia.bean.XNInfoEntity;
import com.mitenia.utils.SPHelper;
import com.mitenia.utils.XNUtils;
import com.mitenia.xndb.ContrastedDbHelper;
import com.mitenia.xndb.XNDbhelper;

import org.json.JSONObject;

public class XNMethod {
    public static Context context;
    public static XNInfoEntity runXNInfoEntity = new XNInfoEntity();
    public static UserInfo userInfo = new UserInfo();
    public static XNDbhelper ndb;
    public static long servertimecorrect;
    public static boolean timeneedcorrect;
    public static boolean chatwindowsing;
    public static int showMsgNumCount = 20;
    public static JSONObject goodsjson;
    public static int appshowtype;
    public static int clientshowtype;

    /**
     * Sets up the chat with a group (settingId) for a user, with its goods (itemParam JSON) and ERP
     * data; the chat address comes from the setting and is kept in the "servicelist" preferences, and
     * the manage server (where a goods message's page address points) is that address's folder.
     */
    public static void getInitParams(Context ctx, String appKey, String userId, String userName, String siteId,
            String settingId, String groupName, String itemParam, String erpParam, String sellerId,
            String userLevel) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        XNInfoEntity info = new XNInfoEntity();
        info.setSiteId(siteId);
        info.setSettingId(settingId);
        info.setGroupName(groupName);
        info.setCustomerId(userId);
        info.setCustomerName(userName);
        info.setSellerId(sellerId);
        info.setItemParam(itemParam);
        info.setErpParam(erpParam);
        runXNInfoEntity = info;

        UserInfo user = new UserInfo();
        user.setUid(userId);
        user.setCid(siteId);
        user.setUsername(userName);
        user.setSettingid(settingId);
        user.setUids(settingId);
        userInfo = user;

        String url = XNUtils.serviceUrl(context);
        if (url != null) {
            XNUtils.mTchatgourl = url;
            XNUtils.mManageserver = url.substring(0, url.lastIndexOf('/'));
            new SPHelper(context, "servicelist").putValue("tchatgourl", url);
        }
        if (ndb == null) {
            ndb = new XNDbhelper(new ContrastedDbHelper(context));
        }
    }

    /** Redraws the open chat window with its newest count messages. */
    public static void ShowChatContent(int count, boolean toEnd) {
        ChatActivity.showMessages(count);
    }
}
