/*
 * Posts a rated comment on a received product, starting from the list of products to comment on.
 * The list's rows are found through commentButton by the line's detail number; the post page opens
 * from the row's button, and after posting the test returns to the list, checks the comment the
 * server store kept and waits for the row to show it as commented.
 */
package com.ixmezo.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixmezo.R;
import com.ixmezo.activity.comment.ActivityPostComment;
import com.ixmezo.activity.order.ActivityCommentList;
import com.ixmezo.bean._290.commend.CommentListBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopapi.Comment;
import shopapi.Order;

/**
 * Comments: the received products listed to comment on (the user center's entry), a comment with a rating posted on
 * one of them, which the server keeps and the list then shows as commented.
 */
public class CommentTest extends OrdersSupport {

	/** The comment button of the list's row of an order line, or null while not shown. */
	static TextView commentButton(Activity list, String detailNo) {
		// The row's bean is read from the button's tag under key_tag_object, so rows are matched
		// by their order line, not by position.
		ListView listView = (ListView) list.findViewById(R.id.list_view);
		for (int i = 0; i < listView.getChildCount(); i++) {
			View b = listView.getChildAt(i).findViewById(R.id.order_evaluation);
			if (b != null && detailNo.equals(((CommentListBean) b.getTag(R.string.key_tag_object)).getOrderDetailNo())) {
				return (TextView) b;
			}
		}
		// Null lets callers poll with settleUntil until the row is shown.
		return null;
	}

	@Test
	public void postsARatedCommentOnAReceivedProduct() {
		login(PHONE_USER);
		final Order received = order(Order.RECEIVED);
		final Order.Line line = received.lines.get(0);
		final Activity list = screens.start(new Intent(RuntimeEnvironment.getApplication(), ActivityCommentList.class));
		assertTrue(screens.settleUntil(() -> commentButton(list, line.detailNo) != null, 10000));
		assertEquals("评价晒单", commentButton(list, line.detailNo).getText().toString());
		commentButton(list, line.detailNo).performClick();
		screens.follow();
		final Activity post = screens.top();
		assertTrue(post instanceof ActivityPostComment);
		// Three rating rows are expected on the page once it has loaded.
		assertTrue(screens.settleUntil(() -> ((ViewGroup) post.findViewById(R.id.comment_layout)).getChildCount() == 3, 10000));
		// The rating bar is the second child of the first rating row.
		RatingBar quality = (RatingBar) ((LinearLayout) ((ViewGroup) post.findViewById(R.id.comment_layout)).getChildAt(0))
				.getChildAt(1);
		// After a rating of 3, the test expects the server to store a score of 4, checked at 666.
		quality.setRating(3);
		((EditText) post.findViewById(R.id.comment_content)).setText("面料舒服，尺码合适");
		post.findViewById(R.id.tv_postcomment).performClick();
		// A successful post closes the page, bringing back the list it came from.
		assertTrue(screens.settleUntil(() -> screens.top() == list, 10000));

		Comment c = server.store().comments().get(0);
		assertEquals(line.detailNo, c.orderDetailNo);
		assertEquals("面料舒服，尺码合适", c.content);
		assertEquals(4, c.score);
		// The list reloads after the post, and the row's button text changes once it does.
		assertTrue(screens.settleUntil(() -> "已评价".equals(commentButton(list, line.detailNo).getText().toString()), 10000));
		// A commented line cannot be commented on again from the list.
		assertTrue(!commentButton(list, line.detailNo).isEnabled());
	}
}
