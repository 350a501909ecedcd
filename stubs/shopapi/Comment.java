package shopapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop API stand-in: a comment with a rating that a user posted on a product of a received order.
 */
public class Comment {
	public String id;
	public String userId;
	public String userName = "";
	public String productId;
	public String skuId = "";
	public String orderId = "";
	public String orderDetailNo = "";
	public String content = "";
	public int score = 5;
	public String time = "";
	public final List<String> images = new ArrayList<String>();
	public final List<String> tags = new ArrayList<String>();
}
