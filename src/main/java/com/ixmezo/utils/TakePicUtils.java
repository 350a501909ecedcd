/*
 * Turns an image Uri into a file path by reading the DATA column of a content provider. The
 * exception is file: Uris, whose path is used as is.
 */
package com.ixmezo.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从相册、文件选择器返回的 Uri 取图片的文件路径
 */
public class TakePicUtils {

	/**
	 * file: Uri 直接取路径；content: Uri 查媒体库的 _data；文档 Uri 先换成媒体库的 Uri；取不到为 null
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris are checked before the plain content: case. They also use the content
		// scheme, but their id must first be turned into a media or downloads query.
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.providers.media.documents".equals(authority)) {
				// A media document id such as "image:42" yields 42 as the _id in the external
				// images table. An id without a colon gives null.
				String[] split = docId.split(":");
				if (split.length < 2) {
					return null;
				}
				return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { split[1] });
			}
			if ("com.android.providers.downloads.documents".equals(authority)) {
				try {
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.parseLong(docId));
					return queryData(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return queryData(context, uri, null, null);
		}
		return null;
	}

	/**
	 * Queries only the DATA column and reads the first row. No row, a missing column or any
	 * exception gives null, and the cursor is closed on every path.
	 */
	private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection,
					selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
