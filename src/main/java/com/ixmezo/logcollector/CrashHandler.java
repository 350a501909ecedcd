package com.ixmezo.logcollector;

import android.content.Context;
import android.os.Build;

import com.ixmezo.logcollector.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects crashes: an uncaught exception is appended to the collected log (FileUtils), the
 * listener is told, and the exception then goes on to the handler that was there before. The log
 * is uploaded by SendLog2RemoteKit the next time the app sends its log.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final CrashHandlerListener listener;
	private final Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context, CrashHandlerListener listener, Thread.UncaughtExceptionHandler previous) {
		this.context = context;
		this.listener = listener;
		this.previous = previous;
	}

	public static synchronized CrashHandler init(Context context, CrashHandlerListener listener) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof CrashHandler) {
			current = ((CrashHandler) current).previous;
		}
		CrashHandler handler = new CrashHandler(context.getApplicationContext(), listener, current);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		return handler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File log = FileUtils.getLogCacheFile(context);
			log.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(log, true));
			try {
				out.println(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + "|crash|"
						+ thread.getName() + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE);
				ex.printStackTrace(out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
		}
		if (listener != null) {
			listener.crashHandler();
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
