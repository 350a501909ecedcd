/*
 * Covers the refusals of the return and exchange form: a missing reason, a missing colour and
 * size, a picture upload that fails, a line already applied for elsewhere, and the empty applied
 * list. Most tests log in, take the first line of a received order and open the form through
 * openInit, then drive it by clicks; the server store's after-sale list tells whether anything was
 * sent. The return page and the exchange page repeat the same child ids, so controls are looked up
 * within the page view, never through the whole activity.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.question;
import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.exchange.ActivityExchangeFinish;
import com.ixmezo.activity.exchange.ActivityExchangeInit;
import com.ixmezo.activity.exchange.ActivityExchangeList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import shopapi.AfterSale;
import shopapi.Order;

/**
 * The rules of returns and exchanges: no reason chosen, no size chosen, a picture whose upload fails, a product applied
 * for meanwhile (the server refuses), and a user without applications.
 */
public class AfterSaleRulesTest extends OrdersSupport {

	private Activity openInit(Order.Line line, Order o) {
		// The form needs the order, detail, product and sku ids of the line as extras; the product
		// name is only a label.
		final Activity init = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityExchangeInit.class)
				.putExtra("orderNo", o.id).putExtra("orderDetailNo", line.detailNo).putExtra("productId", line.productId)
				.putExtra("skuId", line.skuId).putExtra("productName", "商品"));
		// layout_tab appears once the form has loaded, so the clicks in the tests land on a built
		// page.
		assertTrue(screens.settleUntil(() -> shown(init, R.id.layout_tab), 10000));
		return init;
	}

	@Test
	public void aReturnWithoutAReasonIsNotSent() {
		login(PHONE_USER);
		Order received = order(Order.RECEIVED);
		Activity init = openInit(received.lines.get(0), received);
		View page = init.findViewById(R.id.layout);
		// With iv_select ticked and no reason picked, the reason is the only thing the submit can
		// complain about.
		page.findViewById(R.id.iv_select).performClick();
		page.findViewById(R.id.submit_application).performClick();
		assertEquals("请选择退货原因", tip());
		// The check happens on the device, so no application reaches the server.
		assertTrue(server.store().afterSales().isEmpty());
	}

	@Test
	public void anExchangeWithoutASizeIsNotSent() {
		login(PHONE_USER);
		Order received = order(Order.RECEIVED);
		Activity init = openInit(received.lines.get(0), received);
		// tab_name2 switches the form to the exchange page.
		init.findViewById(R.id.tab_name2).performClick();
		// A reason is picked so that the missing colour and size is the only reason left to stop
		// the submit.
		pickReason(init.findViewById(R.id.rl_exchange_reason));
		// The exchange page is taken as the parent of one of its own controls, because a lookup
		// through the activity would find the return page's iv_select and submit first.
		View page = (View) init.findViewById(R.id.rl_exchange_choice).getParent();
		page.findViewById(R.id.iv_select).performClick();
		page.findViewById(R.id.submit_application).performClick();
		assertEquals("请选择要换的颜色和尺码", tip());
		assertTrue(server.store().afterSales().isEmpty());
	}

	@Test
	public void anExchangePictureWhoseUploadFailsOffersARetry() throws Exception {
		login(PHONE_USER);
		Order received = order(Order.RECEIVED);
		Activity init = openInit(received.lines.get(0), received);
		init.findViewById(R.id.tab_name2).performClick();
		View page = (View) init.findViewById(R.id.rl_exchange_choice).getParent();
		// A 200 by 200 PNG in the cache directory is the file the album pick hands back.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Granting storage permissions lets the album path go ahead without a permission request
		// getting in the way.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the first slot, from the album: the picture comes back while the server can't be reached
		page.findViewById(R.id.pic_postcommend1).performClick();
		// Item 0 of the picture dialog opens the album; item 1, used in the camera test, opens the
		// camera.
		shadowOf(question()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadowOf(init).getNextStartedActivityForResult();
		// The server is made to refuse before the result arrives, so the upload that follows the
		// pick fails.
		server.store().refuse(true);
		shadowOf(init).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		View retry = page.findViewById(R.id.iv_error_left);
		// iv_error_left, the first slot's retry marker, becomes visible once the upload has
		// failed.
		assertTrue(screens.settleUntil(() -> retry.getVisibility() == View.VISIBLE, 10000));
	}

	@Test
	public void theCameraWritesReturnAndExchangePicturesThroughTheAppsFileProvider() {
		login(PHONE_USER);
		Order received = order(Order.RECEIVED);
		Activity init = openInit(received.lines.get(0), received);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		View returnPage = init.findViewById(R.id.layout);
		init.findViewById(R.id.tab_name2).performClick();
		View exchangePage = (View) init.findViewById(R.id.rl_exchange_choice).getParent();
		// Both pages are checked, since each has its own first picture slot.
		for (View page : new View[] { returnPage, exchangePage }) {
			page.findViewById(R.id.pic_postcommend1).performClick();
			shadowOf(question()).clickOnItem(1);
			Intent camera = shadowOf(init).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			// The first 30 characters are the whole authority plus its slash, so the output URI
			// must come from the app's own FileProvider rather than a file URI.
			assertEquals("content://com.ixmezo.provider/", output.toString().substring(0, 30));
		}
	}

	@Test
	public void aReturnTheServerRefusesIsNotShownAsSent() {
		login(PHONE_USER);
		Order received = order(Order.RECEIVED);
		Order.Line line = received.lines.get(0);
		Activity init = openInit(line, received);
		// applied for meanwhile, on another device
		AfterSale other = new AfterSale();
		other.id = "R1";
		other.userId = received.userId;
		other.orderId = received.id;
		other.orderDetailNo = line.detailNo;
		other.productId = line.productId;
		other.skuId = line.skuId;
		server.store().afterSales().add(other);
		View page = init.findViewById(R.id.layout);
		pickReason(page.findViewById(R.id.layout_exchange_reason));
		page.findViewById(R.id.iv_select).performClick();
		page.findViewById(R.id.submit_application).performClick();
		assertTrue(screens.settleUntil(() -> "提交失败，请稍后再试".equals(tip()), 10000));
		// A refused application must not bring up the finish page.
		assertTrue(!(screens.top() instanceof ActivityExchangeFinish));
		// Only the application added above is on the server.
		assertEquals(1, server.store().afterSales().size());
	}

	@Test
	public void aUserWithoutApplicationsSeesTheEmptyList() {
		// MAIL_USER has no after-sale applications, so the list loads empty.
		login(MAIL_USER);
		final Activity applied = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityExchangeList.class));
		assertTrue(screens.settleUntil(() -> shown(applied, R.id.content_empty), 10000));
		assertEquals("暂无售后商品", ((TextView) applied.findViewById(R.id.empty_tv)).getText().toString());
	}
}
