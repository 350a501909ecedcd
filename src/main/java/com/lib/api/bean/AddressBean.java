/*
 * Holds one address record: contact name and phone, province, city, area and town as paired
 * numeric codes and names, street address, post code, card id and three flags. getFromJSONObject
 * builds an instance from a server JSON object and tolerates alternative key spellings. copy
 * produces an independent duplicate, so that one object can be edited without touching the other.
 * getCod turns the support flag back into the server's string form.
 */
package com.lib.api.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AddressBean implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -6680963553992746293L;

    private String id;

    private String name;

    private int provinceCode;

    private String provinceName;

    private int cityCode;

    private String cityName;

    private int areaCode;

    private String areaName;

    /**
     * Holds the town name, which is read and written through getTownName and setTownName; the
     * numeric code lives separately in townCode.
     */
    private String town;

    private int townCode;

    private String postCode;

    private String phone;

    private String address;

    /**
     * Becomes true in getFromJSONObject only when the server's isd value is 1.
     */
    private boolean defualt;

    /**
     * Never filled from JSON, only through setChoice or carried over by copy, so a freshly parsed
     * bean always has it false.
     */
    private boolean choice;

    /**
     * Set from the server's cod value being exactly 1; getCod maps it back to the string form.
     */
    private boolean support;

    private String cardId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefualt() {
        return defualt;
    }

    public void setDefualt(boolean defualt) {
        this.defualt = defualt;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean isChoice) {
        this.choice = isChoice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTownName() {
        return town;
    }

    public void setTownName(String town) {
        this.town = town;
    }

    public int getTownCode() {
        return townCode;
    }

    public void setTownCode(int townCode) {
        this.townCode = townCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * 是否支持货到付款，以服务器 cod 的写法："1" 或 "0"
     */
    public String getCod() {
        return support ? "1" : "0";
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    /**
     * Returns null for null input. Otherwise it makes a new bean with every field assigned from
     * the source, so later setter calls on either object do not affect the other; String fields
     * share the same immutable instances.
     */
    public static AddressBean copy(AddressBean bean) {
        AddressBean address = null;
        if (bean != null) {
            address = new AddressBean();
            address.setId(bean.id);
            address.setName(bean.name);
            address.setDefualt(bean.defualt);
            address.setSupport(bean.support);
            address.setChoice(bean.choice);

            address.setAddress(bean.address);

            address.setTownCode(bean.townCode);
            address.setTownName(bean.town);

            address.setAreaCode(bean.areaCode);
            address.setAreaName(bean.areaName);

            address.setCityCode(bean.cityCode);
            address.setCityName(bean.cityName);

            address.setProvinceCode(bean.provinceCode);
            address.setProvinceName(bean.provinceName);

            address.setPostCode(bean.postCode);
            address.setPhone(bean.phone);
            address.setCardId(bean.cardId);
        }
        return address;
    }

    /**
     * Returns null for null input. optString yields an empty string and optInt yields 0 for
     * missing keys, so a sparse object still produces a bean instead of throwing.
     */
    public static AddressBean getFromJSONObject(JSONObject obj) {
        AddressBean bean = null;
        if (obj != null) {
            bean = new AddressBean();
            bean.setId(obj.optString("id"));
            bean.setName(obj.optString("name"));

            bean.setProvinceCode(obj.optInt("province"));

            // Each region name is looked up first under the all-lowercase key and then under the
            // camel-case key. For example, {"provName":"X"} leaves provname empty, so X is used;
            // when both keys are absent the name ends up as an empty string.
            String mStr = obj.optString("provname");
            if (TextUtils.isEmpty(mStr)) {
                mStr = obj.optString("provName");
            }
            bean.setProvinceName(mStr);

            bean.setCityCode(obj.optInt("city"));
            mStr = obj.optString("cityname");
            if (TextUtils.isEmpty(mStr)) {
                mStr = obj.optString("cityName");
            }
            bean.setCityName(mStr);

            bean.setAreaCode(obj.optInt("area"));
            mStr = obj.optString("areaname");
            if (TextUtils.isEmpty(mStr)) {
                mStr = obj.optString("areaName");
            }
            bean.setAreaName(mStr);

            bean.setTownCode(obj.optInt("town"));
            mStr = obj.optString("townname");
            if (TextUtils.isEmpty(mStr)) {
                mStr = obj.optString("townName");
            }
            bean.setTownName(mStr);

            bean.setAddress(obj.optString("addr"));

            // Post code falls back from postcode to zip in the same way.
            mStr = obj.optString("postcode");
            if (TextUtils.isEmpty(mStr)) {
                mStr = obj.optString("zip");
            }
            bean.setPostCode(mStr);

            bean.setPhone(obj.optString("tel"));
            bean.setCardId(obj.optString("cardID"));
            // Only an exact 1 counts as true; 0, a missing key or any other number gives false.
            bean.setDefualt(obj.optInt("isd") == 1);
            bean.setSupport(obj.optInt("cod") == 1);
        }
        return bean;
    }

}
