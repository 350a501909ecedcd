package com.mitenia.xnbase;

/**
 * The customer service side of the chat: its id and name, and its status as the keep-alive
 * reports it (1 and 2 serving, anything else gone).
 */
public class LoginT2D {
	public static int status = 0;
	public static String userid = null;
	public static String username = null;
}
