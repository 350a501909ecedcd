/*
 * Runs the customer chat end to end under Robolectric against the local ChatServer, waiting with
 * Idle.until on the server's recorded requests and on the chat window's text views. Each test
 * opens ChatActivity either from the product detail's button or through the JS bridge. ChatServer
 * and the chat SDK keep static state, so @Before restarts or reuses the server and clears that
 * state. @After destroys the window and drains its last poll, and the server is stopped only once
 * the whole class has run.
 */
package com.mitenia.xnbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.product.ActivityNewProductDetails;
import com.ixmezo.activity.product.SPProductDeatil;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.Idle;
import com.ixmezo.testing.JsSide;
import com.ixmezo.testing.ShopTestBase;
import com.ixmezo.testing.Views;
import com.mitenia.activity.ChatActivity;
import com.mitenia.menu.XNMethod;
import com.mitenia.utils.XNUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import chatserver.ChatServer;

/**
 * Customer chat against the chat service stand-in (setting xn_tchatgo_server), in the app's reception group
 * (setting xn_setting_id): the product detail's 客服 button and the bridge's chat (XNUitl) log in, the product
 * reaches the service, an agent's message shows in the window, and while the window is not shown its unread
 * count is broadcast.
 */
public class ChatLoginTest extends ShopTestBase {
    /** The silk dress of the stand-in's catalogue. */
    private static final String DRESS = "30001001";
    /**
     * Set only by openChatFromBridge. JUnit makes a new instance per test, so it stays null in the
     * product-detail test, whose window closeChat pops through screens.back instead.
     */
    private ActivityController<ChatActivity> controller;
    private String group;

