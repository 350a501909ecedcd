/*
 * Checks the refusals of the comment page: posting without text, a text the server refuses, and a
 * user with nothing received to comment on. openPost builds the page's bean from the first line of
 * a received order and waits until its rating rows are built; the server store's comment list then
 * shows that nothing was posted.
 */
package com.ixmezo.orders;

import static com.ixmezo.testing.Views.shown;
import static com.ixmezo.testing.Views.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.comment.ActivityPostComment;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.bean._290.commend.CommentListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Order;

/**
 * The rules of comments: no text, a text the server refuses (too short), and a user with nothing received to
 * comment on.
 */
public class CommentRulesTest extends OrdersSupport {

	private Activity openPost() {
		Order received = order(Order.RECEIVED);
		Order.Line line = received.lines.get(0);
		// The page reads the order, detail, product and sku numbers from this bean, passed as the
		// "data" extra.
		CommentListBean bean = new CommentListBean();
		bean.setOrderNo(received.id);
		bean.setOrderDetailNo(line.detailNo);
		bean.setProductNo(line.productId);
		bean.setSkuNo(line.skuId);
		final Activity post = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityPostComment.class)
				.putExtra("data", bean));
		// Children in comment_layout mean the page has loaded and the post button acts on a built
		// form.
		assertTrue(screens.settleUntil(() -> ((ViewGroup) post.findViewById(R.id.comment_layout)).getChildCount() > 0, 10000));
		return post;
	}

	@Test
	public void aCommentWithoutTextIsNotPosted() {
		login(PHONE_USER);
		Activity post = openPost();
		// With no text entered, the page refuses on the device and tips without calling the
		// server.
		post.findViewById(R.id.tv_postcomment).performClick();
		assertEquals("请填写评价内容", tip());
		assertTrue(server.store().comments().isEmpty());
	}

	@Test
	public void aCommentTheServerRefusesStaysOnThePage() {
		login(PHONE_USER);
		Activity post = openPost();
		((EditText) post.findViewById(R.id.comment_content)).setText("好");
		post.findViewById(R.id.tv_postcomment).performClick();
		assertTrue(screens.settleUntil(() -> "评价内容不能少于5个字".equals(tip()), 10000));
		// After the refusal the page neither finishes nor gives way to another screen.
		assertTrue(screens.top() == post && !post.isFinishing());
		assertTrue(server.store().comments().isEmpty());
	}

	@Test
	public void aUserWithNothingReceivedHasNothingToComment() {
		// MAIL_USER has no received orders, so the list loads empty.
		login(MAIL_USER);
		final Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCommentList.class));
		assertTrue(screens.settleUntil(() -> shown(list, R.id.content_empty), 10000));
		assertEquals("暂无可评价的商品", ((TextView) list.findViewById(R.id.empty_tv)).getText().toString());
	}
}
