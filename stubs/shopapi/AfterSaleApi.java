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
 * Shop API stand-in: after-sale and comments. Returns and exchanges of products of received
 * orders (reasons, quantities, refund amounts, the applied list, cancelling), pictures uploaded
 * for them, and comments with ratings on received products.
 */
final class AfterSaleApi {

	private static final String[][] REASONS = { { "1", "尺码不合适", "0" }, { "2", "颜色/款式与描述不符", "1" },
			{ "3", "商品质量问题", "1" }, { "4", "不喜欢/不想要", "0" } };

	private AfterSaleApi() {
	}

	static void register(Map<String, Api> m) {
		m.put("apiv2/SaleAfterGoodsInit", AfterSaleApi::saleAfterInit);
		m.put("apiv2/returnGoodInit", AfterSaleApi::returnInit);
		m.put("apiv2/returnNewSubmit", AfterSaleApi::returnSubmit);
		m.put("apiv2/returnSubmit", AfterSaleApi::returnSubmit);
		m.put("apiv2/ExchangeGoodsSubmit", AfterSaleApi::exchangeSubmit);
		m.put("apiv2/saleAfterAppliedList", AfterSaleApi::appliedList);
		m.put("apiv2/returnGoodList", AfterSaleApi::appliedList);
		m.put("apiv2/returnRedList", AfterSaleApi::appliedList);
		m.put("apiv2/saleAfterProductList", AfterSaleApi::returnable);
		m.put("apiv2/cancelReturns", r -> cancel(r, r.p("returnId")));
		m.put("apiv2/cancelExchanges", r -> cancel(r, r.p("applyId")));
		m.put("apiv2/refundAmountDetails", AfterSaleApi::refundAmount);
		m.put("apiv2/returnDestination", AfterSaleApi::destination);
		m.put("apiv2/uploadCommentPic", AfterSaleApi::uploadPic);
		m.put("apiv2/commentInit", AfterSaleApi::commentInit);
		m.put("apiv2/submitComment", AfterSaleApi::submitComment);
		m.put("apiv2/commentList", AfterSaleApi::commentList);
		m.put("apiv2/commentProductList", AfterSaleApi::commentProducts);
		m.put("productComment", AfterSaleApi::productComments);
		m.put("apiv2/member/myTaskUpdate", r -> r.user() == null ? fail("-1", "请先登录") : ok(map("status", "1")));
	}

	/** True when a return or exchange of the order line is under way. */
	static boolean applied(Store s, String detailNo) {
		for (AfterSale a : s.afterSales()) {
			if (a.orderDetailNo.equals(detailNo) && !"4".equals(a.status)) {
				return true;
			}
		}
		return false;
	}

	/** The received order line of the user that the request names, or null. */
	private static Order.Line line(Req r, Account a, Order[] orderOut) {
		String detailNo = r.p("orderDetailNo");
		String orderNo = r.p("orderNo", "supplierOrderNo");
		for (Order o : r.store.orders(a.id)) {
			if (!orderNo.isEmpty() && !o.id.equals(orderNo)) {
				continue;
			}
			Order.Line l = o.line(detailNo.isEmpty() ? r.p("skuNo") : detailNo);
			if (l != null) {
				orderOut[0] = o;
				return l;
			}
		}
		return null;
	}

	private static List<Object> reasons() {
		List<Object> l = new ArrayList<Object>();
		for (String[] re : REASONS) {
			l.add(map("id", re[0], "name", re[1], "isUploadPic", re[2],
					"value", list(map("id", re[0] + "1", "name", "其他"))));
		}
		return l;
	}

	private static Map<String, Object> product(Store s, Order o, Order.Line l) {
		Map<String, Object> m = OrderApi.orderLine(s, o, l);
		m.put("productNo", l.productId);
		return m;
	}

	private static String refusal(Order o, Order.Line l, Store s) {
		if (l == null) {
			return "订单商品不存在";
		}
		if (!Order.RECEIVED.equals(o.status)) {
			return "确认收货后才能申请售后";
		}
		if (applied(s, l.detailNo)) {
			return "该商品已申请售后";
		}
		return null;
	}

