package shopapi;

import static shopapi.Json.fail;
import static shopapi.Json.list;
import static shopapi.Json.map;
import static shopapi.Json.money;
import static shopapi.Json.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: the cart. Adding SKUs (checked against stock), changing counts, checking,
 * deleting, the cart list in the shapes the cart screens read, and the user's buy counts.
 */
final class CartApi {

	static final int MAX_QUANTITY = 10;

	private CartApi() {
	}

	static void register(Map<String, Api> m) {
		m.put("addnewcart", CartApi::add);
		m.put("apiv2/addnewcart", CartApi::add);
		m.put("apiv2/showCartV2", r -> update(r, false));
		m.put("apiv2/showCart", r -> update(r, false));
		m.put("shoppingcart", r -> update(r, false));
		m.put("shoppingnewcart", r -> update(r, false));
		m.put("apiv2/modifyCartV2", r -> update(r, true));
		m.put("apiv2/modifyCart", r -> update(r, true));
		m.put("apiv2/deleteCartV2", r -> delete(r, r.p("cartDetailId")));
		m.put("apiv2/deleteCart", r -> delete(r, r.p("cartDetailId")));
		m.put("delcart", r -> delete(r, r.p("shopcartdetailids")));
		m.put("userbuyinfo", CartApi::buyInfo);
		m.put("apiv2/cartGoodsCount", CartApi::buyInfo);
	}

	static int count(Store s, Account a) {
		int n = 0;
		for (CartItem c : s.cart(a.id)) {
			n += c.count;
		}
		return n;
	}

	/** Adds a SKU to the cart; the same SKU again raises its count. */
	private static Reply add(Req r) {
		Account a = r.signedIn();
		String sku = r.p("sku", "skuId");
		Product p = r.store.product(sku);
		if (p == null || !p.stock.containsKey(sku)) {
			return fail("商品不存在");
		}
		int count = Math.max(1, r.i("count", 1));
		List<CartItem> cart = r.store.cart(a.id);
		CartItem item = null;
		for (CartItem c : cart) {
			if (c.skuId.equals(sku)) {
				item = c;
			}
		}
		int want = count + (item == null ? 0 : item.count);
		if (p.stock.get(sku) < want) {
			return fail("库存不足");
		}
		if (want > MAX_QUANTITY) {
			return fail("每件商品最多购买" + MAX_QUANTITY + "件");
		}
		if (item == null) {
			item = new CartItem();
			item.id = r.store.nextId("C");
			item.productId = p.id;
			item.skuId = sku;
			cart.add(0, item);
		}
		item.count = want;
		item.checked = true;
		return ok(map("cartgoodscount", String.valueOf(count(r.store, a)), "shopcartdetailid", item.id,
				"cartDetailId", item.id));
	}

	/**
	 * Shows the cart; with change set it first applies the count in cartItem ("id_count"). In both
	 * cases isChecked ("id|id|...") names the checked lines when it is sent.
	 */
	private static Reply update(Req r, boolean change) {
		Account a = r.signedIn();
		List<CartItem> cart = r.store.cart(a.id);
		if (change) {
			String item = r.p("cartItem");
			int i = item.lastIndexOf('_');
			CartItem c = i > 0 ? find(cart, item.substring(0, i)) : null;
			if (c == null) {
				return fail("购物车中没有该商品");
			}
			int n;
			try {
				n = Integer.parseInt(item.substring(i + 1));
			} catch (NumberFormatException e) {
				return fail("数量不正确");
			}
			Product p = r.store.product(c.skuId);
			if (n < 1) {
				return fail("数量不能少于1件");
			}
			if (n > MAX_QUANTITY) {
				return fail("每件商品最多购买" + MAX_QUANTITY + "件");
			}
			if (p.stock.get(c.skuId) < n) {
				return fail("库存不足");
			}
			c.count = n;
		}
		check(r, cart);
		return ok(content(r.store, a));
	}

	private static void check(Req r, List<CartItem> cart) {
		if (r.params.containsKey("isChecked")) {
			List<String> ids = Arrays.asList(r.p("isChecked").split("[|,]"));
			for (CartItem c : cart) {
				c.checked = ids.contains(c.id);
			}
		}
	}

	private static Reply delete(Req r, String ids) {
		Account a = r.signedIn();
		List<CartItem> cart = r.store.cart(a.id);
		int before = cart.size();
		for (String id : ids.split("[|,]")) {
			CartItem c = find(cart, id);
			if (c != null) {
				cart.remove(c);
			}
		}
		if (cart.size() == before) {
			return fail("购物车中没有该商品");
		}
		check(r, cart);
		return ok(content(r.store, a));
	}

