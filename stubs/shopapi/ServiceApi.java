/*
 * Registers the user-service handlers, keyed by the function path the app sends, into the map that
 * ShopApiServer looks each request up in. Each handler reads its parameters from a Req, reads and
 * changes the Store reached through r.store, and answers with a Reply built by Json.ok or
 * Json.fail; the server runs every handler while holding the store's lock. Several paths share one
 * handler, and replies repeat a value under several keys so that each client parser finds it.
 * Handlers tied to a user call r.signedIn() before anything else. A gift-card recharge needs a
 * bound mobile, marks the card as used by the account and credits its balance through the store.
 * The balance history is read back from "date|amount|description" records, and an electronic
 * card's password is only sent AES-encrypted with a key built from the user id.
 */
package shopapi;

import static shopapi.Json.fail;
import static shopapi.Json.list;
import static shopapi.Json.map;
import static shopapi.Json.money;
import static shopapi.Json.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shop API stand-in: user services. Addresses and the region tree, gift cards (status, pay
 * password, recharge by card, electronic cards, history), coupons (list, bind, activate),
 * messages and notices, feedback, push registration, update check, app addresses, and the
 * behaviour-log and picture uploads it keeps.
 */
final class ServiceApi {

	private ServiceApi() {
	}

	static void register(Map<String, Api> m) {
		// addresses
		m.put("getaddr", r -> addresses(r, false));
		m.put("getconsigneeaddress", r -> addresses(r, true));
		m.put("apiv2/beDeliverAddress", r -> addresses(r, false));
		m.put("addaddress", r -> saveAddress(r, false, false));
		m.put("addinvoiceaddr", r -> saveAddress(r, false, true));
		m.put("apiv2/addaddressV3", r -> saveAddress(r, false, false));
		m.put("editaddr", r -> saveAddress(r, true, false));
		m.put("editinvoiceaddr", r -> saveAddress(r, true, true));
		m.put("apiv2/editaddrV3", r -> saveAddress(r, true, false));
		m.put("deladdr", ServiceApi::deleteAddress);
		m.put("delinvoiceaddr", ServiceApi::deleteAddress);
		m.put("apiv2/deladdrV3", ServiceApi::deleteAddress);
		m.put("provinceList", r -> regions(r, ""));
		m.put("cityList", r -> regions(r, r.p("id")));
		m.put("areaList", r -> regions(r, r.p("id")));
		m.put("townList", r -> regions(r, r.p("id")));
		// parent id "1" (the country) asks for the provinces
		m.put("apiv2/cascadeAddr", r -> regions(r, "1".equals(r.p("pId")) || r.p("pId").isEmpty() ? "" : r.p("pId")));
		// gift cards
		m.put("queryGiftCardStatus", ServiceApi::giftCardStatus);
		m.put("giftHistory", ServiceApi::giftHistory);
		m.put("giftcardconsumption", ServiceApi::giftHistory);
		m.put("apiv2/giftCardRecordList", ServiceApi::giftRecords);
		m.put("apiv2/giftCardList", ServiceApi::giftCardList);
		m.put("giftcardlist", ServiceApi::giftCardList);
		m.put("setGiftCartPwd", ServiceApi::setPayPassword);
		m.put("apiv2/setGiftCartPwd", ServiceApi::setPayPasswordByCode);
		m.put("resetGiftCartPwd", ServiceApi::resetPayPassword);
		m.put("cardRecharge", r -> recharge(r, r.p("cardNo"), r.p("cardPwd")));
		m.put("apiv2/quickRecharge", ServiceApi::quickRecharge);
		m.put("apiv2/giftCardElectronicRecharge", r -> recharge(r, "", r.p("cardPasswd")));
		m.put("apiv2/giftCardRechargePasswd", ServiceApi::electronicPassword);
		m.put("apiv2/giftCardKeyt", ServiceApi::electronicKeys);
		// coupons
		m.put("coupons", ServiceApi::coupons);
		m.put("apiv2/UserCoupons", ServiceApi::userCoupons);
		m.put("bindcoupon", r -> bindCoupon(r, r.p("coupon")));
		m.put("activateCoupon", r -> bindCoupon(r, r.p("couponCode")));
		m.put("apiv2/findCouponInfo", ServiceApi::couponInfo);
		// messages
		m.put("apiv2/messageNotice", ServiceApi::orderMessages);
		m.put("apiv2/notice/push/list", ServiceApi::messages);
		m.put("apiv2/notice/multi/list", ServiceApi::messages);
		m.put("apiv2/messageRead", ServiceApi::readMessage);
		m.put("apiv2/notice/menu/list", ServiceApi::messageMenu);
		m.put("apiv2/notice/msgCount", ServiceApi::messageCount);
		// others
		m.put("feedback", ServiceApi::feedback);
		m.put("pushManage", ServiceApi::push);
		m.put("update", ServiceApi::update);
		m.put("appAddress", r -> ok(map("url", r.store.appInfo().get("url").getAsString(), "downurl", r.store.appInfo().get("url").getAsString())));
		m.put("iosDownloadActive", r -> ok(map("url", r.store.appInfo().get("url").getAsString(), "isActive", "1")));
		m.put("apiv2/behaviorUpload", ServiceApi::behaviorUpload);
		m.put("apiv2/AddSharingInfo", ServiceApi::sharing);
	}

