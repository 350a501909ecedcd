package shopapi;

/**
 * Shop API stand-in: a category of the catalogue; a top category has an empty parent id.
 */
public class Category {
	public String id;
	public String name;
	public String parentId = "";
	/** The base type it belongs to: "A01" women, "A02" men. */
	public String gender = "A01";
}
