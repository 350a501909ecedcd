/*
 * Declares get/set pairs for a social account's open, union and user ids, name, nickname, face and
 * an int sex.
 */
package com.lib.social;

public interface ITokenBean {

	String getOpenId();

	void setOpenId(String openId);

	String getUnionId();

	void setUnionId(String unionId);

	String getUId();

	void setUId(String uId);

	String getName();

	void setName(String name);

	String getNick();

	void setNick(String nick);

	String getFace();

	void setFace(String face);

	int getSex();

	void setSex(int sex);

}
