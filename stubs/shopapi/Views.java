package shopapi;

import static shopapi.Json.list;
import static shopapi.Json.map;
import static shopapi.Json.money;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: the JSON views of the catalogue and of user data that several areas share
 * (a product in a list, a SKU line of a cart or order, an address, the payment choices).
 */
final class Views {

	private Views() {
	}

	static String pic(Store s, Product p, String colourId) {
		return s.img("p" + p.id + "_" + (colourId == null ? p.colours.keySet().iterator().next() : colourId));
	}

	static String brandNameEn(Store s, Product p) {
		Brand b = s.brands().get(p.brandId);
		return b == null ? "" : b.nameEn;
	}

	static String brandNameCn(Store s, Product p) {
		Brand b = s.brands().get(p.brandId);
		return b == null ? "" : b.nameCn;
	}

	/** A product as the product lists show it (ListProductBean). */
	static Map<String, Object> listProduct(Store s, Product p) {
		boolean sale = p.onSale();
		List<Object> flags = new ArrayList<Object>(p.tags);
		return map("productId", p.id, "productName", p.name, "name", p.name, "brandNameEN", brandNameEn(s, p),
				"brandNameCN", brandNameCn(s, p), "pic", pic(s, p, null), "scenePic", pic(s, p, null), "picNo", "1",
				"count", String.valueOf(p.totalStock()), "type", "0", "postArea", "1", "countryPic", "",
				"expressLogo", "", "promoLogo", "", "prefix", "", "suffix", "", "priceTitle", "", "priceColor", "",
				"priceDesc", sale ? "¥" + money(p.marketPrice) : "", "descColor", "", "salePrice", money(p.price),
				"marketPrice", money(p.marketPrice), "promotionPrice", money(p.price), "cancelLine", sale ? "1" : "0",
				"goldStr", "", "flagList", flags, "collections", String.valueOf(collectors(s, p.id)),
				"comments", String.valueOf(comments(s, p.id)), "productStatus", p.totalStock() > 0 ? "0" : "1",
				"promotionDesc", sale ? "特卖" : "", "advertWord", "", "refContent", p.id);
	}

	static List<Object> listProducts(Store s, List<Product> ps) {
		List<Object> l = new ArrayList<Object>();
		for (Product p : ps) {
			l.add(listProduct(s, p));
		}
		return l;
	}

	static int collectors(Store s, String productId) {
		int n = 0;
		for (Account a : s.accounts().values()) {
			if (a.collectedProducts.contains(productId)) {
				n++;
			}
		}
		return n;
	}

	static int comments(Store s, String productId) {
		int n = 0;
		for (Comment c : s.comments()) {
			if (c.productId.equals(productId)) {
				n++;
			}
		}
		return n;
	}

	/** The colour and size of a SKU as attribute pairs. */
	static List<Object> attributes(Product p, String skuId) {
		return list(map("name", "颜色", "value", p.colours.get(p.colourOf(skuId))), map("name", "尺码", "value", p.sizeOf(skuId)));
	}

	/** A SKU of a product as carts and orders show it. */
	static Map<String, Object> skuLine(Store s, Product p, String skuId) {
		String colour = p.colourOf(skuId);
		return map("id", p.id, "productId", p.id, "productid", p.id, "productNo", p.id, "spu", p.id, "sku", skuId,
				"skuNo", skuId, "skuId", skuId, "name", p.name, "productName", p.name, "brand", brandNameCn(s, p),
				"brandEN", brandNameEn(s, p), "brandNameEN", brandNameEn(s, p), "pic", pic(s, p, colour),
				"price", money(p.price), "marketPrice", money(p.marketPrice), "color", p.colours.get(colour),
				"size", p.sizeOf(skuId), "attribute", attributes(p, skuId), "countryPic", "", "categoryNo", p.categoryId,
				"firstPropName", "颜色", "firstPropValue", p.colours.get(colour), "secondPropName", "尺码",
				"secondPropValue", p.sizeOf(skuId));
	}

	/** An address with every spelling of its fields the app's address parsers read. */
	static Map<String, Object> address(Store s, Address a) {
		String prov = s.regionName(a.province);
		String city = s.regionName(a.city);
		String area = s.regionName(a.area);
		String town = s.regionName(a.town);
		return map("id", a.id, "name", a.name, "consigneename", a.name, "tel", a.tel, "mobile", a.tel,
				"province", a.province, "provname", prov, "provName", prov, "proviceName", prov, "provinceName", prov,
				"city", a.city, "cityname", city, "cityName", city, "area", a.area, "areaname", area, "areaName", area,
				"town", a.town, "townname", town, "townName", town, "addr", a.address, "address", a.address,
				"postcode", a.postcode, "zip", a.postcode, "cardID", a.cardId, "isd", a.isDefault ? "1" : "0",
				"isDefault", a.isDefault ? "1" : "0", "cod", "1", "fullAddress", prov + city + area + town + a.address);
	}

	static final String[][] PAYMENTS = { { "20", "38", "支付宝" }, { "27", "57", "微信支付" }, { "19", "36", "银联支付" } };

	/** The payment choices (id, subId, name) as the confirm screens read them. */
	static List<Object> payments() {
		List<Object> l = new ArrayList<Object>();
		for (String[] p : PAYMENTS) {
			l.add(map("id", p[0], "subId", p[1], "name", p[2]));
		}
		return l;
	}

	static String paymentName(String id) {
		for (String[] p : PAYMENTS) {
			if (p[0].equals(id) || p[1].equals(id)) {
				return p[2];
			}
		}
		return "礼品卡";
	}

	/** The main payment id of a sub id (or of a main id). */
	static String mainPayId(String id) {
		for (String[] p : PAYMENTS) {
			if (p[0].equals(id) || p[1].equals(id)) {
				return p[0];
			}
		}
		return "20";
	}

	static String subPayId(String id) {
		for (String[] p : PAYMENTS) {
			if (p[0].equals(id) || p[1].equals(id)) {
				return p[1];
			}
		}
		return "38";
	}

	/** The payment choices as the newer pay pages read them (PayTypeNew). */
	static List<Object> paymentsNew(String selectedSub) {
		List<Object> l = new ArrayList<Object>();
		for (String[] p : PAYMENTS) {
			l.add(map("name", p[2], "subId", p[1], "id", p[0], "icon", "", "enable", "1", "isSelected",
					p[1].equals(selectedSub) ? "1" : "0"));
		}
		return l;
	}
}