	private static Reply saleAfterInit(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		String why = refusal(o[0], l, r.store);
		if (why != null) {
			return fail(why);
		}
		Product p = r.store.product(l.skuId);
		Map<String, Object> product = product(r.store, o[0], l);
		product.put("canReturnQuantity", String.valueOf(l.count));
		List<Object> colours = new ArrayList<Object>();
		for (Map.Entry<String, String> c : p.colours.entrySet()) {
			List<Object> sizes = new ArrayList<Object>();
			for (String z : p.sizes) {
				int stock = p.stock.get(p.skuId(c.getKey(), z));
				sizes.add(map("secondProp", z, "count", String.valueOf(stock), "countDesc", stock > 0 ? "有货" : "无货",
						"sizeInfo", "", "skuNo", p.skuId(c.getKey(), z), "sku", p.skuId(c.getKey(), z),
						"salePrice", money(p.price)));
			}
			colours.add(map("firstProp", c.getValue(), "secondProps", sizes));
		}
		String name = o[0].address == null ? a.nickName : o[0].address.name;
		String tel = o[0].address == null ? a.mobile : o[0].address.tel;
		return ok(map("isCanReturn", "1", "isCanExchange", "1", "agreementUrl", "", "tips", "", "explainUrl", "",
				"returnData", map("orderNo", o[0].id, "supplierOrderNo", o[0].id, "contactName", name, "contactTel", tel,
						"picPrompt", "最多上传3张图片", "agreementUrl", "", "product", product,
						"refundMethod", map("returnType", "1", "orderPayTypeName", Views.paymentName(o[0].payMode),
								"returnDesc", "原路退回", "prompt", "", "promptDesc", "", "bankList", list(), "bankDescUrl", ""),
						"returnReason", reasons()),
				"exchangeData", map("picPrompt", "最多上传3张图片", "descriptionPrompt", "请描述问题", "product", product,
						"exchangeProductPrompt", "可换同款其他颜色尺码", "exchangeInventory", String.valueOf(p.totalStock()),
						"exchangeProducts", colours, "addressPrompt", "", "orderNo", o[0].id, "supplierOrderNo", o[0].id,
						"reason", reasons(), "contactName", name, "contactTel", tel,
						"contactAddress", o[0].address == null ? "" : Json.str(Views.address(r.store, o[0].address).get("fullAddress")),
						"agreementUrl", "", "sizeCompareUrl", "")));
	}

	private static Reply returnInit(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		String why = refusal(o[0], l, r.store);
		if (why != null) {
			return fail(why);
		}
		Map<String, Object> product = product(r.store, o[0], l);
		return ok(map("canReturnQuantity", String.valueOf(l.count), "orderDetails", product, "product", product,
				"orderNo", o[0].id, "supplierOrderNo", o[0].id, "returnReason", reasons(),
				"contactName", o[0].address == null ? "" : o[0].address.name, "contactTel", o[0].address == null ? "" : o[0].address.tel,
				"returnContacts", map("name", o[0].address == null ? "" : o[0].address.name, "tel", o[0].address == null ? "" : o[0].address.tel),
				"returnType", map("defaultType", "1", "tips", "退款将原路退回", "bankList", list(), "tipsDesc", "",
						"isDefaultType", "1", "defaultDesc", "原路退回"),
				"refundAmount", refund(o[0], l, l.count)));
	}

	/** What a return of count pieces of a line gives back: money, gift-card balance, coupon. */
	private static Map<String, Object> refund(Order o, Order.Line l, int count) {
		double share = o.goodsAmount <= 0 ? 0 : l.price * count / o.goodsAmount;
		double gift = o.giftCardAmount * share;
		double coupon = o.couponAmount * share;
		return map("returnAmount", money(l.price * count - gift - coupon), "returnGiftCards", money(gift),
				"returnCoupon", money(coupon));
	}

	private static Reply refundAmount(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		if (l == null) {
			return fail("订单商品不存在");
		}
		int count = r.i("count", l.count);
		if (count < 1 || count > l.count) {
			return fail("退货数量不正确");
		}
		return ok(refund(o[0], l, count));
	}

