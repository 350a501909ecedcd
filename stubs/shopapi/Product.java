package shopapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shop API stand-in: a product of the catalogue with its colours, sizes, stock per SKU and
 * prices. A SKU id is the product id followed by the colour id and the size index.
 */
public class Product {
	public String id;
	public String name;
	public String brandId;
	public String categoryId;
	/** "A01" women, "A02" men (the app's base types). */
	public String gender = "A01";
	public double marketPrice;
	public double price;
	public int sales;
	public String created = "";
	public String desc = "";
	public final List<String> tags = new ArrayList<String>();
	/** Colour id to colour name. */
	public final Map<String, String> colours = new LinkedHashMap<String, String>();
	public final List<String> sizes = new ArrayList<String>();
	/** SKU id to stock. */
	public final Map<String, Integer> stock = new LinkedHashMap<String, Integer>();

	public String skuId(String colourId, String size) {
		return id + colourId + String.format("%02d", sizes.indexOf(size) + 1);
	}

	/** The colour id of a SKU of this product, or null. */
	public String colourOf(String skuId) {
		if (skuId == null || !skuId.startsWith(id) || skuId.length() < id.length() + 3) {
			return null;
		}
		return skuId.substring(id.length(), skuId.length() - 2);
	}

	/** The size of a SKU of this product, or null. */
	public String sizeOf(String skuId) {
		if (colourOf(skuId) == null) {
			return null;
		}
		int i = Integer.parseInt(skuId.substring(skuId.length() - 2)) - 1;
		return i >= 0 && i < sizes.size() ? sizes.get(i) : null;
	}

	public int totalStock() {
		int n = 0;
		for (int s : stock.values()) {
			n += s;
		}
		return n;
	}

	public boolean onSale() {
		return price < marketPrice;
	}
}
