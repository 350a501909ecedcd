/*
 * Declares a callback with one method, crashHandler, that takes no arguments and returns nothing.
 */
package com.ixmezo.logcollector;

public interface CrashHandlerListener {
	public void crashHandler();
}
