package com.ixmezo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.ixmezo.R;
import com.ixmezo.activity.common.ActivityHistory;
import com.ixmezo.bean.JSONBean;
import com.ixmezo.dao.Dao;
import com.ixmezo.testing.ShopApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** The browsing history: the products seen, two a row; clearing it empties the list and the stored history. */
public class HistoryTest extends HomeSupport {

	/** Keeps a product as its detail page does when it is seen: the detail answer under the product id. */
	private static void see(String productId) throws Exception {
		InputStream in = new URL(ShopApi.base() + "productDetail?productId=" + productId).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		JSONBean bean = new JSONBean();
		bean.id = productId;
		bean.json = out.toString("UTF-8");
		Dao.getInstance().getProductDao().insert(bean);
	}

	@Test
	public void historyListsTheProductsSeenAndClears() throws Exception {
		see("30001001");
		see("30001002");
		see("30001003");
		final Activity history = open(ActivityHistory.class);
		final ListView list = (ListView) history.findViewById(R.id.list_view);
		// three products, two a row
		assertTrue(screens.settleUntil(() -> list.getCount() == 2, 10000));
		assertEquals(View.VISIBLE, history.findViewById(R.id.bt_title_right).getVisibility());

		history.findViewById(R.id.bt_title_right).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(history.getString(R.string.tip_are_your_sure_to_clear_up), ((android.widget.TextView) confirm
				.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		screens.settle(200);
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.layout_empty).getVisibility());
		assertEquals(View.INVISIBLE, history.findViewById(R.id.bt_title_right).getVisibility());
		assertTrue(Dao.getInstance().getProductDao().getAllDetailJson().isEmpty());
	}
}
