package shopapi;

/**
 * Shop API stand-in: one line of a user's cart (a SKU with its count and whether it is checked).
 */
public class CartItem {
	public String id;
	public String productId;
	public String skuId;
	public int count;
	public boolean checked = true;
}
