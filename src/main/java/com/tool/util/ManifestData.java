/*
 * Returns a meta-data value from the manifest's application element as a string, or an empty
 * string when there is no such entry or the package lookup fails.
 */
package com.tool.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读 AndroidManifest.xml 里 application 的 meta-data
 */
public class ManifestData {

	public static String getString(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null || info.metaData.get(name) == null) {
				return "";
			}
			// Numbers and booleans in meta-data come back as text, e.g. the integer 5 as "5".
			return String.valueOf(info.metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
