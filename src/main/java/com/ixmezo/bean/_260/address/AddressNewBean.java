/*
 * A delivery address held as plain strings: recipient name and phone; province, city, area and
 * town, each paired with a name field; street address, postcode, a cod value and a card ID. Only
 * town, townName and cardID can be changed once the object exists; the rest are read-only.
 */
package com.ixmezo.bean._260.address;

/**
 * 收货地址
 */
public class AddressNewBean {
	private String id;
	private String name;
	private String tel;
	private String province;
	/**
	 * provName and proviceName are two separate fields with separate getters, and nothing here
	 * keeps them in step.
	 */
	private String provName;
	private String proviceName;
	private String city;
	private String cityName;
	private String area;
	private String areaName;
	private String town;
	private String townName;
	private String addr;
	private String zip;
	private String cod;
	private String cardID;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getTel() {
		return tel;
	}
	public String getProvince() {
		return province;
	}
	public String getProvName() {
		return provName;
	}
	public String getProviceName() {
		return proviceName;
	}
	public String getCity() {
		return city;
	}
	public String getCityName() {
		return cityName;
	}
	public String getArea() {
		return area;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getTown() {
		return town;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public String getTownName() {
		return townName;
	}
	public void setTownName(String townName) {
		this.townName = townName;
	}
	public String getAddr() {
		return addr;
	}
	public String getZip() {
		return zip;
	}
	public String getCod() {
		return cod;
	}
	public String getCardID() {
		return cardID;
	}
	public void setCardID(String cardID) {
		this.cardID = cardID;
	}
}
