package com.mitenia.xnbase;

/**
 * Connection state of the chat: the customer service side (T2D), whether an agent is available,
 * the chat login (TChat) and its keep-alive polling.
 */
public class ListAllServers {
	private static ListAllServers mListAllServers = null;

	public boolean connectT2D = false;
	public boolean getCSavailable = false;
	public boolean connectTChat = false;
	public boolean connectKeepAlive = false;

	public static synchronized ListAllServers getInstance() {
		if (mListAllServers == null) {
			mListAllServers = new ListAllServers();
		}
		return mListAllServers;
	}
}
