/*
 * Stores one account's login token and profile for each account type: readAccessToken and
 * saveAccessToken map every field to a key in a private preferences file whose name is the prefix
 * plus the type number, so type 1 uses file sp_tencent_token_1 and never sees another type's data.
 * A separate file holds a single user face url through saveUserFace, getUserFace and
 * clearUserFace, apart from the type files. An instance is a plain holder: setters fill it after a
 * login, and its getters feed the save.
 */
package com.lib.social.qq;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.social.ITokenBean;

/**
 * Token and profile of a Tencent account (1 QQ, 2 Tencent weibo, 3 WeChat), kept in a preferences
 * file of its own for each kind; the user's face url is kept beside them.
 */
public class TencentAccessToken implements ITokenBean {

	/**
	 * Only a prefix; the account type number is appended to form the file name, e.g.
	 * "sp_tencent_token_" + 2 gives sp_tencent_token_2.
	 */
	private static final String SP_TENCENT_TOKEN = "sp_tencent_token_";
	/**
	 * Name of the face url file, which all types share; inside it the url sits under the SP_FACE
	 * key.
	 */
	private static final String SP_USER_FACE = "sp_tencent_user_face";
	private static final String SP_UID = "sp_uid";
	private static final String SP_TOKEN = "token";
	private static final String SP_EXPIRES_IN = "expiresIn";
	private static final String SP_NAME = "sp_name";
	private static final String SP_NICK = "sp_nick";
	private static final String SP_GENDER = "sp_gender";
	/**
	 * Used as a key both in each type file and in the face file.
	 */
	private static final String SP_FACE = "faceUrl";
	private static final String SP_OPEN_ID = "sp_open_id";
	private static final String SP_UNION_ID = "sp_union_id";

	private String uid;
	private String token;
	private String expiresIn;
	private String name;
	private String nick;
	private String face;
	private String openId;
	private String unionId;
	/**
	 * setGender sets it to 1 or 2; a fresh instance holds 0 until then.
	 */
	private int sex;

	/**
	 * Never returns null: a missing key reads as an empty string, so a type that was never saved
	 * gives an object with empty fields.
	 */
	public static TencentAccessToken readAccessToken(Context context, int type) {
		SharedPreferences sp = context.getSharedPreferences(SP_TENCENT_TOKEN + type, Context.MODE_PRIVATE);
		TencentAccessToken accessToken = new TencentAccessToken();
		accessToken.setUId(sp.getString(SP_UID, ""));
		accessToken.setToken(sp.getString(SP_TOKEN, ""));
		accessToken.setExpiresIn(sp.getString(SP_EXPIRES_IN, ""));
		accessToken.setName(sp.getString(SP_NAME, ""));
		accessToken.setNick(sp.getString(SP_NICK, ""));
		// The default 1 differs from the field's own default of 0, so an account that was never
		// saved reads as sex 1.
		accessToken.setSex(sp.getInt(SP_GENDER, 1));
		accessToken.setFace(sp.getString(SP_FACE, ""));
		accessToken.setOpenId(sp.getString(SP_OPEN_ID, ""));
		accessToken.setUnionId(sp.getString(SP_UNION_ID, ""));
		return accessToken;
	}

	/**
	 * Writes all nine fields through one editor. A null string from an unset getter removes that
	 * key, so the next read gives an empty string.
	 */
	public static void saveAccessToken(TencentAccessToken accessToken, Context context, int type) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_TENCENT_TOKEN + type, Context.MODE_PRIVATE).edit();
		editor.putString(SP_UID, accessToken.getUId());
		editor.putString(SP_TOKEN, accessToken.getToken());
		editor.putString(SP_EXPIRES_IN, accessToken.getExpiresIn());
		editor.putString(SP_NAME, accessToken.getName());
		editor.putString(SP_NICK, accessToken.getNick());
		editor.putInt(SP_GENDER, accessToken.getSex());
		editor.putString(SP_FACE, accessToken.getFace());
		editor.putString(SP_OPEN_ID, accessToken.getOpenId());
		editor.putString(SP_UNION_ID, accessToken.getUnionId());
		// commit blocks until the file is written, so a read right after sees the new values.
		editor.commit();
	}

	/**
	 * Removes every key in that type's file only; the face file is left as it was.
	 */
	public static void clear(Context context, int type) {
		context.getSharedPreferences(SP_TENCENT_TOKEN + type, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static void saveUserFace(Context context, String face) {
		context.getSharedPreferences(SP_USER_FACE, Context.MODE_PRIVATE).edit().putString(SP_FACE, face).commit();
	}

	public static String getUserFace(Context context) {
		return context.getSharedPreferences(SP_USER_FACE, Context.MODE_PRIVATE).getString(SP_FACE, "");
	}

	public static void clearUserFace(Context context) {
		context.getSharedPreferences(SP_USER_FACE, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	/** QQ names the gender "男" or "女": 1 for a man, 2 for a woman, as the weibo token counts. */
	public void setGender(String gender) {
		// Any other value, null included, leaves sex unchanged.
		if ("男".equals(gender)) {
			sex = 1;
		} else if ("女".equals(gender)) {
			sex = 2;
		}
	}

	@Override
	public String getUId() {
		return uid;
	}

	@Override
	public void setUId(String uId) {
		this.uid = uId;
	}

	@Override
	public int getSex() {
		return sex;
	}

	@Override
	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getNick() {
		return nick;
	}

	@Override
	public void setNick(String nick) {
		this.nick = nick;
	}

	@Override
	public String getFace() {
		return face;
	}

	@Override
	public void setFace(String face) {
		this.face = face;
	}

	@Override
	public String getOpenId() {
		return openId;
	}

	@Override
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	@Override
	public String getUnionId() {
		return unionId;
	}

	@Override
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
}
