/*
 * Deletes old files under a directory tree, deletes whole trees, and writes one file into a new
 * zip archive. The methods are static and share no state.
 */
package com.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件工具：清理目录、压缩
 */
public class ToolUtils {

	/**
	 * 删去目录下修改时间早于 maxAge 毫秒前的文件（含子目录里的）
	 */
	public static void clearDir(String path, long maxAge) {
		if (path == null) {
			return;
		}
		File dir = new File(path);
		File[] files = dir.listFiles();
		// listFiles gives null when the path is not a readable directory, so a missing or
		// plain-file path does nothing.
		if (files == null) {
			return;
		}
		// With maxAge 60000, any file last modified over a minute ago is deleted; subdirectories
		// are walked but never removed themselves, even when emptied.
		long limit = System.currentTimeMillis() - maxAge;
		for (File file : files) {
			if (file.isDirectory()) {
				clearDir(file.getPath(), maxAge);
			} else if (file.lastModified() < limit) {
				file.delete();
			}
		}
	}

	/**
	 * 删去整个目录
	 */
	public static void removeDir(String path) {
		if (path == null) {
			return;
		}
		removeFile(new File(path));
	}

	private static void removeFile(File file) {
		// Children go first because File.delete fails on a non-empty directory; failed deletes are
		// ignored.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				removeFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 把 src 压进 zip 文件 dest，条目放在 rootPath 下
	 */
	public static void zipFile(File src, File dest, String rootPath) throws IOException {
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dest));
		try {
			// rootPath is joined directly to the name, so "logs/" gives "logs/a.txt" and a missing
			// slash fuses the two.
			zos.putNextEntry(new ZipEntry(rootPath + src.getName()));
			InputStream is = new FileInputStream(src);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
			} finally {
				is.close();
			}
			zos.closeEntry();
		} finally {
			zos.close();
		}
	}
}
