// Stand-in for the chat SDK's chat window (com.mitenia): opening it logs the user in to the chat
// service (LoginTChat, against the stand-in in stubs/chatserver), it shows the connection state and
// the messages received, and closing it ends the session.
package com.mitenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.bean.CSInfo;
import com.mitenia.bean.ChatMsgEntity;
import com.mitenia.menu.XNMethod;
import com.mitenia.xnbase.ListAllServers;
import com.mitenia.xnbase.LoginT2D;
import com.mitenia.xnbase.LoginTChat;

import java.util.List;

public class ChatActivity extends Activity {
    public static final String STATE_CONNECTING = "正在连接客服…";
    public static final String STATE_CONNECTED = "已连接客服";
    public static final String STATE_DISCONNECTED = "客服连接已断开";
    public static final String TIP_NO_AGENT = "暂无客服在线，请留言";

    /** Whether the window offers a rating (1) or not, as the service tells. */
    public static int evaluateFlagNum;

    private static ChatActivity current;

    private TextView state;
    private TextView tip;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(XNMethod.runXNInfoEntity.getGroupName());
        state = new TextView(this);
        state.setText(STATE_CONNECTING);
        tip = new TextView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(state);
        root.addView(tip);
        root.addView(messages);
        setContentView(root);
        current = this;

        String group = XNMethod.runXNInfoEntity.getSettingId();
        LoginT2D.userid = group;
        LoginT2D.username = XNMethod.runXNInfoEntity.getGroupName();
        LoginTChat login = LoginTChat.getInstance();
        login.getCSInfo(new CSInfo(group));
        login.getUserInfo(XNMethod.userInfo);
        login.loginTChat(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        XNMethod.chatwindowsing = true;
        showMessages(XNMethod.showMsgNumCount);
    }

    @Override
    protected void onPause() {
        XNMethod.chatwindowsing = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
            LoginTChat.getInstance().closeThisSession();
            ListAllServers.getInstance().connectTChat = false;
            ListAllServers.getInstance().connectKeepAlive = false;
        }
        super.onDestroy();
    }

    /** 0 connected, anything else not connected. */
    public static void changeCometlight(int light) {
        if (current != null) {
            current.state.setText(light == 0 ? STATE_CONNECTED : STATE_DISCONNECTED);
        }
    }

    public static void showTip2() {
        if (current != null) {
            current.tip.setText(TIP_NO_AGENT);
        }
    }

    public static void dismissTip() {
        if (current != null) {
            current.tip.setText("");
        }
    }

    public static void showMessages(int count) {
        ChatActivity a = current;
        if (a == null || XNMethod.ndb == null) {
            return;
        }
        List<ChatMsgEntity> list = XNMethod.ndb.selectMsgs(XNMethod.runXNInfoEntity.getSettingId(),
                XNMethod.runXNInfoEntity.getCustomerId(), count);
        a.messages.removeAllViews();
        for (ChatMsgEntity e : list) {
            TextView line = new TextView(a);
            String from = "0".equals(e.getIsComMeg()) ? e.getCsname() : e.getCustomername();
            line.setText(from + "：" + (e.getText() == null ? "" : e.getText()));
            a.messages.addView(line);
        }
    }
}
