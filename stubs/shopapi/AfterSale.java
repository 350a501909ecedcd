package shopapi;

/**
 * Shop API stand-in: a return or an exchange a user applied for on a product of an order.
 */
public class AfterSale {
	public String id;
	/** "1" return, "2" exchange. */
	public String type = "1";
	public String userId;
	public String orderId;
	public String orderDetailNo;
	public String productId;
	public String skuId;
	public String newSkuId = "";
	public int count = 1;
	public String reason = "";
	public double amount;
	/** "1" applied, "2" accepted, "3" done, "4" cancelled. */
	public String status = "1";
	public String time = "";
	public String images = "";
}
