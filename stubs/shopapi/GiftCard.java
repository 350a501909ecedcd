package shopapi;

/**
 * Shop API stand-in: a gift card (physical or electronic) with its card number, recharge password
 * and value; recharging moves its value to the user's gift-card balance.
 */
public class GiftCard {
	public String cardNo;
	public String password;
	public double amount;
	/** The user who recharged it, or "" while unused. */
	public String usedBy = "";
	/** The order that bought it (electronic cards), or "". */
	public String orderId = "";
}
