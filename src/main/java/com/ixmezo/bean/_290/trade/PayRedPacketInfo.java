/*
 * Holds three strings, an isEnd flag, a background picture and a description, behind plain
 * accessors. It does not implement Serializable.
 */
package com.ixmezo.bean._290.trade;

public class PayRedPacketInfo {

	private String isEnd;//是否有红包，1：有，0：无
	private String redPic;//红包背景大图
	private String desc;
	
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public String getRedPic() {
		return redPic;
	}
	public void setRedPic(String redPic) {
		this.redPic = redPic;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
}
