/*
 * Two screens are tested. The notification list is opened with a title and a kind code in a
 * SerializableMap under "map", and its items are read back as UserNoticeBean titles; the order
 * message list is read as MessageBean items. A tapped order message is checked three ways: its
 * read flag in the server store, its readFlag of "1" on the bean, and the order details screen
 * showing the order id the server links to it. The store lookups search the message list by id.
 */
package com.ixmezo.usercenter;

import static com.ixmezo.testing.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.message.ActivityMessage;
import com.ixmezo.activity.message.SPRNActivityNotificationController;
import com.ixmezo.activity.order.ActivityOrderDetailsNew;
import com.ixmezo.bean.message.MessageBean;
import com.ixmezo.bean.message.UserNoticeBean;
import com.ixmezo.bean.productlist.SerializableMap;
import com.ixmezo.testing.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The message center's lists, one kind each (as the React Native message center opens them: name and kind under
 * "map"): each shows the user's messages of its kind from the server; the goods messages, the user's order messages,
 * where a tapped message is marked read on the server and opens its order.
 */
public class MessagesTest extends ShopTestBase {

	private Activity openKind(String name, String type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		map.put("type", type);
		SerializableMap serializable = new SerializableMap();
		serializable.setMap(map);
		return screens.start(new Intent(RuntimeEnvironment.getApplication(), SPRNActivityNotificationController.class)
				.putExtra("map", serializable));
	}

	private static List<String> titles(Activity list) {
		List<String> titles = new ArrayList<String>();
		// The adapter may be null before the list is bound; the loop condition then returns an
		// empty list, which the waits treat as not ready.
		ListAdapter adapter = ((ListView) list.findViewById(R.id.list_view)).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Items of other types are skipped, so only notice titles are counted.
			if (adapter.getItem(i) instanceof UserNoticeBean) {
				titles.add(((UserNoticeBean) adapter.getItem(i)).getTitle());
			}
		}
		return titles;
	}

	@Test
	public void listsTheMessagesOfEachKind() {
		login(PHONE_USER);
		final Activity notices = openKind("通知消息", "3");
		// The title comes from the "name" entry and is checked before anything has loaded.
		assertEquals("通知消息", ((TextView) notices.findViewById(R.id.title_name)).getText().toString());
		assertTrue(screens.settleUntil(() -> !titles(notices).isEmpty(), 10000));
		assertEquals("[系统通知]", titles(notices).toString());
		// The content layout is visible once the list has loaded.
		assertEquals(View.VISIBLE, notices.findViewById(R.id.content_layout).getVisibility());

		final Activity activities = openKind("活动精选", "2");
		assertTrue(screens.settleUntil(() -> !titles(activities).isEmpty(), 10000));
		assertEquals("[夏季大促]", titles(activities).toString());
	}

	@Test
	public void theOrderMessagesAreListedAndATappedOneIsReadAndOpensItsOrder() {
		login(PHONE_USER);
		final Activity messages = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityMessage.class));
		final ListView list = (ListView) messages.findViewById(R.id.message_list);
		// the two seeded orders that were shipped; not the promotion nor the notice
		assertTrue(screens.settleUntil(() -> messages(list).size() == 2, 10000));
		MessageBean tapped = messages(list).get(0);
		// The position is shifted by the header count, so the first message is tapped and not a
		// header.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// Waits until the server's record of that message is read.
		assertTrue(screens.settleUntil(() -> read(tapped.getMsgId()), 10000));
		// The bean held by the adapter has its own readFlag set to "1".
		assertEquals("1", tapped.getReadFlag());
		// The details screen must show the order id the server links to the tapped message.
		assertTrue(screens.settleUntil(() -> screens.top() instanceof ActivityOrderDetailsNew
				&& texts(screens.top().findViewById(R.id.order_id)).contains(orderOf(tapped.getMsgId())), 10000));
	}

	private static List<MessageBean> messages(ListView list) {
		List<MessageBean> messages = new ArrayList<MessageBean>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof MessageBean) {
				messages.add((MessageBean) adapter.getItem(i));
			}
		}
		return messages;
	}

	private String orderOf(String id) {
		for (shopapi.Message m : server.store().messages()) {
			if (m.id.equals(id)) {
				return m.orderId;
			}
		}
		// Returns null when no message has the id; read() returns false in that case, so an
		// unknown id never counts as read.
		return null;
	}

	private boolean read(String id) {
		for (shopapi.Message m : server.store().messages()) {
			if (m.id.equals(id)) {
				return m.read;
			}
		}
		return false;
	}

	@Test
	public void aKindWithoutMessagesShowsTheEmptyView() {
		login(MAIL_USER);
		final Activity logistics = openKind("物流助手", "1");
		// The mail user has no messages of kind "1", so the empty view appears and no titles are
		// listed.
		assertTrue(screens.settleUntil(() -> logistics.findViewById(R.id.content_empty).getVisibility() == View.VISIBLE,
				10000));
		assertTrue(titles(logistics).isEmpty());
	}
}
