/*
 * Holds home-page content as single wrapper objects, not as lists, alongside boolean flags that
 * start false, a groupId, a sysTime string and a typeListIndex. Unlike IndexFirstBean270, this
 * class does not implement Serializable. Callers set the data objects and the flags separately,
 * and nothing here checks that they agree. Many setter names are overloaded, so the argument type
 * picks whether a flag or a data object is written.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean.main.ModelOneBean;
import com.ixmezo.bean.main.ModelOneListBean;

public class IndexFirstBean290 {
    private static final long serialVersionUID = -2612616974805506851L;

    private boolean isModelOne = false;//是否是一个型模
    private ModelOneBean modelOne;

    /**
     * Defaults to 0 like any int field, so an index that was never set looks the same as the first
     * position.
     */
    private int typeListIndex;//流的数组位置

    private MoreFashion moreFashion;
    private EnterBean290 entrance;
    private ReleaseBean290 releases;
    private GalleryBean290 gallery;
    /**
     * This AdvertBean290 is the class in this package; advert290 below holds
     * com.ixmezo.bean.main.AdvertBean290, a different class with the same simple name.
     */
    private AdvertBean290 advert;
    private com.ixmezo.bean.main.AdvertBean290 advert290;
    /**
     * AdvertNewBean290's list holds com.ixmezo.bean.main.AdvertBean290 items, the same type as
     * advert290, not the type of advert.
     */
    private AdvertNewBean290 advertNew;
    private NewGoodsBean290 newGoods;
    private FashionBean290 fashion;
    private OperationBean290 operation;
    private WorthBean290 worth;
    /**
     * A plain array rather than an ArrayList, so its length is fixed once set; the reference is
     * stored as given.
     */
    private ListProductBean[] productList;
    /**
     * The type is ModelOneListBean, while modelOne is a ModelOneBean; the two are different types.
     */
    private ModelOneListBean modelOneItemBean;
    /**
     * subjects is a SubjectBaseBean and subject is a SubjectBean; the names differ only by the
     * final s.
     */
    private SubjectBaseBean subjects;
    private SubjectBean subject;

    private String sysTime;

    /**
     * Starts at 0 and changes only through setGroupId, with no range check.
     */
    private int groupId = 0;
    private boolean isBanner = false;
    private boolean isEnter = false;
    private boolean isAdvert = false;
    private boolean isAdvertOld = false;
    private boolean isReleaseAndWorthBuying = false;//出区新品 超值必买模块是否显示
    private boolean isNewGoods = false;
    private boolean isFashion = false;
    /**
     * There is no matching data field in this class, so this is a flag only.
     */
    private boolean isCommend = false;
    private boolean isOperation = false;//商品运营位
    private boolean isProduct = false;
    private boolean isSubject = false;//是否是专题

    //本地控制分割线的显示
    private boolean isShowSubjectLine = false;

    //获取流的数据位置
    public int getTypeListIndex() {
        return typeListIndex;
    }

    //设置流的数据位置
    public void setTypeListIndex(int typeListIndex) {
        this.typeListIndex = typeListIndex;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public GalleryBean290 getGallery() {
        return gallery;
    }

    public void setGallery(GalleryBean290 gallery) {
        this.gallery = gallery;
    }

    public ReleaseBean290 getReleases() {
        return releases;
    }

    public void setReleases(ReleaseBean290 releases) {
        this.releases = releases;
    }

    public AdvertBean290 getAdvert() {
        return advert;
    }

    public void setAdvert(AdvertBean290 advert) {
        this.advert = advert;
    }

    public NewGoodsBean290 getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(NewGoodsBean290 newGoods) {
        this.newGoods = newGoods;
    }

    public OperationBean290 getOperation() {
        return operation;
    }

    public void setOperation(OperationBean290 operation) {
        this.operation = operation;
    }

    public EnterBean290 getEntrance() {
        return entrance;
    }

    public void setEntrance(EnterBean290 entrance) {
        this.entrance = entrance;
    }

    public FashionBean290 getFashion() {
        return fashion;
    }

    public void setFashion(FashionBean290 fashion) {
        this.fashion = fashion;
    }

    public WorthBean290 getWorth() {
        return worth;
    }

    public void setWorth(WorthBean290 worth) {
        this.worth = worth;
    }

    public AdvertNewBean290 getAdvertNew() {
        return advertNew;
    }

    public void setAdvertNew(AdvertNewBean290 advertNew) {
        this.advertNew = advertNew;
    }

    public com.ixmezo.bean.main.AdvertBean290 getAdvert290() {
        return advert290;
    }

    public void setAdvert290(com.ixmezo.bean.main.AdvertBean290 advert290) {
        this.advert290 = advert290;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public MoreFashion getMoreFashion() {
        return moreFashion;
    }

    public void setMoreFashion(MoreFashion moreFashion) {
        this.moreFashion = moreFashion;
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

    public boolean isAdvert() {
        return isAdvert;
    }

    /**
     * Boolean overload: it writes only isAdvert, while setAdvert(AdvertBean290) writes the advert
     * object.
     */
    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public boolean isAdvertOld() {
        return isAdvertOld;
    }

    public void setAdvertOld(boolean advertOld) {
        isAdvertOld = advertOld;
    }

    public boolean isReleaseAndWorthBuying() {
        return isReleaseAndWorthBuying;
    }

    public void setReleaseAndWorthBuying(boolean releaseAndWorthBuying) {
        isReleaseAndWorthBuying = releaseAndWorthBuying;
    }

    public boolean isNewGoods() {
        return isNewGoods;
    }

    /**
     * Boolean overload: it writes only isNewGoods, while setNewGoods(NewGoodsBean290) stores the
     * data object.
     */
    public void setNewGoods(boolean newGoods) {
        isNewGoods = newGoods;
    }

    public boolean isFashion() {
        return isFashion;
    }

    /**
     * Boolean overload: it writes only isFashion, while the FashionBean290 form stores the object.
     */
    public void setFashion(boolean fashion) {
        isFashion = fashion;
    }

    public boolean isCommend() {
        return isCommend;
    }

    public void setCommend(boolean commend) {
        isCommend = commend;
    }

    public boolean isOperation() {
        return isOperation;
    }

    /**
     * Boolean overload: it writes only isOperation, while the OperationBean290 form stores the
     * object.
     */
    public void setOperation(boolean operation) {
        isOperation = operation;
    }

    public ListProductBean[] getProductList() {
        return productList;
    }

    public void setProductList(ListProductBean[] productList) {
        this.productList = productList;
    }

    public ModelOneBean getModelOne() {
        return modelOne;
    }

    public void setModelOne(ModelOneBean modelOne) {
        this.modelOne = modelOne;
    }

    /**
     * Returns the flag; getModelOne returns the ModelOneBean object.
     */
    public boolean isModelOne() {
        return isModelOne;
    }

    /**
     * Boolean overload: it writes only isModelOne, while setModelOne(ModelOneBean) stores the
     * object.
     */
    public void setModelOne(boolean modelOne) {
        isModelOne = modelOne;
    }

    public ModelOneListBean getModelOneItemBean() {
        return modelOneItemBean;
    }

    public void setModelOneItemBean(ModelOneListBean modelOneItemBean) {
        this.modelOneItemBean = modelOneItemBean;
    }

    public boolean isProduct() {
        return isProduct;
    }

    public void setProduct(boolean product) {
        isProduct = product;
    }

    public SubjectBaseBean getSubjects() {
        return subjects;
    }

    public void setSubjects(SubjectBaseBean subjects) {
        this.subjects = subjects;
    }

    public boolean isSubject() {
        return isSubject;
    }

    /**
     * Boolean overload: it writes only isSubject, while setSubject(SubjectBean) stores the subject
     * object and leaves subjects alone.
     */
    public void setSubject(boolean subject) {
        isSubject = subject;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    public boolean isShowSubjectLine() {
        return isShowSubjectLine;
    }

    public void setShowSubjectLine(boolean showSubjectLine) {
        isShowSubjectLine = showSubjectLine;
    }
}
