package shopapi;

/**
 * Shop API stand-in: a delivery or invoice address of a user; the region fields hold the ids of
 * the province, city, area and town of the region tree.
 */
public class Address {
	public String id;
	public String name = "";
	public String province = "";
	public String city = "";
	public String area = "";
	public String town = "";
	public String address = "";
	public String postcode = "";
	public String tel = "";
	public String cardId = "";
	public boolean isDefault;
	public boolean invoice;
}
