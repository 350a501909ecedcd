package shopapi;

/**
 * Shop API stand-in: a coupon batch of the shop; a user binds it by its code.
 */
public class Coupon {
	public String code;
	public String name;
	public double amount;
	/** The order amount from which it applies. */
	public double minAmount;
	public String start = "";
	public String end = "";
	/** "1" for a carriage coupon, "0" otherwise. */
	public String type = "0";
}
