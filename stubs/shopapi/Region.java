package shopapi;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop API stand-in: a node of the address region tree (province, city, area, town).
 */
public class Region {
	public String id;
	public String name;
	public String parentId = "";
	public String postcode = "";
	public final List<Region> children = new ArrayList<Region>();
}