    @Before
    public void startService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port is read from the xn_tchatgo_server URL, so the server listens where the chat
        // connects. start returns at once when this class loader's server already holds the port,
        // and reset then clears what earlier tests left.
        ChatServer.start(Uri.parse(app.getString(R.string.xn_tchatgo_server)).getPort());
        ChatServer.reset();
        // Empty keep-alive polls are held 300 ms instead of 10 s. A session's last poll then
        // returns well inside closeChat's 500 ms drain.
        ChatServer.setHoldMillis(300);
        // These chat SDK fields are static; clearing them keeps a value set in an earlier test
        // from being reused.
        XNMethod.ndb = null;
        XNUtils.mTchatgourl = null;
        group = app.getString(R.string.xn_setting_id);
    }

    @AfterClass
    public static void stopStandIn() {
        ChatServer.stop();
    }

    @After
    public void closeChat() throws Exception {
        if (controller != null) {
            // Destroying the window ends its session, which sends the close request (see
            // closingTheChatEndsTheSession).
            controller.pause().stop().destroy();
        }
        if (screens.top() instanceof ChatActivity) {
            screens.back();
        }
        // The closed session's last poll comes back within this test.
        long end = System.currentTimeMillis() + 500;
        // Runs Idle.round every 20 ms for 500 ms, longer than the 300 ms hold. The ended session's
        // keep-alive reply is thus handled here and not during the next test.
        while (System.currentTimeMillis() < end) {
            Idle.round();
            Thread.sleep(20);
        }
    }

    /** Opens the chat as the React Native product detail's 客服 does (the bridge's XNUitl) for the logged-in user. */
    private ChatActivity openChatFromBridge() {
        login(PHONE_USER);
        open(SPProductDeatil.class, "productId", DRESS);
        // The bridge tap starts ChatActivity through the chat SDK, not through a controller. The
        // Intent is therefore taken from the application's started-activity queue and the activity
        // is built from it.
        JsSide.bridge().olineButtonTapSku("ALMA 真丝印花连衣裙", "800", "http://img/1.jpg");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume; the controller is kept so tests can pause, stop or
        // destroy the window.
        controller = Robolectric.buildActivity(ChatActivity.class, started).setup();
        return controller.get();
    }

    private static String text(Activity activity, int index) {
        // Relies on the content view's first child being a ViewGroup whose children are TextViews
        // by position. The tests read index 1 as the connection state and index 2 as the tip.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        return ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(index)).getText().toString();
    }

    private Map<String, String> awaitLogin() throws InterruptedException {
        Map<String, String> login = ChatServer.awaitRequest("ac", "conn", 10000);
        assertNotNull("login request", login);
        // The login's params field is comma-separated and must end with the reception group;
        // chatFromTheBridgeLogsInTheUser checks that it starts with the user id.
        assertTrue(login.get("params"), login.get("params").endsWith("," + group));
        return login;
    }

    @Test
    public void productDetailChatSendsTheProductAndShowsTheAgent() throws Exception {
        login(PHONE_USER);
        Activity detail = open(ActivityNewProductDetails.class, "productId", DRESS);
        // The price ¥800 shows only once the dress has loaded, so the button is tapped after that.
        assertTrue(screens.settleUntil(() -> Views.shows(detail, "¥800"), 10000));
        detail.findViewById(R.id.customer_btn).performClick();
        ChatActivity chat = (ChatActivity) waitFor(ChatActivity.class);
        awaitLogin();
        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));

        // The product reaches the service as a sendmsg request whose msg carries itemid=30001001.
        assertTrue("product message", Idle.until(() -> ChatServer.requests().stream().anyMatch(r -> "sendmsg".equals(
                r.get("ac")) && r.get("msg").contains("itemid=" + DRESS)), 10000));

        // Waiting for the first kalive proves the session polls before the agent's message is
        // queued. The window shows the agent name and the text joined by a full-width colon.
        assertNotNull("keep-alive polling", ChatServer.awaitRequest("ac", "kalive", 10000));
        ChatServer.queueAgentMessage("agent_T2D_1", "客服小李", "您好，请问有什么可以帮您？");
        assertTrue("message shown", Idle.until(() -> Views.shows(chat, "客服小李：您好，请问有什么可以帮您？"), 10000));
    }

    @Test
    public void agentMessagesAfterOneWithoutAUserNameStillShow() throws Exception {
        // Both come in one keep-alive reply; the first carries no user name.
        ChatServer.queueAgentMessage("agent_T2D_1", null, "请稍等");
        // The test checks for the second message, so it fails if the nameless first one stops the
        // rest of the same reply from showing.
        ChatServer.queueAgentMessage("agent_T2D_1", "客服小李", "您好，请问有什么可以帮您？");
        ChatActivity chat = openChatFromBridge();
        assertTrue("message shown", Idle.until(() -> Views.shows(chat, "客服小李：您好，请问有什么可以帮您？"), 10000));
    }

    @Test
    public void chatFromTheBridgeLogsInTheUser() throws Exception {
        ChatActivity chat = openChatFromBridge();
        Map<String, String> login = awaitLogin();
        String userId = Dao.getInstance().getUser().getUserid();
        // The first comma-separated field of the login params must be the logged-in user's id from
        // Dao.
        assertTrue(login.get("params"), login.get("params").startsWith(userId + ","));
        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));
    }

    @Test
    public void agentMessageWhileTheWindowIsAwayBroadcastsTheUnreadCount() throws Exception {
        ChatActivity chat = openChatFromBridge();
        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));
        assertNotNull("keep-alive polling", ChatServer.awaitRequest("ac", "kalive", 10000));
        // The user leaves the chat window for the home screen; the session stays.
        controller.pause().stop();
        // Queued after pause and stop, so the keep-alive reply arrives while the window is not
        // shown. That should produce a com.mitenia.msgbroadcast broadcast with total "1".
        ChatServer.queueAgentMessage("agent_T2D_1", "客服小李", "在吗？");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("unread broadcast", Idle.until(() -> unread(app) != null, 10000));
        Intent unread = unread(app);
        assertEquals("1", unread.getStringExtra("total"));
        // The settingid extra must appear in the group string between "_link_" and "_icon".
        assertTrue(unread.getStringExtra("settingid"), group.contains("_link_" + unread.getStringExtra("settingid") + "_icon"));
    }

    private static Intent unread(Application app) {
        // Returns the first broadcast with that action among all the application sent, or null if
        // none.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.mitenia.msgbroadcast".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void noAgentOnlineShowsTipAndStopsPolling() throws Exception {
        ChatServer.setAgentsOnline(false);
        ChatActivity chat = openChatFromBridge();
        // With connectable false in the login reply, the tip shows and the state text reads
        // disconnected.
        assertTrue("no-agent tip", Idle.until(() -> ChatActivity.TIP_NO_AGENT.equals(text(chat, 2)), 10000));
        assertEquals(ChatActivity.STATE_DISCONNECTED, text(chat, 1));
        // Waits one 300 ms hold period. After it, no recorded kalive may carry this session's
        // LoginTChat.clientid; polls with other client ids are allowed.
        Thread.sleep(300);
        for (Map<String, String> r : ChatServer.requests()) {
            assertTrue("no keep-alive: " + r, !"kalive".equals(r.get("ac")) || !LoginTChat.clientid.equals(r.get("clientid")));
        }
    }

    @Test
    public void closingTheChatEndsTheSession() throws Exception {
        ChatActivity chat = openChatFromBridge();
        assertTrue("connected", Idle.until(() -> ChatActivity.STATE_CONNECTED.equals(text(chat, 1)), 10000));
        // Read before destroy, because the close request is matched by its cid field.
        String clientid = LoginTChat.clientid;
        controller.pause().stop().destroy();
        controller = null;
        Map<String, String> close = ChatServer.awaitRequest("cid", clientid, 10000);
        assertNotNull("close request", close);
        // The close goes to a path containing httpgo, which ChatServer takes as a session close,
        // and carries the user's id as uid.
        assertTrue(close.get("path"), close.get("path").contains("httpgo"));
        assertEquals(Dao.getInstance().getUser().getUserid(), close.get("uid"));
    }
}
