package com.mitenia.xnbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.testing.Idle;
import com.ixmezo.testing.Views;
import com.mitenia.activity.ChatActivity;
import com.ixmezo.utils.XNUitl;
import com.mitenia.menu.XNMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

import chatserver.ChatServer;

/**
 * Chat login from the chat window against the chat service stand-in (setting xn_tchatgo_server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatLoginTest {
    private static final String GROUP = "kf_9001_link_42_icon";
    private ActivityController<ChatActivity> controller;

    @BeforeClass
    public static void startService() throws Exception {
        ChatServer.start(18642);
    }

    @AfterClass
    public static void stopStandIn() {
        ChatServer.stop();
    }

    @Before
    public void setUp() {
        ChatServer.reset();
        ChatServer.setHoldMillis(300);
        XNMethod.ndb = null;
        com.mitenia.utils.XNUtils.mTchatgourl = null;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The closed session's last poll comes back within this test.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private ChatActivity openChat(String userId) {
        Application app = RuntimeEnvironment.getApplication();
        XNMethod.getInitParams(app, "key", userId, "小明", "site1", GROUP, "在线客服", "{}", "", "", "");
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        return controller.get();
    }

    private static String text(ChatActivity activity, int index) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(index)).getText().toString();
    }

    @Test
    public void chatWindowLogsInAndShowsAgentMessage() throws Exception {
        ChatActivity chat = openChat("u500");
        Map<String, String> login = ChatServer.awaitRequest("ac", "conn", 10000);
        assertNotNull("login request", login);
        assertTrue(login.get("params"), login.get("params").startsWith("u500,"));
        assertTrue(login.get("params"), login.get("params").endsWith("," + GROUP));

        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));
        assertTrue(ListAllServers.getInstance().connectTChat);
        assertNotNull("keep-alive polling", ChatServer.awaitRequest("ac", "kalive", 10000));

        ChatServer.queueAgentMessage("agent_T2D_1", "客服小李", "您好，请问有什么可以帮您？");
        assertTrue("message shown", Idle.until(() -> Views.shows(chat, "客服小李：您好，请问有什么可以帮您？"), 10000));
    }

    @Test
    public void chatFromTheChatHelperLogsInTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XNUitl.INSTANCE.login("u600", "小红_hong", 1);
        XNUitl.INSTANCE.startChat(app, "商品详情", "sku600", "T恤", "http://img/1.jpg");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChatActivity.class, started).setup();
        ChatActivity chat = controller.get();

        Map<String, String> login = ChatServer.awaitRequest("ac", "conn", 10000);
        assertNotNull("login request", login);
        assertTrue(login.get("params"), login.get("params").startsWith("u600,"));
        assertTrue(login.get("params"), login.get("params").contains(",小红_hong,"));
        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));
    }

    @Test
    public void noAgentOnlineShowsTipAndStopsPolling() throws Exception {
        ChatServer.setAgentsOnline(false);
        ChatActivity chat = openChat("u501");
        assertTrue("no-agent tip", Idle.until(() -> ChatActivity.TIP_NO_AGENT.equals(text(chat, 2)), 10000));
        assertEquals(ChatActivity.STATE_DISCONNECTED, text(chat, 1));
        Thread.sleep(300);
        for (Map<String, String> r : ChatServer.requests()) {
            assertTrue("no keep-alive: " + r, !"kalive".equals(r.get("ac")) || !LoginTChat.clientid.equals(r.get("clientid")));
        }
    }

    @Test
    public void closingTheChatEndsTheSession() throws Exception {
        ChatActivity chat = openChat("u502");
        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));
        String clientid = LoginTChat.clientid;
        controller.pause().stop().destroy();
        controller = null;
        Map<String, String> close = ChatServer.awaitRequest("cid", clientid, 10000);
        assertNotNull("close request", close);
        assertTrue(close.get("path"), close.get("path").contains("httpgo"));
        assertEquals("u502", close.get("uid"));
    }
}
