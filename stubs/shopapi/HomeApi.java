package shopapi;

import static shopapi.Json.fail;
import static shopapi.Json.list;
import static shopapi.Json.map;
import static shopapi.Json.money;
import static shopapi.Json.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shop API stand-in: the home and browse pages, built from the home sections of the data file
 * (sales of a brand, themes and releases of a category) and from the catalogue: channels,
 * banners, sale lists (running and coming), themes, releases, new arrivals, worth-buy, tabs,
 * launch pictures and base types.
 */
final class HomeApi {

	private HomeApi() {
	}

	static void register(Map<String, Api> m) {
		m.put("getHomeChannel", HomeApi::channels);
		m.put("apiv2/channelRecommend", HomeApi::channel);
		m.put("apiv2/channelGeneral", HomeApi::channel);
		m.put("apiv2/getNewGroupActivitiesList", HomeApi::activityList);
		m.put("apiv2/speciallyActivities", HomeApi::activityList);
		m.put("apiv2/recActivities", r -> ok(map("list", activities(r.store, "sale", ""))));
		m.put("apiv2/firstIndex", HomeApi::firstIndex);
		m.put("apiv2/firstIndexV3", HomeApi::firstIndex);
		m.put("appIndexSecond", HomeApi::indexSecond);
		m.put("mall", HomeApi::firstIndex);
		m.put("homeNav", HomeApi::homeNav);
		m.put("apiv2/bottomNavigate", HomeApi::tabs);
		m.put("apiv2/shellWindow", r -> ok(map("list", gallery(r.store))));
		m.put("apiv2/revealLabel", HomeApi::labels);
		m.put("apiv2/appStartAd", r -> ok(map("showType", "1", "time", "3", "picUrl", r.store.img("start"), "videoUrl", "",
				"isShow", "1", "floatPicUrl", "", "floatPicWidth", "0", "floatPicHeight", "0",
				"commonRule", map("refAction", "", "refContent", "", "refTitle", "", "refFilter", "", "gender", ""))));
		m.put("appPictures", r -> ok(map("picurl", r.store.img("launch"), "list", list(map("url", r.store.img("launch"))))));
		m.put("staticCache", r -> ok(map("version", r.store.appInfo().get("version").getAsString(), "list", list())));
		m.put("getBaseType", HomeApi::baseTypes);
		m.put("getBaseTypeNew", HomeApi::baseTypes);
		m.put("moreSale", HomeApi::moreSales);
		m.put("moreReleases", r -> ok(map("list", Json.page(releases(r.store, "release"), r.pageIndex(), r.pageSize(20)))));
		m.put("moreThemes", r -> ok(map("list", Json.page(releases(r.store, "theme"), r.pageIndex(), r.pageSize(20)))));
		m.put("latestProductList", HomeApi::latest);
		m.put("discoverindex", HomeApi::discover);
		m.put("apiv2/worthBuy", HomeApi::worthBuy);
		m.put("apiv2/newGoods", HomeApi::newGoods);
		m.put("apiv2/customBrand", HomeApi::customBrands);
	}

	// ---------------------------------------------------------------- sections

