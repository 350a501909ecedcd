package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Shop API stand-in: the server's whole state, in memory, seeded from the data file
 * shopdata.json (accounts, catalogue, regions, coupons, gift cards, home sections, messages).
 * Tests read it through the plain accessors; reset() seeds it anew.
 */
public class Store {

	private JsonObject data;
	/** The address the server is reached under, ending with "/". */
	String base = "http://127.0.0.1:18630/";
	private final Random random = new Random(20160601L);
	private int serial;

	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Category> categories = new LinkedHashMap<String, Category>();
	private final Map<String, Brand> brands = new LinkedHashMap<String, Brand>();
	private final Map<String, Product> products = new LinkedHashMap<String, Product>();
	/** Electronic gift cards sold as products; not part of the catalogue lists. */
	private final Map<String, Product> giftProducts = new LinkedHashMap<String, Product>();
	private final Map<String, String> colours = new LinkedHashMap<String, String>();
	private final List<Region> regions = new ArrayList<Region>();
	private final Map<String, Coupon> coupons = new LinkedHashMap<String, Coupon>();
	private final Map<String, GiftCard> giftCards = new LinkedHashMap<String, GiftCard>();
	private final Map<String, List<CartItem>> carts = new LinkedHashMap<String, List<CartItem>>();
	private final Map<String, List<Address>> addresses = new LinkedHashMap<String, List<Address>>();
	private final List<Order> orders = new ArrayList<Order>();
	private final List<Message> messages = new ArrayList<Message>();
	private final List<Comment> comments = new ArrayList<Comment>();
	private final List<AfterSale> afterSales = new ArrayList<AfterSale>();
	private final List<Upload> uploads = new CopyOnWriteArrayList<Upload>();
	private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
	private final List<String> hotWords = new ArrayList<String>();
	/** Phone number or email to the last code the server sent to it. */
	private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	/** Identity code handed out with a sent code to the phone number or email it was sent to. */
	private final Map<String, String> identities = new LinkedHashMap<String, String>();
	/** Phone numbers or emails whose sent code was checked, allowing one password reset. */
	private final java.util.Set<String> verified = new java.util.HashSet<String>();
	/** Device (imei header, "" when none) to the text of the last picture code it was shown. */
	private final Map<String, String> captchas = new LinkedHashMap<String, String>();
	/** Gift-card balance changes per user: "time|amount|text". */
	private final Map<String, List<String>> giftRecords = new LinkedHashMap<String, List<String>>();
	/** Push registrations: user id (or "") to the push type it last sent. */
	private final Map<String, String> pushes = new LinkedHashMap<String, String>();
	/** Every request the server answered, as "METHOD fn". */
	private final List<String> requests = new ArrayList<String>();

	/** While set, the server refuses every request (see {@link #refuse}). */
	private volatile boolean refusing;

	public Store() {
		reset();
	}

	/** Makes the server answer every request with 503 and no body, as a refusing server does, until set back. */
	public void refuse(boolean on) {
		refusing = on;
	}

	public boolean refusing() {
		return refusing;
	}

	/** Drops all state and seeds it anew from the data file. */
	public synchronized void reset() {
		refusing = false;
		accounts.clear();
		categories.clear();
		brands.clear();
		products.clear();
		giftProducts.clear();
		colours.clear();
		regions.clear();
		coupons.clear();
		giftCards.clear();
		carts.clear();
		addresses.clear();
		orders.clear();
		messages.clear();
		comments.clear();
		afterSales.clear();
		uploads.clear();
		feedbacks.clear();
		hotWords.clear();
		smsCodes.clear();
		identities.clear();
		captchas.clear();
		verified.clear();
		giftRecords.clear();
		pushes.clear();
		requests.clear();
		serial = 0;
		seed();
	}

