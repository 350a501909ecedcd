package shopapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: a registered user with the data the server keeps for it (login names,
 * password, profile, tokens, gift-card balance and pay password, coupons, collections, history).
 */
public class Account {
	public String id;
	/** The login name it registered with: a phone number or an email address. */
	public String name = "";
	public String mobile = "";
	public String email = "";
	public String password = "";
	public String nickName = "";
	/** As the app codes it: "1" male, "0" female, "2" not told. */
	public String gender = "0";
	/** Milliseconds since the epoch, as the app sends and reads it; "" when not set. */
	public String birthday = "";
	public String icon = "";
	public String levelNo = "0001";
	public String token = "";
	public String sessionId = "";
	public String payPassword = "";
	public double giftBalance;
	/** Third-party bindings, "mode:uid". */
	public final List<String> thirdIds = new ArrayList<String>();
	public final Map<String, String> sizes = new LinkedHashMap<String, String>();
	/** Coupon codes bound to the account with their state: "0" usable, "1" used. */
	public final Map<String, String> coupons = new LinkedHashMap<String, String>();
	/** Collected product ids, newest first. */
	public final List<String> collectedProducts = new ArrayList<String>();
	/** Collected brand ids, newest first. */
	public final List<String> collectedBrands = new ArrayList<String>();
	/** Wish-list folders: id to name; the products of each in wishProducts. */
	public final Map<String, String> catalogs = new LinkedHashMap<String, String>();
	public final Map<String, List<String>> wishProducts = new LinkedHashMap<String, List<String>>();
	/** Product ids seen, newest first. */
	public final List<String> history = new ArrayList<String>();
	public int bindPrompts;
	public boolean loggedIn;

	public boolean isPhone() {
		return !mobile.isEmpty();
	}
}