	private static Reply returnSubmit(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		String why = refusal(o[0], l, r.store);
		if (why != null) {
			return fail(why);
		}
		if (r.p("returnReason").isEmpty()) {
			return fail("请选择退货原因");
		}
		int count = r.i("count", 1);
		if (count < 1 || count > l.count) {
			return fail("退货数量不正确");
		}
		AfterSale s = new AfterSale();
		s.id = r.store.nextId("R");
		s.type = "1";
		s.userId = a.id;
		s.orderId = o[0].id;
		s.orderDetailNo = l.detailNo;
		s.productId = l.productId;
		s.skuId = l.skuId;
		s.count = count;
		s.reason = reasonName(r.p("returnReason"));
		s.images = r.p("imageList");
		s.amount = l.price * count;
		s.time = Store.now();
		r.store.afterSales().add(0, s);
		return ok(map("applyId", s.id, "returnId", s.id));
	}

	private static String reasonName(String id) {
		for (String[] re : REASONS) {
			if (re[0].equals(id)) {
				return re[1];
			}
		}
		return id;
	}

	private static Reply exchangeSubmit(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		String why = refusal(o[0], l, r.store);
		if (why != null) {
			return fail(why);
		}
		if (r.p("reasonNo").isEmpty()) {
			return fail("请选择换货原因");
		}
		Product p = r.store.product(l.skuId);
		String newSku = r.p("newSkuNo");
		int count = r.i("quantity", 1);
		if (!p.stock.containsKey(newSku)) {
			return fail("请选择要换的颜色和尺码");
		}
		if (count < 1 || count > l.count) {
			return fail("换货数量不正确");
		}
		if (p.stock.get(newSku) < count) {
			return fail("所选颜色尺码库存不足");
		}
		p.stock.put(newSku, p.stock.get(newSku) - count);
		AfterSale s = new AfterSale();
		s.id = r.store.nextId("E");
		s.type = "2";
		s.userId = a.id;
		s.orderId = o[0].id;
		s.orderDetailNo = l.detailNo;
		s.productId = l.productId;
		s.skuId = l.skuId;
		s.newSkuId = newSku;
		s.count = count;
		s.reason = reasonName(r.p("reasonNo"));
		s.images = r.p("picNos");
		s.time = Store.now();
		r.store.afterSales().add(0, s);
		return ok(map("applyId", s.id, "returnId", ""));
	}

	static String statusDesc(AfterSale s) {
		String kind = "1".equals(s.type) ? "退货" : "换货";
		switch (s.status) {
		case "1":
			return kind + "申请已提交，等待审核";
		case "2":
			return kind + "申请已通过";
		case "3":
			return kind + "已完成";
		default:
			return kind + "申请已取消";
		}
	}

	/** A return or exchange as the applied list shows it (ReturnListBeanNew). */
	private static Map<String, Object> applyView(Store s, AfterSale a) {
		Order o = s.order(a.orderId);
		Order.Line l = o.line(a.orderDetailNo);
		Map<String, Object> p = product(s, o, l);
		boolean open = "1".equals(a.status);
		String tag = "1".equals(a.type) ? "退" : "换";
		p.putAll(map("orderNo", o.id, "quantity", String.valueOf(a.count), "returnId", "1".equals(a.type) ? a.id : "",
				"applyId", a.id, "statusDesc", statusDesc(a), "reasonDesc", a.reason, "returnExchangeTag", tag,
				"isAddLogistics", "0", "isCanCancle", open ? "1" : "0", "isCanRepeat", "0", "isShowReson", "1"));
		return map("returnId", "1".equals(a.type) ? a.id : "", "applyId", a.id, "type", a.type, "status", a.status,
				"statusDesc", statusDesc(a), "reasonDesc", a.reason, "productList", list(p), "isAddLogistics", "0",
				"isCanCancle", open ? "1" : "0", "isShowReson", "1", "isCanRepeat", "0", "supplierOrderNo", o.id,
				"returnExchangeTag", tag, "date", a.time);
	}

	private static Reply appliedList(Req r) {
		Account a = r.signedIn();
		String keywords = r.p("keywords");
		List<AfterSale> mine = new ArrayList<AfterSale>();
		for (AfterSale s : r.store.afterSales()) {
			if (s.userId.equals(a.id) && (keywords.isEmpty() || r.store.product(s.skuId).name.contains(keywords))) {
				mine.add(s);
			}
		}
		List<Object> l = new ArrayList<Object>();
		for (AfterSale s : Json.page(mine, r.pageIndex(), r.pageSize(10))) {
			l.add(applyView(r.store, s));
		}
		return ok(map("list", l, "count", String.valueOf(mine.size())));
	}

