package shopapi;

import static shopapi.Json.fail;
import static shopapi.Json.list;
import static shopapi.Json.map;
import static shopapi.Json.money;
import static shopapi.Json.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Shop API stand-in: the catalogue. Product lists with search, filters (brand, category, colour,
 * size, price range, tag, section) and sorting over the products of the data file; filter
 * conditions counted over the results; product details with colours, sizes, stock and prices;
 * categories, brands, search words and suggestions; collections and browsing history.
 */
final class CatalogApi {

	private CatalogApi() {
	}

	static void register(Map<String, Api> m) {
		// lists as BaseListBean
		m.put("search/filtrateIndex", r -> baseList(r, query(r)));
		m.put("search/filtrateResult", r -> baseList(r, query(r)));
		m.put("activityProductIndex", r -> baseList(r, query(r)));
		m.put("brandShop", r -> baseList(r, query(r)));
		m.put("shangpintopicproducts", CatalogApi::topicProducts);
		m.put("search/getChildProducts", r -> baseList(r, query(r)));
		m.put("getProductByPid", CatalogApi::productByPid);
		// lists as ResultBean
		m.put("search", r -> resultList(r, query(r)));
		m.put("searchBrandProductList", r -> resultList(r, query(r)));
		m.put("searchCategoryProductList", r -> resultList(r, query(r)));
		m.put("searchTagProductList", r -> resultList(r, query(r)));
		m.put("searchBrandProductFilter", r -> resultList(r, query(r)));
		m.put("apiv2/searchLabel", r -> resultList(r, query(r)));
		m.put("apiv2/channelCategoryProductList", r -> resultList(r, query(r)));
		m.put("shangpinproductlist", r -> resultList(r, query(r)));
		m.put("shangpinbrandproductlist", r -> resultList(r, query(r)));
		m.put("shangpinnewproductlist", r -> resultList(r, query(r)));
		m.put("latestProductMoreList", CatalogApi::latestMore);
		m.put("apiv2/useCouponProductList", CatalogApi::couponProducts);
		m.put("search/filtrateCondition", CatalogApi::filterCondition);
		m.put("search/selectLicence", r -> ok(map("SupplierNo", "", "SupplierTitle", "", "SupplierTip", "", "SupplierQualification", list())));
		m.put("recProduct", CatalogApi::recommend);
		// search words
		m.put("apiv2/searchKeyword", CatalogApi::hotWords);
		m.put("searchSuggestion", CatalogApi::suggestions);
		m.put("searchSuggest", CatalogApi::suggestions);
		// detail
		m.put("productDetail", CatalogApi::detail);
		m.put("productDetailV3", CatalogApi::detailV3);
		m.put("shangpinproductdetail", CatalogApi::detailOld);
		m.put("spproductsnap", CatalogApi::snap);
		m.put("promotions", r -> ok(map("list", list())));
		// categories and brands
		m.put("queryCategoryList", CatalogApi::topCategories);
		m.put("categoryList", CatalogApi::topCategories);
		m.put("querySubCateList", CatalogApi::subCategories);
		m.put("subCategoryList", CatalogApi::subCategories);
		m.put("categoryOperation", CatalogApi::categoryOperation);
		m.put("spcategoryhome", CatalogApi::categoryOperation);
		m.put("apiv2/brandlist", CatalogApi::allBrands);
		m.put("shangpinbrands", CatalogApi::allBrands);
		m.put("sphotBrands", CatalogApi::allBrands);
		m.put("flagshiplist", CatalogApi::allBrands);
		m.put("apiv2/customBrand", CatalogApi::customBrands);
		m.put("apiv2/conserveBrand", CatalogApi::saveBrands);
		// collections and history
		m.put("addproducttocollect", CatalogApi::collect);
		m.put("addCollection", CatalogApi::collect);
		m.put("apiv2/addToCatalog", CatalogApi::collect);
		m.put("delcollect", CatalogApi::uncollect);
		m.put("delCollection", CatalogApi::uncollect);
		m.put("apiv2/deleteFromCatalog", CatalogApi::uncollect);
		m.put("selectcollectlist", CatalogApi::collectedProducts);
		m.put("collectedProductList", CatalogApi::collectedProducts);
		m.put("queryCollection", CatalogApi::collectedProducts);
		m.put("apiv2/wishProductList", CatalogApi::collectedProducts);
		m.put("collectedBrandlist", CatalogApi::collectedBrands);
		m.put("collectBrand", r -> collectBrand(r, true));
		m.put("cancelCollectBrand", r -> collectBrand(r, false));
		m.put("apiv2/wishCatalog", CatalogApi::catalogs);
		m.put("apiv2/addCatalog", CatalogApi::addCatalog);
		m.put("apiv2/renameCatalog", CatalogApi::renameCatalog);
		m.put("apiv2/deleteCatalog", CatalogApi::deleteCatalog);
		HomeApi.register(m);
	}

	// ---------------------------------------------------------------- the query

	/** What a product list asks for. */
	static final class Query {
		String keyword = "";
		String gender = "";
		String section = "";
		String tag = "";
		final Set<String> brands = new LinkedHashSet<String>();
		final Set<String> categories = new LinkedHashSet<String>();
		final Set<String> colours = new LinkedHashSet<String>();
		final Set<String> sizes = new LinkedHashSet<String>();
		final Set<String> ids = new LinkedHashSet<String>();
		double low = -1;
		double high = -1;
		boolean onSale;
		boolean collected;
		String order = "0";
		int page = 1;
		int size = 20;
		/** The filter group whose options filtrateCondition asks for. */
		String item = "";
	}