	static JsonObject section(Store s, String id) {
		for (JsonElement e : s.sections()) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	/** The products of a section: a sale's products of its brand, or its category's products. */
	static List<Product> products(Store s, JsonObject sec) {
		List<Product> l = new ArrayList<Product>();
		for (Product p : s.products().values()) {
			if (!str(sec, "brand").isEmpty() && p.brandId.equals(str(sec, "brand"))
					|| !str(sec, "category").isEmpty() && p.categoryId.startsWith(str(sec, "category"))) {
				l.add(p);
			}
		}
		CatalogApi.sort(l, "5");
		return l;
	}

	private static long millis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** A sale is running when it has started (now between start and end); else it is coming. */
	static boolean running(JsonObject sec) {
		long now = System.currentTimeMillis();
		return str(sec, "start").isEmpty() || millis(str(sec, "start")) <= now && now < millis(str(sec, "end"));
	}

	private static Map<String, Object> rule(String action, String content, String title) {
		return map("refAction", action, "refContent", content, "refTitle", title, "refFilter", "", "baseType", "",
				"burySubTitle", "", "dynamicParam", "", "fromType", "", "mainActId", "");
	}

	static List<Object> mainProducts(Store s, List<Product> ps, int max) {
		List<Object> l = new ArrayList<Object>();
		for (Product p : ps.subList(0, Math.min(max, ps.size()))) {
			l.add(map("id", p.id, "productId", p.id, "name", p.name, "brand", Views.brandNameEn(s, p), "pic", Views.pic(s, p, null),
					"salePrice", money(p.price), "marketPrice", money(p.marketPrice), "priceColor", ""));
		}
		return l;
	}

	/** The sections of a kind ("sale", "theme", "release") as activities; state "1" running, "2" coming. */
	static List<Object> activities(Store s, String kind, String state) {
		List<Object> l = new ArrayList<Object>();
		long now = System.currentTimeMillis();
		for (JsonElement e : s.sections()) {
			JsonObject sec = e.getAsJsonObject();
			if (!kind.equals(str(sec, "kind"))) {
				continue;
			}
			boolean run = running(sec);
			if ("1".equals(state) && !run || "2".equals(state) && run) {
				continue;
			}
			String id = str(sec, "id");
			Map<String, Object> a = rule("gotoActivity", id, str(sec, "title"));
			a.putAll(map("subjectNo", id, "id", id, "name", str(sec, "title"), "subTitle", str(sec, "subTitle"), "author", "",
					"choiceName", "", "styleType", "1", "pic", s.img("s" + id), "width", "750", "height", "400",
					"startTime", String.valueOf(millis(str(sec, "start"))), "endTime", String.valueOf(millis(str(sec, "end"))),
					"currentTime", String.valueOf(now), "products", mainProducts(s, products(s, sec), 4), "type", "3",
					"filters", "", "isSale", run));
			l.add(a);
		}
		return l;
	}

	/** Banners: one per section. */
	static List<Object> gallery(Store s) {
		List<Object> l = new ArrayList<Object>();
		for (JsonElement e : s.sections()) {
			JsonObject sec = e.getAsJsonObject();
			Map<String, Object> g = rule("gotoActivity", str(sec, "id"), str(sec, "title"));
			g.putAll(map("name", str(sec, "title"), "type", "3", "filters", "", "pic", s.img("s" + str(sec, "id")), "width", "750",
					"height", "400", "id", str(sec, "id")));
			l.add(g);
		}
		return l;
	}

	/** Releases and themes (ReleaseBean / ThemeBean). */
	static List<Object> releases(Store s, String kind) {
		List<Object> l = new ArrayList<Object>();
		for (JsonElement e : s.sections()) {
			JsonObject sec = e.getAsJsonObject();
			if (kind.equals(str(sec, "kind"))) {
				Map<String, Object> m = rule("gotoActivity", str(sec, "id"), str(sec, "title"));
				m.putAll(map("name", str(sec, "title"), "type", "3", "refContent", str(sec, "id"), "filters", "",
						"desc", str(sec, "subTitle"), "pic", s.img("s" + str(sec, "id")), "picNew", s.img("s" + str(sec, "id")),
						"width", "750", "height", "400", "startTime", String.valueOf(millis(str(sec, "start"))),
						"endTime", String.valueOf(millis(str(sec, "end"))), "id", str(sec, "id"),
						"products", mainProducts(s, products(s, sec), 4)));
				l.add(m);
			}
		}
		return l;
	}

	// ---------------------------------------------------------------- home channels

	private static Reply channels(Req r) {
		List<Object> l = list(map("id", "0", "name", "推荐", "type", "1", "url", "", "color", ""));
		for (Category c : r.store.categories().values()) {
			if (c.parentId.isEmpty()) {
				l.add(map("id", c.id, "name", c.name, "type", "2", "url", "", "color", ""));
			}
		}
		return ok(map("fortColor", "#333333", "naveBack", "#ffffff", "defSelect", "0", "advert", map("showAD", "0", "adURL", ""),
				"list", l));
	}

	/** A home channel page (MainItemOneIndexBean): banners, entries, coupons, sales, recommendations. */
	private static Reply channel(Req r) {
		Store s = r.store;
		String channel = r.p("channelId");
		List<Object> entries = new ArrayList<Object>();
		for (Category c : s.categories().values()) {
			if (!c.parentId.isEmpty() && (channel.isEmpty() || "0".equals(channel) || c.parentId.equals(channel))) {
				Map<String, Object> m = rule("gotoSearchProduct", c.name, c.name);
				m.putAll(map("name", c.name, "subTitle", "", "type", "2", "filters", "category_" + c.id, "pic", s.img("c" + c.id),
						"width", "180", "height", "180", "id", c.id));
				entries.add(m);
			}
		}
		List<Object> coupons = new ArrayList<Object>();
		for (Coupon c : s.coupons().values()) {
			Map<String, Object> m = rule("gotoCoupon", c.code, c.name);
			m.putAll(map("name", c.name, "subTitle", "满" + money(c.minAmount) + "元可用", "type", "coupon", "filters", "",
					"pic", s.img("k" + c.code), "width", "240", "height", "120"));
			coupons.add(m);
		}
		List<Product> rec = new ArrayList<Product>();
		for (Product p : s.products().values()) {
			if (channel.isEmpty() || "0".equals(channel) || p.gender.equals(channel)) {
				rec.add(p);
			}
		}
		CatalogApi.sort(rec, "5");
		return ok(map("gallery", gallery(s),
				"modelOne", list(map("isAnchor", "0", "type", "1", "name", "分类", "showAD", "0", "model", entries)),
				"couponModel", list(map("isAnchor", "0", "type", "coupon", "name", "领券中心", "showAD", "0", "model", coupons)),
				"recProducts", map("title", "为你推荐", "slogan", "", "products", mainProducts(s, rec, 6)),
				"saleActivities", map("title", "正在特卖", "slogan", "", "activityList", activities(s, "sale", "1")),
				"typeActivities", map("title", "专题推荐", "slogan", "", "activityList", activities(s, "theme", "")),
				"countDownInfo", map("isShow", "0", "picUrl", "", "picWidth", "0", "picHeight", "0", "startTitle", "", "endTitle", "",
						"startTime", "0", "endTime", "0", "currentTime", String.valueOf(System.currentTimeMillis()))));
	}

	/** Sale activities page by page; type "1" running, "2" coming, else all. */
	private static Reply activityList(Req r) {
		List<Object> all = activities(r.store, "sale", r.p("type"));
		all.addAll(activities(r.store, "theme", r.p("type")));
		return ok(map("title", "2".equals(r.p("type")) ? "即将开始" : "正在特卖", "slogan", "",
				"activityList", Json.page(all, r.pageIndex(), r.pageSize(10)), "list", Json.page(all, r.pageIndex(), r.pageSize(10))));
	}

	// ---------------------------------------------------------------- older home pages

	/** The first screen of the older home page (IndexFirstBean290 and kin). */
	private static Reply firstIndex(Req r) {
		Store s = r.store;
		List<Object> entries = new ArrayList<Object>();
		List<Object> operations = new ArrayList<Object>();
		for (Category c : s.categories().values()) {
			if (c.parentId.isEmpty()) {
				entries.add(map("name", c.name, "type", "2", "refContent", c.id));
				Map<String, Object> op = rule("gotoSearchProduct", c.name, c.name);
				op.putAll(map("name", c.name, "type", "2", "filters", "", "list", CatalogApi.subs(s, c.id)));
				operations.add(op);
			}
		}
		List<Object> newBrands = new ArrayList<Object>();
		for (Brand b : s.brands().values()) {
			Map<String, Object> nb = rule("gotoBrandShop", b.id, b.nameEn);
			nb.putAll(map("id", b.id, "name", b.nameEn, "nameCN", b.nameCn, "type", "1", "filters", "", "pic", s.img("b" + b.id)));
			newBrands.add(nb);
		}
		List<Object> sales = new ArrayList<Object>();
		for (Object a : activities(s, "sale", "")) {
			Map<?, ?> am = (Map<?, ?>) a;
			Map<String, Object> sb = rule("gotoActivity", String.valueOf(am.get("id")), String.valueOf(am.get("name")));
			sb.putAll(map("name", am.get("name"), "type", "3", "filters", "", "pic", am.get("pic"), "startTime", am.get("startTime"),
					"endTime", am.get("endTime"), "startTag", "", "desc", am.get("subTitle")));
			sales.add(sb);
		}
		return ok(map("gallery", map("gallery", gallery(s)), "entrance", map("title", "分类", "list", entries),
				"releases", map("title", "新品发布", "list", releases(s, "release")),
				"newGoods", map("title", "新品牌", "list", newBrands),
				"fashion", map("list", releases(s, "theme")),
				"operation", map("title", "分类推荐", "list", operations),
				"moreFashion", map("name", "更多专题", "type", "3", "refContent", "", "filters", ""),
				"sale", list(map("title", "品牌特卖", "type", "1", "list", sales)),
				"systime", String.valueOf(System.currentTimeMillis())));
	}

	/** The second screen of the older home page: recommended products (IndexSecondBean270). */
	private static Reply indexSecond(Req r) {
		List<Product> ps = new ArrayList<Product>(r.store.products().values());
		CatalogApi.sort(ps, "5");
		List<Object> l = new ArrayList<Object>();
		for (Product p : ps.subList(0, Math.min(10, ps.size()))) {
			l.add(map("productId", p.id, "productName", p.name, "brandNameEN", Views.brandNameEn(r.store, p),
					"marketPrice", money(p.marketPrice), "salePrice", money(p.price), "pic", Views.pic(r.store, p, null),
					"titleLeft", "为你推荐", "titleRight", ""));
		}
		return ok(map("systime", String.valueOf(System.currentTimeMillis()), "list", l));
	}

	private static Reply homeNav(Req r) {
		List<Object> l = new ArrayList<Object>();
		for (Object g : gallery(r.store)) {
			l.add(g);
		}
		return ok(map("list", l));
	}

	private static Reply tabs(Req r) {
		String[][] tabs = { { "home", "首页" }, { "category", "分类" }, { "activity", "活动" }, { "cart", "购物袋" }, { "myHome", "我的" } };
		Map<String, Object> m = map();
		for (String[] t : tabs) {
			m.put(t[0], map("name", t[1], "title", t[1], "icon", r.store.img("tab_" + t[0]), "iconSelected", r.store.img("tab_" + t[0] + "_on"),
					"color", "#333333", "colorSelected", "#c62026"));
		}
		m.put("background", map("pic", "", "color", "#ffffff"));
		return ok(m);
	}

	private static Reply labels(Req r) {
		List<Object> l = list(map("name", "推荐", "type", "8888", "refContent", ""));
		for (Category c : r.store.categories().values()) {
			if (c.parentId.isEmpty()) {
				l.add(map("name", c.name, "type", "2", "refContent", c.id));
			}
		}
		return ok(map("list", Json.page(l, r.pageIndex(), r.pageSize(100))));
	}

	private static Reply baseTypes(Req r) {
		List<Object> l = new ArrayList<Object>();
		for (Category c : r.store.categories().values()) {
			if (c.parentId.isEmpty()) {
				l.add(map("id", c.id, "baseType", c.gender, "name", c.name, "code", c.gender));
			}
		}
		return ok(map("list", l));
	}

	/** The sales page (MoreSalesContent): running and coming sales of a type ("1" running, "2" coming). */
	private static Reply moreSales(Req r) {
		Store s = r.store;
		List<Object> running = new ArrayList<Object>();
		List<Object> coming = new ArrayList<Object>();
		for (JsonElement e : s.sections()) {
			JsonObject sec = e.getAsJsonObject();
			if (!"sale".equals(str(sec, "kind"))) {
				continue;
			}
			Map<String, Object> sb = rule("gotoActivity", str(sec, "id"), str(sec, "title"));
			sb.putAll(map("name", str(sec, "title"), "type", "3", "filters", "", "pic", s.img("s" + str(sec, "id")),
					"startTime", String.valueOf(millis(str(sec, "start"))), "endTime", String.valueOf(millis(str(sec, "end"))),
					"startTag", str(sec, "start").isEmpty() ? "" : str(sec, "start").substring(5, 10) + "开始",
					"desc", str(sec, "subTitle"), "id", str(sec, "id")));
			(running(sec) ? running : coming).add(sb);
		}
		List<Object> groups = new ArrayList<Object>();
		if (!"2".equals(r.p("type"))) {
			groups.add(map("title", "正在特卖", "type", "1", "list", running));
		}
		if (!"1".equals(r.p("type"))) {
			groups.add(map("title", "即将开始", "type", "2", "list", coming));
		}
		List<Object> ops = new ArrayList<Object>();
		for (Category c : s.categories().values()) {
			if (c.parentId.isEmpty()) {
				Map<String, Object> op = rule("gotoSearchProduct", c.name, c.name);
				op.putAll(map("name", c.name, "type", "2", "filters", "", "list", CatalogApi.subs(s, c.id)));
				ops.add(op);
			}
		}
		return ok(map("sysTime", String.valueOf(System.currentTimeMillis()), "operation", ops, "sale", groups));
	}

	/** Newest products grouped by brand (NewProductsBean). */
	private static Reply latest(Req r) {
		Store s = r.store;
		List<Product> ps = new ArrayList<Product>(s.products().values());
		CatalogApi.sort(ps, "3");
		List<Object> brands = new ArrayList<Object>();
		Map<String, List<Object>> byBrand = new java.util.LinkedHashMap<String, List<Object>>();
		for (Product p : ps) {
			byBrand.computeIfAbsent(p.brandId, k -> new ArrayList<Object>()).add(newProduct(s, p));
		}
		Account a = r.user();
		for (Map.Entry<String, List<Object>> e : byBrand.entrySet()) {
			Brand b = s.brands().get(e.getKey());
			brands.add(map("brandId", b.id, "name", b.nameEn, "type", "1", "addTimeTitle", "上新", "refContent", b.id,
					"isCollected", a != null && a.collectedBrands.contains(b.id) ? "1" : "0", "style", "1",
					"recommend", e.getValue().get(0), "list", e.getValue()));
		}
		List<Object> gallery = new ArrayList<Object>();
		for (Product p : ps.subList(0, Math.min(3, ps.size()))) {
			gallery.add(newProduct(s, p));
		}
		return ok(map("sysTime", String.valueOf(System.currentTimeMillis()), "gallery", gallery,
				"latestProductList", Json.page(list(map("brandList", brands)), r.pageIndex(), 1)));
	}

	private static Map<String, Object> newProduct(Store s, Product p) {
		return map("productId", p.id, "name", p.name, "pic", Views.pic(s, p, null), "link", "", "type", "0", "refContent", p.id,
				"marketPrice", money(p.marketPrice), "promotionPrice", money(p.price), "limitedPrice", money(p.price),
				"goldPrice", money(p.price), "platinumPrice", money(p.price), "diamondPrice", money(p.price),
				"isSupportDiscount", "0", "status", p.totalStock() > 0 ? "0" : "1", "style", "1");
	}

	/** The discover page (SpecialBean): the sections in groups. */
	private static Reply discover(Req r) {
		List<Object> groups = new ArrayList<Object>();
		for (String kind : new String[] { "sale", "theme", "release" }) {
			List<Object> g = new ArrayList<Object>();
			for (JsonElement e : r.store.sections()) {
				JsonObject sec = e.getAsJsonObject();
				if (kind.equals(str(sec, "kind"))) {
					g.add(map("name", str(sec, "title"), "type", "3", "subjectno", str(sec, "id"), "url", "",
							"pic", r.store.img("s" + str(sec, "id"))));
				}
			}
			groups.add(map("group", g));
		}
		return ok(map("systime", String.valueOf(System.currentTimeMillis()), "list", groups));
	}

	/** Products most marked down (WorthBuyBaseBean). */
	private static Reply worthBuy(Req r) {
		List<Product> ps = new ArrayList<Product>();
		for (Product p : r.store.products().values()) {
			if (p.onSale() && p.totalStock() > 0) {
				ps.add(p);
			}
		}
		ps.sort((a, b) -> Double.compare(a.price / a.marketPrice, b.price / b.marketPrice));
		return ok(map("list", Views.listProducts(r.store, Json.page(ps, r.pageIndex(), r.pageSize(20))),
				"recommendNum", String.valueOf(ps.size())));
	}

	/** The brands of the home page's brand choice (CustomBrandBean): the user's collected ones, then the others. */
	private static Reply customBrands(Req r) {
		Account a = r.user();
		List<Object> fav = new ArrayList<Object>();
		List<Object> others = new ArrayList<Object>();
		for (Brand b : r.store.brands().values()) {
			Map<String, Object> m = rule("gotoBrandShop", b.id, b.nameEn);
			m.put("pic", r.store.img("b" + b.id));
			(a != null && a.collectedBrands.contains(b.id) ? fav : others).add(m);
		}
		return ok(map("favList", fav, "list", others));
	}

	/** New arrivals (products tagged new), newest first. */
	private static Reply newGoods(Req r) {
		List<Product> ps = new ArrayList<Product>();
		for (Product p : r.store.products().values()) {
			if (p.tags.contains("新品")) {
				ps.add(p);
			}
		}
		CatalogApi.sort(ps, "3");
		List<Object> l = new ArrayList<Object>();
		for (Product p : ps) {
			Map<String, Object> m = Views.listProduct(r.store, p);
			m.putAll(rule("gotoProduct", p.id, p.name));
			l.add(m);
		}
		if (l.isEmpty() && r.pageIndex() > 1) {
			return fail("没有更多了");
		}
		return ok(map("list", Json.page(l, r.pageIndex(), r.pageSize(20)), "title", "新品上架"));
	}
}