	/** The received products that can still be returned or exchanged. */
	private static Reply returnable(Req r) {
		Account a = r.signedIn();
		List<Object> all = new ArrayList<Object>();
		for (Order o : r.store.orders(a.id)) {
			if (!Order.RECEIVED.equals(o.status)) {
				continue;
			}
			for (Order.Line l : o.lines) {
				if (!applied(r.store, l.detailNo) && l.giftCardProduct.isEmpty()) {
					Map<String, Object> p = product(r.store, o, l);
					p.putAll(map("orderNo", o.id, "supplierOrderNo", o.id, "isCanReturn", "1", "isCanExchange", "1"));
					all.add(p);
				}
			}
		}
		return ok(map("list", Json.page(all, r.pageIndex(), r.pageSize(10)), "count", String.valueOf(all.size())));
	}

	private static Reply cancel(Req r, String id) {
		Account a = r.signedIn();
		for (AfterSale s : r.store.afterSales()) {
			if (s.id.equals(id) && s.userId.equals(a.id)) {
				if (!"1".equals(s.status)) {
					return fail("该申请不能取消");
				}
				s.status = "4";
				if (!s.newSkuId.isEmpty()) {
					Product p = r.store.product(s.newSkuId);
					p.stock.put(s.newSkuId, p.stock.get(s.newSkuId) + s.count);
				}
				return ok();
			}
		}
		return fail("售后申请不存在");
	}

	private static Reply destination(Req r) {
		r.signedIn();
		com.google.gson.JsonObject ad = r.store.afterSaleAddress();
		return ok(map("consignee", ad.get("name").getAsString(), "phone", ad.get("tel").getAsString(),
				"address", ad.get("address").getAsString(), "postcode", ad.get("postcode").getAsString(),
				"desc", "请在申请通过后7天内寄回商品"));
	}

	private static Reply uploadPic(Req r) {
		r.signedIn();
		if (r.files.isEmpty() || r.files.get(0).length == 0) {
			return fail("请选择图片");
		}
		Upload u = ServiceApi.keep(r, r.files.get(0));
		return ok(map("success", "1", "picUrl", u.url, "picNo", u.url.substring(u.url.lastIndexOf('/') + 1)));
	}

	// ---------------------------------------------------------------- comments

	private static final String[] COMMENT_ITEMS = { "商品质量", "尺码合适", "物流速度" };

	private static String commentRefusal(Order o, Order.Line l) {
		if (l == null) {
			return "订单商品不存在";
		}
		if (!Order.RECEIVED.equals(o.status)) {
			return "确认收货后才能评价";
		}
		if (l.commented) {
			return "该商品已评价";
		}
		return null;
	}