	/** Reads a query from the request: the "req" JSON of the newer lists or the older parameters. */
	static Query query(Req r) {
		Query q = new Query();
		q.page = r.pageIndex();
		// the common list asks its first page without a size and the next ones 40 at a time
		q.size = r.pageSize("search/filtrateIndex".equals(r.fn) ? 40 : 20);
		String order = r.p("order", "sort");
		if (!order.isEmpty()) {
			q.order = order;
		}
		if (!r.p("req").isEmpty()) {
			JsonObject req;
			try {
				req = JsonParser.parseString(r.p("req")).getAsJsonObject();
			} catch (Exception e) {
				req = new JsonObject();
			}
			init(r, q, str(req, "initType"), str(req, "initFilter"));
			filters(q, str(req, "originFilter"));
			if (!str(req, "order").isEmpty()) {
				q.order = str(req, "order");
			}
			if (!str(req, "pageIndex").isEmpty()) {
				q.page = Math.max(1, (int) Double.parseDouble(str(req, "pageIndex")));
			}
			if (!str(req, "pageSize").isEmpty()) {
				q.size = Math.max(1, (int) Double.parseDouble(str(req, "pageSize")));
			}
			if ("5".equals(str(req, "initType")) && !str(req, "searchSex").isEmpty()) {
				q.gender = str(req, "searchSex");
			}
			q.item = str(req, "itemId");
			if (req.has("list") && req.get("list").isJsonArray()) {
				for (JsonElement e : req.getAsJsonArray("list")) {
					if (e.isJsonObject()) {
						JsonObject g = e.getAsJsonObject();
						List<String> values = new ArrayList<String>();
						if (g.has("value") && g.get("value").isJsonArray()) {
							for (JsonElement v : g.getAsJsonArray("value")) {
								values.add(v.isJsonObject() ? str(v.getAsJsonObject(), "id") : v.getAsString());
							}
						}
						apply(q, str(g, "id"), values);
					}
				}
			}
			return q;
		}
		q.keyword = r.p("keywords", "keyWords");
		if (!r.p("initType").isEmpty()) {
			// the first page of the common list (search/filtrateIndex) sends the start as plain parameters
			init(r, q, r.p("initType"), r.p("initFilter"));
			filters(q, r.p("originFilter"));
			if ("5".equals(r.p("initType")) && !r.p("searchSex").isEmpty()) {
				q.gender = r.p("searchSex");
			}
		}
		for (String k : new String[] { "categoryId", "categoryid", "cateId", "navid", "channelCategoryNo" }) {
			String v = r.p(k);
			if (!v.isEmpty()) {
				int amp = v.indexOf('&');
				apply(q, "category", list1(amp < 0 ? v : v.substring(0, amp)));
				if (amp >= 0) {
					filters(q, v.substring(amp + 1));
				}
			}
		}
		for (String k : new String[] { "brandId", "brandid" }) {
			String v = r.p(k);
			if (!v.isEmpty()) {
				int amp = v.indexOf('&');
				apply(q, "brand", list1(amp < 0 ? v : v.substring(0, amp)));
				if (amp >= 0) {
					filters(q, v.substring(amp + 1));
				}
			}
		}
		if (!r.p("tagId").isEmpty()) {
			init(r, q, "4", r.p("tagId"));
		}
		if (!r.p("activityId").isEmpty()) {
			init(r, q, "3", r.p("activityId"));
		}
		if (!r.p("topicid").isEmpty()) {
			init(r, q, "3", r.p("topicid"));
		}
		apply(q, "price", list1(r.p("price")));
		apply(q, "color", split(r.p("color")));
		apply(q, "size", split(r.p("size")));
		filters(q, r.p("originalFilters"));
		filters(q, r.p("dynamicFilters", "filters"));
		if ("shangpinnewproductlist".equals(r.fn) || "latestProductMoreList".equals(r.fn)) {
			q.tag = "新品";
			if (q.order.equals("0")) {
				q.order = "3";
			}
		}
		String gender = r.p("gender");
		if (gender.startsWith("1")) {
			q.gender = "A02";
		} else if (gender.startsWith("2")) {
			q.gender = "A01";
		}
		return q;
	}

	/** The start of a list: 1 brand, 2 category, 3 section, 4 tag, 5 keywords, 6 category or filters, 10 collection. */
	private static void init(Req r, Query q, String type, String filter) {
		switch (type) {
		case "1":
			apply(q, "brand", list1(filter));
			break;
		case "2":
			apply(q, "category", list1(filter));
			break;
		case "3":
			q.section = filter;
			break;
		case "4":
			q.tag = "T1".equals(filter) ? "新品" : "T2".equals(filter) ? "特卖" : filter;
			break;
		case "5":
			q.keyword = filter;
			break;
		case "6":
			if (filter.contains("_") || filter.contains("|")) {
				filters(q, filter);
			} else {
				apply(q, "category", list1(filter));
			}
			break;
		case "10":
			q.collected = true;
			break;
		default:
			break;
		}
	}

