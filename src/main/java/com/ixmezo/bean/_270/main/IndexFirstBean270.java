/*
 * Serializable container that holds many kinds of content side by side, each kind in its own
 * field. Most kinds have a boolean flag that starts false, and there are also a groupId and a
 * sysTime string. Callers set the data and the flags separately through setters, and nothing here
 * checks that a flag matches its data. Several setters share one name and differ only by parameter
 * type, so the argument chooses whether a flag or a data field is written.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.main.EnterBean;
import com.ixmezo.bean._260.main.GalleryBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.bean.main.FashionBean;

import java.io.Serializable;
import java.util.ArrayList;

public class IndexFirstBean270 implements Serializable {
    /**
     * Serializing also needs every non-null field's type, such as MoreFashion and each list's
     * element type, to be Serializable, or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = -2612616974805506851L;

    /**
     * moreFashion, releaseAndNewGoodsBean and advert290 hold single objects; every other content
     * field is an ArrayList.
     */
    private MoreFashion moreFashion;
    private ArrayList<EnterBean> entrance;
    private ArrayList<ReleaseBean> releases;
    private ReleaseAndNewGoodsBean releaseAndNewGoodsBean;
    private ArrayList<GalleryBean> gallery;
    /**
     * advert uses this package's AdvertBean, while advert290 and advertNew use
     * com.ixmezo.bean.main.AdvertBean290; the types do not mix.
     */
    private ArrayList<AdvertBean> advert;
    /**
     * A single object, while advertNew holds a list of the same type.
     */
    private com.ixmezo.bean.main.AdvertBean290 advert290;
    private ArrayList<com.ixmezo.bean.main.AdvertBean290> advertNew;
    private ArrayList<NewGoodsBean> newGoods;
    private ArrayList<FashionBean> fashion;
    private ArrayList<OperationBean> operation;
    private ArrayList<WorthBuyingBean> worth;

    /**
     * Kept as an unparsed string; no method in this class reads or converts it.
     */
    private String sysTime;

    /**
     * Starts at 0 and changes only through setGroupId; no range is enforced.
     */
    private int groupId = 0;
    private boolean isBanner = false;
    private boolean isEnter = false;
    private boolean isAdvert = false;
    /**
     * isAdvert and isAdvertOld are separate flags, and no setter clears the other, so both can be
     * true at once.
     */
    private boolean isAdvertOld = false;
    private boolean isReleaseAndWorthBuying = false;//出区新品 超值必买模块是否显示
    private boolean isNewGoods = false;
    private boolean isFashion = false;
    /**
     * There is no matching data field in this class, so this is a flag only.
     */
    private boolean isCommend = false;
    private boolean isOperation = false;//商品运营位

    public ArrayList<EnterBean> getEntrance() {
        return entrance;
    }

    public void setEntrance(ArrayList<EnterBean> entrance) {
        this.entrance = entrance;
    }

    public ArrayList<ReleaseBean> getReleases() {
        return releases;
    }

    public void setReleases(ArrayList<ReleaseBean> releases) {
        this.releases = releases;
    }

    public ArrayList<AdvertBean> getAdvert() {
        return advert;
    }

    public void setAdvert(ArrayList<AdvertBean> advert) {
        this.advert = advert;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public com.ixmezo.bean.main.AdvertBean290 getAdvert290() {
        return advert290;
    }

    public void setAdvert290(
            com.ixmezo.bean.main.AdvertBean290 advert290) {
        this.advert290 = advert290;
    }

    public ArrayList<com.ixmezo.bean.main.AdvertBean290> getAdvertNew() {
        return advertNew;
    }

    public void setAdvertNew(ArrayList<com.ixmezo.bean.main.AdvertBean290> advertNew) {
        this.advertNew = advertNew;
    }

    public MoreFashion getMoreFashion() {
        return moreFashion;
    }

    public void setMoreFashion(MoreFashion moreFashion) {
        this.moreFashion = moreFashion;
    }

    public ReleaseAndNewGoodsBean getReleaseAndNewGoodsBean() {
        return releaseAndNewGoodsBean;
    }

    public void setReleaseAndNewGoodsBean(ReleaseAndNewGoodsBean releaseAndNewGoodsBean) {
        this.releaseAndNewGoodsBean = releaseAndNewGoodsBean;
    }

    public boolean isAdvertOld() {
        return isAdvertOld;
    }

    public void setAdvertOld(boolean advertOld) {
        isAdvertOld = advertOld;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    /**
     * Boolean overload: it writes only isAdvert and leaves the advert list untouched.
     */
    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public ArrayList<WorthBuyingBean> getWorth() {
        return worth;
    }

    public void setWorth(ArrayList<WorthBuyingBean> worth) {
        this.worth = worth;
    }

    public boolean isReleaseAndWorthBuying() {
        return isReleaseAndWorthBuying;
    }

    /**
     * Writes only this flag; releases and worth are stored by their own setters.
     */
    public void setReleaseAndWorthBuying(boolean releaseAndWorthBuying) {
        isReleaseAndWorthBuying = releaseAndWorthBuying;
    }

    public boolean isNewGoods() {
        return isNewGoods;
    }

    /**
     * Boolean overload of setNewGoods: it changes only the flag, while setNewGoods(ArrayList)
     * stores the list.
     */
    public void setNewGoods(boolean newGoods) {
        isNewGoods = newGoods;
    }

    public boolean isOperation() {
        return isOperation;
    }

    /**
     * Boolean overload: it sets only isOperation, while setOperation(ArrayList) stores the list.
     */
    public void setOperation(boolean operation) {
        isOperation = operation;
    }

    public boolean isCommend() {
        return isCommend;
    }

    public void setCommend(boolean commend) {
        isCommend = commend;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public boolean isFashion() {
        return isFashion;
    }

    /**
     * Boolean overload: it sets only isFashion, while setFashion(ArrayList) stores the FashionBean
     * list.
     */
    public void setFashion(boolean fashion) {
        isFashion = fashion;
    }


    public ArrayList<FashionBean> getFashion() {
        return fashion;
    }

    public void setFashion(ArrayList<FashionBean> fashion) {
        this.fashion = fashion;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public ArrayList<GalleryBean> getGallery() {
        return gallery;
    }

    public void setGallery(ArrayList<GalleryBean> gallery) {
        this.gallery = gallery;
    }

    public ArrayList<NewGoodsBean> getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(ArrayList<NewGoodsBean> newGoods) {
        this.newGoods = newGoods;
    }

    public ArrayList<OperationBean> getOperation() {
        return operation;
    }

    public void setOperation(ArrayList<OperationBean> operation) {
        this.operation = operation;
    }
}
