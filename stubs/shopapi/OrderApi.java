/*
 * Serves checkout and order requests from the in-memory store: register maps request names to
 * handlers, the confirm and settlement handlers turn buy ids into Buy lists and Amounts, place
 * takes stock, drops cart lines and marks the coupon used, and the pay handlers only hand back pay
 * data. In this file an order turns paid only when the gift-card balance covers what is payable;
 * the third-party pay data it returns never settles an order.
 */
package shopapi;

import static shopapi.Json.fail;
import static shopapi.Json.list;
import static shopapi.Json.map;
import static shopapi.Json.money;
import static shopapi.Json.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: checkout and orders. Confirming what is bought (cart lines, buy-now, gift
 * cards) with address, invoice, coupons, gift-card balance and carriage; submitting (stock taken,
 * cart lines removed, coupon used); paying (the pay data a payment starts with; the order stays
 * unpaid unless the gift-card balance pays it or a test records a payment); order lists and
 * details; cancel, confirm receipt, hide; logistics.
 */
final class OrderApi {

	/** Minutes an unpaid order waits for its payment. */
	static final long PAY_MINUTES = 30;

	private OrderApi() {
	}

	static void register(Map<String, Api> m) {
		// confirm
		m.put("confirmSettlement", r -> confirm(r, buys(r, r.p("buyId", "shopDetailId", "buysids"))));
		m.put("confirmorderinfo", r -> confirm(r, checkedCart(r)));
		m.put("updateconfirmorderinfo", r -> confirm(r, buys(r, r.p("buysids"))));
		m.put("buyNow", r -> confirm(r, buyNow(r, r.p("skuId"), r.i("amount", 1))));
		m.put("apiv2/giftCardBuy", r -> confirm(r, buyNow(r, giftSku(r, r.p("productId", "skuId")), r.i("amount", 1))));
		m.put("apiv2/useCoupons", OrderApi::useCoupons);
		m.put("apiv2/settlementOrderV3", r -> settlement(r, buys(r, r.p("buyIds"))));
		m.put("apiv2/buyGiftCardV3", r -> settlement(r, buyNow(r, giftSku(r, r.p("productId")), r.i("quantity", 1))));
		m.put("apiv2/refreshSettlementV3", r -> settlement(r, buys(r, r.p("buyIds"))));
		m.put("apiv2/canUseCouponsV3", OrderApi::canUseCoupons);
		// submit
		m.put("submitOrder", OrderApi::submitAndPay);
		m.put("orderv2", OrderApi::submitAndPay);
		m.put("confirmorder", OrderApi::submitAndPay);
		m.put("submitSettlement", OrderApi::submitAndPay);
		m.put("apiv2/submitOrderV3", OrderApi::submitV3);
		// pay
		m.put("payOrderNew", OrderApi::payData);
		m.put("payorder", OrderApi::payData);
		m.put("modifyPayOrder", OrderApi::payData);
		m.put("apiv2/payOrderV3", OrderApi::payV3);
		m.put("payGiftCardNew", OrderApi::payGiftCard);
		m.put("apiv2/payGiftCardV3", OrderApi::payGiftCardV3);
		m.put("apiv2/giveCoupons", OrderApi::paySuccess);
		// orders
		m.put("orderList", OrderApi::orderListOld);
		m.put("apiv2/orderList", OrderApi::orderList);
		m.put("apiv2/orderListV3", OrderApi::orderList);
		m.put("apiv2/oBLUOrderList", r -> r.user() == null ? fail("-1", "请先登录")
				: ok(map("list", list(), "noticeInfo", "", "systime", String.valueOf(System.currentTimeMillis()))));
		m.put("orderDetail", OrderApi::orderDetailOld);
		m.put("getorderdetail", OrderApi::orderDetailOld);
		m.put("apiv2/orderDetail", OrderApi::orderDetail);
		m.put("apiv2/orderDetailV3", OrderApi::orderDetail);
		m.put("cancelorder", OrderApi::cancel);
		m.put("cancelMergeOrder", OrderApi::cancel);
		m.put("apiv2/finishOrder", OrderApi::finish);
		m.put("apiv2/orderHide", OrderApi::hide);
		m.put("modifyOrderInfo", OrderApi::modify);
		// logistics
		m.put("orderLogisticInfo", OrderApi::logistics);
		m.put("orderlogistic", OrderApi::logistics);
		m.put("logisticsdetail", OrderApi::logistics);
		m.put("logistics", OrderApi::logisticsList);
	}

	// ---------------------------------------------------------------- what is bought

	/** One thing bought: a SKU and its count, from a cart line or bought at once. */
	static final class Buy {
		Product product;
		String sku;
		int count;
		CartItem cart;

		String id() {
			return cart != null ? cart.id : "B" + sku + "x" + count;
		}

		double amount() {
			return product.price * count;
		}
	}

	/**
	 * The buys named by ids joined with "|" or ",": cart line ids, or "B" + SKU + "x" + count for a
	 * buy-now. Null when one is unknown.
	 */
	static List<Buy> buys(Req r, String ids) {
		Account a = r.user();
		if (a == null) {
			return null;
		}
		List<Buy> l = new ArrayList<Buy>();
		for (String id : ids.split("[|,]")) {
			id = id.trim();
			if (id.isEmpty()) {
				continue;
			}
			Buy b = new Buy();
			if (id.startsWith("B") && id.contains("x")) {
				b.sku = id.substring(1, id.lastIndexOf('x'));
				try {
					b.count = Integer.parseInt(id.substring(id.lastIndexOf('x') + 1));
				} catch (NumberFormatException e) {
					return null;
				}
			} else {
				b.cart = CartApi.find(r.store.cart(a.id), id);
				if (b.cart == null) {
					return null;
				}
				b.sku = b.cart.skuId;
				b.count = b.cart.count;
			}
			b.product = r.store.product(b.sku);
			if (b.product == null || !b.product.stock.containsKey(b.sku)) {
				return null;
			}
			l.add(b);
		}
		return l.isEmpty() ? null : l;
	}

