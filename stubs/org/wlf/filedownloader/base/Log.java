package org.wlf.filedownloader.base;

/** Stand-in for the file-downloader library's log helper, onto android.util.Log. */
public class Log {
	public static void i(String tag, String msg) { android.util.Log.i(tag, msg); }
	public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
}
