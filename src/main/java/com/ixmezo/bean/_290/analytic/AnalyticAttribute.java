/*
 * Mutable set of text fields for statistics, covering device, network, location, user and app
 * values, each with a plain getter and setter. Nothing is computed or checked here; a caller fills
 * the fields one by one and reads them back unchanged.
 */
package com.ixmezo.bean._290.analytic;

/**
 * 统计的用户属性
 */
public class AnalyticAttribute {
	/**
	 * imei and oldimei are separate fields; setting one never changes the other.
	 */
	private String imei;
	private String oldimei;
	private String model;
	private String os;
	private String osv;
	private String wh;
	private String apn;
	private String operator;
	private String mt;
	/**
	 * lon and lat are text, so their format is whatever the caller passes to setLon and setLat.
	 */
	private String lon;
	private String lat;
	private String userid;
	private String token;
	private String ver;
	private String ch;
	private String p;
	private String mk;

	public String getImei() {
		return imei;
	}
	/**
	 * Setters store values as given with no null or format check, so an empty or missing value
	 * passes through unchanged.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getOldimei() {
		return oldimei;
	}
	public void setOldimei(String oldimei) {
		this.oldimei = oldimei;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public String getOsv() {
		return osv;
	}
	public void setOsv(String osv) {
		this.osv = osv;
	}
	public String getWh() {
		return wh;
	}
	public void setWh(String wh) {
		this.wh = wh;
	}
	public String getApn() {
		return apn;
	}
	public void setApn(String apn) {
		this.apn = apn;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getMt() {
		return mt;
	}
	public void setMt(String mt) {
		this.mt = mt;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getCh() {
		return ch;
	}
	public void setCh(String ch) {
		this.ch = ch;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getMk() {
		return mk;
	}
	public void setMk(String mk) {
		this.mk = mk;
	}
}
