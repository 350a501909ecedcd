// Stand-in for the customer chat SDK's entry (cn.xiaoneng), joined to the fuller chat SDK under
// com.mitenia: startChat hands the chat to XNMethod and opens its ChatActivity, whose login runs
// against the chat service stand-in (stubs/chatserver); startAction posts the trail there.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

import com.mitenia.activity.ChatActivity;
import com.mitenia.menu.XNMethod;
import com.mitenia.utils.XNUtils;
import com.mitenia.xnbase.XNHttpClient;
import com.mitenia.xnbase.XNRunnable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    private Context context;
    private String siteId;
    private String sdkKey;
    private String userId;
    private String userName;
    private int userLevel;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.siteId = siteId;
        this.sdkKey = sdkKey;
        return 0;
    }

    /** H5 pages reach the chat through the app's own screens here; nothing is bound to the page. */
    public void setH5WebView(Context context, WebView webView, String sdkKey) {
    }

    public void enableDebug(Boolean isDebug) {
    }

    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        this.userName = userName;
        this.userLevel = userLevel;
        return 0;
    }

    public int logout() {
        userId = null;
        userName = null;
        userLevel = 0;
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, String kfuid, String kfname,
            ChatParamsBody params) {
        JSONObject item = new JSONObject();
        try {
            item.put("appgoodsinfo_type", String.valueOf(params.itemparams.appgoodsinfo_type));
            item.put("clientgoodsinfo_type", String.valueOf(params.itemparams.clientgoodsinfo_type));
            item.put("goods_id", params.itemparams.goods_id);
            item.put("goods_name", params.itemparams.goods_name);
            item.put("goods_price", params.itemparams.goods_price);
            item.put("goods_image", params.itemparams.goods_image);
            item.put("goods_url", params.itemparams.goods_url);
            item.put("goods_showurl", params.itemparams.goods_showurl);
        } catch (Exception e) {
        }
        XNMethod.getInitParams(context, sdkKey, userId, userName, siteId, settingId, groupName,
                item.toString(), params.erpParam, "", String.valueOf(userLevel));
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }

    /** Posts the trail to the chat service; -1 when neither initSDK nor a chat gave a context. */
    public int startAction(TrailActionBody trail) {
        Context ctx = context != null ? context : XNMethod.context;
        if (ctx == null) {
            return -1;
        }
        String url = XNUtils.serviceUrl(ctx);
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("action", "trail"));
        param.add(new BasicNameValuePair("siteid", siteId == null ? "" : siteId));
        param.add(new BasicNameValuePair("uid", userId == null ? "" : userId));
        param.add(new BasicNameValuePair("ttl", trail.ttl));
        param.add(new BasicNameValuePair("url", trail.url));
        param.add(new BasicNameValuePair("orderid", trail.orderid));
        param.add(new BasicNameValuePair("orderprice", trail.orderprice));
        param.add(new BasicNameValuePair("isvip", String.valueOf(trail.isvip)));
        param.add(new BasicNameValuePair("userlevel", String.valueOf(trail.userlevel)));
        param.add(new BasicNameValuePair("ntalkerparam", trail.ntalkerparam));
        Handler handler = new Handler(Looper.getMainLooper());
        XNHttpClient.getInstance().addTaskpost(new XNRunnable(handler), url, handler, param);
        return 0;
    }
}
