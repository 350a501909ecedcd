/*
 * Holds a user's profile, membership and account data as strings, flags and lists, for passing
 * around as a serializable object. Most string fields start as "" or a fixed code such as "0", so
 * their getters return a non-null value until a setter stores null. Fields declared without an
 * initializer, such as nextStep, levelName, the nextLevelPic group and both lists, start as null.
 * User id and session id each live in two fields whose names differ only in case, and getUserid
 * and getSessionid fall back from the lowercase field to the camel-case one. Apart from those two
 * getters, every accessor reads or writes its field directly.
 */
package com.ixmezo.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {

    /**
     * These level codes are ints, whereas levelType and levelNo below are strings; code that
     * compares them has to convert one side.
     */
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_GOLDEN = 2;
    public static final int LEVEL_PLATINUM = 3;
    public static final int LEVEL_DIAMOND = 4;
    /**
     * Fixed so that earlier serialized User objects still load; changing it breaks deserializing
     * them.
     */
    private static final long serialVersionUID = 2536718055631833639L;
    /**
     * Two id fields coexist: setUserid writes this one and setUserId the next. getUserid reads
     * this one first, while getUserId reads only the camel-case field.
     */
    private String userid = "";// 用户ID
    private String userId = "";// 用户ID
    /**
     * Same pairing as the id fields: getSessionid prefers the lowercase sessionid below and falls
     * back on this sessionId.
     */
    private String sessionId = "";// 登录用户SESSIONID
    private String sessionid = "";// 登录用户SESSIONID
    private String sex = "0";// 性别
    private String name = "";// 用户登录名称
    private String email = "";// 邮箱
    private String levelType = "";// 用户级别
    private String nextStep;//用户级别信息
    private String cartcount = "";// 购物车数量
    /**
     * nopaycount and priceindex default to "0" while cartcount defaults to "", so code showing
     * these counts sees different values before they are set.
     */
    private String nopaycount = "0";// 未付款订单数量
    private String priceindex = "0";// 价格指数
    private String invitefriendcode = "";// 邀请好友码
    private String mobile = "";// 手机号
    private String bindPhone = "";// 是否绑定手机 "0" 未绑定 "1" 已绑定
    /**
     * Defaults to the code "0001" rather than to an empty string.
     */
    private String levelNo = "0001";//用户级别code
    private String bindGiftPassword = "";// 绑定礼品卡密码
    private String icon = "";
    private String nickName = "";
    private String birthday = "";
    private String bindBirthday = "";
    private String vipBuyTip = "";
    private String enableVipBuy = "";
    private String levelStr = "";
    private String levelIntroUrl = "";
    private String levelStrV3 = "";// 用户等级描述
    private String expire = "";// 用户等级到期时间
    /**
     * Width and height are strings with no default; code that sizes an image from them must parse
     * them and handle null.
     */
    private String nextLevelPicUrl; // 用户升级活动图片url
    private String nextLevelPicLink; // 用户升级活动图片链接
    private String nextLevelPicWidth; // 用户升级活动图片width
    private String nextLevelPicHeight; // 用户升级活动图片height
    /**
     * The two tip flags start at "0"; comparisons should use the strings "0" and "1", not ints.
     */
    private String txtTipShow = "0";//0:不显示，1显示
    private String imgTipShow = "0";//0:不显示，1显示
    private String userCoinBalance = "";//用户欧币余额
    private String userCoinUrl = "";//我的欧币

    private String isShowUpgradePage = "";//升级按钮跳转页面URL
    private String qrCodeDesc = "";//二维码说明内容
    private String shopPageUrl = "";//商品列表页地址

    private String userCoinRuleUrl = "";//玩转欧币URL
    private String isShowAboutOBlu = "";//"1"表示显示

    /**
     * Both start as null, unlike the neighbouring string fields that start as "".
     */
    private String isShowActivateCard;
    private String isMinShengUnionCard;

    private String inviteCode = "";//邀请码
    private String coinTotal = "";
    private String beanTotal = "";
    private String memberEndDate = "";
    private String beanBalance = "";
    private String invitePrompt = "";
    private String levelName;
    private String goldCategory;
    /**
     * Both lists are null until set. Serializing a User with a non-null userRight list requires
     * UserRight to be serializable; otherwise writing the object throws NotSerializableException.
     */
    private ArrayList<String> listMediaType;
    private ArrayList<UserRight> userRight;
    /**
     * type starts at -1, and valide and isLogin at false, so a new User reads as not logged in
     * until setLogin(true) is called.
     */
    private int type = -1;
    private boolean valide = false;
    private boolean isLogin = false;// 用户登录是否成功
    private String msg = "";
    private String account = "";
    private String token = "";

    /**
     * Held as plain text with no format check; the setter stores whatever string it is given.
     */
    public String getMemberEndDate() {
        return memberEndDate;
    }

    public void setMemberEndDate(String memberEndDate) {
        this.memberEndDate = memberEndDate;
    }

    public String getBeanTotal() {
        return beanTotal;
    }

    public void setBeanTotal(String beanTotal) {
        this.beanTotal = beanTotal;
    }

    public String getInvitePrompt() {
        return invitePrompt;
    }

    public void setInvitePrompt(String invitePrompt) {
        this.invitePrompt = invitePrompt;
    }

    public String getCoinTotal() {
        return coinTotal;
    }

    public void setCoinTotal(String coinTotal) {
        this.coinTotal = coinTotal;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public ArrayList<String> getListMediaType() {
        return listMediaType;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to that list show through
     * getListMediaType.
     */
    public void setListMediaType(ArrayList<String> listMediaType) {
        this.listMediaType = listMediaType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public String getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(String levelNo) {
        this.levelNo = levelNo;
    }

    /**
     * Reads only the camel-case field, unlike getUserid, so it returns "" when only setUserid was
     * called.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Reads only the camel-case field, unlike getSessionid, so it returns "" when only
     * setSessionid was called.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getGoldCategory() {
        return goldCategory;
    }

    public void setGoldCategory(String goldCategory) {
        this.goldCategory = goldCategory;
    }

    /**
     * Returns userid unless it is null or empty, then userId. Example: userid "" and userId "42"
     * give "42"; userid "7" and userId "42" give "7". If both are null, it returns null.
     */
    public String getUserid() {
        return TextUtils.isEmpty(userid) ? userId : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Same rule as getUserid: sessionid when non-empty, else sessionId.
     */
    public String getSessionid() {
        return TextUtils.isEmpty(sessionid) ? sessionId : sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCartcount() {
        return cartcount;
    }

    public void setCartcount(String cartcount) {
        this.cartcount = cartcount;
    }

    public String getNopaycount() {
        return nopaycount;
    }

    public void setNopaycount(String nopaycount) {
        this.nopaycount = nopaycount;
    }

    public String getPriceindex() {
        return priceindex;
    }

    public void setPriceindex(String priceindex) {
        this.priceindex = priceindex;
    }

    public String getInvitefriendcode() {
        return invitefriendcode;
    }

    public void setInvitefriendcode(String invitefriendcode) {
        this.invitefriendcode = invitefriendcode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getBindGiftPassword() {
        return bindGiftPassword;
    }

    public void setBindGiftPassword(String bindGiftPassword) {
        this.bindGiftPassword = bindGiftPassword;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBindBirthday() {
        return bindBirthday;
    }

    public void setBindBirthday(String bindBirthday) {
        this.bindBirthday = bindBirthday;
    }

    public ArrayList<UserRight> getUserRight() {
        return userRight;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to that list show through
     * getUserRight.
     */
    public void setUserRight(ArrayList<UserRight> userRight) {
        this.userRight = userRight;
    }

    public boolean isValide() {
        return valide;
    }

    public void setValide(boolean valide) {
        this.valide = valide;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The getter for this flag is isLogin(); this is its only setter.
     */
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns -1 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes the fallback field; while userid is empty, getUserid also returns this value.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Writes the fallback field; while sessionid is empty, getSessionid also returns this value.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getVipBuyTip() {
        return vipBuyTip;
    }

    public void setVipBuyTip(String vipBuyTip) {
        this.vipBuyTip = vipBuyTip;
    }

    public String getEnableVipBuy() {
        return enableVipBuy;
    }

    public void setEnableVipBuy(String enableVipBuy) {
        this.enableVipBuy = enableVipBuy;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public String getLevelIntroUrl() {
        return levelIntroUrl;
    }

    public void setLevelIntroUrl(String levelIntroUrl) {
        this.levelIntroUrl = levelIntroUrl;
    }

    public String getLevelStrV3() {
        return levelStrV3;
    }

    public void setLevelStrV3(String levelStrV3) {
        this.levelStrV3 = levelStrV3;
    }

    /**
     * Stored as plain text exactly as given; no date parsing happens here.
     */
    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getNextLevelPicUrl() {
        return nextLevelPicUrl;
    }

    public void setNextLevelPicUrl(String nextLevelPicUrl) {
        this.nextLevelPicUrl = nextLevelPicUrl;
    }

    public String getNextLevelPicLink() {
        return nextLevelPicLink;
    }

    public void setNextLevelPicLink(String nextLevelPicLink) {
        this.nextLevelPicLink = nextLevelPicLink;
    }

    public String getNextLevelPicWidth() {
        return nextLevelPicWidth;
    }

    public void setNextLevelPicWidth(String nextLevelPicWidth) {
        this.nextLevelPicWidth = nextLevelPicWidth;
    }

    public String getNextLevelPicHeight() {
        return nextLevelPicHeight;
    }

    public void setNextLevelPicHeight(String nextLevelPicHeight) {
        this.nextLevelPicHeight = nextLevelPicHeight;
    }

    public String getTxtTipShow() {
        return txtTipShow;
    }

    public void setTxtTipShow(String txtTipShow) {
        this.txtTipShow = txtTipShow;
    }

    public String getImgTipShow() {
        return imgTipShow;
    }

    public void setImgTipShow(String imgTipShow) {
        this.imgTipShow = imgTipShow;
    }

    /**
     * The balance is text, empty by default; arithmetic on it needs parsing and a rule for "".
     */
    public String getUserCoinBalance() {
        return userCoinBalance;
    }

    public void setUserCoinBalance(String userCoinBalance) {
        this.userCoinBalance = userCoinBalance;
    }

    public String getUserCoinUrl() {
        return userCoinUrl;
    }

    public void setUserCoinUrl(String userCoinUrl) {
        this.userCoinUrl = userCoinUrl;
    }

    public String getIsShowUpgradePage() {
        return isShowUpgradePage;
    }

    public void setIsShowUpgradePage(String isShowUpgradePage) {
        this.isShowUpgradePage = isShowUpgradePage;
    }

    public String getQrCodeDesc() {
        return qrCodeDesc;
    }

    public void setQrCodeDesc(String qrCodeDesc) {
        this.qrCodeDesc = qrCodeDesc;
    }

    public String getShopPageUrl() {
        return shopPageUrl;
    }

    public void setShopPageUrl(String shopPageUrl) {
        this.shopPageUrl = shopPageUrl;
    }

    public String getUserCoinRuleUrl() {
        return userCoinRuleUrl;
    }

    public void setUserCoinRuleUrl(String userCoinRuleUrl) {
        this.userCoinRuleUrl = userCoinRuleUrl;
    }

    public String getIsShowAboutOBlu() {
        return isShowAboutOBlu;
    }

    public void setIsShowAboutOBlu(String isShowAboutOBlu) {
        this.isShowAboutOBlu = isShowAboutOBlu;
    }

    /**
     * Returns null when never set, so callers comparing it with a string should call equals on the
     * literal.
     */
    public String getIsShowActivateCard() {
        return isShowActivateCard;
    }

    public void setIsShowActivateCard(String isShowActivateCard) {
        this.isShowActivateCard = isShowActivateCard;
    }

    /**
     * Returns null when never set, like getIsShowActivateCard.
     */
    public String getIsMinShengUnionCard() {
        return isMinShengUnionCard;
    }

    public void setIsMinShengUnionCard(String isMinShengUnionCard) {
        this.isMinShengUnionCard = isMinShengUnionCard;
    }

    /**
     * inviteCode and invitefriendcode are separate fields with separate setters; nothing here
     * copies one into the other.
     */
    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * beanBalance and beanTotal are independent strings; no method derives one from the other.
     */
    public String getBeanBalance() {
        return beanBalance;
    }

    public void setBeanBalance(String beanBalance) {
        this.beanBalance = beanBalance;
    }
}