	/** Keeps an uploaded file; it is served back under its URL as a picture. */
	static Upload keep(Req r, byte[] data) {
		Upload u = new Upload();
		u.path = r.fn;
		u.data = data;
		u.userId = r.user() == null ? "" : r.user().id;
		u.url = r.store.img("up" + (r.store.uploads().size() + 1));
		r.store.uploads().add(u);
		return u;
	}

	// ---------------------------------------------------------------- addresses

	private static Reply addresses(Req r, boolean invoice) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (Address ad : r.store.addresses(a.id)) {
			if (ad.invoice == invoice) {
				l.add(Views.address(r.store, ad));
			}
		}
		return ok(map("list", l));
	}

	/** Adds or edits an address; the region ids must make one path of the region tree. */
	private static Reply saveAddress(Req r, boolean edit, boolean invoice) {
		Account a = r.signedIn();
		Address ad = null;
		if (edit) {
			String id = r.p("addrid", "addrId", "id");
			for (Address x : r.store.addresses(a.id)) {
				if (x.id.equals(id)) {
					ad = x;
				}
			}
			if (ad == null) {
				return fail("地址不存在");
			}
		}
		String name = r.p("consigneename", "name").trim();
		String tel = r.p("tel").trim();
		String address = r.p("address").trim();
		if (name.isEmpty()) {
			return fail("请填写收货人姓名");
		}
		if (!AccountApi.isPhone(tel)) {
			return fail("请填写正确的手机号");
		}
		if (address.isEmpty()) {
			return fail("请填写详细地址");
		}
		Region prov = r.store.region(r.p("province"));
		Region city = r.store.region(r.p("city"));
		Region area = r.store.region(r.p("area"));
		Region town = r.store.region(r.p("town"));
		if (prov == null || city == null || area == null || !city.parentId.equals(prov.id) || !area.parentId.equals(city.id)
				|| town != null && !town.parentId.equals(area.id)) {
			return fail("请选择所在地区");
		}
		if (ad == null) {
			ad = new Address();
			ad.id = r.store.nextId("");
			ad.invoice = invoice;
			r.store.addresses(a.id).add(ad);
		}
		ad.name = name;
		ad.tel = tel;
		ad.address = address;
		ad.province = prov.id;
		ad.city = city.id;
		ad.area = area.id;
		ad.town = town == null ? "" : town.id;
		ad.postcode = r.p("postcode").isEmpty() ? (town != null ? town.postcode : area.postcode) : r.p("postcode");
		ad.cardId = r.p("cardID");
		boolean def = "true".equals(r.p("default")) || "1".equals(r.p("default"));
		List<Address> mine = r.store.addresses(a.id);
		if (!invoice && (def || mine.size() == 1)) {
			for (Address x : mine) {
				x.isDefault = x == ad;
			}
		}
		return ok(map("list", list(Views.address(r.store, ad)), "id", ad.id, "addrid", ad.id));
	}

	private static Reply deleteAddress(Req r) {
		Account a = r.signedIn();
		String id = r.p("addrid", "addrId");
		List<Address> mine = r.store.addresses(a.id);
		for (Address x : mine) {
			if (x.id.equals(id)) {
				mine.remove(x);
				if (x.isDefault) {
					for (Address y : mine) {
						if (!y.invoice) {
							y.isDefault = true;
							break;
						}
					}
				}
				return ok();
			}
		}
		return fail("地址不存在");
	}

	/** The regions under a parent ("" for the provinces), under every key the parsers read. */
	private static Reply regions(Req r, String parent) {
		List<Region> rs;
		if (parent.isEmpty()) {
			rs = r.store.regions();
		} else {
			Region p = r.store.region(parent);
			if (p == null) {
				return fail("地区不存在");
			}
			rs = p.children;
		}
		List<Object> l = new ArrayList<Object>();
		for (Region x : rs) {
			l.add(map("id", x.id, "name", x.name, "parentId", x.parentId, "pId", x.parentId, "postCode", x.postcode, "postcode", x.postcode));
		}
		return ok(map("list", l, "province", l, "city", l, "area", l, "town", l));
	}

	// ---------------------------------------------------------------- gift cards

	/** 0 no phone bound, 100 no pay password, 110 ready, 111 recharged before. */
	static String giftStatus(Store s, Account a) {
		if (a.mobile.isEmpty()) {
			return "0";
		}
		if (a.payPassword.isEmpty()) {
			return "100";
		}
		return a.giftBalance > 0 || !s.giftRecords(a.id).isEmpty() ? "111" : "110";
	}

	private static Reply giftCardStatus(Req r) {
		Account a = r.signedIn();
		String status = giftStatus(r.store, a);
		String name = "0".equals(status) ? "未绑定手机号" : "100".equals(status) ? "待激活" : "110".equals(status) ? "已激活" : "已充值";
		return ok(map("status", status, "statusCode", status, "statusName", name, "amount", String.valueOf((int) a.giftBalance),
				"balance", money(a.giftBalance), "phone", a.mobile, "mobile", a.mobile));
	}

	private static List<Object> records(Store s, Account a, String type) {
		List<Object> l = new ArrayList<Object>();
		for (String rec : s.giftRecords(a.id)) {
			String[] f = rec.split("\\|", 3);
			boolean income = !f[1].startsWith("-");
			if ("1".equals(type) && !income || "2".equals(type) && income) {
				continue;
			}
			l.add(map("changeAmount", f[1], "dateChange", f[0], "changeType", income ? "1" : "2", "typeDesc", f[2],
					"amount", f[1], "date", f[0], "desc", f[2], "type", income ? "1" : "2"));
		}
		return l;
	}

	private static List<Object> bought(Store s, Account a) {
		List<Object> l = new ArrayList<Object>();
		for (GiftCard g : s.giftCards().values()) {
			Order o = g.orderId.isEmpty() ? null : s.order(g.orderId);
			if (o != null && o.userId.equals(a.id)) {
				l.add(map("changeAmount", money(g.amount), "dateChange", o.created, "changeType", "3",
						"typeDesc", g.usedBy.isEmpty() ? "购买电子礼品卡" : "购买电子礼品卡（已充值）", "orderId", g.orderId));
			}
		}
		return l;
	}

	private static Reply giftHistory(Req r) {
		Account a = r.signedIn();
		List<Object> l = records(r.store, a, "");
		return ok(map("giftcard", map("balance", money(a.giftBalance), "list", l), "balance", money(a.giftBalance), "list", l));
	}

	/** Balance changes: recordType "1" recharges, "2" spendings, "0" the electronic cards bought (with their order), else all. */
	private static Reply giftRecords(Req r) {
		Account a = r.signedIn();
		List<Object> all = "0".equals(r.p("recordType")) ? bought(r.store, a) : records(r.store, a, r.p("recordType"));
		return ok(map("balance", money(a.giftBalance), "count", String.valueOf(all.size()),
				"list", Json.page(all, r.pageIndex(), r.pageSize(10))));
	}

	/** The electronic gift cards the user bought (type "1" unused, "2" used) and the cards for sale. */
	private static Reply giftCardList(Req r) {
		Account a = r.signedIn();
		List<Object> cards = new ArrayList<Object>();
		for (GiftCard g : r.store.giftCards().values()) {
			Order o = g.orderId.isEmpty() ? null : r.store.order(g.orderId);
			if (o == null || !o.userId.equals(a.id)) {
				continue;
			}
			boolean used = !g.usedBy.isEmpty();
			if ("1".equals(r.p("type")) && used || "2".equals(r.p("type")) && !used) {
				continue;
			}
			cards.add(map("cardNo", g.cardNo, "giftCardId", g.cardNo, "orderId", g.orderId, "amount", money(g.amount),
					"status", used ? "1" : "0", "statusDesc", used ? "已充值" : "未充值", "date", o.created,
					"pic", r.store.img("g" + Json.money(g.amount))));
		}
		List<Object> products = new ArrayList<Object>();
		for (Product p : r.store.giftProducts().values()) {
			products.add(map("productId", p.id, "name", p.name, "amount", money(p.price), "price", money(p.price),
					"salePrice", money(p.price), "limitedPrice", money(p.price),
					"skuId", p.stock.keySet().iterator().next(), "pic", r.store.img("g" + money(p.price))));
		}
		return ok(map("balance", money(a.giftBalance), "list", cards, "productList", products));
	}

	private static Reply setPayPassword(Req r) {
		Account a = r.signedIn();
		String pw = r.p("password");
		if (!pw.matches("\\d{6}")) {
			return fail("支付密码须为6位数字");
		}
		a.payPassword = pw;
		return ok(map("status", giftStatus(r.store, a)));
	}

	private static Reply setPayPasswordByCode(Req r) {
		Account a = r.signedIn();
		if (!r.store.checkCode(r.p("phone"), r.p("verifyCode"))) {
			return fail("验证码错误");
		}
		return setPayPassword(r);
	}

	private static Reply resetPayPassword(Req r) {
		Account a = r.signedIn();
		String phone = r.p("phoneNum");
		if (!phone.equals(a.mobile)) {
			return fail("请使用绑定的手机号");
		}
		if (!r.store.checkCode(phone, r.p("smsCode"))) {
			return fail("短信验证码错误");
		}
		r.store.smsCodes().remove(phone);
		return setPayPassword(r);
	}

	/** Recharges a gift card (by number and password, or an electronic card by password alone). */
	private static Reply recharge(Req r, String cardNo, String password) {
		Account a = r.signedIn();
		if (a.mobile.isEmpty()) {
			return fail("请先绑定手机号");
		}
		GiftCard card = null;
		for (GiftCard g : r.store.giftCards().values()) {
			if (g.password.equals(password) && (cardNo.isEmpty() || g.cardNo.equals(cardNo))) {
				card = g;
			}
		}
		if (card == null) {
			return fail("卡号或密码错误");
		}
		if (!card.usedBy.isEmpty()) {
			return fail("该卡已充值");
		}
		card.usedBy = a.id;
		r.store.addGiftBalance(a, card.amount, "礼品卡" + card.cardNo + "充值");
		return ok(map("amount", money(card.amount), "rechargeMoney", money(card.amount), "balance", money(a.giftBalance),
				"cardNo", card.cardNo, "status", giftStatus(r.store, a)));
	}

	private static Reply quickRecharge(Req r) {
		Account a = r.signedIn();
		GiftCard g = r.store.giftCards().get(r.p("cardNo"));
		if (g == null) {
			return fail("卡号不存在");
		}
		return recharge(r, g.cardNo, g.password);
	}

	/** The bought electronic card whose password is asked for: by card id, else the order's first. */
	private static GiftCard boughtCard(Req r, Account a) {
		for (GiftCard g : r.store.giftCards().values()) {
			Order o = g.orderId.isEmpty() ? null : r.store.order(g.orderId);
			if (o != null && o.userId.equals(a.id) && (g.cardNo.equals(r.p("cardId")) || r.p("cardId").isEmpty() && g.orderId.equals(r.p("orderId")))) {
				return g;
			}
		}
		return null;
	}

	/**
	 * An electronic card's recharge password, AES-encrypted with the user id (zero-padded or cut
	 * to 16 characters) as the key, the way the app's Dao.getDeEncryptPSW opens it.
	 */
	static String encryptForUser(String userId, String text) {
		String key = userId;
		while (key.length() < 16) {
			key = "0" + key;
		}
		key = key.substring(0, 16);
		try {
			Cipher c = Cipher.getInstance("AES");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Reply electronicPassword(Req r) {
		Account a = r.signedIn();
		GiftCard g = boughtCard(r, a);
		if (g == null) {
			return fail("礼品卡不存在或订单未支付");
		}
		return ok(map("giftCardId", g.cardNo, "orderId", g.orderId, "rechargePasswd", encryptForUser(a.id, g.password),
				"rechargeMoney", money(g.amount), "pic", r.store.img("g" + money(g.amount))));
	}

	private static Reply electronicKeys(Req r) {
		Account a = r.signedIn();
		Order o = r.store.order(r.p("orderId"));
		if (o == null || !o.userId.equals(a.id)) {
			return fail("订单不存在");
		}
		List<Object> l = new ArrayList<Object>();
		for (GiftCard g : r.store.giftCards().values()) {
			if (g.orderId.equals(o.id)) {
				l.add(map("desc", "面值" + money(g.amount) + "元 卡号" + g.cardNo, "keyt", encryptForUser(a.id, g.password)));
			}
		}
		if (l.isEmpty()) {
			return fail("订单未支付");
		}
		return ok(map("list", l));
	}

	// ---------------------------------------------------------------- coupons

	/** A coupon as both coupon parsers read it (lib Coupon: couponcode...; Coupon280: couponNo...). */
	static Map<String, Object> couponItem(Coupon c, boolean used) {
		Map<String, Object> m = coupon280(c);
		m.putAll(map("couponcode", c.code, "discountamount", money(c.amount), "desc", "满" + money(c.minAmount) + "元可用",
				"validitydate", c.end, "status", used ? "1" : "0"));
		return m;
	}

	/** The user's coupons: want "1" unused, "2" used, else all; usable and used as the two lists. */
	private static Map<String, Object> couponLists(Req r, Account a, String want) {
		List<Object> usable = new ArrayList<Object>();
		List<Object> invalid = new ArrayList<Object>();
		for (Map.Entry<String, String> e : a.coupons.entrySet()) {
			Coupon c = r.store.coupons().get(e.getKey());
			if (c == null) {
				continue;
			}
			boolean used = !"0".equals(e.getValue());
			// coupontype as the coupon pages send it: "0" the unused ones, "1" the used or expired ones.
			if ("0".equals(want) && used || "1".equals(want) && !used) {
				continue;
			}
			(used ? invalid : usable).add(couponItem(c, used));
		}
		List<Object> all = new ArrayList<Object>(usable);
		all.addAll(invalid);
		return map("count", String.valueOf(usable.size()), "list", Json.page(all, r.pageIndex(), r.pageSize(20)),
				"invalidList", invalid);
	}

	private static Reply coupons(Req r) {
		Account a = r.signedIn();
		return ok(couponLists(r, a, r.p("coupontype", "couponType")));
	}

	static Map<String, Object> coupon280(Coupon c) {
		return map("couponNo", c.code, "name", c.name, "type", "1".equals(c.type) ? "1" : "0", "amount", money(c.amount),
				"canUseAmount", money(c.minAmount), "rule", "满" + money(c.minAmount) + "元可用",
				"expirydate", c.start + "至" + c.end, "usedate", "", "orderid", "");
	}

	private static Reply userCoupons(Req r) {
		Account a = r.signedIn();
		Map<String, Object> m = couponLists(r, a, "");
		List<Object> usable = new ArrayList<Object>();
		for (Object o : (List<?>) m.get("list")) {
			if ("0".equals(((Map<?, ?>) o).get("status"))) {
				usable.add(o);
			}
		}
		m.put("list", usable);
		return ok(m);
	}

	/** Binds a coupon to the user by its code; answers with the coupon and the user's coupons. */
	private static Reply bindCoupon(Req r, String code) {
		Account a = r.signedIn();
		Coupon c = r.store.coupons().get(code.trim().toUpperCase(java.util.Locale.US));
		if (c == null) {
			return fail("优惠券不存在");
		}
		if (a.coupons.containsKey(c.code)) {
			return fail("您已领取过该优惠券");
		}
		a.coupons.put(c.code, "0");
		Map<String, Object> m = couponItem(c, false);
		m.putAll(couponLists(r, a, "0"));
		return ok(m);
	}

	private static Reply couponInfo(Req r) {
		Coupon c = r.store.coupons().get(r.p("bId"));
		if (c == null) {
			return fail("优惠券不存在");
		}
		return ok(coupon280(c));
	}

	// ---------------------------------------------------------------- messages

	private static List<Message> mine(Store s, Account a, String type) {
		List<Message> l = new ArrayList<Message>();
		for (Message m : s.messages()) {
			if ((m.userId.isEmpty() || a != null && m.userId.equals(a.id)) && (type.isEmpty() || type.equals(m.type))) {
				l.add(m);
			}
		}
		return l;
	}

	/** The notice lists of the message center, one kind each. */
	private static Reply messages(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (Message m : Json.page(mine(r.store, a, r.p("type")), r.pageIndex(), r.pageSize(20))) {
			l.add(map("msgId", m.id, "id", m.id, "message", m.content, "content", m.content, "messageType", m.type,
					"type", m.type, "time", m.time, "readFlag", m.read ? "1" : "0", "orderId", m.orderId,
					"mainOrderId", m.orderId, "isSplitOrder", "0", "title", m.title, "typeFlag", m.type,
					"refContent", m.orderId));
		}
		return ok(map("list", l));
	}

	/**
	 * The goods messages' list (apiv2/messageNotice): the user's messages about an order, each of type 2 (the list opens
	 * that order's detail) with the order's id, the time in epoch milliseconds.
	 */
	private static Reply orderMessages(Req r) {
		List<Message> ms = new ArrayList<Message>();
		for (Message m : mine(r.store, r.signedIn(), "")) {
			if (!m.orderId.isEmpty()) {
				ms.add(m);
			}
		}
		List<Object> l = new ArrayList<Object>();
		for (Message m : Json.page(ms, r.pageIndex(), r.pageSize(20))) {
			l.add(map("msgId", m.id, "message", m.content, "messageType", "2", "time", String.valueOf(millis(m.time)),
					"readFlag", m.read ? "1" : "0", "orderId", m.orderId, "mainOrderId", m.orderId, "isSplitOrder", "0"));
		}
		return ok(map("list", l));
	}

	private static long millis(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(time).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	private static Reply readMessage(Req r) {
		Account a = r.user();
		for (Message m : mine(r.store, a, "")) {
			if (m.id.equals(r.p("msgId"))) {
				m.read = true;
				return ok();
			}
		}
		return fail("消息不存在");
	}

	private static final String[][] KINDS = { { "1", "物流助手" }, { "2", "活动精选" }, { "3", "通知消息" } };

	private static Reply messageMenu(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (String[] k : KINDS) {
			List<Message> ms = mine(r.store, a, k[0]);
			int unread = 0;
			for (Message m : ms) {
				if (!m.read) {
					unread++;
				}
			}
			l.add(map("type", k[0], "name", k[1], "title", k[1], "unRead", String.valueOf(unread),
					"desc", ms.isEmpty() ? "" : ms.get(0).title, "time", ms.isEmpty() ? "" : ms.get(0).time,
					"icon", r.store.img("m" + k[0])));
		}
		return ok(map("list", l));
	}

	private static Reply messageCount(Req r) {
		Account a = r.signedIn();
		Map<String, String> unread = new LinkedHashMap<String, String>();
		for (String[] k : KINDS) {
			int n = 0;
			for (Message m : mine(r.store, a, k[0])) {
				if (!m.read) {
					n++;
				}
			}
			unread.put(k[0], String.valueOf(n));
		}
		return ok(map("logisticsMsgUnRead", unread.get("1"), "spActivityMsgUnRead", unread.get("2"),
				"noticeMsgUnRead", unread.get("3")));
	}

	// ---------------------------------------------------------------- others

	private static Reply feedback(Req r) {
		String msg = r.p("msg").trim();
		if (msg.isEmpty()) {
			return fail("请填写反馈内容");
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("userid", r.p("userid"));
		f.put("loginname", r.p("loginname"));
		f.put("msg", msg);
		f.put("phone", r.p("phone"));
		f.put("time", Store.now());
		r.store.feedbacks().add(f);
		return ok();
	}

	private static Reply push(Req r) {
		r.store.pushes().put(r.p("userid"), r.p("gender"));
		return ok();
	}

	/** Whether a newer version than ver is out (UpdateBean: ver, downurl, isforce). */
	private static Reply update(Req r) {
		com.google.gson.JsonObject app = r.store.appInfo();
		String latest = app.get("version").getAsString();
		String ver = r.p("ver", "version");
		boolean newer = compare(latest, ver) > 0;
		return ok(map("ver", newer ? latest : ver, "version", newer ? latest : ver, "downurl", newer ? app.get("url").getAsString() : "",
				"downloadUrl", newer ? app.get("url").getAsString() : "", "isforce", newer ? app.get("force").getAsString() : "0",
				"desc", newer ? app.get("desc").getAsString() : "已是最新版本", "isUpdate", newer ? "1" : "0"));
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int u = i < x.length ? num(x[i]) : 0;
			int v = i < y.length ? num(y[i]) : 0;
			if (u != v) {
				return u < v ? -1 : 1;
			}
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Records the zipped behaviour log the app uploads (SendLog2RemoteKit). */
	private static Reply behaviorUpload(Req r) {
		if (r.files.isEmpty() || r.files.get(0).length == 0) {
			return fail("没有上传内容");
		}
		for (byte[] p : r.files) {
			keep(r, p);
		}
		return ok(map("count", String.valueOf(r.files.size())));
	}

	private static Reply sharing(Req r) {
		Account a = r.signedIn();
		Order o = r.store.order(r.p("orderNo"));
		if (o == null || !o.userId.equals(a.id)) {
			return fail("订单不存在");
		}
		return ok(map("title", "商城红包", "desc", "分享给好友领取红包", "pic", r.store.img("share"), "url", r.store.base,
				"isShow", "0"));
	}
}