	private static Reply commentInit(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		String why = commentRefusal(o[0], l);
		if (why != null) {
			return fail(why);
		}
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < COMMENT_ITEMS.length; i++) {
			items.add(map("id", String.valueOf(i + 1), "name", COMMENT_ITEMS[i], "score", "5", "maxScore", "5"));
		}
		Map<String, Object> product = product(r.store, o[0], l);
		product.put("orderNo", o[0].id);
		return ok(map("orderdetails", product, "commentItemList", items, "userName", a.nickName,
				"tags", list("质量很好", "尺码标准", "物流很快", "与描述相符")));
	}

	/**
	 * Posts a comment on a received product. commentItemList carries the ratings: JSON or
	 * "id:score" pairs; the comment's score is their average.
	 */
	private static Reply submitComment(Req r) {
		Account a = r.signedIn();
		Order[] o = new Order[1];
		Order.Line l = line(r, a, o);
		String why = commentRefusal(o[0], l);
		if (why != null) {
			return fail(why);
		}
		String text = r.p("commentContent").trim();
		if (text.length() < 5) {
			return fail("评价内容不能少于5个字");
		}
		Comment c = new Comment();
		c.id = r.store.nextId("K");
		c.userId = a.id;
		c.userName = a.nickName.isEmpty() ? a.name : a.nickName;
		c.productId = l.productId;
		c.skuId = l.skuId;
		c.orderId = o[0].id;
		c.orderDetailNo = l.detailNo;
		c.content = text;
		c.score = score(r.p("commentItemList"));
		c.time = Store.now();
		for (String img : r.p("imageList").split("[,|]")) {
			if (!img.trim().isEmpty()) {
				c.images.add(img.trim());
			}
		}
		r.store.comments().add(0, c);
		l.commented = true;
		return ok(map("commentId", c.id, "score", String.valueOf(c.score)));
	}

	static int score(String items) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:score\"?\\s*[:=]\\s*\"?|:)(\\d)").matcher(items);
		int sum = 0;
		int n = 0;
		while (m.find()) {
			sum += Integer.parseInt(m.group(1));
			n++;
		}
		return n == 0 ? 5 : Math.max(1, Math.min(5, Math.round((float) sum / n)));
	}

	private static Map<String, Object> commentLine(Store s, Order o, Order.Line l) {
		Map<String, Object> p = product(s, o, l);
		p.putAll(map("orderNo", o.id, "categoryNo", s.product(l.skuId).categoryId, "commentStatus", l.commented ? "1" : "0",
				"isClick", l.commented ? "0" : "1", "giftType", "0"));
		return p;
	}

	/** The lines of an order to comment on (CommentBean). */
	private static Reply commentList(Req r) {
		Account a = r.signedIn();
		Order o = r.store.order(r.p("subOrderNo", "orderNo"));
		if (o == null || !o.userId.equals(a.id)) {
			return fail("订单不存在");
		}
		List<Object> l = new ArrayList<Object>();
		for (Order.Line line : o.lines) {
			l.add(commentLine(r.store, o, line));
		}
		return ok(map("list", l, "commentButtonTitle", "评价晒单", "isPullIntegration", "0"));
	}

	/** All received products of the user with whether they are commented. */
	private static Reply commentProducts(Req r) {
		Account a = r.signedIn();
		List<Object> all = new ArrayList<Object>();
		for (Order o : r.store.orders(a.id)) {
			if (Order.RECEIVED.equals(o.status)) {
				for (Order.Line line : o.lines) {
					all.add(commentLine(r.store, o, line));
				}
			}
		}
		return ok(map("list", Json.page(all, r.pageIndex(), r.pageSize(10)), "commentButtonTitle", "评价晒单",
				"isPullIntegration", "0", "count", String.valueOf(all.size())));
	}

	/** The comments on a product (DetailContentProductComment); tagId 1..5 picks a score. */
	static Map<String, Object> productCommentView(Store s, String productId, String tagId, int page, int size) {
		List<Comment> all = new ArrayList<Comment>();
		int good = 0;
		for (Comment c : s.comments()) {
			if (c.productId.equals(productId)) {
				all.add(c);
				if (c.score >= 4) {
					good++;
				}
			}
		}
		List<Comment> picked = new ArrayList<Comment>();
		for (Comment c : all) {
			if (tagId == null || tagId.isEmpty() || "0".equals(tagId) || "null".equals(tagId)
					|| "1".equals(tagId) && c.score >= 4 || "2".equals(tagId) && c.score < 4
					|| "3".equals(tagId) && !c.images.isEmpty()) {
				picked.add(c);
			}
		}
		List<Object> l = new ArrayList<Object>();
		for (Comment c : Json.page(picked, page, size)) {
			Product p = s.product(c.skuId);
			l.add(map("userName", c.userName, "userIcon", s.img("u" + c.userId.substring(0, 8)), "userInfo", "",
					"productInfo", p == null ? "" : p.colours.get(p.colourOf(c.skuId)) + " " + p.sizeOf(c.skuId),
					"desc", c.content, "date", c.time, "score", String.valueOf(c.score), "tags", new ArrayList<Object>(c.tags),
					"pics", new ArrayList<Object>(c.images), "reply", list()));
		}
		int pics = 0;
		for (Comment c : all) {
			if (!c.images.isEmpty()) {
				pics++;
			}
		}
		return map("count", String.valueOf(all.size()),
				"tag", list(map("id", "0", "name", "全部", "count", String.valueOf(all.size())),
						map("id", "1", "name", "好评", "count", String.valueOf(good)),
						map("id", "2", "name", "差评", "count", String.valueOf(all.size() - good)),
						map("id", "3", "name", "有图", "count", String.valueOf(pics))),
				"list", l, "similarList", list());
	}

	private static Reply productComments(Req r) {
		String id = r.p("productId");
		if (r.store.product(id) == null) {
			return fail("商品不存在");
		}
		return ok(productCommentView(r.store, id, r.p("tagId"), r.pageIndex(), r.pageSize(10)));
	}
}