	private static List<Buy> checkedCart(Req r) {
		Account a = r.user();
		if (a == null) {
			return null;
		}
		StringBuilder ids = new StringBuilder();
		for (CartItem c : r.store.cart(a.id)) {
			if (c.checked) {
				ids.append(c.id).append('|');
			}
		}
		return buys(r, ids.toString());
	}

	private static List<Buy> buyNow(Req r, String sku, int count) {
		return buys(r, "B" + sku + "x" + Math.max(1, count));
	}

	/** The SKU of a gift-card product (its only one). */
	private static String giftSku(Req r, String productId) {
		Product p = r.store.product(productId);
		return p == null ? productId : p.stock.keySet().iterator().next();
	}

	/** The problem with buying these now, or null. */
	private static String problem(List<Buy> buys) {
		if (buys == null) {
			return "请选择要购买的商品";
		}
		for (Buy b : buys) {
			if (b.product.stock.get(b.sku) < b.count) {
				return b.product.name + " 库存不足";
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- amounts

	/** The amounts of an order being put together. */
	static final class Amounts {
		double goods;
		double carriage;
		double coupon;
		double giftCard;
		Coupon used;

		double payable() {
			return Math.max(0, goods + carriage - coupon - giftCard);
		}
	}

	static Amounts amounts(Store s, Account a, List<Buy> buys, String couponCode, boolean useGiftCard) {
		Amounts m = new Amounts();
		for (Buy b : buys) {
			m.goods += b.amount();
		}
		m.carriage = m.goods >= s.carriageFreeFrom() ? 0 : s.carriageFee();
		Coupon c = usableCoupon(s, a, couponCode, m.goods);
		if (c != null) {
			m.used = c;
			if ("1".equals(c.type)) {
				m.coupon = m.carriage;
			} else {
				m.coupon = Math.min(c.amount, m.goods);
			}
		}
		if (useGiftCard) {
			m.giftCard = Math.min(a.giftBalance, m.goods + m.carriage - m.coupon);
		}
		return m;
	}

	/** The user's unused coupon with the code that applies to the amount, or null. */
	static Coupon usableCoupon(Store s, Account a, String code, double goods) {
		if (code == null || code.isEmpty() || !"0".equals(a.coupons.get(code))) {
			return null;
		}
		Coupon c = s.coupons().get(code);
		return c != null && goods >= c.minAmount ? c : null;
	}

	/**
	 * Price rows as the confirm screens read them: 1 goods, 5 carriage, 3 coupon, 4 gift card, 7 payable.
	 * Deductions are sent as plain amounts; the screens draw the minus sign for the deducting types (2, 3, 4, 6).
	 */
	static List<Object> priceShow(Amounts m) {
		List<Object> l = new ArrayList<Object>();
		l.add(map("type", "1", "title", "商品金额", "amount", money(m.goods)));
		l.add(map("type", "5", "title", "运费", "amount", money(m.carriage)));
		if (m.coupon > 0) {
			l.add(map("type", "3", "title", "优惠券", "amount", money(m.coupon)));
		}
		if (m.giftCard > 0) {
			l.add(map("type", "4", "title", "礼品卡", "amount", money(m.giftCard)));
		}
		l.add(map("type", "7", "title", "应付金额", "amount", money(m.payable())));
		return l;
	}

	/** The user's coupons as the confirm screens list them (couponcode, amount, desc...). */
	static List<Object> couponList(Store s, Account a, double goods, boolean usableOnly) {
		List<Object> l = new ArrayList<Object>();
		for (Map.Entry<String, String> e : a.coupons.entrySet()) {
			Coupon c = s.coupons().get(e.getKey());
			if (c == null || !"0".equals(e.getValue())) {
				continue;
			}
			boolean usable = goods >= c.minAmount;
			if (usableOnly && !usable) {
				continue;
			}
			l.add(map("couponcode", c.code, "couponNo", c.code, "code", c.code, "name", c.name, "type", c.type,
					"amount", money(c.amount), "discountamount", money(c.amount), "desc", "满" + money(c.minAmount) + "元可用",
					"validitydate", c.start + "至" + c.end, "isUsable", usable ? "1" : "0"));
		}
		return l;
	}

	static Address address(Store s, Account a, String id) {
		List<Address> l = s.addresses(a.id);
		for (Address ad : l) {
			if (!ad.invoice && ad.id.equals(id)) {
				return ad;
			}
		}
		for (Address ad : l) {
			if (!ad.invoice && ad.isDefault && (id == null || id.isEmpty())) {
				return ad;
			}
		}
		for (Address ad : l) {
			if (!ad.invoice && (id == null || id.isEmpty())) {
				return ad;
			}
		}
		return null;
	}

	/** A bought thing as the order screens show a product (ProductBeanNew). */
	static Map<String, Object> buyLine(Store s, Buy b) {
		Map<String, Object> m = Views.skuLine(s, b.product, b.sku);
		m.putAll(map("buyId", b.id(), "orderDetailNo", "", "priceTitle", "", "quantityTitle", "数量",
				"quantity", String.valueOf(b.count), "count", String.valueOf(b.count), "giftType", "0", "isClick", "1",
				"isReturn", "0", "shopdetailid", b.id()));
		return m;
	}

	// ---------------------------------------------------------------- confirm

	/** What the confirm screen shows (OrderNewComfirmDetail). */
	private static Reply confirm(Req r, List<Buy> buys) {
		Account a = r.signedIn();
		String p = problem(buys);
		if (p != null) {
			return fail("2", p);
		}
		String code = r.p("coupon");
		Amounts m = amounts(r.store, a, buys, code, false);
		List<Object> lines = new ArrayList<Object>();
		int count = 0;
		for (Buy b : buys) {
			lines.add(buyLine(r.store, b));
			count += b.count;
		}
		List<Object> receive = new ArrayList<Object>();
		List<Object> invoice = new ArrayList<Object>();
		for (Address ad : r.store.addresses(a.id)) {
			(ad.invoice ? invoice : receive).add(Views.address(r.store, ad));
		}
		Address def = address(r.store, a, r.p("addrid"));
		return ok(map("amount", money(m.goods), "payamount", money(m.payable()), "discountamount", money(m.coupon),
				"couponcode", map("amount", money(m.coupon), "discountamount", money(m.coupon), "couponcode", m.used == null ? "" : m.used.code,
						"name", m.used == null ? "" : m.used.name, "desc", "", "validitydate", m.used == null ? "" : m.used.end),
				"totalSettlement", String.valueOf(count), "totalAmount", money(m.goods), "payAmount", money(m.payable()),
				"promoAmount", money(m.coupon), "carriageAmount", money(m.carriage), "codFlag", "0",
				"lastInvoiceTitle", "", "lastReceiveId", def == null ? "" : def.id, "lastDeliveryType", "1",
				"giftCardBalance", money(a.giftBalance), "couponIsUsed", m.used == null ? "0" : "1",
				"couponAmount", money(m.coupon), "couponIndex", m.used == null ? "" : m.used.code,
				"lastPayType", map("mainPayCode", "20", "mainPayName", "支付宝"),
				"carriage", map("amount", money(m.carriage), "desc", m.carriage > 0 ? "满" + money(r.store.carriageFreeFrom()) + "元免运费" : "免运费",
						"reductionAmount", "0", "reduction", ""),
				"tariff", map("amount", "0", "desc", "", "reductionAmount", "0"),
				"delivery", list(map("id", "1", "desc", "工作日、双休日与节假日均可送货", "isSelected", "1"),
						map("id", "2", "desc", "只工作日送货", "isSelected", "0"),
						map("id", "3", "desc", "只双休日、节假日送货", "isSelected", "0")),
				"receive", receive, "invoice", invoice, "coupon", couponList(r.store, a, m.goods, true),
				"payment", Views.payments(), "list", lines, "priceShow", priceShow(m)));
	}

	/** Prices after choosing a coupon or the gift-card balance (content.priceShow). */
	private static Reply useCoupons(Req r) {
		Account a = r.signedIn();
		List<Buy> buys = buys(r, r.p("buyIds"));
		if (buys == null) {
			return fail("请选择要购买的商品");
		}
		String code = r.p("couponCode", "discountCode");
		String type = r.p("type", "couponType");
		// giftCardAmount carries the balance with every request; type "3" asks for the card.
		Amounts m = amounts(r.store, a, buys, code, type.contains("3"));
		if (!code.isEmpty() && m.used == null) {
			return fail("该优惠券不可用");
		}
		return ok(map("priceShow", priceShow(m), "payAmount", money(m.payable()), "couponAmount", money(m.coupon),
				"giftCardAmount", money(m.giftCard), "carriageAmount", money(m.carriage)));
	}

	private static Reply canUseCoupons(Req r) {
		Account a = r.signedIn();
		List<Buy> buys = buys(r, r.p("buyIds", "buyId"));
		double goods = 0;
		if (buys != null) {
			for (Buy b : buys) {
				goods += b.amount();
			}
		}
		List<Object> usable = couponList(r.store, a, goods, true);
		return ok(map("count", String.valueOf(usable.size()), "list", usable));
	}

	/**
	 * The newer confirm screen (OrderSubmitBean). On refresh the choices come back as the screen
	 * sends them: received "addressId,cod,province", coupon "couponNo,count,type,count", giftCard
	 * "use,balance,usable", subId.
	 */
	private static Reply settlement(Req r, List<Buy> buys) {
		Account a = r.signedIn();
		String p = problem(buys);
		if (p != null) {
			return fail("2001", p);
		}
		String addressId = r.p("received").split(",")[0];
		String couponNo = r.p("coupon").split(",")[0];
		boolean useGift = r.p("giftCard").startsWith("1");
		String subId = r.p("subId").isEmpty() ? "38" : r.p("subId");
		Amounts m = amounts(r.store, a, buys, couponNo, useGift);
		if (m.used == null) {
			couponNo = "";
		}
		Address ad = address(r.store, a, addressId);
		List<Object> buyIds = new ArrayList<Object>();
		List<Object> details = new ArrayList<Object>();
		List<Object> products = new ArrayList<Object>();
		int count = 0;
		for (Buy b : buys) {
			buyIds.add(b.id());
			details.add(map("skuNo", b.sku, "title", b.product.name, "totalFreight", "", "totalFreightDesc", "",
					"amount", String.valueOf(b.count), "type", "0"));
			products.add(buyLine(r.store, b));
			count += b.count;
		}
		List<Object> usable = couponList(r.store, a, m.goods, true);
		boolean giftValid = a.giftBalance > 0 && !a.payPassword.isEmpty();
		return ok(map("buyIds", buyIds,
				"received", map("isLoad", "1", "valid", ad == null ? "0" : "1", "prompt", ad == null ? "请添加收货地址" : "",
						"currentAddress", ad == null ? null : Views.address(r.store, ad)),
				"coupon", map("isLoad", "1", "isShow", "1", "title", "优惠券", "desc", m.used == null ? "" : m.used.name,
						"type", "0", "count", String.valueOf(usable.size()), "couponNo", couponNo),
				"freightCoupon", map("isLoad", "1", "isShow", "0", "title", "运费券", "desc", "", "type", "1", "count", "0", "couponNo", ""),
				"invoice", map("isLoad", "1", "valid", "1", "prompt", "", "buttonStatus", "0",
						"lastInvoice", map("invoiceType", "1", "invoiceTitle", "个人", "invoiceContent", "服饰",
								"invoiceTel", a.mobile, "invoiceEmail", a.email, "taxPayerNo", "", "invoiceDesc", "",
								"contentList", list("服饰", "明细"))),
				"giftCard", map("isLoad", "1", "isShow", "1", "title", "礼品卡", "valid", giftValid ? "1" : "0",
						"balance", money(a.giftBalance), "canUseAmount", money(Math.min(a.giftBalance, m.goods + m.carriage - m.coupon)),
						"buttonStatus", useGift && giftValid ? "1" : "0",
						"prompt", giftValid ? "可用余额" + money(a.giftBalance) + "元" : a.payPassword.isEmpty() && a.giftBalance > 0 ? "请先设置礼品卡支付密码" : "暂无可用余额"),
				"priceShow", map("isLoad", "1", "price", priceShow(m), "prompt", "", "onlineAmount", money(m.payable()),
						"settlementCount", String.valueOf(count)),
				"product", map("isLoad", "1", "title", "商品清单", "desc", "共" + count + "件", "freightDesc", "", "detailDesc", "",
						"list", list(map("title", "商城发货", "freight", money(m.carriage), "isShowFreight", "1",
								"freightDesc", m.carriage > 0 ? "运费" + money(m.carriage) + "元" : "免运费", "detail", details,
								"productList", products))),
				"isNeedCardId", "0",
				"payment", map("isLoad", "1", "title", "支付方式", "lastPayment", Views.paymentsNew(subId).get(paymentIndex(subId)),
						"payments", Views.paymentsNew(subId)),
				"listSkuDetail", list(), "isProductCod", "0", "consumePrompt", "", "consumePromptUrl", "",
				"payCategory", "1", "data", ""));
	}

	private static int paymentIndex(String subId) {
		for (int i = 0; i < Views.PAYMENTS.length; i++) {
			if (Views.PAYMENTS[i][1].equals(subId) || Views.PAYMENTS[i][0].equals(subId)) {
				return i;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- submit

	/** Makes an order of the buys; null and the refusal in why[0] when it can't be made. */
	static Order place(Req r, Account a, List<Buy> buys, String addressId, String couponCode, boolean useGift,
			String payMode, String[] why) {
		String p = problem(buys);
		if (p != null) {
			why[0] = p;
			return null;
		}
		boolean gift = buys.get(0).product.categoryId.isEmpty();
		Address ad = address(r.store, a, addressId);
		if (ad == null && !gift) {
			why[0] = "请选择收货地址";
			return null;
		}
		if ("0".equals(couponCode)) {
			couponCode = "";
		}
		Amounts m = amounts(r.store, a, buys, couponCode, useGift);
		if (!couponCode.isEmpty() && m.used == null) {
			why[0] = "该优惠券不可用";
			return null;
		}
		Order o = new Order();
		o.id = Store.today() + r.store.nextId("");
		o.userId = a.id;
		o.created = Store.now();
		o.createdMillis = System.currentTimeMillis();
		o.address = ad;
		o.goodsAmount = m.goods;
		o.carriage = m.carriage;
		o.orderType = gift ? "3" : "1";
		if (m.used != null) {
			o.couponCode = m.used.code;
			o.couponAmount = m.coupon;
			a.coupons.put(m.used.code, "1");
		}
		int n = 1;
		for (Buy b : buys) {
			Order.Line l = new Order.Line();
			l.detailNo = o.id + String.format("%02d", n++);
			l.productId = b.product.id;
			l.skuId = b.sku;
			l.count = b.count;
			l.price = b.product.price;
			if (gift) {
				l.giftCardProduct = b.product.id;
			}
			o.lines.add(l);
			b.product.stock.put(b.sku, b.product.stock.get(b.sku) - b.count);
			if (b.cart != null) {
				r.store.cart(a.id).remove(b.cart);
			}
		}
		o.payMode = Views.mainPayId(payMode);
		o.paySubMode = Views.subPayId(payMode);
		// the gift-card balance is only taken when the pay password is given (payGiftCard)
		o.giftRequested = useGift && a.giftBalance > 0;
		r.store.orders().add(o);
		if (o.payable() <= 0) {
			r.store.pay(o, "礼品卡");
		}
		return o;
	}

	private static void invoice(Req r, Order o) {
		o.invoiceFlag = r.p("invoiceflag", "invoiceFlag").isEmpty() ? "0" : r.p("invoiceflag", "invoiceFlag");
		o.invoiceType = r.p("invoicetype", "invoiceType");
		o.invoiceTitle = r.p("invoicetitle", "invoiceTitle");
		o.invoiceContent = r.p("invoicecontent", "invoiceContent");
	}

	/** Submits the confirmed order and answers with its pay data (OrderPaymentData). */
	private static Reply submitAndPay(Req r) {
		Account a = r.signedIn();
		String ids = r.p("shopdetailids", "buysids", "shopDetailId");
		if (ids.isEmpty() && !r.p("skuId").isEmpty()) {
			ids = "B" + r.p("skuId") + "x1";
		}
		String[] why = new String[1];
		String coupon = r.p("coupon");
		Order o = place(r, a, buys(r, ids), r.p("addrid"), coupon, "1".equals(r.p("isusegiftcard")),
				r.p("mainpaymode", "subpaymode"), why);
		if (o == null) {
			return fail(why[0]);
		}
		invoice(r, o);
		return ok(paymentData(r.store, a, o));
	}

	/** Submits the newer confirm screen's order and answers with its pay data (OrderPayData). */
	private static Reply submitV3(Req r) {
		Account a = r.signedIn();
		List<Buy> buys = buys(r, r.p("cartDetailIds"));
		// the newer confirm screen's codes: 2001 stock changed (dialog), 3004 address, 3001 other refusals
		if (buys == null) {
			return fail("2001", "商品信息已变化，请重新结算");
		}
		String[] why = new String[1];
		Order o = place(r, a, buys, r.p("consigneeId"), r.p("ticketNo"), "1".equals(r.p("isUseGiftcardPay")), r.p("subId"), why);
		if (o == null) {
			return fail(why[0].contains("地址") ? "3004" : why[0].contains("库存") ? "2001" : "3001", why[0]);
		}
		o.invoiceFlag = "1".equals(r.p("invoiceFlag")) ? "1" : "0";
		o.invoiceContent = r.p("invoiceInfos");
		return ok(payData(r.store, a, o));
	}

	// ---------------------------------------------------------------- pay

	/** The pay arguments a payment starts with (payinfo of OrderPaymentData). */
	static Map<String, Object> payInfo(Store s, Order o) {
		// The Alipay and WeChat fields here are fixed values built from the order id (WeChat sign
		// "0", a zero-filled appid, prepayid "wx" plus the order id), unlike real WeChat Pay app
		// data, whose prepay id and signature come from WeChat, so no payment app would accept
		// them.
		String data = "partner=\"shopapi\"&out_trade_no=\"" + o.id + "\"&subject=\"商城订单" + o.id + "\"&total_fee=\""
				+ money(o.payable()) + "\"&notify_url=\"" + s.base + "apiv2/payOrderV3\"";
		return map("date", o.created, "expiretime", String.valueOf(o.createdMillis + PAY_MINUTES * 60000),
				"systime", String.valueOf(System.currentTimeMillis()), "mainpaymode", o.payMode, "subpaymode", o.paySubMode,
				"amount", money(o.payable()), "orderid", o.id, "orderIdNew", o.id, "mainOrderId", o.id,
				"payarg1", o.id, "payarg2", money(o.payable()), "payarg3", "", "statusdesc", statusName(o), "data", data,
				"wechat", map("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + o.id,
						"noncestr", o.id, "timestamp", String.valueOf(o.createdMillis / 1000), "package", "Sign=WXPay", "sign", "0"),
				"cancancel", Order.UNPAID.equals(o.status) ? "1" : "0", "canconfirm", Order.SHIPPED.equals(o.status) ? "1" : "0",
				"canpay", Order.UNPAID.equals(o.status) ? "1" : "0", "prompt", "");
	}

	static Map<String, Object> paymentData(Store s, Account a, Order o) {
		return map("cod", "0", "giftcard", o.giftRequested || o.giftCardAmount > 0 ? "1" : "0",
				"giftcardinfo", map("giftcardbalance", money(a.giftBalance), "amount", money(o.giftCardAmount)),
				"orderid", o.id, "mainOrderId", o.id, "orderIdNew", o.id, "systime", String.valueOf(System.currentTimeMillis()),
				"expiretime", String.valueOf(o.createdMillis + PAY_MINUTES * 60000), "date", o.created,
				"giftcardbalance", money(a.giftBalance), "giftCardBalance", money(a.giftBalance),
				"isusablegiftcardpay", a.giftBalance > 0 ? "1" : "0", "payment", Views.payments(), "isEverUsedGiftCard", o.giftCardAmount > 0 ? "1" : "0",
				"selectedpayment", map("id", o.payMode, "subId", o.paySubMode, "mainpaymode", o.payMode, "subpaymode", o.paySubMode,
						"name", Views.paymentName(o.payMode)),
				"mainpaymode", o.payMode, "subpaymode", o.paySubMode, "payamount", money(o.payable()), "type", payType(o),
				"rechargePasswd", "", "pic", "", "postArea", "1", "payinfo", payInfo(s, o), "status", o.status,
				"partnerid", "shopapi", "partnername", "商城", "supplyorgcode1", "", "supplyorgcode2", "", "supplyorgcode3", "",
				"supplyorgcode4", "", "productno", o.id, "partnerorderid", o.id, "txnamount", String.valueOf(Math.round(o.payable() * 100)),
				"rating", "1", "goodsname", "商城订单" + o.id, "goodscount", String.valueOf(o.count()), "sig", "");
	}

	/** The order's type as the pay pages read it: "1" an electronic gift card, "0" goods. */
	static String payType(Order o) {
		return "3".equals(o.orderType) ? "1" : "0";
	}

	/** Pay data as the newer pay pages read it (OrderPayData). */
	static Map<String, Object> payData(Store s, Account a, Order o) {
		Map<String, Object> m = map("mainOrderNo", o.id, "orderTime", o.created, "orderType", payType(o),
				"payAmount", money(o.goodsAmount + o.carriage - o.couponAmount), "onlineAmount", money(o.payable()),
				"giftCardBalance", money(a.giftBalance), "canUseGiftAmount", money(Math.min(a.giftBalance, o.payable())),
				"isUseGiftcardPay", o.giftRequested || o.giftCardAmount > 0 ? "1" : "0", "sysTime", String.valueOf(System.currentTimeMillis()),
				"expireTime", String.valueOf(o.createdMillis + PAY_MINUTES * 60000),
				"payment", map("isLoad", "1", "title", "支付方式", "lastPayment", Views.paymentsNew(o.paySubMode).get(paymentIndex(o.paySubMode)),
						"payments", Views.paymentsNew(o.paySubMode)),
				"status", o.status, "statusName", statusName(o));
		m.putAll(payInfo(s, o));
		return m;
	}

	/** The user's order named by the first of the ids that names one; else the request is answered "订单不存在". */
	private static Order ownOrder(Req r, Account a, String... ids) {
		for (String id : ids) {
			Order o = r.store.order(id);
			if (o != null && o.userId.equals(a.id)) {
				return o;
			}
		}
		throw new Req.Refused(fail("订单不存在"));
	}

	/** Starts paying an order with a payment: the pay data; the order stays unpaid. */
	private static Reply payData(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderid", "orderId"));
		if (!Order.UNPAID.equals(o.status)) {
			return fail(Order.CANCELLED.equals(o.status) ? "订单已取消" : "订单已支付");
		}
		String mode = r.p("subpaymode", "mainpaymode", "mainPayMode");
		if (!mode.isEmpty()) {
			o.payMode = Views.mainPayId(mode);
			o.paySubMode = Views.subPayId(mode);
		}
		if (!r.p("addrId").isEmpty() && address(r.store, a, r.p("addrId")) != null) {
			o.address = address(r.store, a, r.p("addrId"));
		}
		return ok(paymentData(r.store, a, o));
	}

	private static Reply payV3(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("mainOrderId", "orderId"));
		if (!Order.UNPAID.equals(o.status)) {
			return fail(Order.CANCELLED.equals(o.status) ? "订单已取消" : "订单已支付");
		}
		if (!r.p("subId").isEmpty()) {
			o.payMode = Views.mainPayId(r.p("subId"));
			o.paySubMode = Views.subPayId(r.p("subId"));
		}
		return ok(payData(r.store, a, o));
	}

	/** Pays what it can of an order from the gift-card balance, after checking the pay password. */
	private static Order giftPay(Req r, Account a, String orderId, String[] why) {
		Order o = ownOrder(r, a, orderId);
		if (!Order.UNPAID.equals(o.status)) {
			why[0] = "订单已支付";
			return null;
		}
		if (a.payPassword.isEmpty()) {
			why[0] = "请先设置礼品卡支付密码";
			return null;
		}
		if (!a.payPassword.equals(r.p("password"))) {
			why[0] = "支付密码错误";
			return null;
		}
		double use = Math.min(a.giftBalance, o.payable());
		if (use <= 0) {
			why[0] = "礼品卡余额不足";
			return null;
		}
		o.giftCardAmount += use;
		r.store.addGiftBalance(a, -use, "订单" + o.id + "消费");
		if (o.payable() <= 0) {
			r.store.pay(o, "礼品卡");
		}
		return o;
	}

	private static Reply payGiftCard(Req r) {
		Account a = r.signedIn();
		String[] why = new String[1];
		Order o = giftPay(r, a, r.p("orderid"), why);
		if (o == null) {
			return fail(why[0]);
		}
		return ok(map("payresult", o.payable() <= 0 ? "2" : "1", "amount", money(o.goodsAmount + o.carriage - o.couponAmount),
				"onlineamount", money(o.payable()), "discountamount", money(o.couponAmount), "giftcardamount", money(o.giftCardAmount),
				"isEverUsedGiftCard", "1", "payinfo", payInfo(r.store, o)));
	}

	private static Reply payGiftCardV3(Req r) {
		Account a = r.signedIn();
		String[] why = new String[1];
		Order o = giftPay(r, a, r.p("mainOrderId"), why);
		if (o == null) {
			return fail(why[0]);
		}
		return ok(payData(r.store, a, o));
	}

	/** The pay success page (PaySuccessBean). */
	private static Reply paySuccess(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId"));
		Address ad = o.address;
		return ok(map("receiver", ad == null ? "" : ad.name,
				"receiveAdd", ad == null ? "" : Json.str(Views.address(r.store, ad).get("fullAddress")),
				"payAmount", money(o.goodsAmount + o.carriage - o.couponAmount), "payType", Views.paymentName(o.payMode),
				"tips", Order.UNPAID.equals(o.status) ? "订单尚未支付" : "支付成功，我们将尽快为您发货", "isShow", "0",
				"texDesc", list(map("desc", "订单号：" + o.id, "color", "#333333", "fontSize", "14", "isClick", "0")),
				"imageUrl", "", "imageWeight", "0", "imageHeight", "0",
				"redPacket", map("isEnd", "1", "redPic", "", "desc", "")));
	}

	// ---------------------------------------------------------------- order views

	static String statusName(Order o) {
		switch (o.status) {
		case Order.UNPAID:
			return "待付款";
		case Order.PAID:
			return "待发货";
		case Order.SHIPPED:
			return "已发货";
		case Order.RECEIVED:
			return "已完成";
		default:
			return "已取消";
		}
	}

	static boolean canComment(Order o) {
		if (!Order.RECEIVED.equals(o.status)) {
			return false;
		}
		for (Order.Line l : o.lines) {
			if (!l.commented) {
				return true;
			}
		}
		return false;
	}

	static Map<String, Object> orderLine(Store s, Order o, Order.Line l) {
		Product p = s.product(l.skuId);
		Map<String, Object> m = Views.skuLine(s, p, l.skuId);
		boolean returnable = Order.RECEIVED.equals(o.status) && !AfterSaleApi.applied(s, l.detailNo) && l.giftCardProduct.isEmpty();
		m.putAll(map("buyId", l.detailNo, "orderDetailNo", l.detailNo, "price", money(l.price), "priceTitle", "",
				"quantityTitle", "数量", "quantity", String.valueOf(l.count), "count", String.valueOf(l.count),
				"giftType", "0", "isClick", "1", "isReturn", returnable ? "1" : "0", "commentStatus", l.commented ? "1" : "0",
				"shopdetailid", l.detailNo, "orderId", o.id));
		return m;
	}

	/** An order as one sub-order (OrderListDetailBean). */
	static Map<String, Object> subOrder(Store s, Order o) {
		List<Object> detail = new ArrayList<Object>();
		for (Order.Line l : o.lines) {
			detail.add(orderLine(s, o, l));
		}
		boolean shipped = Order.SHIPPED.equals(o.status) || Order.RECEIVED.equals(o.status);
		return map("orderId", o.id, "orderDesc", "订单号", "orderType", o.orderType,
				"orderAmount", money(o.goodsAmount + o.carriage - o.couponAmount), "statusName", statusName(o),
				"status", o.status, "isSplitOrder", "0", "canConfirm", Order.SHIPPED.equals(o.status) ? "1" : "0",
				"canLogistics", shipped ? "1" : "0", "commentStatus", canComment(o) ? "1" : "0", "detail", detail);
	}

	/** An order as the order list shows it (OrderListMainBean). */
	static Map<String, Object> mainOrder(Store s, Account a, Order o) {
		boolean unpaid = Order.UNPAID.equals(o.status);
		return map("mainOrderId", o.id, "date", o.created, "expiryDate", String.valueOf(o.createdMillis + PAY_MINUTES * 60000),
				"status", o.status, "statusName", statusName(o), "canPay", unpaid ? "1" : "0", "canCancel", unpaid ? "1" : "0",
				"orderType", o.orderType, "orderTypeDesc", "3".equals(o.orderType) ? "礼品卡订单" : "国内订单",
				"payAmount", money(o.payable()), "isUseGiftCard", o.giftCardAmount > 0 ? "1" : "0",
				"isusablegiftcardpay", a.giftBalance > 0 ? "1" : "0",
				"payment", map("mainPayCode", o.payMode, "subPayCode", o.paySubMode, "desc", Views.paymentName(o.payMode)),
				"orderList", list(subOrder(s, o)));
	}

	/** The user's orders in a list state: "1" all, "2" unpaid, "3" shipped, "4" paid not shipped. */
	static List<Order> ordersIn(Store s, Account a, String state) {
		List<Order> l = new ArrayList<Order>();
		for (Order o : s.orders(a.id)) {
			if (o.hidden) {
				continue;
			}
			if (state.isEmpty() || "1".equals(state) || "0".equals(state)
					|| "2".equals(state) && Order.UNPAID.equals(o.status)
					|| "3".equals(state) && Order.SHIPPED.equals(o.status)
					|| "4".equals(state) && Order.PAID.equals(o.status)
					|| "5".equals(state) && Order.RECEIVED.equals(o.status)) {
				l.add(o);
			}
		}
		return l;
	}

	private static Reply orderList(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (Order o : Json.page(ordersIn(r.store, a, r.p("status")), r.pageIndex(), r.pageSize(10))) {
			l.add(mainOrder(r.store, a, o));
		}
		return ok(map("list", l, "noticeInfo", "", "systime", String.valueOf(System.currentTimeMillis())));
	}

	/** The oldest order screens' shape (OrderManagerBean: list of orders with shangpinOrder.list). */
	private static Map<String, Object> oldOrder(Store s, Account a, Order o) {
		List<Object> products = new ArrayList<Object>();
		for (Order.Line l : o.lines) {
			Map<String, Object> m = orderLine(s, o, l);
			m.put("topicid", "");
			m.put("type", "0");
			products.add(m);
		}
		return map("orderid", o.id, "orderId", o.id, "mainOrderId", o.id, "status", o.status, "statusdesc", statusName(o),
				"date", o.created, "amount", money(o.goodsAmount + o.carriage - o.couponAmount), "onlineamount", money(o.payable()),
				"cod", "0", "codMsg", "", "carriage", money(o.carriage), "giftCardBalance", money(a.giftBalance),
				"giftCardAmount", money(o.giftCardAmount), "type", o.orderType,
				"payMode", map("id", o.payMode, "subId", o.paySubMode, "name", Views.paymentName(o.payMode)),
				"aolaiOrder", map("list", list()), "shangpinOrder", map("list", products),
				"canpay", Order.UNPAID.equals(o.status) ? "1" : "0", "cancancel", Order.UNPAID.equals(o.status) ? "1" : "0",
				"canconfirm", Order.SHIPPED.equals(o.status) ? "1" : "0");
	}

	private static Reply orderListOld(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (Order o : Json.page(ordersIn(r.store, a, r.p("status")), r.pageIndex(), r.pageSize(10))) {
			l.add(oldOrder(r.store, a, o));
		}
		return ok(map("list", l, "systime", String.valueOf(System.currentTimeMillis())));
	}

	private static Reply orderDetailOld(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId", "orderid"));
		Map<String, Object> m = oldOrder(r.store, a, o);
		m.putAll(detailCommon(r.store, a, o));
		return ok(m);
	}

	private static Map<String, Object> detailCommon(Store s, Account a, Order o) {
		List<Object> receive = new ArrayList<Object>();
		List<Object> invoices = new ArrayList<Object>();
		for (Address ad : s.addresses(a.id)) {
			(ad.invoice ? invoices : receive).add(Views.address(s, ad));
		}
		return map("giftCard", o.giftCardAmount > 0 ? "1" : "0", "carriage", map("amount", money(o.carriage), "desc", "",
				"reductionAmount", "0", "reduction", ""), "tariff", map("amount", "0", "desc", "", "reductionAmount", "0"),
				"receiveList", receive, "receive", o.address == null ? map() : Views.address(s, o.address),
				"invoiceList", invoices, "invoice", map("context", o.invoiceContent, "title", o.invoiceTitle,
						"flag", o.invoiceFlag, "type", o.invoiceType),
				"payments", Views.payments(), "payment", Views.payments());
	}

	/** An order's detail (OrderDetailNew). */
	private static Reply orderDetail(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId", "mainOrderId"), r.p("mainOrderId"));
		Map<String, Object> m = mainOrder(r.store, a, o);
		m.putAll(detailCommon(r.store, a, o));
		Amounts am = new Amounts();
		am.goods = o.goodsAmount;
		am.carriage = o.carriage;
		am.coupon = o.couponAmount;
		am.giftCard = o.giftCardAmount;
		m.putAll(map("isCod", "0", "codMsg", "", "type", o.orderType, "systime", String.valueOf(System.currentTimeMillis()),
				"giftCardBalance", money(a.giftBalance), "giftCardAmount", money(o.giftCardAmount),
				"selectPayment", map("mainPayCode", o.payMode, "subPayCode", o.paySubMode, "desc", Views.paymentName(o.payMode)),
				"delivery", list(map("id", "1", "desc", "工作日、双休日与节假日均可送货", "isSelected", "1")),
				"priceShow", priceShow(am), "orderId", o.id, "expressNo", o.expressNo, "expressName", o.expressCompany));
		return ok(m);
	}

	private static Reply cancel(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId", "orderid"));
		if (!Order.UNPAID.equals(o.status)) {
			return fail(Order.CANCELLED.equals(o.status) ? "订单已取消" : "订单已支付，不能取消");
		}
		r.store.cancel(o);
		return ok(map("orderId", o.id, "status", o.status));
	}

	/** Confirms receipt of a shipped order. */
	private static Reply finish(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId"));
		if (!Order.SHIPPED.equals(o.status)) {
			return fail("订单尚未发货，不能确认收货");
		}
		r.store.receive(o);
		return ok(map("orderId", o.id, "status", o.status));
	}

	private static Reply hide(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId"));
		if (!Order.CANCELLED.equals(o.status) && !Order.RECEIVED.equals(o.status)) {
			return fail("只能删除已完成或已取消的订单");
		}
		o.hidden = true;
		return ok();
	}

	/** Changes the address, delivery or invoice of an order not yet shipped. */
	private static Reply modify(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId"));
		if (!Order.UNPAID.equals(o.status) && !Order.PAID.equals(o.status)) {
			return fail("订单已发货，不能修改");
		}
		if (!r.p("addrId").isEmpty()) {
			Address ad = address(r.store, a, r.p("addrId"));
			if (ad == null) {
				return fail("收货地址不存在");
			}
			o.address = ad;
		}
		if ("1".equals(r.p("isModifyInvoice"))) {
			invoice(r, o);
		}
		return ok(oldOrder(r.store, a, o));
	}

	// ---------------------------------------------------------------- logistics

	static Map<String, Object> track(Store s, Order o) {
		List<Object> steps = new ArrayList<Object>();
		for (int i = o.logistics.size() - 1; i >= 0; i--) {
			String[] st = o.logistics.get(i).split("\\|", 2);
			steps.add(map("time", st[0], "date", st[0], "desc", st[1], "context", st[1], "content", st[1]));
		}
		Order.Line first = o.lines.get(0);
		Product p = s.product(first.skuId);
		return map("orderId", o.id, "orderid", o.id, "status", o.status, "statusName", statusName(o),
				"expressName", o.expressCompany, "expressCompany", o.expressCompany, "expressNo", o.expressNo,
				"ticketno", o.expressNo, "pic", Views.pic(s, p, p.colourOf(first.skuId)), "count", String.valueOf(o.count()),
				"list", steps);
	}

	private static Reply logistics(Req r) {
		Account a = r.signedIn();
		Order o = ownOrder(r, a, r.p("orderId", "orderid"));
		if (o.logistics.isEmpty()) {
			return fail("暂无物流信息");
		}
		return ok(track(r.store, o));
	}

	private static Reply logisticsList(Req r) {
		Account a = r.signedIn();
		List<Order> shipped = new ArrayList<Order>();
		for (Order o : r.store.orders(a.id)) {
			if (!o.logistics.isEmpty()) {
				shipped.add(o);
			}
		}
		List<Object> l = new ArrayList<Object>();
		for (Order o : Json.page(shipped, r.pageIndex(), r.pageSize(10))) {
			l.add(track(r.store, o));
		}
		return ok(map("list", l));
	}
}