	private void seed() {
		InputStream in = Store.class.getResourceAsStream("shopdata.json");
		if (in == null) {
			throw new IllegalStateException("shopapi/shopdata.json is not on the class path");
		}
		try {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("shopdata.json: " + e, e);
		}
		for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("colours").entrySet()) {
			colours.put(c.getKey(), c.getValue().getAsString());
		}
		for (JsonElement e : data.getAsJsonArray("categories")) {
			JsonObject o = e.getAsJsonObject();
			Category top = category(o, "", s(o, "gender"));
			for (JsonElement ce : o.getAsJsonArray("children")) {
				category(ce.getAsJsonObject(), top.id, top.gender);
			}
		}
		for (Brand b : Json.GSON.fromJson(data.get("brands"), Brand[].class)) {
			brands.put(b.id, b);
		}
		for (JsonElement e : data.getAsJsonArray("products")) {
			JsonObject o = e.getAsJsonObject();
			Product p = new Product();
			p.id = s(o, "id");
			p.name = s(o, "name");
			p.brandId = s(o, "brand");
			p.categoryId = s(o, "category");
			p.gender = s(o, "gender");
			p.marketPrice = o.get("marketPrice").getAsDouble();
			p.price = o.get("price").getAsDouble();
			p.sales = o.get("sales").getAsInt();
			p.created = s(o, "created");
			p.desc = s(o, "desc");
			for (JsonElement t : o.getAsJsonArray("tags")) {
				p.tags.add(t.getAsString());
			}
			for (JsonElement c : o.getAsJsonArray("colours")) {
				p.colours.put(c.getAsString(), colours.get(c.getAsString()));
			}
			for (JsonElement z : o.getAsJsonArray("sizes")) {
				p.sizes.add(z.getAsString());
			}
			int stock = o.get("stock").getAsInt();
			for (String c : p.colours.keySet()) {
				for (String z : p.sizes) {
					p.stock.put(p.skuId(c, z), stock);
				}
			}
			if (o.has("stockOverride")) {
				for (Map.Entry<String, JsonElement> so : o.getAsJsonObject("stockOverride").entrySet()) {
					p.stock.put(so.getKey(), so.getValue().getAsInt());
				}
			}
			products.put(p.id, p);
		}
		for (JsonElement e : data.getAsJsonArray("giftCardProducts")) {
			JsonObject o = e.getAsJsonObject();
			Product p = new Product();
			p.id = s(o, "id");
			p.name = s(o, "name");
			p.brandId = "";
			p.categoryId = "";
			p.price = o.get("amount").getAsDouble();
			p.marketPrice = p.price;
			p.colours.put("00", "电子卡");
			p.sizes.add(Json.money(p.price) + "元");
			p.stock.put(p.skuId("00", p.sizes.get(0)), 999);
			giftProducts.put(p.id, p);
		}
		for (JsonElement e : data.getAsJsonArray("regions")) {
			regions.add(region(e.getAsJsonObject(), ""));
		}
		for (Coupon c : Json.GSON.fromJson(data.get("coupons"), Coupon[].class)) {
			coupons.put(c.code, c);
		}
		for (GiftCard g : Json.GSON.fromJson(data.get("giftCards"), GiftCard[].class)) {
			giftCards.put(g.cardNo, g);
		}
		for (JsonElement e : data.getAsJsonArray("hotWords")) {
			hotWords.add(e.getAsString());
		}
		messages.addAll(java.util.Arrays.asList(Json.GSON.fromJson(data.get("messages"), Message[].class)));
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			JsonObject o = e.getAsJsonObject();
			Account a = new Account();
			a.id = s(o, "id");
			a.name = s(o, "name");
			a.mobile = s(o, "mobile");
			a.email = s(o, "email");
			a.password = s(o, "password");
			a.nickName = s(o, "nickName");
			a.gender = s(o, "gender");
			a.birthday = s(o, "birthday");
			a.levelNo = s(o, "levelNo");
			a.payPassword = s(o, "payPassword");
			a.giftBalance = o.get("giftBalance").getAsDouble();
			for (String c : strings(o, "coupons")) {
				a.coupons.put(c, "0");
			}
			a.collectedProducts.addAll(strings(o, "collectedProducts"));
			a.collectedBrands.addAll(strings(o, "collectedBrands"));
			accounts.put(a.id, a);
			if (o.has("address")) {
				Address ad = Json.GSON.fromJson(o.get("address"), Address.class);
				ad.id = nextId("");
				addresses(a.id).add(ad);
			}
		}
		seedOrders();
	}

	/** Seeds the orders of the data file: their first colour and size, paid with Alipay. */
	private void seedOrders() {
		for (JsonElement e : data.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			Order order = new Order();
			order.userId = s(o, "user");
			order.created = s(o, "created");
			order.id = order.created.substring(0, 10).replace("-", "") + nextId("");
			order.payMode = "20";
			order.paySubMode = "38";
			List<Address> ads = addresses(order.userId);
			order.address = ads.isEmpty() ? null : ads.get(0);
			int n = 1;
			for (JsonElement le : o.getAsJsonArray("lines")) {
				JsonObject lo = le.getAsJsonObject();
				Product p = products.get(s(lo, "product"));
				Order.Line l = new Order.Line();
				l.detailNo = order.id + String.format("%02d", n++);
				l.productId = p.id;
				l.skuId = p.skuId(p.colours.keySet().iterator().next(), p.sizes.get(0));
				l.count = lo.get("count").getAsInt();
				l.price = p.price;
				order.lines.add(l);
				order.goodsAmount += l.price * l.count;
			}
			order.carriage = order.goodsAmount >= carriageFreeFrom() ? 0 : carriageFee();
			orders.add(order);
			String status = s(o, "status");
			order.status = Order.PAID;
			if (Order.SHIPPED.equals(status) || Order.RECEIVED.equals(status)) {
				ship(order);
			}
			if (Order.RECEIVED.equals(status)) {
				receive(order);
			}
		}
	}

	private Category category(JsonObject o, String parent, String gender) {
		Category c = new Category();
		c.id = s(o, "id");
		c.name = s(o, "name");
		c.parentId = parent;
		c.gender = gender;
		categories.put(c.id, c);
		return c;
	}

	private Region region(JsonObject o, String parent) {
		Region r = new Region();
		r.id = s(o, "id");
		r.name = s(o, "name");
		r.postcode = s(o, "postcode");
		r.parentId = parent;
		if (o.has("children")) {
			for (JsonElement e : o.getAsJsonArray("children")) {
				r.children.add(region(e.getAsJsonObject(), r.id));
			}
		}
		return r;
	}

	private static String s(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static List<String> strings(JsonObject o, String k) {
		List<String> l = new ArrayList<String>();
		if (o.has(k)) {
			for (JsonElement e : o.getAsJsonArray(k)) {
				l.add(e.getAsString());
			}
		}
		return l;
	}

	// ---------------------------------------------------------------- settings of the data file

	String interfaceKey() {
		return data.get("interfaceKey").getAsString();
	}

	double carriageFee() {
		return data.getAsJsonObject("carriage").get("fee").getAsDouble();
	}

	double carriageFreeFrom() {
		return data.getAsJsonObject("carriage").get("freeFrom").getAsDouble();
	}

	JsonObject appInfo() {
		return data.getAsJsonObject("app");
	}

	/** The home sections (sales, themes, releases) the home and browse pages are built from. */
	public JsonArray sections() {
		return data.getAsJsonArray("sections");
	}

	JsonObject afterSaleAddress() {
		return data.getAsJsonObject("afterSaleAddress");
	}

	/**
	 * The URL of a generated picture; "-10-10" is the size part the app replaces with the size it
	 * wants (Dao.newBuildImageURL).
	 */
	String img(String key) {
		return base + "img/" + key + "-10-10.png";
	}

	// ---------------------------------------------------------------- ids, codes and time

	/** A new serial id with the given prefix. */
	synchronized String nextId(String prefix) {
		serial++;
		return prefix + String.valueOf(1000 + serial);
	}

	/** A new user id: 32 upper-case hex digits. */
	String newUserId() {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < 32) {
			sb.append(Integer.toHexString(random.nextInt(16)).toUpperCase(Locale.US));
		}
		return sb.toString();
	}

	String newToken() {
		return newUserId().toLowerCase(Locale.US);
	}

	/** A new numeric code of the given length. */
	String newCode(int digits) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	// ---------------------------------------------------------------- accounts

	public Map<String, Account> accounts() {
		return accounts;
	}

	public Account account(String id) {
		return id == null ? null : accounts.get(id);
	}

	/** The account registered under a login name, mobile or email (case-blind for email). */
	public Account accountByName(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (Account a : accounts.values()) {
			if (name.equals(a.name) || name.equals(a.mobile) || name.equalsIgnoreCase(a.email)) {
				return a;
			}
		}
		return null;
	}

	public Account accountByToken(String token) {
		for (Account a : accounts.values()) {
			if (!a.token.isEmpty() && a.token.equals(token)) {
				return a;
			}
		}
		return null;
	}

	public Account accountBySession(String session) {
		for (Account a : accounts.values()) {
			if (!a.sessionId.isEmpty() && a.sessionId.equals(session)) {
				return a;
			}
		}
		return null;
	}

	Account addAccount(String name) {
		Account a = new Account();
		a.id = newUserId();
		a.name = name;
		if (name.contains("@")) {
			a.email = name;
		} else {
			a.mobile = name;
		}
		a.nickName = name.contains("@") ? name.substring(0, name.indexOf('@')) : name.substring(0, 3) + "****" + name.substring(Math.max(3, name.length() - 4));
		accounts.put(a.id, a);
		return a;
	}

	/** Starts a session: new token and session id. */
	Account login(Account a) {
		a.token = newToken();
		a.sessionId = newToken();
		a.loggedIn = true;
		return a;
	}

	/** The codes the server sent, by phone number or email. */
	public Map<String, String> smsCodes() {
		return smsCodes;
	}

	/** The identity codes handed out with sent codes, to the phone number or email. */
	public Map<String, String> identities() {
		return identities;
	}

	public java.util.Set<String> verified() {
		return verified;
	}

	/** The last picture code per device ("" for requests without an imei header). */
	public Map<String, String> captchas() {
		return captchas;
	}

	/** Sends a new code to a phone number or an email address and keeps it. */
	String sendCode(String to) {
		String code = newCode(6);
		smsCodes.put(to, code);
		return code;
	}

	/** True when the code is the last one sent to the phone number or email. */
	boolean checkCode(String to, String code) {
		return code != null && !code.isEmpty() && code.equals(smsCodes.get(to));
	}

	// ---------------------------------------------------------------- catalogue

	public Map<String, Category> categories() {
		return categories;
	}

	public Map<String, Brand> brands() {
		return brands;
	}

	public Map<String, Product> products() {
		return products;
	}

	public Map<String, Product> giftProducts() {
		return giftProducts;
	}

	public Map<String, String> colours() {
		return colours;
	}

	public List<Region> regions() {
		return regions;
	}

	public List<String> hotWords() {
		return hotWords;
	}

	/** The product a product id or a SKU id belongs to, or null. */
	public Product product(String id) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		Product p = products.get(id);
		if (p == null) {
			p = giftProducts.get(id);
		}
		if (p != null) {
			return p;
		}
		for (Product q : products.values()) {
			if (q.stock.containsKey(id)) {
				return q;
			}
		}
		for (Product q : giftProducts.values()) {
			if (q.stock.containsKey(id)) {
				return q;
			}
		}
		return null;
	}

	public Region region(String id) {
		return findRegion(regions, id);
	}

	private Region findRegion(List<Region> list, String id) {
		for (Region r : list) {
			if (r.id.equals(id)) {
				return r;
			}
			Region c = findRegion(r.children, id);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	public String regionName(String id) {
		Region r = region(id);
		return r == null ? "" : r.name;
	}

	// ---------------------------------------------------------------- user data

	public Map<String, List<CartItem>> carts() {
		return carts;
	}

	public List<CartItem> cart(String userId) {
		List<CartItem> l = carts.get(userId);
		if (l == null) {
			l = new ArrayList<CartItem>();
			carts.put(userId, l);
		}
		return l;
	}

	public List<Address> addresses(String userId) {
		List<Address> l = addresses.get(userId);
		if (l == null) {
			l = new ArrayList<Address>();
			addresses.put(userId, l);
		}
		return l;
	}

	public List<Order> orders() {
		return orders;
	}

	public Order order(String id) {
		for (Order o : orders) {
			if (o.id.equals(id)) {
				return o;
			}
		}
		return null;
	}

	public List<Order> orders(String userId) {
		List<Order> l = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).userId.equals(userId)) {
				l.add(orders.get(i));
			}
		}
		return l;
	}

	/** Records the payment of an order; electronic gift cards bought with it are issued. */
	public void pay(Order o, String how) {
		if (!Order.UNPAID.equals(o.status)) {
			return;
		}
		o.status = Order.PAID;
		for (Order.Line l : o.lines) {
			if (!l.giftCardProduct.isEmpty()) {
				Product p = product(l.giftCardProduct);
				for (int i = 0; i < l.count; i++) {
					GiftCard g = new GiftCard();
					g.cardNo = "8900" + newCode(12);
					g.password = newCode(16);
					g.amount = p.price;
					g.orderId = o.id;
					giftCards.put(g.cardNo, g);
				}
			}
		}
		if ("3".equals(o.orderType)) {
			o.status = Order.RECEIVED;
		}
		message(o.userId, "1", "订单支付成功", "您的订单" + o.id + "已通过" + how + "支付成功。", o.id);
	}

	/** Ships a paid order: express number and the first logistics steps. */
	public void ship(Order o) {
		o.status = Order.SHIPPED;
		o.expressCompany = "顺丰速运";
		o.expressNo = "SF" + newCode(10);
		o.logistics.add(now() + "|您的订单已出库，由顺丰速运配送");
		o.logistics.add(now() + "|快件已到达" + regionName(o.address == null ? "" : o.address.city) + "转运中心");
		message(o.userId, "1", "订单已发货", "您的订单" + o.id + "已发货，运单号" + o.expressNo + "。", o.id);
	}

	/** Confirms receipt of a shipped order. */
	public void receive(Order o) {
		o.status = Order.RECEIVED;
		o.logistics.add(now() + "|已签收，感谢使用顺丰速运");
	}

	/** Cancels an unpaid order: stock, gift-card balance and coupon come back. */
	public void cancel(Order o) {
		o.status = Order.CANCELLED;
		for (Order.Line l : o.lines) {
			Product p = product(l.skuId);
			if (p != null) {
				p.stock.put(l.skuId, p.stock.get(l.skuId) + l.count);
			}
		}
		Account a = account(o.userId);
		if (a != null && o.giftCardAmount > 0) {
			addGiftBalance(a, o.giftCardAmount, "订单" + o.id + "取消退回");
			o.giftCardAmount = 0;
		}
		if (a != null && !o.couponCode.isEmpty()) {
			a.coupons.put(o.couponCode, "0");
		}
	}

	void message(String userId, String type, String title, String content, String orderId) {
		Message m = new Message();
		m.id = nextId("M");
		m.userId = userId;
		m.type = type;
		m.title = title;
		m.content = content;
		m.time = now();
		m.orderId = orderId;
		messages.add(0, m);
	}

	public Map<String, Coupon> coupons() {
		return coupons;
	}

	public Map<String, GiftCard> giftCards() {
		return giftCards;
	}

	public List<String> giftRecords(String userId) {
		List<String> l = giftRecords.get(userId);
		if (l == null) {
			l = new ArrayList<String>();
			giftRecords.put(userId, l);
		}
		return l;
	}

	/** Changes a user's gift-card balance and records it. */
	void addGiftBalance(Account a, double amount, String text) {
		a.giftBalance += amount;
		giftRecords(a.id).add(0, now() + "|" + Json.money(amount) + "|" + text);
	}

	public List<Message> messages() {
		return messages;
	}

	public List<Comment> comments() {
		return comments;
	}

	public List<AfterSale> afterSales() {
		return afterSales;
	}

	public List<Upload> uploads() {
		return uploads;
	}

	public List<Map<String, String>> feedbacks() {
		return feedbacks;
	}

	public Map<String, String> pushes() {
		return pushes;
	}

	public List<String> requests() {
		return requests;
	}
}