	/** Filters written "group_value,value|group_value" (":" or "=" also separate a group). */
	static void filters(Query q, String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String part : text.split("[|;&]")) {
			int i = part.indexOf('_');
			if (i < 0) {
				i = part.indexOf(':');
			}
			if (i < 0) {
				i = part.indexOf('=');
			}
			if (i > 0) {
				apply(q, part.substring(0, i), split(part.substring(i + 1)));
			}
		}
	}

	static void apply(Query q, String group, List<String> values) {
		String g = group.toLowerCase(Locale.US);
		for (String v : values) {
			if (v == null || v.isEmpty() || "null".equals(v)) {
				continue;
			}
			if (g.startsWith("brand")) {
				q.brands.add(v);
			} else if (g.startsWith("categor") || g.startsWith("cate") || g.equals("nav")) {
				q.categories.add(v);
			} else if (g.startsWith("colo")) {
				q.colours.add(v);
			} else if (g.startsWith("size") || g.startsWith("taglia")) {
				q.sizes.add(v);
			} else if (g.startsWith("price")) {
				String[] lh = v.split("-", -1);
				try {
					q.low = lh[0].isEmpty() ? -1 : Double.parseDouble(lh[0]);
					q.high = lh.length < 2 || lh[1].isEmpty() ? -1 : Double.parseDouble(lh[1]);
				} catch (NumberFormatException e) {
					q.low = -1;
					q.high = -1;
				}
			} else if (g.startsWith("gender") || g.startsWith("basetype") || g.startsWith("sex")) {
				q.gender = v;
			} else if (g.startsWith("tag")) {
				q.tag = v;
			} else if (g.startsWith("sale") || g.startsWith("discount")) {
				q.onSale = true;
			}
		}
	}

	private static List<String> list1(String v) {
		List<String> l = new ArrayList<String>();
		l.add(v);
		return l;
	}

	private static List<String> split(String v) {
		List<String> l = new ArrayList<String>();
		for (String s : v.split(",")) {
			if (!s.trim().isEmpty()) {
				l.add(s.trim());
			}
		}
		return l;
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	// ---------------------------------------------------------------- searching

	/** The products of the catalogue that the query asks for, sorted. */
	static List<Product> find(Req r, Query q) {
		Store s = r.store;
		List<Product> l = new ArrayList<Product>();
		Account a = r.user();
		Set<String> sectionProducts = sectionProducts(s, q.section);
		for (Product p : s.products().values()) {
			if (!matches(s, p, q)) {
				continue;
			}
			if (sectionProducts != null && !sectionProducts.contains(p.id)) {
				continue;
			}
			if (q.collected && (a == null || !a.collectedProducts.contains(p.id))) {
				continue;
			}
			l.add(p);
		}
		sort(l, q.order);
		return l;
	}

	static boolean matches(Store s, Product p, Query q) {
		if (!q.keyword.isEmpty() && !keywordMatches(s, p, q.keyword)) {
			return false;
		}
		if (!q.gender.isEmpty() && (q.gender.startsWith("A0")) && !p.gender.equals(q.gender)) {
			return false;
		}
		if (!q.brands.isEmpty() && !q.brands.contains(p.brandId)) {
			return false;
		}
		if (!q.categories.isEmpty()) {
			boolean in = false;
			for (String c : q.categories) {
				if (p.categoryId.equals(c) || p.categoryId.startsWith(c)) {
					in = true;
				}
			}
			if (!in) {
				return false;
			}
		}
		if (!q.colours.isEmpty()) {
			boolean in = false;
			for (String c : q.colours) {
				if (p.colours.containsKey(c) || p.colours.containsValue(c)) {
					in = true;
				}
			}
			if (!in) {
				return false;
			}
		}
		if (!q.sizes.isEmpty()) {
			boolean in = false;
			for (String z : q.sizes) {
				if (p.sizes.contains(z)) {
					in = true;
				}
			}
			if (!in) {
				return false;
			}
		}
		if (q.low >= 0 && p.price < q.low || q.high >= 0 && p.price > q.high) {
			return false;
		}
		if (!q.tag.isEmpty() && !p.tags.contains(q.tag)) {
			return false;
		}
		if (q.onSale && !p.onSale()) {
			return false;
		}
		if (!q.ids.isEmpty() && !q.ids.contains(p.id)) {
			return false;
		}
		return true;
	}

	static boolean keywordMatches(Store s, Product p, String keyword) {
		String k = keyword.trim().toLowerCase(Locale.US);
		Brand b = s.brands().get(p.brandId);
		Category c = s.categories().get(p.categoryId);
		Category top = c == null ? null : s.categories().get(c.parentId);
		String text = (p.name + " " + (b == null ? "" : b.nameEn + " " + b.nameCn) + " " + (c == null ? "" : c.name) + " "
				+ (top == null ? "" : top.name) + " " + p.id + " " + String.join(" ", p.colours.values())).toLowerCase(Locale.US);
		for (String word : k.split("\\s+")) {
			if (!text.contains(word)) {
				return false;
			}
		}
		return true;
	}

	/** The products of a home section (by brand, category or sale), or null for no section. */
	static Set<String> sectionProducts(Store s, String id) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		Set<String> ids = new LinkedHashSet<String>();
		JsonObject sec = HomeApi.section(s, id);
		if (sec == null) {
			Brand b = s.brands().get(id);
			for (Product p : s.products().values()) {
				if (b != null ? p.brandId.equals(id) : p.categoryId.startsWith(id)) {
					ids.add(p.id);
				}
			}
			return ids;
		}
		for (Product p : HomeApi.products(s, sec)) {
			ids.add(p.id);
		}
		return ids;
	}

	/** 0 default (most sold), 1 price high to low, 2 price low to high, 3 newest, 5 most sold. */
	static void sort(List<Product> l, String order) {
		Comparator<Product> c;
		switch (order == null ? "0" : order) {
		case "1":
			c = (a, b) -> Double.compare(b.price, a.price);
			break;
		case "2":
			c = (a, b) -> Double.compare(a.price, b.price);
			break;
		case "3":
			c = (a, b) -> b.created.compareTo(a.created);
			break;
		default:
			c = (a, b) -> Integer.compare(b.sales, a.sales);
			break;
		}
		Collections.sort(l, c.thenComparing(p -> p.id));
	}

	// ---------------------------------------------------------------- list views

	/** The head of a brand, category or section list (ListHeadBean). */
	static Map<String, Object> head(Req r, Query q) {
		Store s = r.store;
		Account a = r.user();
		String id = "";
		String name = "";
		String type = "";
		String about = "";
		if (q.brands.size() == 1) {
			Brand b = s.brands().get(q.brands.iterator().next());
			if (b != null) {
				id = b.id;
				name = b.nameEn;
				type = "1";
				about = b.desc;
			}
		} else if (q.categories.size() == 1) {
			Category c = s.categories().get(q.categories.iterator().next());
			if (c != null) {
				id = c.id;
				name = c.name;
				type = "2";
			}
		} else if (!q.section.isEmpty()) {
			JsonObject sec = HomeApi.section(s, q.section);
			if (sec != null) {
				id = q.section;
				name = sec.get("title").getAsString();
				type = "3";
				about = sec.get("subTitle").getAsString();
			}
		} else if (!q.keyword.isEmpty()) {
			name = q.keyword;
			type = "5";
		}
		return map("id", id, "name", name, "type", type, "logo", s.img("b" + id),
				"logoNew", map("pic", s.img("b" + id), "width", "200", "height", "100"), "about", about, "filters", "",
				"width", "750", "height", "300", "pageView", "0",
				"isCollected", a != null && a.collectedBrands.contains(id) ? "1" : "0",
				"share", map("title", name, "desc", about, "pic", s.img("b" + id), "url", s.base));
	}

	/** A product list as BaseListBean; productList also stands under result. */
	private static Reply baseList(Req r, Query q) {
		List<Product> all = find(r, q);
		List<Object> page = Views.listProducts(r.store, Json.page(all, q.page, q.size));
		return ok(map("head", head(r, q), "coupon", list(), "gallery", list(), "modelOne", map("list", list()), "recommend", "", "count", String.valueOf(all.size()),
				"isSpecialAct", q.section.isEmpty() ? "0" : "1", "productList", page, "titleBar", list("search", "cart"),
				"licenceButtonTitle", "", "virtualAreaDesc", "", "result", map("productList", page, "count", String.valueOf(all.size()),
						"filtrates", filtrates(facets(r.store, all), q), "attributes", list()),
				// the brand shop and section lists read their head, gallery and coupons from "operat"
				"operat", map("head", head(r, q), "gallery", map("list", list()), "coupon", list(), "modelOne", map("list", list()),
						"promotion", list()),
				"pageIndex", String.valueOf(q.page), "pageSize", String.valueOf(q.size)));
	}

	/** A product list as ResultBean: the products and the choices to narrow them. */
	private static Reply resultList(Req r, Query q) {
		List<Product> all = find(r, q);
		Map<String, Object> m = facets(r.store, all);
		m.put("productList", Views.listProducts(r.store, Json.page(all, q.page, q.size)));
		m.put("count", String.valueOf(all.size()));
		m.put("conditionList", list(map("id", "0", "name", "默认", "type", "0"), map("id", "5", "name", "销量", "type", "5"),
				map("id", "3", "name", "新品", "type", "3"), map("id", "2", "name", "价格", "type", "2")));
		m.put("filtrates", filtrates(m, q));
		m.put("attributes", list());
		return ok(m);
	}

	/**
	 * The filter popup's groups (AttributeBean): the facets as "group_value" choices, chosen ones checked, and the
	 * price points of the range bar.
	 */
	private static List<Object> filtrates(Map<String, Object> facets, Query q) {
		String[][] groups = { { "brand", "品牌", "brandList" }, { "category", "品类", "categoryList" },
				{ "color", "颜色", "colorList" }, { "size", "尺码", "sizeList" } };
		List<Set<String>> chosen = java.util.Arrays.asList(q.brands, q.categories, q.colours, q.sizes);
		List<Object> l = new ArrayList<Object>();
		for (int i = 0; i < groups.length; i++) {
			List<Object> values = new ArrayList<Object>();
			for (Object o : (List<?>) facets.get(groups[i][2])) {
				Map<?, ?> f = (Map<?, ?>) o;
				values.add(map("id", f.get("id"), "name", f.get("name"), "isChecked", chosen.get(i).contains(f.get("id")) ? "1" : "0"));
			}
			l.add(map("name", groups[i][0], "desc", groups[i][1], "isMultiSelect", "1", "value", values));
		}
		List<Object> prices = new ArrayList<Object>();
		for (String p : new String[] { "0", "500", "1000", "2000", "5000" }) {
			prices.add(map("id", p, "name", p, "isChecked", "0"));
		}
		l.add(map("name", "price", "desc", "价格", "isMultiSelect", "0", "value", prices));
		return l;
	}

	/** The categories, brands, sizes and colours among the products, with counts. */
	static Map<String, Object> facets(Store s, List<Product> ps) {
		Map<String, Integer> cats = new LinkedHashMap<String, Integer>();
		Map<String, Integer> brands = new LinkedHashMap<String, Integer>();
		Map<String, Integer> sizes = new LinkedHashMap<String, Integer>();
		Map<String, Integer> colours = new LinkedHashMap<String, Integer>();
		for (Product p : ps) {
			cats.merge(p.categoryId, 1, Integer::sum);
			brands.merge(p.brandId, 1, Integer::sum);
			for (String z : p.sizes) {
				sizes.merge(z, 1, Integer::sum);
			}
			for (String c : p.colours.keySet()) {
				colours.merge(c, 1, Integer::sum);
			}
		}
		List<Object> cl = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : cats.entrySet()) {
			Category c = s.categories().get(e.getKey());
			cl.add(map("id", e.getKey(), "name", c == null ? e.getKey() : c.name, "count", String.valueOf(e.getValue())));
		}
		List<Object> bl = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : brands.entrySet()) {
			Brand b = s.brands().get(e.getKey());
			bl.add(map("id", e.getKey(), "name", b.nameEn, "nameEN", b.nameEn, "nameCN", b.nameCn, "count", String.valueOf(e.getValue())));
		}
		List<Object> zl = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : sizes.entrySet()) {
			zl.add(map("id", e.getKey(), "name", e.getKey(), "count", String.valueOf(e.getValue())));
		}
		List<Object> col = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : colours.entrySet()) {
			col.add(map("id", e.getKey(), "name", s.colours().get(e.getKey()), "rgb", "", "count", String.valueOf(e.getValue())));
		}
		return map("categoryList", cl, "brandList", bl, "sizeList", zl, "colorList", col);
	}

	private static final String[][] PRICES = { { "0-500", "500元以下" }, { "500-1000", "500-1000元" },
			{ "1000-2000", "1000-2000元" }, { "2000-", "2000元以上" } };

	/** The filter groups and their options over the list's products (FilterConditionBean). */
	private static Reply filterCondition(Req r) {
		Query q = query(r);
		Store s = r.store;
		List<Product> all = find(r, q);
		Map<String, Object> f = facets(s, all);
		List<Object> groups = new ArrayList<Object>();
		groups.add(group("brand", "品牌", (List<?>) f.get("brandList"), brandGroups(s, all)));
		groups.add(group("category", "品类", (List<?>) f.get("categoryList"), null));
		List<Object> prices = new ArrayList<Object>();
		for (String[] p : PRICES) {
			prices.add(map("id", p[0], "name", p[1], "type", list("price")));
		}
		groups.add(group("price", "价格", prices, null));
		groups.add(group("color", "颜色", (List<?>) f.get("colorList"), null));
		groups.add(group("size", "尺码", (List<?>) f.get("sizeList"), null));
		List<Object> picked = groups;
		if (!q.item.isEmpty()) {
			picked = new ArrayList<Object>();
			for (Object g : groups) {
				if (q.item.equals(((Map<?, ?>) g).get("id"))) {
					picked.add(g);
				}
			}
		}
		return ok(map("count", String.valueOf(all.size()), "keys", list("brand", "category", "price", "color", "size"), "list", picked));
	}

	private static Map<String, Object> group(String id, String name, List<?> options, List<Object> brandList) {
		List<Object> l = new ArrayList<Object>();
		for (Object o : options) {
			Map<String, Object> opt = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				opt.put(String.valueOf(e.getKey()), e.getValue());
			}
			opt.put("type", list(id));
			opt.put("mult", "1");
			opt.put("isAll", "0");
			l.add(opt);
		}
		return map("id", id, "name", name, "type", list(id), "mult", "1", "isAll", "0", "list", l, "brandList", brandList);
	}

	/** The brands of the products grouped by capital letter (AllBrandBean). */
	static List<Object> brandGroups(Store s, List<Product> ps) {
		Map<String, List<Object>> byCap = new java.util.TreeMap<String, List<Object>>();
		Set<String> seen = new LinkedHashSet<String>();
		for (Product p : ps) {
			if (seen.add(p.brandId)) {
				Brand b = s.brands().get(p.brandId);
				String cap = b.nameEn.substring(0, 1).toUpperCase(Locale.US);
				byCap.computeIfAbsent(cap, k -> new ArrayList<Object>()).add(brand(s, b));
			}
		}
		List<Object> l = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byCap.entrySet()) {
			l.add(map("capital", e.getKey(), "brands", e.getValue()));
		}
		return l;
	}

	/** A brand as the brand lists show it (BrandBean); width and height are its logo's size, as logoNew gives it. */
	static Map<String, Object> brand(Store s, Brand b) {
		return map("id", b.id, "brandId", b.id, "name", b.nameEn, "nameEN", b.nameEn, "nameCN", b.nameCn,
				"capital", b.nameEn.substring(0, 1), "letterNum", "0", "pic", s.img("b" + b.id), "width", "200", "height", "100",
				"isFlagship", "1", "type", "3",
				"category", "", "navigationId", "", "refAction", "1", "refContent", b.id, "refTitle", b.nameEn,
				"brandType", list(), "desc", b.desc, "country", b.country);
	}

	/** A section's products in the oldest list shape (ProductCommonListDetail). */
	private static Reply topicProducts(Req r) {
		Query q = query(r);
		String id = q.section;
		JsonObject sec = HomeApi.section(r.store, id);
		List<Product> all = find(r, q);
		List<Object> l = new ArrayList<Object>();
		for (Product p : Json.page(all, q.page, q.size)) {
			l.add(map("productid", p.id, "name", p.name, "brandname", Views.brandNameEn(r.store, p), "count", p.totalStock(),
					"status", p.totalStock() > 0 ? 0 : 1, "pricename", "商城价", "supportuserprice", 0,
					"prices", list((int) p.marketPrice, (int) p.price), "specialprices", list((int) p.price),
					"pics", list(Views.pic(r.store, p, null))));
		}
		String now = Store.now();
		return ok(map("o1code", "", "o1logo", "", "systime", now, "starttime", now, "endtime", "2030-12-31 10:00:00", "datepretime", "",
				"pricetag", "", "topicid", id, "name", sec == null ? "" : sec.get("title").getAsString(), "shareurl", r.store.base,
				"topicdesc", sec == null ? "" : sec.get("subTitle").getAsString(), "productlist", l, "list", l));
	}

	/** A brand's newest products by date (ProductNewListBean). */
	private static Reply latestMore(Req r) {
		Brand b = r.store.brands().get(r.p("brandId"));
		if (b == null) {
			return fail("品牌不存在");
		}
		List<Product> ps = new ArrayList<Product>();
		for (Product p : r.store.products().values()) {
			if (p.brandId.equals(b.id)) {
				ps.add(p);
			}
		}
		sort(ps, "3");
		Map<String, List<Object>> byDate = new LinkedHashMap<String, List<Object>>();
		for (Product p : ps) {
			byDate.computeIfAbsent(p.created, k -> new ArrayList<Object>()).add(map("productId", p.id, "productName", p.name,
					"brandNameEN", b.nameEn, "pic", Views.pic(r.store, p, null), "count", String.valueOf(p.totalStock()),
					"marketPrice", money(p.marketPrice), "promotionPrice", money(p.price), "limitedPrice", money(p.price)));
		}
		List<Object> groups = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byDate.entrySet()) {
			groups.add(map("time", e.getKey(), "title", e.getKey() + " 上新", "status", "1", "productCount",
					String.valueOf(e.getValue().size()), "list", e.getValue()));
		}
		return ok(map("brandId", b.id, "brandNameEN", b.nameEn, "brandNameCN", b.nameCn, "pic", r.store.img("b" + b.id), "type", "1",
				"refContent", b.id, "latestProductSortList", list(map("id", "0", "name", "最新")),
				"latestProductMoreList", Json.page(groups, r.pageIndex(), r.pageSize(10))));
	}

	private static Reply productByPid(Req r) {
		Query q = new Query();
		q.ids.addAll(split(r.p("pid")));
		return baseList(r, q);
	}

	/** Products a coupon can be used on: those the order amount still lacks to reach. */
	private static Reply couponProducts(Req r) {
		Query q = new Query();
		q.page = r.pageIndex();
		q.size = r.pageSize(20);
		List<Product> all = find(r, q);
		List<Object> page = Views.listProducts(r.store, Json.page(all, q.page, q.size));
		return ok(map("titles", "凑单商品", "recommendNum", String.valueOf(all.size()), "list", page, "productList", page,
				"count", String.valueOf(all.size())));
	}

	/**
	 * Recommended products: for a signed-in user the best sellers of the categories they saw or
	 * collected first, then the rest; productIds are left out.
	 */
	private static Reply recommend(Req r) {
		Store s = r.store;
		Account a = r.user();
		Set<String> likedCats = new LinkedHashSet<String>();
		if (a != null) {
			for (String id : a.history) {
				Product p = s.product(id);
				if (p != null) {
					likedCats.add(p.categoryId);
				}
			}
			for (String id : a.collectedProducts) {
				Product p = s.product(id);
				if (p != null) {
					likedCats.add(p.categoryId);
				}
			}
		}
		Set<String> exclude = new LinkedHashSet<String>(split(r.p("productIds")));
		List<Product> l = new ArrayList<Product>();
		for (Product p : s.products().values()) {
			if (!exclude.contains(p.id) && p.totalStock() > 0) {
				l.add(p);
			}
		}
		sort(l, "5");
		final Set<String> cats = likedCats;
		Collections.sort(l, Comparator.comparing((Product p) -> cats.contains(p.categoryId) ? 0 : 1));
		List<Object> page = Views.listProducts(s, Json.page(l, r.pageIndex(), r.pageSize(10)));
		return ok(map("list", page, "productList", page, "titles", "猜你喜欢", "title", "猜你喜欢", "recommendNum", String.valueOf(l.size()),
				"recid", "rec" + r.pageIndex()));
	}

	// ---------------------------------------------------------------- search words

	private static Reply hotWords(Req r) {
		List<Object> l = new ArrayList<Object>();
		for (String w : r.store.hotWords()) {
			l.add(map("type", "10", "name", w, "refTitle", w, "refAction", "gotoSearchProduct", "refContent", w));
		}
		return ok(map("title", "热门搜索", "list", l, "defaultWord", r.store.hotWords().get(0)));
	}

	/** Words that begin like the typed ones, taken from names, brands and categories. */
	private static Reply suggestions(Req r) {
		String k = r.p("keywords").trim().toLowerCase(Locale.US);
		if (k.isEmpty()) {
			return ok(map("suggestions", list(), "woman", list(), "man", list(), "child", list()));
		}
		Map<String, Integer> words = new LinkedHashMap<String, Integer>();
		Map<String, String> genders = new LinkedHashMap<String, String>();
		for (Product p : r.store.products().values()) {
			Brand b = r.store.brands().get(p.brandId);
			Category c = r.store.categories().get(p.categoryId);
			for (String w : new String[] { b.nameEn, b.nameCn, c.name, b.nameEn + " " + c.name }) {
				if (w.toLowerCase(Locale.US).contains(k)) {
					words.merge(w, 1, Integer::sum);
					genders.put(w, p.gender);
				}
			}
		}
		List<Object> all = new ArrayList<Object>();
		List<Object> woman = new ArrayList<Object>();
		List<Object> man = new ArrayList<Object>();
		for (Map.Entry<String, Integer> e : words.entrySet()) {
			Map<String, Object> w = map("keyword", e.getKey(), "name", e.getKey(), "word", e.getKey(), "count", String.valueOf(e.getValue()),
					"refContent", e.getKey(), "type", "5");
			all.add(w);
			("A02".equals(genders.get(e.getKey())) ? man : woman).add(w);
		}
		return ok(map("suggestions", all, "woman", woman, "man", man, "child", list()));
	}

	// ---------------------------------------------------------------- detail

	/** Notes a product seen by the user (browsing history, newest first, at most 50). */
	static void seen(Req r, Product p) {
		Account a = r.user();
		if (a != null) {
			a.history.remove(p.id);
			a.history.add(0, p.id);
			while (a.history.size() > 50) {
				a.history.remove(a.history.size() - 1);
			}
		}
	}

	private static List<String> pics(Store s, Product p) {
		List<String> l = new ArrayList<String>();
		for (String c : p.colours.keySet()) {
			l.add(s.img("p" + p.id + "_" + c));
			l.add(s.img("p" + p.id + "_" + c + "_2"));
		}
		return l;
	}

	/** Colours with their sizes, SKUs, prices and stock (firstProps / secondProps). */
	static List<Object> props(Store s, Product p) {
		List<Object> l = new ArrayList<Object>();
		for (Map.Entry<String, String> c : p.colours.entrySet()) {
			List<Object> sizes = new ArrayList<Object>();
			for (String z : p.sizes) {
				String sku = p.skuId(c.getKey(), z);
				int stock = p.stock.get(sku);
				sizes.add(map("secondProp", z, "sku", sku, "salePrice", money(p.price), "shopPrice", money(p.price),
						"marketPrice", money(p.marketPrice), "promotionPrice", money(p.price), "limitedPrice", money(p.price),
						"goldPrice", money(p.price), "platinumPrice", money(p.price), "diamondPrice", money(p.price),
						"isSupportDiscount", "0", "status", stock > 0 ? "0" : "1", "count", String.valueOf(stock),
						"countDesc", stock > 0 ? (stock < 3 ? "仅剩" + stock + "件" : "有货") : "已售罄", "sizeInfo", "",
						"isSoldOut", stock > 0 ? "0" : "1",
						"priceTag", list(map("type", "1", "priceTitle", "商城价", "priceDesc", "¥" + money(p.price), "color", "#c62026", "isShow", "1"),
								map("type", "2", "priceTitle", "市场价", "priceDesc", "¥" + money(p.marketPrice), "color", "#999999",
										"isShow", p.onSale() ? "1" : "0"))));
			}
			l.add(map("firstProp", c.getValue(), "id", c.getKey(), "pic", s.img("p" + p.id + "_" + c.getKey()),
					"icon", s.img("p" + p.id + "_" + c.getKey()), "pics", list(s.img("p" + p.id + "_" + c.getKey()), s.img("p" + p.id + "_" + c.getKey() + "_2")),
					"secondProps", sizes));
		}
		return l;
	}

	private static Map<String, Object> collect(Req r, Product p) {
		Account a = r.user();
		return map("id", p.id, "isCollected", a != null && a.collectedProducts.contains(p.id) ? "1" : "0");
	}

	private static Map<String, Object> share(Store s, Product p) {
		return map("title", p.name, "desc", Views.brandNameEn(s, p) + " " + p.name, "pic", Views.pic(s, p, null), "url", link(s, p));
	}

	/** A product's web page, which its share links name. */
	static String link(Store s, Product p) {
		return s.base + "page/product" + p.id + ".html";
	}

	private static List<Object> similar(Store s, Product p) {
		List<Product> l = new ArrayList<Product>();
		for (Product q : s.products().values()) {
			if (!q.id.equals(p.id) && (q.categoryId.equals(p.categoryId) || q.brandId.equals(p.brandId))) {
				l.add(q);
			}
		}
		sort(l, "5");
		return Views.listProducts(s, l.subList(0, Math.min(6, l.size())));
	}

	/** A product's detail (DetailContent). */
	private static Reply detail(Req r) {
		Store s = r.store;
		Product p = s.product(r.p("productId"));
		if (p == null) {
			return fail("商品不存在或已下架");
		}
		// gift cards (the gift card list opens them here) are bought at once, not put into the cart
		String type = s.giftProducts().containsKey(p.id) ? "1" : "0";
		seen(r, p);
		Brand b = s.brands().get(p.brandId);
		if (b == null) {
			b = new Brand();
			b.id = "";
			b.nameEn = "";
			b.nameCn = "";
		}
		List<Object> flags = new ArrayList<Object>(p.tags);
		return ok(map("productType", type,
				"product", map("tag", list(), "basic", map("productId", p.id, "productName", p.name, "prefix", "", "suffix", "",
						"advertWord", p.desc, "isSoldOut", p.totalStock() > 0 ? "0" : "1", "sales", String.valueOf(p.sales),
						"collections", String.valueOf(Views.collectors(s, p.id)), "commentCount", String.valueOf(Views.comments(s, p.id)),
						"allPics", pics(s, p), "brand", map("nameEN", b.nameEn, "nameCN", b.nameCn, "id", b.id, "pic", s.img("b" + b.id)),
						"collect", collect(r, p), "defaultIndex", map("firstPropIndex", "0", "secondPropIndex", "0"),
						"firstProps", props(s, p), "categoryNo", p.categoryId,
						"attributeInfo", list(map("name", "品牌", "value", b.nameEn), map("name", "产地", "value", b.country),
								map("name", "颜色", "value", String.join("、", p.colours.values())))),
						"notice", map("salesPromotion", "", "dispatching", "商城发货", "fastDispatch", "", "acceptance", "支持7天无理由退换货",
								"payment", list(map("id", "20", "enable", "1"), map("id", "27", "enable", "1"), map("id", "19", "enable", "1")),
								"tag", list(map("name", "服务", "value", list("正品保障", "7天退换")))),
						"promotion", list(), "promotionNew", list(), "promoLogo", "",
						"productComment", AfterSaleApi.productCommentView(s, p.id, "", 1, 3),
						"share", share(s, p), "isShowCart", "0".equals(type) ? "1" : "0", "type", type, "postArea", "1", "tariff", "", "guaranteeImg", "",
						"flagList", flags),
				"recommend", similar(s, p),
				"biz", list(map("name", "商品详情", "type", "6", "refContent", "8"))));
	}

	/** A product's detail in the flat shape (ProductDetail). */
	private static Reply detailV3(Req r) {
		Store s = r.store;
		Product p = s.product(r.p("productId"));
		if (p == null || s.giftProducts().containsKey(p.id)) {
			return fail("商品不存在或已下架");
		}
		seen(r, p);
		Brand b = s.brands().get(p.brandId);
		return ok(map("productId", p.id, "isSaleOut", p.totalStock() > 0 ? "0" : "1", "baseType", p.gender,
				"flagList", new ArrayList<Object>(p.tags), "postArea", "1", "brandName", b.nameEn, "brandNameCN", b.nameCn,
				"brandId", b.id, "productName", p.name, "sizeName", "尺码", "priceTitle", "商城价", "priceTitleColor", "#c62026",
				"salePrice", money(p.price), "salePriceColor", "#c62026", "priceDesc", p.onSale() ? "¥" + money(p.marketPrice) : "",
				"priceDescColor", "#999999", "sizeCompare", "", "allPics", pics(s, p), "firstProps", props(s, p),
				"biz", list(map("name", "商品详情", "type", "1", "refContent", p.id)), "recommend", similar(s, p),
				"promotion", list(), "defaultIndex", map("firstPropIndex", "0", "secondPropIndex", "0"), "share", share(s, p),
				"collect", collect(r, p), "advertWord", p.desc, "cancelLine", p.onSale() ? "1" : "0", "type", "0", "isShowCart", "1",
				"deliveriesInfo", "商城发货", "recid", "",
				"priceTagNew", list(map("type", "1", "priceTitle", "商城价", "priceValue", "¥" + money(p.price), "color", "#c62026",
						"isCut", "0", "fontStyle", "1", "isShow", "1"),
						map("type", "2", "priceTitle", "市场价", "priceValue", "¥" + money(p.marketPrice), "color", "#999999",
								"isCut", "1", "fontStyle", "0", "isShow", p.onSale() ? "1" : "0")),
				"vipPromIcon", "", "deliveriesInfoMore", "", "videoUrl", "", "isShelve", "1", "videoPicUrl", "",
				"productComment", AfterSaleApi.productCommentView(s, p.id, "", 1, 3), "categoryNo", p.categoryId));
	}

	/** A product's detail in the oldest shape (ProductDetailBean). */
	private static Reply detailOld(Req r) {
		Store s = r.store;
		Product p = s.product(r.p("productid", "productId"));
		if (p == null || s.giftProducts().containsKey(p.id)) {
			return fail("商品不存在或已下架");
		}
		seen(r, p);
		Brand b = s.brands().get(p.brandId);
		Account a = r.user();
		List<Object> first = new ArrayList<Object>();
		for (Map.Entry<String, String> c : p.colours.entrySet()) {
			List<Object> second = new ArrayList<Object>();
			for (String z : p.sizes) {
				String sku = p.skuId(c.getKey(), z);
				if (p.stock.get(sku) > 0) {
					second.add(map("sku", sku, "secondprop", z, "count", String.valueOf(p.stock.get(sku))));
				}
			}
			first.add(map("thumbnail", s.img("p" + p.id + "_" + c.getKey()), "icon", s.img("p" + p.id + "_" + c.getKey()),
					"firstprop", c.getValue(), "secondprops", second));
		}
		long now = System.currentTimeMillis();
		return ok(map("pics", pics(s, p), "totalcount", p.totalStock(), "type", 0, "rebate", "", "buyer", String.valueOf(p.sales),
				"info", list(p.desc, "品牌：" + b.nameEn, "产地：" + b.country), "firstpropname", "颜色", "secondpropname", "尺码",
				"firstprops", first, "shareurl", link(s, p), "goodscode", p.id, "cod", 1, "cate", p.categoryId, "hassize", 1,
				"systime", now, "starttime", now - 86400000L, "endtime", now + 30L * 86400000L, "specialinfo", "",
				"aftersale", "支持7天无理由退换货", "brandinfo", b.desc, "name", p.name, "brand", b.nameEn,
				"prices", list((int) p.marketPrice, (int) p.price), "priceindex", 1, "status", p.totalStock() > 0 ? 0 : 1,
				"specialprice", list((int) p.price), "issupportmember", 0, "exchange", 1, "topicno", r.p("topicid"), "sizeinfo", "",
				"favoriteproductid", p.id, "ismarked", a != null && a.collectedProducts.contains(p.id) ? 1 : 0, "infourl", ""));
	}

	/** Products like the one seen (spproductsnap). */
	private static Reply snap(Req r) {
		Product p = r.store.product(r.p("productid"));
		if (p == null) {
			return fail("商品不存在");
		}
		List<Object> l = similar(r.store, p);
		return ok(map("list", l, "productList", l));
	}

	// ---------------------------------------------------------------- categories and brands

	/** The left list of the category page: brands ("0") and the top categories with their sub-categories. */
	private static Reply topCategories(Req r) {
		List<Object> l = list(map("id", "0", "categoryId", "0", "name", "品牌", "nameEN", "BRANDS", "icon", r.store.img("c0"),
				"type", "1", "refContent", "0", "pic", r.store.img("c0"), "list", list()));
		for (Category c : r.store.categories().values()) {
			if (c.parentId.isEmpty()) {
				l.add(map("id", c.id, "categoryId", c.id, "name", c.name, "nameEN", "A01".equals(c.id) ? "WOMEN" : "MEN",
						"icon", r.store.img("c" + c.id), "type", "2", "refContent", c.id, "pic", r.store.img("c" + c.id),
						"list", subs(r.store, c.id)));
			}
		}
		return ok(map("list", l, "isCategory", true, "isBrand", false));
	}

	static List<Object> subs(Store s, String parent) {
		List<Object> l = new ArrayList<Object>();
		for (Category c : s.categories().values()) {
			if (c.parentId.equals(parent)) {
				l.add(map("id", c.id, "categoryId", c.id, "name", c.name, "type", "2", "refAction", "gotoSearchProduct", "refContent", c.name,
						"refTitle", c.name, "pic", s.img("c" + c.id), "filters", ""));
			}
		}
		return l;
	}

	/** The brands of a top category's products, or all brands. */
	private static List<Object> brandsOf(Store s, String category) {
		List<Object> l = new ArrayList<Object>();
		Set<String> seen = new LinkedHashSet<String>();
		for (Product p : s.products().values()) {
			if ((category.isEmpty() || p.categoryId.startsWith(category)) && seen.add(p.brandId)) {
				l.add(brand(s, s.brands().get(p.brandId)));
			}
		}
		return l;
	}

	/**
	 * The right side of the category page: for "0" all brands by capital letter and the ones the
	 * user follows (allBrand); for a top category its sub-categories and brands (allCategory and
	 * CategoryMainBean270).
	 */
	private static Reply subCategories(Req r) {
		String id = r.p("cateId", "refContent", "id");
		Category c = r.store.categories().get(id);
		Map<String, Object> m = map();
		if (c == null) {
			m.put("allBrand", allBrand(r));
			m.put("isCategory", false);
			m.put("isBrand", true);
			m.put("brand", brandsOf(r.store, ""));
			m.put("list", list());
			return ok(m);
		}
		List<Object> brands = brandsOf(r.store, c.id);
		m.putAll(map("isCategory", true, "isBrand", !brands.isEmpty(), "id", c.id, "name", c.name, "list", subs(r.store, c.id),
				"brand", brands, "allCategory", map("commendBrandList", brands, "categoryList", subs(r.store, c.id))));
		return ok(m);
	}

	private static Map<String, Object> allBrand(Req r) {
		Account a = r.user();
		List<Object> collected = new ArrayList<Object>();
		if (a != null) {
			for (String bid : a.collectedBrands) {
				Brand b = r.store.brands().get(bid);
				if (b != null) {
					collected.add(brand(r.store, b));
				}
			}
		}
		return map("collectedBrandlist", collected, "brandList", brandGroups(r.store, new ArrayList<Product>(r.store.products().values())));
	}

	/** The category page's operation blocks: one per top category with its sub-categories. */
	private static Reply categoryOperation(Req r) {
		List<Object> ops = new ArrayList<Object>();
		String id = r.p("id");
		for (Category c : r.store.categories().values()) {
			if (c.parentId.isEmpty() && (id.isEmpty() || "0".equals(id) || id.equals(c.id))) {
				// type 5: a grid of the sub-categories (square cells) under the block's name
				ops.add(map("name", c.name, "type", "5", "width", "1", "height", "1", "filters", "", "refAction", "2",
						"refContent", c.id, "refTitle", c.name, "list", subs(r.store, c.id)));
			}
		}
		Map<String, Object> m = map("operation", ops);
		Category c = r.store.categories().get(id);
		if (c != null) {
			m.put("allCategory", map("commendBrandList", brandsOf(r.store, c.id), "categoryList", subs(r.store, c.id)));
		} else {
			m.put("allBrand", allBrand(r));
		}
		return ok(m);
	}

	private static Reply allBrands(Req r) {
		List<Product> all = new ArrayList<Product>(r.store.products().values());
		List<Object> flat = new ArrayList<Object>();
		for (Brand b : r.store.brands().values()) {
			flat.add(brand(r.store, b));
		}
		Account a = r.user();
		List<Object> collected = new ArrayList<Object>();
		if (a != null) {
			for (String id : a.collectedBrands) {
				Brand b = r.store.brands().get(id);
				if (b != null) {
					collected.add(brand(r.store, b));
				}
			}
		}
		return ok(map("list", brandGroups(r.store, all), "brandList", brandGroups(r.store, all), "brands", flat,
				"collectedBrandlist", collected));
	}

	/** The brands the user follows first, then the others (CustomBrandBean). */
	private static Reply customBrands(Req r) {
		Account a = r.user();
		List<Object> fav = new ArrayList<Object>();
		List<Object> rest = new ArrayList<Object>();
		for (Brand b : r.store.brands().values()) {
			(a != null && a.collectedBrands.contains(b.id) ? fav : rest).add(brand(r.store, b));
		}
		return ok(map("favList", fav, "list", rest));
	}

	/** Keeps the brands the user picked (brandId: ids joined with ","). */
	private static Reply saveBrands(Req r) {
		Account a = r.signedIn();
		List<String> ids = split(r.p("brandId").replace('|', ','));
		for (String id : ids) {
			if (!r.store.brands().containsKey(id)) {
				return fail("品牌不存在");
			}
		}
		a.collectedBrands.clear();
		a.collectedBrands.addAll(ids);
		return customBrands(r);
	}

	// ---------------------------------------------------------------- collections

	/** Collects the product of a SKU or product id (into a wish-list folder when one is named). */
	private static Reply collect(Req r) {
		Account a = r.signedIn();
		Product p = r.store.product(r.p("sku", "productId", "activityId", "productid"));
		if (p == null) {
			return fail("商品不存在");
		}
		if (a.collectedProducts.contains(p.id)) {
			return fail("已收藏过该商品");
		}
		a.collectedProducts.add(0, p.id);
		String folder = r.p("catalogId");
		if (!folder.isEmpty() && a.catalogs.containsKey(folder)) {
			a.wishProducts.computeIfAbsent(folder, k -> new ArrayList<String>()).add(p.id);
		}
		return ok(map("id", p.id, "favoriteproductid", p.id, "isCollected", "1"));
	}

	private static Reply uncollect(Req r) {
		Account a = r.signedIn();
		Product p = r.store.product(r.p("favoriteproductid", "favoriteProductId", "activityId", "sku"));
		if (p == null || !a.collectedProducts.remove(p.id)) {
			return fail("未收藏该商品");
		}
		for (List<String> l : a.wishProducts.values()) {
			l.remove(p.id);
		}
		return ok(map("id", p.id, "isCollected", "0"));
	}

	/** The collected products (of one wish-list folder when named). */
	private static Reply collectedProducts(Req r) {
		Account a = r.signedIn();
		List<String> ids = a.collectedProducts;
		String folder = r.p("catalogId");
		if (!folder.isEmpty()) {
			ids = a.wishProducts.containsKey(folder) ? a.wishProducts.get(folder) : new ArrayList<String>();
		}
		List<Object> l = new ArrayList<Object>();
		for (String id : Json.page(ids, r.pageIndex(), r.pageSize(20))) {
			Product p = r.store.product(id);
			Map<String, Object> v = Views.listProduct(r.store, p);
			v.putAll(map("favoriteProductId", p.id, "favoriteproductid", p.id, "sku", p.stock.keySet().iterator().next(),
					"isCollected", "1", "brand", Views.brandNameEn(r.store, p), "id", p.id, "skuId", p.stock.keySet().iterator().next()));
			l.add(v);
		}
		// the collection screens read collectedProductList (CollectionGoodsContentBean)
		return ok(map("list", l, "productList", l, "collectedProductList", l, "count", String.valueOf(ids.size())));
	}

	private static Reply collectedBrands(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		for (String id : Json.page(a.collectedBrands, r.pageIndex(), r.pageSize(20))) {
			Brand b = r.store.brands().get(id);
			int count = 0;
			List<Product> ps = new ArrayList<Product>();
			for (Product p : r.store.products().values()) {
				if (p.brandId.equals(id)) {
					count++;
					ps.add(p);
				}
			}
			sort(ps, "3");
			Map<String, Object> v = brand(r.store, b);
			v.putAll(map("brandName", b.nameEn, "productCount", String.valueOf(count), "isCollected", "1",
					"productList", Views.listProducts(r.store, ps.subList(0, Math.min(3, ps.size())))));
			l.add(v);
		}
		return ok(map("list", l, "collectedBrandlist", l, "count", String.valueOf(a.collectedBrands.size())));
	}

	private static Reply collectBrand(Req r, boolean on) {
		Account a = r.signedIn();
		String id = r.p("brandId");
		if (!r.store.brands().containsKey(id)) {
			return fail("品牌不存在");
		}
		if (on) {
			if (a.collectedBrands.contains(id)) {
				return fail("已关注该品牌");
			}
			a.collectedBrands.add(0, id);
		} else if (!a.collectedBrands.remove(id)) {
			return fail("未关注该品牌");
		}
		return ok(map("brandId", id, "isCollected", on ? "1" : "0"));
	}

	private static Reply catalogs(Req r) {
		Account a = r.signedIn();
		List<Object> l = new ArrayList<Object>();
		l.add(map("catalogId", "", "catalogName", "全部收藏", "count", String.valueOf(a.collectedProducts.size())));
		for (Map.Entry<String, String> e : a.catalogs.entrySet()) {
			List<String> ps = a.wishProducts.get(e.getKey());
			l.add(map("catalogId", e.getKey(), "catalogName", e.getValue(), "count", String.valueOf(ps == null ? 0 : ps.size())));
		}
		return ok(map("list", l));
	}

	private static Reply addCatalog(Req r) {
		Account a = r.signedIn();
		String name = r.p("catalogName").trim();
		if (name.isEmpty()) {
			return fail("请输入收藏夹名称");
		}
		if (a.catalogs.containsValue(name)) {
			return fail("收藏夹已存在");
		}
		String id = r.store.nextId("W");
		a.catalogs.put(id, name);
		a.wishProducts.put(id, new ArrayList<String>());
		return ok(map("catalogId", id, "catalogName", name));
	}

	private static Reply renameCatalog(Req r) {
		Account a = r.signedIn();
		String id = r.p("catalogId");
		String name = r.p("catalogName").trim();
		if (!a.catalogs.containsKey(id)) {
			return fail("收藏夹不存在");
		}
		if (name.isEmpty()) {
			return fail("请输入收藏夹名称");
		}
		a.catalogs.put(id, name);
		return ok(map("catalogId", id, "catalogName", name));
	}

	private static Reply deleteCatalog(Req r) {
		Account a = r.signedIn();
		String id = r.p("catalogId");
		if (a.catalogs.remove(id) == null) {
			return fail("收藏夹不存在");
		}
		a.wishProducts.remove(id);
		return ok();
	}

}