	static CartItem find(List<CartItem> cart, String id) {
		for (CartItem c : cart) {
			if (c.id.equals(id) || c.skuId.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** Whether a cart line can be bought now: "0" yes, "1" sold out. */
	static String valid(Store s, CartItem c) {
		Product p = s.product(c.skuId);
		return p != null && p.stock.get(c.skuId) >= c.count ? "0" : "1";
	}

	/** The cart as the cart screens read it (CartContent: groups of lines, totals). */
	static Map<String, Object> content(Store s, Account a) {
		List<Object> lines = new ArrayList<Object>();
		double total = 0;
		int checked = 0;
		boolean all = true;
		for (CartItem c : s.cart(a.id)) {
			Product p = s.product(c.skuId);
			String valid = valid(s, c);
			if ("0".equals(valid) && c.checked) {
				total += p.price * c.count;
				checked += c.count;
			}
			if ("0".equals(valid) && !c.checked) {
				all = false;
			}
			Map<String, Object> line = Views.skuLine(s, p, c.skuId);
			line.putAll(map("cartDetailId", c.id, "shopcartdetailid", c.id, "quantity", String.valueOf(c.count),
					"count", String.valueOf(p.stock.get(c.skuId)), "isChecked", c.checked ? "1" : "0", "valid", valid,
					"maxQuantity", String.valueOf(Math.min(MAX_QUANTITY, p.stock.get(c.skuId))),
					"msgType", "0".equals(valid) ? "0" : "1", "msg", "0".equals(valid) ? "" : "库存不足",
					"countryType", "1", "activityId", ""));
			lines.add(line);
		}
		List<Object> groups = new ArrayList<Object>();
		if (!lines.isEmpty()) {
			groups.add(map("id", "0", "promoId", "", "title", "", "header", "", "promoTag", "", "click", "0",
					"productList", lines));
		}
		double carriage = total == 0 || total >= s.carriageFreeFrom() ? 0 : s.carriageFee();
		double spare = total >= s.carriageFreeFrom() ? 0 : s.carriageFreeFrom() - total;
		return map("cartList", groups, "totalAmount", money(total), "totalSettlement", String.valueOf(checked),
				"totalAmountDesc", carriage > 0 ? "运费" + money(carriage) + "元" : "",
				"spareAmount", money(spare), "isCheckedAll", all && !lines.isEmpty() ? "1" : "0",
				"maxQuantity", String.valueOf(MAX_QUANTITY), "prompt", spare > 0 && total > 0 ? "再买" + money(spare) + "元免运费" : "",
				"domesticTitle", "国内发货", "abroadTitle", "海外直发", "abroad", list(), "customsPrompt", "",
				"buyPrime", map("isShow", "0", "desc", "", "url", ""));
	}

	/** Counts for the user center and the cart badge (UserBuyInfo). */
	private static Reply buyInfo(Req r) {
		Account a = r.signedIn();
		int unpaid = 0;
		int prepare = 0;
		int deliver = 0;
		int uncommented = 0;
		for (Order o : r.store.orders(a.id)) {
			if (o.hidden) {
				continue;
			}
			if (Order.UNPAID.equals(o.status)) {
				unpaid++;
			} else if (Order.PAID.equals(o.status)) {
				prepare++;
			} else if (Order.SHIPPED.equals(o.status)) {
				deliver++;
			} else if (Order.RECEIVED.equals(o.status)) {
				for (Order.Line l : o.lines) {
					if (!l.commented) {
						uncommented++;
					}
				}
			}
		}
		int unread = 0;
		for (Message msg : r.store.messages()) {
			if ((msg.userId.isEmpty() || msg.userId.equals(a.id)) && !msg.read) {
				unread++;
			}
		}
		int coupons = 0;
		for (String state : a.coupons.values()) {
			if ("0".equals(state)) {
				coupons++;
			}
		}
		return ok(map("cartgoodscount", String.valueOf(count(r.store, a)), "waitpaycount", String.valueOf(unpaid),
				"preparegoodscount", String.valueOf(prepare), "delivergoodscount", String.valueOf(deliver),
				"logisticsstatus", deliver > 0 ? "1" : "0", "curlevel", a.levelNo, "curleveldesc", AccountApi.level(a),
				"curleveldiscount", "", "nextlevel", "0003", "nextleveldesc", "白金会员", "nextleveldiscount", "",
				"cardcount", String.valueOf(coupons), "exchangeflag", "0", "exchangeurl", "",
				"unreadMsgCount", String.valueOf(unread), "unCommentGoodCount", String.valueOf(uncommented)));
	}
}
