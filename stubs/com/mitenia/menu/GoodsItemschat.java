// Stand-in for the chat SDK's goods message sender (com.mitenia): posts the goods or ERP message of
// a session to the chat service.
package com.mitenia.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mitenia.utils.XNUtils;
import com.mitenia.xnbase.XNHttpClient;
import com.mitenia.xnbase.XNRunnable;
import com.mitenia.xndb.XNDbhelper;

import org.apache.http.NameValuePair;

import java.util.List;

public class GoodsItemschat {
    private static final GoodsItemschat INSTANCE = new GoodsItemschat();

    public static GoodsItemschat getInstance() {
        return INSTANCE;
    }

    public void getmReceivechat(Context context, String customerId, XNDbhelper ndb, List<NameValuePair> param) {
        if (XNUtils.mTchatgourl == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        XNHttpClient.getInstance().addTaskpost(new XNRunnable(handler), XNUtils.mTchatgourl, handler, param);
    }
}
