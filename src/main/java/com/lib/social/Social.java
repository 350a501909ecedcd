/*
 * Starts Weibo or QQ authorization activities, builds an Apache HttpClient, checks for installed
 * apps, and shares web pages, local images and mini-program cards to WeChat through IWXAPI.
 * Web-page shares go through getReqestObject, which crops the bitmap to a THUMB_SIZE square with
 * centerSquareScaleBitmap, shrinks it with comp, scales it again and encodes it with
 * bitmapToByteArray. Each share method creates and registers its own IWXAPI, then picks the
 * chat-session or timeline scene. Helpers that take a needRecycle flag recycle the bitmap, so
 * callers must not use it afterwards.
 */
package com.lib.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lib.social.qq.ActivityAuthQQ;
import com.lib.social.weibo.ActivityAuth;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class Social {
	public static final int ACCESS_REQUEST_CODE = 10;
	public static final int ACCESS_THIRD_SUCCEED = 1;
	public static final int ACCESS_THIRD_FAILED = 2;
	public static final int SOCIAL_ACCOUNT_WEIBO = 0;// 授权的社交账号（微博）
	public static final int SOCIAL_ACCOUNT_QQ = 1;// 授权的社交账号（QQ）
	public static final String ACTION_CHANGE_USER = "com.lib.social.CHANGE_USER";
	/**
	 * Edge length in pixels of the square web-page thumbnail, and the target size that comp uses
	 * to choose its sample size.
	 */
	private static final int THUMB_SIZE = 150;

	/**
	 * Intent extra keys under which login passes its arguments to the authorization activity.
	 */
	public static String SOCIAL_KEY = "social_key";
	public static String SOCIAL_SCRECT_KEY = "social_screct_key";
	public static String SOCIAL_EXTRA = "social_extra";
	public static String SOCIAL_URL = "url";
	public static String SOCIAL_IMAGE = "image";
	public static String SOCIAL_DATA = "data";
	public static String SOCIAL_SUCCEED_CODE = "social_succeed_code";
	public static String SOCIAL_FAILED_CODE = "social_failed_code";
	public static String SOCIAL_BACK_RESUCE_ID = "social_back_resuce_id";
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	private static int mTargetScene;
	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout.
	 */
	private static int CONNECTION_TIMEOUT = 5000;

	/**
	 * WEIBO starts the Weibo authorization, QQ the QQ one; unknown values return without doing
	 * anything. The outcome comes back to the activity's result callback under requestCode.
	 */
	public static void login(Activity activity, int account_event, String key, String screctKey, String extra,
			int requestCode, int successCode, int failedCode, int resId, boolean ActivityResultQQ) {
		// The extras are set before the switch, so both authorization activities receive the same
		// set of values.
		Intent intent = new Intent();
		intent.putExtra(SOCIAL_KEY, key);
		intent.putExtra(SOCIAL_SCRECT_KEY, screctKey);
		intent.putExtra(SOCIAL_EXTRA, extra);
		intent.putExtra(SOCIAL_SUCCEED_CODE, successCode);
		intent.putExtra(SOCIAL_FAILED_CODE, failedCode);
		intent.putExtra(SOCIAL_BACK_RESUCE_ID, resId);
		switch (account_event) {
		case SOCIAL_ACCOUNT_WEIBO:
			intent.setClass(activity, ActivityAuth.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		case SOCIAL_ACCOUNT_QQ:
			intent.setClass(activity, ActivityAuthQQ.class);
			activity.startActivityForResult(intent, requestCode);
			break;
		}

	}

	public static HttpClient getHttpClient() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

		try {
			// If registering https throws, only the http scheme stays registered and the client is
			// still built and returned.
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		} catch (Exception e) {
			e.printStackTrace();
		}
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setMaxTotalConnections(params, 2);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(2));
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, false);
		SingleClientConnManager manager = new SingleClientConnManager(params, registry);
		// The timeouts go into the same params object that is later passed to DefaultHttpClient,
		// so setting them after the manager is built still reaches the client.
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
		HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
		return new DefaultHttpClient(manager, params);
	}

	/***
	 * 判断应用是否安装
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isApplicationInstalled(Context context, String packageName) {
		// Lists every installed package with flags 0 and compares names ignoring case, so the cost
		// grows with the number of installed apps.
		PackageManager pManager = context.getPackageManager();
		List<PackageInfo> paklist = pManager.getInstalledPackages(0);
		for (int i = 0; i < paklist.size(); i++) {
			PackageInfo pak = paklist.get(i);
			if (pak.packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断微信是否安装的方法
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeixinInstalled(Context context, String APP_ID) {
		return WXAPIFactory.createWXAPI(context, APP_ID, true).isWXAppInstalled();
	}

	/***
	 * 调用到微信进行分享
	 * 
	 * @param context
	 * @param APP_ID
	 * @param title
	 * @param content
	 * @param bm
	 * @param url
	 * @param typeEquals_isFriends
	 * @param nullUseResId
	 * @return
	 */
	public static boolean share2Weixin(Context context, String APP_ID, String title, String content, Bitmap bm,
			String url, int typeEquals_isFriends, int nullUseResId) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
		boolean reSend = false;
		try {
			SendMessageToWX.Req req = getReqestObject(context, title, content, bm, url, typeEquals_isFriends,
					nullUseResId);
			// Chat session is the default; only typeEquals_isFriends == 1 can switch to timeline,
			// and only when the installed WeChat reports an API level strictly above
			// TIMELINE_SUPPORTED_VERSION.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			if (typeEquals_isFriends == 1) {
				int wxSdkVersion = api.getWXAppSupportAPI();
				if (wxSdkVersion > TIMELINE_SUPPORTED_VERSION) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
			}
			// Any exception while building the request skips sending, and the method returns
			// false.
			reSend = api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reSend;
	}

	/**
	 * 分享图片到微信
	 * 
	 * @param context
	 * @param APP_ID
	 * @param pic
	 * @param typeEquals_isFriends
	 */
	public static void SharePic2Weixi(Context context, String APP_ID, String pic, int typeEquals_isFriends) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
		WXImageObject img = new WXImageObject();
		img.setImagePath(pic); // 设置图片路径
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = img;
		/**
		 * 生成150x150的缩略图作为thumbData
		 */
		Bitmap bmp = BitmapFactory.decodeFile(pic);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
		// createScaledBitmap can return the same instance when the size already matches; recycling
		// it then would destroy the thumbnail.
		if (thumbBmp != bmp) {
			bmp.recycle();
		}
		// The thumbnail is PNG-encoded and recycled inside bmpToByteArray, so it is not used after
		// this.
		msg.thumbData = bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.scene = SendMessageToWX.Req.WXSceneSession;
		req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		if (typeEquals_isFriends == 1) {
			int wxSdkVersion = api.getWXAppSupportAPI();
			if (wxSdkVersion > TIMELINE_SUPPORTED_VERSION) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
		}
		// 调用api接口，发送数据到微信
		api.sendReq(req);
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// compress has already written the bytes into the stream, so the bitmap can be recycled
		// before the array is copied out.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/***
	 * 分享微信小程序到好友
	 * 
	 * @param context
	 * @param APP_ID
	 * @param userId
	 * @param apgeUrl
	 * @param title
	 * @param content
	 * @param bm
	 * @param url
	 * @param inviteCode
	 * @return
	 */
	public static boolean share2WeixinMini(Context context, String APP_ID, String userId, String apgeUrl, String title,
			String content, Bitmap bm, String url, String inviteCode) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
		boolean reSend = false;
		try {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.userName = userId; // 小程序原始id
			// The invite code is appended with "&", so apgeUrl needs an existing query string,
			// e.g. "pages/index?id=1" gives "pages/index?id=1&inviteCode=abc".
			miniProgramObj.path = apgeUrl + "&inviteCode=" + inviteCode; // 小程序页面路径
			miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接

			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = title; // 小程序消息title
			msg.description = content; // 小程序消息desc
			// Bitmap2Bytes returns null for a null bitmap, so the card is then sent without a
			// cover image.
			msg.thumbData = Bitmap2Bytes(bm); // 小程序消息封面图片

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			reSend = api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reSend;
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 85 with no size limit, unlike the capped thumbnails used for
			// web-page shares.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
			return baos.toByteArray();
		}
		return null;
	}

	/***
	 * 封装微信分享码
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param bm
	 * @param url
	 * @param typeEquals_isFriends
	 * @param nullUseResId
	 * @return
	 */
	@SuppressLint("NewApi")
	private static SendMessageToWX.Req getReqestObject(Context context, String title, String content, Bitmap bm,
			String url, int typeEquals_isFriends, int nullUseResId) {
		WXWebpageObject object = new WXWebpageObject();
		object.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(object);

		// Type 0 sets a title, falling back to the app label when empty, plus a description; any
		// other type uses content as the title and sets no description.
		if (typeEquals_isFriends == 0) {
			if (TextUtils.isEmpty(title)) {
				message.title = (String) context.getApplicationInfo().loadLabel(context.getPackageManager());
			} else {
				message.title = title;
			}
			// A null content throws here, which share2Weixin catches and reports as false.
			if (!content.contains(context.getString(R.string.tip_shangpin))) {
				// Content that lacks the tip_shangpin text is wrapped with the tip_shangpin_2
				// prefix and tip_shangpin_3 suffix.
				content = context.getString(R.string.tip_shangpin_2) + content + context.getString(R.string.tip_shangpin_3);
			}
			message.description = content;
		} else {
			message.title = content;
		}

		Bitmap thumBmp = null;
		if (bm != null) {
			bm = centerSquareScaleBitmap(bm, THUMB_SIZE);
			bm = comp(bm);
			// The final scale forces exactly THUMB_SIZE x THUMB_SIZE without filtering, whatever
			// size comp returned.
			thumBmp = Bitmap.createScaledBitmap(bm, THUMB_SIZE, THUMB_SIZE, false);
		}

		// Values of 10 or less mean there is no fallback resource, and the message then goes out
		// without a thumbnail.
		if (thumBmp == null && nullUseResId > 10) {
			thumBmp = BitmapFactory.decodeResource(context.getResources(), nullUseResId);
		}

		if (thumBmp != null) {
			message.thumbData = bitmapToByteArray(thumBmp, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = message;
		return req;
	}

	private static byte[] bitmapToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		int len = output.toByteArray().length;
		if (len > 32768) {// 超过32k时改用JPEG并按比例降低质量
			output.reset();
			// The quality comes from the ratio of the limit to the PNG length, e.g. 65536 bytes
			// gives (int)(0.5 * 100) = 50; the JPEG size is not checked again.
			bmp.compress(Bitmap.CompressFormat.JPEG, (int) (32768 * 1.0f / len * 100), output);
		}
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String buildTransaction(final String type) {
		// A null type gives only the current milliseconds; otherwise the type is prefixed, e.g.
		// "webpage" followed by the milliseconds.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@SuppressLint("NewApi")
	private static Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int len = baos.toByteArray().length;
		if (len > 24576) {// 超过24k时按比例降低质量
			baos.reset();
			// Same scaling as in bitmapToByteArray, e.g. a 49152-byte JPEG is written again at
			// quality 50.
			image.compress(Bitmap.CompressFormat.JPEG, (int) (24576 * 1.0f / len * 100), baos);
		}

		ByteArrayInputStream isBm = null;
		try {
			isBm = new ByteArrayInputStream(baos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
			// All three densities are set to the same value, so decoding applies no density
			// scaling and only inSampleSize shrinks the image.
			newOpts.inDensity = image.getDensity() / 8;
			newOpts.inScreenDensity = newOpts.inDensity;
			newOpts.inTargetDensity = newOpts.inDensity;
			newOpts.inJustDecodeBounds = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩略图的目标宽高
		float hh = THUMB_SIZE;
		float ww = THUMB_SIZE;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side counts, truncated, e.g. 600x300 gives be = 4 and 400x100 gives 2; a
		// square image keeps be = 1 at any size, as does the 150x150 square from
		// centerSquareScaleBitmap.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		ByteArrayInputStream is = null;
		try {
			if (be <= 0) {
				be = 1;
			}
			newOpts.inSampleSize = be;// 设置缩放比例
			// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			is = new ByteArrayInputStream(baos.toByteArray());
			// The second decode reads the compressed bytes again; the first pass only filled
			// outWidth and outHeight.
			bitmap = BitmapFactory.decodeStream(is, null, newOpts);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return bitmap;
		} finally {
			try {
				baos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 中心方形缩放，将图片缩放到一个正方形图片
	 * 
	 * @param bitmap
	 *            原始图片
	 * @param edgeLength
	 *            方形的边长
	 * @return 缩放的图片（缩放的是中间部分）
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		// A null bitmap or a non-positive edge gives null, as does any exception while scaling or
		// cropping.
		if (null == bitmap || edgeLength <= 0) {
			return null;
		}

		Bitmap result = bitmap;
		int widthOrg = bitmap.getWidth();
		int heightOrg = bitmap.getHeight();

		// Only when both sides exceed edgeLength; otherwise the input is returned unchanged, and
		// it may not be square.
		if (widthOrg > edgeLength && heightOrg > edgeLength) {
			// 压缩到一个最小长度是edgeLength的bitmap
			int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
			int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
			int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
			Bitmap scaledBitmap;
			try {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
			} catch (Exception e) {
				return null;
			}

			// 从图中截取正中间的正方形部分。
			int xTopLeft = (scaledWidth - edgeLength) / 2;
			int yTopLeft = (scaledHeight - edgeLength) / 2;

			try {
				result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
				// Only the scaled copy is recycled, and only when the crop made a new bitmap; the
				// caller's bitmap is never recycled here.
				if (result != scaledBitmap) {
					scaledBitmap.recycle();
				}
			} catch (Exception e) {
				return null;
			}
		}

		return result;
	}
}
