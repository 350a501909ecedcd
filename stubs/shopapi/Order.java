package shopapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop API stand-in: an order a user submitted, with its lines, address, invoice, amounts,
 * payment and state, and the logistics steps once shipped. A new order stays unpaid until a
 * payment is recorded (gift-card balance, or a test setting it paid).
 */
public class Order {
	public static final String UNPAID = "1";
	public static final String PAID = "2";
	public static final String SHIPPED = "3";
	public static final String RECEIVED = "4";
	public static final String CANCELLED = "0";

	/** One product line of an order. */
	public static class Line {
		public String detailNo;
		public String productId;
		public String skuId;
		public int count;
		public double price;
		public boolean commented;
		/** For gift-card products: the product id of the card bought, else "". */
		public String giftCardProduct = "";
	}

	public String id;
	public String userId;
	public String status = UNPAID;
	public final List<Line> lines = new ArrayList<Line>();
	public Address address;
	public String invoiceFlag = "0";
	public String invoiceType = "";
	public String invoiceTitle = "";
	public String invoiceContent = "";
	public String couponCode = "";
	public double couponAmount;
	public double giftCardAmount;
	/** Whether the user chose to pay with the gift-card balance (taken when the pay password is given). */
	public boolean giftRequested;
	public double carriage;
	public double goodsAmount;
	public String payMode = "";
	public String paySubMode = "";
	/** "1" domestic, "2" abroad, "3" gift card. */
	public String orderType = "1";
	public String created = "";
	public long createdMillis;
	public String expressNo = "";
	public String expressCompany = "";
	/** Logistics steps, oldest first: "time|text". */
	public final List<String> logistics = new ArrayList<String>();
	public boolean hidden;

	public double payable() {
		return Math.max(0, goodsAmount + carriage - couponAmount - giftCardAmount);
	}

	public int count() {
		int n = 0;
		for (Line l : lines) {
			n += l.count;
		}
		return n;
	}

	public Line line(String detailNo) {
		for (Line l : lines) {
			if (l.detailNo.equals(detailNo) || l.skuId.equals(detailNo)) {
				return l;
			}
		}
		return null;
	}
}
