package shopapi;

/**
 * Shop API stand-in: a brand of the catalogue.
 */
public class Brand {
	public String id;
	public String nameEn;
	public String nameCn;
	public String country = "";
	public String desc = "";
}
