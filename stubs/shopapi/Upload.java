package shopapi;

/**
 * Shop API stand-in: a file the app uploaded (a zipped behaviour log, a user icon, a comment or
 * after-sale picture), kept with the path it came to and the URL it is served under.
 */
public class Upload {
	public String path;
	public String userId = "";
	public byte[] data;
	public String url = "";
}
