/*
 * Weibo OAuth2 token extended with the user's id, name, nickname, sex and face URL, persisted in
 * the sp_weibo_token preferences file. readAccessToken builds a token from the stored keys with
 * empty-string defaults, expiry 0 and sex 1; saveAccessToken writes the same keys, and clear
 * removes all of them. setExpiresIn turns a lifetime in seconds into an absolute expiry time in
 * milliseconds. The open-id and union-id accessors of the interface store nothing and return null.
 */
package com.ixmezo.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.social.ITokenBean;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

//sina
public class WeiboAccessToken extends Oauth2AccessToken implements ITokenBean {

	/**
	 * Name of the preferences file; the keys below are entries inside it and must match between
	 * readAccessToken and saveAccessToken.
	 */
	private static final String SP_WEIBO_TOKEN= "sp_weibo_token";
	private static final String SP_UID= "sp_uid";
	private static final String SP_TOKEN= "token";
	private static final String SP_EXPIRES_TIME= "expiresTime";
	private static final String SP_NAME="sp_name";
	private static final String SP_NICK="sp_nick";
	private static final String SP_GENDER="sp_gender";
	private static final String SP_FACE="faceUrl";
	
	
	private String uid;//用户ID 
	private int sex;
	private String name;//姓名
	private String nick;
	private String  face;
	
	public static WeiboAccessToken readAccessToken(Context context){
		WeiboAccessToken accessToken = new  WeiboAccessToken();
		SharedPreferences sp =context.getSharedPreferences(SP_WEIBO_TOKEN, Context.MODE_APPEND);
		accessToken.setUId(sp.getString(SP_UID, ""));
		accessToken.setToken(sp.getString(SP_TOKEN, ""));
		accessToken.setExpiresTime(sp.getLong(SP_EXPIRES_TIME, 0));
		accessToken.setName(sp.getString(SP_NAME, ""));
		accessToken.setNick(sp.getString(SP_NICK, ""));
		// Sex defaults to 1 when none has been saved.
		accessToken.setSex(sp.getInt(SP_GENDER, 1));
		accessToken.setFace(sp.getString(SP_FACE, ""));
		return accessToken;
	}
	
	
	public static void saveAccessToken(Context context, WeiboAccessToken accessToken){
		SharedPreferences sp =context.getSharedPreferences(SP_WEIBO_TOKEN, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SP_UID,accessToken.getUId());
		editor.putString(SP_TOKEN,accessToken.getToken());
		editor.putLong(SP_EXPIRES_TIME,accessToken.getExpiresTime());
		editor.putString(SP_NAME,accessToken.getName());
		editor.putString(SP_NICK,accessToken.getNick());
		editor.putInt(SP_GENDER,accessToken.getSex());
		editor.putString(SP_FACE,accessToken.getFace());
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}
	
	public static void clear(Context context){
		SharedPreferences sp =context.getSharedPreferences(SP_WEIBO_TOKEN, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	
	public WeiboAccessToken(){
		super();
	}
	
	public WeiboAccessToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
	@Override
	public void setExpiresIn(String expiresIn) {
		// 将微博expirse time 转为 java expires time
		if(expiresIn!=null){
			// A null or "0" value leaves the expiry time unchanged; "7200" sets it to now plus
			// 7,200,000 ms, and a non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			if(!expiresIn.equals("0")){
				setExpiresTime(System.currentTimeMillis()+Long.parseLong(expiresIn)*1000);
			}
		}
	}

	@Override
	public String getUId() {
		return uid;
	}
	
	@Override
	public void setUId(String uid) {
		this.uid = uid;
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
	public void setFace(String face) {
		this.face = face;
	}


	@Override
	public String getFace() {
		return face;
	}

	@Override
	public void setOpenId(String openId) {
		
	}

	@Override
	public String getOpenId() {
		return null;
	}

	@Override
	public void setUnionId(String unionId) {
		
	}


	@Override
	public String getUnionId() {
		return null;
	}
	
}
