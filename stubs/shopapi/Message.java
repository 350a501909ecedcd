package shopapi;

/**
 * Shop API stand-in: a message to a user (or to all when userId is empty) of one kind: "1"
 * logistics, "2" activity, "3" system.
 */
public class Message {
	public String id;
	public String userId = "";
	public String type = "3";
	public String title = "";
	public String content = "";
	public String time = "";
	public String orderId = "";
	public boolean read;
}
