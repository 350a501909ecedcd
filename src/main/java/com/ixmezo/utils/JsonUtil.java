/*
 * Turns raw server response strings into bean objects and lists for the rest of the app, through
 * one enum-held instance that keeps no state between calls. Most getters expect an envelope object
 * with a code, a msg and a content object. Some parse content once the string is non-empty; others
 * first require isSucceed, which counts only code "0" as success. A getter then either hands the
 * whole content object to Gson or pulls out one array field such as list, with a TypeToken telling
 * Gson the target type. Most failures are caught inside the getter and come back as null, an empty
 * string or false rather than an exception, so callers must null-check. A few methods handle other
 * shapes: a bare array, a JSON file read from the app's assets, or an array of pushes merged into
 * a caller's list of seen ids.
 */
package com.ixmezo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.api.bean.AddressBean;
import com.ixmezo.bean.AppStartAdBean;
import com.ixmezo.bean.BannerMain;
import com.ixmezo.bean.BaseTypeBean;
import com.ixmezo.bean.CommonRuleBean;
import com.ixmezo.bean.HomeContentBean;
import com.ixmezo.bean.KeywordsModel;
import com.ixmezo.bean.MainTabContent;
import com.ixmezo.bean.PageTag;
import com.ixmezo.bean.PushBean;
import com.lib.api.bean.UpdateBean;
import com.ixmezo.bean.User;
import com.lib.api.bean.UserBuyInfo;
import com.ixmezo.bean._260.address.AddressesBean;
import com.ixmezo.bean._260.list.BaseListBean;
import com.ixmezo.bean._260.list.ListProductBean;
import com.ixmezo.bean._260.list.ListProductFiveBean;
import com.ixmezo.bean._260.main.IndexFirstBean;
import com.ixmezo.bean._260.main.IndexSecondBean;
import com.ixmezo.bean._260.main.MoreSalesContent;
import com.ixmezo.bean._260.main.RecommendBean;
import com.ixmezo.bean._260.main.ReleaseBean;
import com.ixmezo.bean._260.main.ThemeBean;
import com.ixmezo.bean._265.allbrandcategory.CategoryItemBean;
import com.ixmezo.bean._265.detail.DetailContent;
import com.ixmezo.bean._265.detail.DetailContentProductComment;
import com.ixmezo.bean._265.detail.DetailContentProductShare;
import com.ixmezo.bean._265.keywordssearch.HotWordsSearchListBean;
import com.ixmezo.bean._265.keywordssearch.RedredEnvelopesBean;
import com.ixmezo.bean._265.keywordssearch.KeyWordsListBean;
import com.ixmezo.bean._270.cart.CartContent;
import com.ixmezo.bean._270.category.CategoryMainBean270;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfo;
import com.ixmezo.bean._270.giftcard.GiftCardCommonInfoNew;
import com.ixmezo.bean._270.giftcard.GiftCardContent;
import com.ixmezo.bean._270.main.CustomBrandBean;
import com.ixmezo.bean._270.main.IndexFirstBean290;
import com.ixmezo.bean._270.main.IndexSecondBean270;
import com.ixmezo.bean._280.coupon.Coupon280;
import com.ixmezo.bean._280.coupon.CouponBaseBean;
import com.ixmezo.bean._280.newgoods.NewGoodsItemBean;
import com.ixmezo.bean._280.special.SpecialBeseBean;
import com.ixmezo.bean._280.worth.WorthBuyBaseBean;
import com.ixmezo.bean._290.commend.CommentBean;
import com.ixmezo.bean._290.commend.CommentListBean;
import com.ixmezo.bean._290.commend.PostCommendBean;
import com.ixmezo.bean._290.orderList.OrderListBaseBean;
import com.ixmezo.bean._290.trade.OrderPriceShowBean;
import com.ixmezo.bean._290.trade.PaySuccessBean;
import com.ixmezo.bean._298.size.MySizeInfo;
import com.ixmezo.bean._298.size.RecommendProductListBean;
import com.ixmezo.bean.act.ActBaseBean;
import com.ixmezo.bean.allbrand.AllBrandBean;
import com.ixmezo.bean.allbrandcategory.BrandBean;
import com.ixmezo.bean.beforehand.BeforeHandBean;
import com.ixmezo.bean.category.CategoryContent;
import com.ixmezo.bean.category.CategoryItem;
import com.ixmezo.bean.collection.CollectionBrandContentBean;
import com.ixmezo.bean.collection.CollectionGoodsContentBean;
import com.ixmezo.bean.collection.RecommendProductBean;
import com.ixmezo.bean.detail.ProductDetail;
import com.ixmezo.bean.exchange.ExchangGoodsBean;
import com.ixmezo.bean.exchange.RefundAmount;
import com.ixmezo.bean.exchange.ReturnDestinationBean;
import com.ixmezo.bean.exchange.ReturnFinishBean;
import com.ixmezo.bean.exchange.ReturnListBaseBean;
import com.ixmezo.bean.exchange.ReturnListBeanNew;
import com.ixmezo.bean.giftcard.GiftCardHistoryNewBaseBean;
import com.ixmezo.bean.login.BindEmailBean;
import com.ixmezo.bean.login.CheckUserBean;
import com.ixmezo.bean.login.SendPhoneCodeBean;
import com.ixmezo.bean.main.ChildMainTabBean;
import com.ixmezo.bean.main.FirstIndexBean;
import com.ixmezo.bean.main.MainActivityModel;
import com.ixmezo.bean.main.MainItemOneIndexBean;
import com.ixmezo.bean.message.LogisticsMessageBaseBean;
import com.ixmezo.bean.message.UserMessageMenuBaseBean;
import com.ixmezo.bean.message.UserNoticeBaseBean;
import com.ixmezo.bean.message.UserNoticeCount;
import com.ixmezo.bean.order._2917.OrderSubmitBean;
import com.ixmezo.bean.order._301.OrderDetailBaseBean;
import com.ixmezo.bean.order._301.OrderRedPacket;
import com.ixmezo.bean.order._520.OrderCommitBean;
import com.ixmezo.bean.order.shopOrderBean.ShopBaseOrderBean;
import com.ixmezo.bean.pay._2917.OrderPayData;
import com.ixmezo.bean.product.CollectionProductBean;
import com.ixmezo.bean.product.SupplierBean;
import com.ixmezo.bean.productlist.FilterBrandCollectionBean;
import com.ixmezo.bean.productlist.FilterConditionBean;
import com.ixmezo.bean.productlist.ProductListBean;
import com.ixmezo.bean.productlist.RequestListBean;
import com.ixmezo.bean.saleafter.SaleAfterInitBean;
import com.ixmezo.bean.stroll.NewProductsBean;
import com.ixmezo.bean.stroll.SpecialBean;
import com.ixmezo.bean.wishlist.WishListContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 */
public enum JsonUtil {
    /**
     * The only instance; callers reach every method through INSTANCE. The enum has no fields, and
     * each call builds its own JSONObject and Gson, so concurrent calls share nothing through it.
     */
    INSTANCE;

    /**
     * Runs once, when INSTANCE is created, and does no work.
     */
    private JsonUtil() {

    }

    /**
     * Success means the envelope's code reads as "0". optString turns a numeric 0 into "0", so
     * {"code":0} and {"code":"0"} both pass, while {"code":"200"}, a missing code (optString gives
     * "") or a body that is not a JSON object gives false. Null or empty input returns false
     * before any parsing, and malformed text is caught below, so callers never see an exception
     * from this check.
     */
    public boolean isSucceed(String json){
        boolean isSucceed = false;
        try {
            if(TextUtils.isEmpty(json)){
                return false;
            }
            JSONObject jsonObject = new  JSONObject(json);
            // optString rather than getString, so an absent code becomes "" and fails the "0"
            // comparison instead of throwing.
            String code = jsonObject.optString("code");
            isSucceed = "0".equals(code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSucceed;
    }

    /**
     * Returns the envelope's code as text, or "" when the input is empty, does not begin with "{"
     * or cannot be parsed. The startsWith test is stricter than isSucceed: " {\"code\":0}" with a
     * leading space returns "" here, although isSucceed would accept it.
     */
    public String getCode(String json){
        String code = "";
        try {
            if(TextUtils.isEmpty(json)||!json.startsWith("{")){
                return "";
            }
            JSONObject jsonObject = new  JSONObject(json);
            // A missing code also gives "", so callers cannot tell an absent code apart from
            // unusable input.
            code = jsonObject.optString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Same rules as getCode, but reads msg: empty, non-object or malformed input and a missing msg
     * all give "".
     */
    public String getMessage(String json){
        String message = "";
        try {
            if(TextUtils.isEmpty(json)||!json.startsWith("{")){
                return "";
            }
            JSONObject jsonObject = new  JSONObject(json);
            message = jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Gated on isSucceed, so a response whose code is not "0" yields null even if it carries a
     * content object. Otherwise content is mapped onto CommonRuleBean.
     */
    public CommonRuleBean getTransferBean(String rs) {
        CommonRuleBean bean=null;
        if (!isSucceed(rs)){return bean;}
        try {
            // getJSONObject throws when content is missing or is not an object; the catch below
            // turns that into a null result.
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            // The anonymous TypeToken subclass records the target type for Gson; for a plain class
            // this is the same as passing the class, and for ArrayList<X> it is what keeps the
            // element type.
            Type type = new TypeToken<CommonRuleBean>() {}.getType();
            // content is written back to text because Gson reads JSON text, not org.json objects;
            // the bean's field names must match content's keys.
            bean=new Gson().fromJson(jsonObject.toString(), type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bean;
    }
    /**
     * Reads content.productList, not list, into RecommendBean items. The code is not checked, so
     * any response that carries content.productList is parsed; a missing field throws inside and
     * the method returns null.
     */
    public ArrayList<RecommendBean> getRecommends(String rs){
        ArrayList<RecommendBean> beans = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            // getString on an array value returns that array's JSON text, which is what Gson then
            // parses.
            String list = jsonObject.getString("productList");
            Type type = new TypeToken<ArrayList<RecommendBean>>() {}.getType();
            // Gson turns "[]" into an empty list, so an empty productList gives an empty list
            // while a failure gives null.
            beans = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps content.list onto NewGoodsItemBean items without checking code. Null comes back for
     * empty input, missing content or list, or text Gson cannot map; an empty array gives an empty
     * list.
     */
    public ArrayList<NewGoodsItemBean> getNewGoodsItemBeans(String rs) {
        ArrayList<NewGoodsItemBean> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<NewGoodsItemBean>>() {
            }.getType();
            beans = new Gson().fromJson(list, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Same content.list shape as getNewGoodsItemBeans, mapped onto BindEmailBean; no code check.
     */
    public ArrayList<BindEmailBean> getBindEmailList(String rs) {
        ArrayList<BindEmailBean> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<BindEmailBean>>() {
            }.getType();
            beans = new Gson().fromJson(list, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps the whole content object onto PostCommendBean. Only emptiness is checked, so a response
     * with code other than "0" still parses if content is an object.
     */
    public PostCommendBean getPostComment(String rs){
        PostCommendBean beans = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<PostCommendBean>() {}.getType();
            beans = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps the whole content object onto LogisticsMessageBaseBean; null on empty input or when
     * content is missing or not an object.
     */
    public LogisticsMessageBaseBean getMessageNotice(String rs){
        LogisticsMessageBaseBean beans = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<LogisticsMessageBaseBean>() {}.getType();
            beans = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Whole-content mapping onto IndexFirstBean with no code check.
     */
    public IndexFirstBean getIndexFirst(String rs){
        IndexFirstBean intentBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<IndexFirstBean>() {}.getType();
            intentBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return intentBean;
    }

    /**
     * Same steps as getIndexFirst, but maps content onto IndexFirstBean290.
     */
    public IndexFirstBean290 getIndexFirst290(String rs){
        IndexFirstBean290 intentBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<IndexFirstBean290>() {}.getType();
            intentBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return intentBean;
    }

    /**
     * Gated on isSucceed. The catch block is empty, so a parse or mapping failure returns null
     * without any stack trace in the log.
     */
    public FirstIndexBean getFirstIndexBean(String rs) {
        FirstIndexBean beans=null;
        try {
            if(isSucceed(rs)){
                JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<FirstIndexBean>() {}.getType();
                beans = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {
        }
        return beans;
    }

    /**
     * Gated on isSucceed; failures are swallowed silently, so null covers both "not successful"
     * and "could not parse".
     */
    public AppStartAdBean getAppStartAdBean(String rs){
        AppStartAdBean appStartAdBean =null;
        try {
            if(isSucceed(rs)){
                JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<AppStartAdBean>() {}.getType();
                appStartAdBean = new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception ex){

        }
        return appStartAdBean;
    }

    /**
     * Maps content.list onto ListProductBean items; no code check, null on failure, empty list for
     * an empty array.
     */
    public ArrayList<ListProductBean> getRecProduct(String rs){
        ArrayList<ListProductBean> intentBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<ListProductBean>>() {}.getType();
            intentBean = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return intentBean;
    }
    /**
     * Only a code of "0" yields a bean; content is then mapped onto PaySuccessBean, and a mapping
     * failure is logged and gives null.
     */
    public PaySuccessBean getPaySuccessBean(String rs){
        PaySuccessBean paybean = null;
        try {
            if(isSucceed(rs)){
                JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<PaySuccessBean>() {}.getType();
                paybean = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return paybean;
    }

    /**
     * Maps content onto CustomBrandBean; only emptiness is checked before parsing.
     */
    public CustomBrandBean getMainBrands270(String rs) {
        CustomBrandBean bean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<CustomBrandBean>() {
            }.getType();
            bean = new Gson().fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps content onto CategoryMainBean270; only emptiness is checked before parsing.
     */
    public CategoryMainBean270 getCategoryMainBean270(String rs) {
        CategoryMainBean270 bean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<CategoryMainBean270>() {
            }.getType();
            bean = new Gson().fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
    /**
     * Maps content onto IndexSecondBean with no code check.
     */
    public IndexSecondBean getIndexSecond(String rs){
        IndexSecondBean intentBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<IndexSecondBean>() {}.getType();
            intentBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return intentBean;
    }
    /**
     * Same steps as getIndexSecond, targeting IndexSecondBean270.
     */
    public IndexSecondBean270 getIndexSecond270(String rs) {
        IndexSecondBean270 intentBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<IndexSecondBean270>() {}.getType();
            intentBean = new Gson().fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intentBean;
    }

    /**
     * Maps content onto MoreSalesContent; a response without a content object returns null.
     */
    public MoreSalesContent getSales(String rs){
        MoreSalesContent moreSalesBaseBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<MoreSalesContent>() {}.getType();
            moreSalesBaseBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return moreSalesBaseBean;
    }
    /**
     * Reads content.list into ReleaseBean items; an absent list gives null, an empty one an empty
     * list.
     */
    public ArrayList<ReleaseBean> getReleases(String rs){
        ArrayList<ReleaseBean> releaseBaseBeans = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<ReleaseBean>>() {}.getType();
            releaseBaseBeans = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return releaseBaseBeans;
    }
    /**
     * Maps content onto SpecialBeseBean with no code check.
     */
    public SpecialBeseBean getMoreSpecial(String rs){
        SpecialBeseBean moreSpecialBaseBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<SpecialBeseBean>() {}.getType();
            moreSpecialBaseBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return moreSpecialBaseBean;
    }


    /**
     * Reads content.list into ThemeBean items with no code check.
     */
    public ArrayList<ThemeBean> getThemes(String rs){
        ArrayList<ThemeBean> beans = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<ThemeBean>>() {}.getType();
            beans = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }
    /**
     * Reads content.list into AddressesBean items via Gson. parseAddresses further down reads the
     * same content.list, but builds AddressBean objects by hand.
     */
    public ArrayList<AddressesBean> getAddresses(String rs,int pageType){
        ArrayList<AddressesBean> addressesBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<AddressesBean>>() {
            }.getType();
            addressesBean = new Gson().fromJson(list, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressesBean;
    }

    /**
     * Empty input returns null at once; otherwise only a code of "0" lets content be mapped onto
     * BaseListBean.
     */
    public BaseListBean getBaseListBean(String rs){
        BaseListBean baseBean = null;
        try {
            if(TextUtils.isEmpty(rs)){
                return null;
            }
            if(isSucceed(rs)){
                JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<BaseListBean>() {}.getType();
                baseBean = new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return baseBean;
    }

    /**
     * Gated on isSucceed; the empty catch means a content object Gson cannot map onto
     * ProductListBean just gives null, with nothing logged.
     */
    public ProductListBean getProductList(String rs){
        ProductListBean listBean = null;
        try {
            if(isSucceed(rs)){
                JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<ProductListBean>() {}.getType();
                listBean = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {
        }
        return listBean;
    }

    /**
     * Gated on isSucceed; content is mapped as a whole onto FilterConditionBean, and failures are
     * logged and give null.
     */
    public FilterConditionBean getFilterBean(String rs){
        FilterConditionBean solrConditionBean = null;
        try {
            if (isSucceed(rs)) {
                JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<FilterConditionBean>() {
                }.getType();
                solrConditionBean = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return solrConditionBean;
    }

    /**
     * Maps content onto CategoryItemBean with no code check.
     */
    public CategoryItemBean getCategoryContent(String rs){
        CategoryItemBean categoryContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<CategoryItemBean>() {}.getType();
            categoryContent = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return categoryContent;
    }

    /**
     * Maps content onto KeyWordsListBean with no code check.
     */
    public KeyWordsListBean getKeyWordsContent(String rs){
        KeyWordsListBean keyWordsContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<KeyWordsListBean>() {}.getType();
            keyWordsContent = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return keyWordsContent;
    }

    /**
     * Reads content.list into BaseTypeBean items; a missing list throws inside and yields null.
     */
    public ArrayList<BaseTypeBean> getBaseTypeContent(String rs){
        ArrayList<BaseTypeBean> baseTypeContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<BaseTypeBean>>() {}.getType();
            baseTypeContent = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return baseTypeContent;
    }

    /**
     * Maps content onto HotWordsSearchListBean with no code check.
     */
    public HotWordsSearchListBean getHotWordsSearchContent(String rs){
        HotWordsSearchListBean hotWordsSearchListBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<HotWordsSearchListBean>() {}.getType();
            hotWordsSearchListBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return hotWordsSearchListBean;
    }
    /**
     * Maps content onto RedredEnvelopesBean; null for empty input or a missing content object.
     */
    public RedredEnvelopesBean getIsRedEnvelopeData(String rs) {
        RedredEnvelopesBean redredEnvelopesBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<RedredEnvelopesBean>() {
            }.getType();
            redredEnvelopesBean = new Gson().fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return redredEnvelopesBean;
    }

    /**
     * Maps content onto DetailContent; only emptiness is checked, so a response whose code is not
     * "0" is still parsed.
     */
    public DetailContent getDetailContent(String rs){
        DetailContent bean = null;
        try {
            if(TextUtils.isEmpty(rs)){
                return null;
            }
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<DetailContent>() {}.getType();
            bean = new Gson().fromJson(jsonObject.toString(), type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps content onto DetailContentProductComment; the same rules as getDetailContent apply.
     */
    public DetailContentProductComment getDetailComments(String rs){
        DetailContentProductComment bean = null;
        try {
            if(TextUtils.isEmpty(rs)){
                return null;
            }
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<DetailContentProductComment>() {}.getType();
            bean = new Gson().fromJson(jsonObject.toString(), type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bean;
    }
    /**
     * Unlike its neighbours, rs must be the product array itself, not an envelope: "[{...},{...}]"
     * gives two items. An envelope object makes Gson throw, which is caught and yields null.
     */
    public ArrayList<ListProductBean> getProductsAtDetail(String rs){
        ArrayList<ListProductBean> beans = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            Type type = new TypeToken<ArrayList<ListProductBean>>() {}.getType();
            beans = new Gson().fromJson(rs, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps content onto GiftCardHistoryNewBaseBean without checking the code.
     */
    public GiftCardHistoryNewBaseBean getGiftcardHistory(String rs){
        GiftCardHistoryNewBaseBean giftCardHistoryNewBaseBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<GiftCardHistoryNewBaseBean>() {}.getType();
            giftCardHistoryNewBaseBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return giftCardHistoryNewBaseBean;
    }

    /**
     * Maps content onto CartContent; null for empty input, missing content or a mapping error.
     */
    public CartContent getCartContent(String rs){
        CartContent cartContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<CartContent>() {}.getType();
            cartContent = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cartContent;
    }

    /**
     * Maps content onto GiftCardCommonInfo with no code check.
     */
    public GiftCardCommonInfo getGiftcardCommon(String rs){
        GiftCardCommonInfo giftCardCommonInfo = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<GiftCardCommonInfo>() {}.getType();
            giftCardCommonInfo = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return giftCardCommonInfo;
    }

    /**
     * Same steps as getGiftcardCommon, targeting GiftCardCommonInfoNew.
     */
    public GiftCardCommonInfoNew getGiftcardCommonNew(String rs){
        GiftCardCommonInfoNew cartContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<GiftCardCommonInfoNew>() {}.getType();
            cartContent = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cartContent;
    }
    /**
     * Maps content onto GiftCardContent with no code check.
     */
    public GiftCardContent getGiftCardContent(String rs){
        GiftCardContent cartContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<GiftCardContent>() {}.getType();
            cartContent = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cartContent;
    }
    /**
     * Maps content onto WorthBuyBaseBean; null on any caught failure.
     */
    public WorthBuyBaseBean getWorthBean(String rs){
        WorthBuyBaseBean worthBuyBaseBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<WorthBuyBaseBean>() {}.getType();
            worthBuyBaseBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return worthBuyBaseBean;
    }
    /**
     * Maps content onto CouponBaseBean with no code check.
     */
    public CouponBaseBean getCoupons(String rs){
        CouponBaseBean couponBaseBean = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<CouponBaseBean>() {}.getType();
            couponBaseBean = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return couponBaseBean;
    }
    /**
     * Maps content onto a single Coupon280, not a list.
     */
    public Coupon280 getSingleCoupon(String rs){
        Coupon280 coupon280 = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<Coupon280>() {}.getType();
            coupon280 = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return coupon280;
    }

    /**
     * Maps content onto OrderListBaseBean; only emptiness is checked before parsing.
     */
    public OrderListBaseBean getOrderListData(String rs) {
        OrderListBaseBean beanContent = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<OrderListBaseBean>() {
            }.getType();
            beanContent = new Gson().fromJson(json.toString(), type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beanContent;
    }

    /**
     * Reads the content.priceShow array into OrderPriceShowBean items; a missing priceShow gives
     * null.
     */
    public ArrayList<OrderPriceShowBean> getOrderPriceShowData(String rs) {
        ArrayList<OrderPriceShowBean> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            String itemsStr = json.getString("priceShow");
            Type type = new TypeToken<ArrayList<OrderPriceShowBean>>() {
            }.getType();
            beans = new Gson().fromJson(itemsStr, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }

    /**
     * Reads content.list into PageTag items; null for a missing list or a failed mapping.
     */
    public ArrayList<PageTag> getPageTags (String rs) {
        ArrayList<PageTag> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            String itemsStr = json.getString("list");
            Type type = new TypeToken<ArrayList<PageTag>>() {
            }.getType();
            beans = new Gson().fromJson(itemsStr, type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }

    /**
     * Reads content.list into CommentListBean items, whereas getCommentListNew below maps the
     * whole content object.
     */
    public ArrayList<CommentListBean> getCommentList (String rs) {
        ArrayList<CommentListBean> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            String itemsStr = json.getString("list");
            Type type = new TypeToken<ArrayList<CommentListBean>>() {
            }.getType();
            beans = new Gson().fromJson(itemsStr, type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps the whole content object onto CommentBean, so any list inside content is handled by
     * that bean's own fields.
     */
    public CommentBean getCommentListNew (String rs) {
        CommentBean bean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<CommentBean>() {
            }.getType();
            bean = new Gson().fromJson(json.toString(), type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bean;
    }

    /**
     * Maps content onto ExchangGoodsBean with no code check.
     */
    public ExchangGoodsBean getExchangeGoodsBean(String rs){
        ExchangGoodsBean exchangGoodsBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<ExchangGoodsBean>() {
            }.getType();
            exchangGoodsBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return exchangGoodsBean;
    }

    /**
     * Reads content.list into ReturnListBeanNew items; no code check.
     */
    public ArrayList<ReturnListBeanNew> getReturnGoodsList (String rs) {
        ArrayList<ReturnListBeanNew> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            String itemsStr = json.getString("list");
            Type type = new TypeToken<ArrayList<ReturnListBeanNew>>() {
            }.getType();
            beans = new Gson().fromJson(itemsStr, type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }
    /**
     * Parses exactly as getReturnGoodsList does: content.list into ReturnListBeanNew items.
     */
    public ArrayList<ReturnListBeanNew> getReturnGoodsListNew (String rs) {
        ArrayList<ReturnListBeanNew> beans = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            String itemsStr = json.getString("list");
            Type type = new TypeToken<ArrayList<ReturnListBeanNew>>() {
            }.getType();
            beans = new Gson().fromJson(itemsStr, type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps content onto MainTabContent with no code check.
     */
    public MainTabContent getTabData(String rs){
        MainTabContent mainTabContent = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<MainTabContent>() {}.getType();
            mainTabContent = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return mainTabContent;
    }

    /**
     * Reads content.list into BannerMain items; an empty array gives an empty list, a failure
     * null.
     */
    public ArrayList<BannerMain> getBanners(String rs){
        ArrayList<BannerMain> banners = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<BannerMain>>() {}.getType();
            banners = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return banners;
    }

    /**
     * Maps content onto ReturnDestinationBean; only emptiness is checked before parsing.
     */
    public ReturnDestinationBean getReturnDestinationBean (String rs) {
        ReturnDestinationBean returnDestinationBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<ReturnDestinationBean>() {
            }.getType();
            returnDestinationBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnDestinationBean;
    }

    /**
     * Success is tested through getCode, not isSucceed. The difference matters only for text that
     * does not begin with "{": getCode returns "" there, so such input yields null here.
     */
    public ReturnFinishBean getReturnFinishBean(String rs) {
        ReturnFinishBean returnFinishBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            String errCode = getCode(rs);
            // errCode is never null, because getCode returns "" on every failure path, so the
            // equals call cannot throw.
            if (errCode.equals("0")) {
                JSONObject json = new JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<ReturnFinishBean>() {
                }.getType();
                returnFinishBean = new Gson().fromJson(json.toString(), type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnFinishBean;
    }

    /**
     * Maps content onto HomeContentBean with no code check.
     */
    public HomeContentBean getHomeData(String rs) {
        HomeContentBean homeContentBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<HomeContentBean>() {
            }.getType();
            homeContentBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return homeContentBean;
    }

    /**
     * Maps content onto NewProductsBean with no code check.
     */
    public NewProductsBean getNewProductsContent(String rs) {
        NewProductsBean newProductsBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<NewProductsBean>() {
            }.getType();
            newProductsBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return newProductsBean;
    }

    /**
     * Maps content onto SpecialBean with no code check.
     */
    public SpecialBean getSpecialContent(String rs) {
        SpecialBean specialBean = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<SpecialBean>() {
            }.getType();
            specialBean = new Gson().fromJson(json.toString(), type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return specialBean;
    }

    /**
     * Reads the array under content.collectedBrandlist (lower-case "l") into
     * CollectionBrandContentBean items; a different spelling of the key makes getString throw and
     * the result null.
     */
    public ArrayList<CollectionBrandContentBean> getCollectedBrands(String rs){
        ArrayList<CollectionBrandContentBean> collectedBrandList = null;
        try {
            if(TextUtils.isEmpty(rs)){
                return null;
            }
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("collectedBrandlist");
            Type type = new TypeToken<ArrayList<CollectionBrandContentBean>>() {}.getType();
            collectedBrandList = new Gson().fromJson(list, type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return collectedBrandList;
    }

    /**
     * Reads content.list into ListProductBean items. It parses the same way as getRecProduct, with
     * no code check.
     */
    public ArrayList<ListProductBean> getRecommendProducts(String rs){
        ArrayList<ListProductBean> products = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<ListProductBean>>() {}.getType();
            products = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }
    /**
     * Gated on isSucceed; the whole content object becomes one ListProductFiveBean rather than a
     * list.
     */
    public ListProductFiveBean getRecommendProductFive(String rs){
        ListProductFiveBean beans = null;
        try {
            if (isSucceed(rs)){
                JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<ListProductFiveBean>() {}.getType();
                beans = new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Gated on isSucceed; content is mapped onto RecommendProductListBean, and failures are logged
     * and give null.
     */
    public RecommendProductListBean getRecommendProductListBean(String rs) {
        RecommendProductListBean beans = null;
        try {
            if (isSucceed(rs)) {
                JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
                Type type = new TypeToken<RecommendProductListBean>() {
                }.getType();
                beans = new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Maps content onto BeforeHandBean with no code check.
     */
    public BeforeHandBean getBeforeHandBean(String rs) {
        BeforeHandBean products = null;
        try {
            if (TextUtils.isEmpty(rs)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<BeforeHandBean>() {
            }.getType();
            products = new Gson().fromJson(jsonObject.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    /**
     * content is parsed before the code is looked at, so a failed response that still has a
     * content object yields a User. Only a code of "0" marks it valid and logged in, and msg is
     * copied either way. If content is missing or the input cannot be parsed, the empty catch
     * leaves user null and null is returned.
     */
    public User getUser(String json){
        User user = null;
        try {
            JSONObject jsonObject = new  JSONObject(json);
            jsonObject = jsonObject.getJSONObject("content");
            Type type = new TypeToken<User>() {}.getType();
            user = new Gson().fromJson(jsonObject.toString(), type);
        }catch (Exception e) {
        }
        if (null != user) {
            // The envelope is parsed a second time here, and getMessage a third time; each parse
            // is independent, so the order of these calls does not matter.
            if (isSucceed(json)) {
                user.setValide(true);
                user.setLogin(true);
            }
            user.setMsg(getMessage(json));
        }
        return user;
    }

    /**
     * Returns null for anything but a code of "0"; otherwise content is mapped onto UserBuyInfo
     * and returned directly.
     */
    public UserBuyInfo getUserBuyInfo(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<UserBuyInfo>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; reads content.list into MySizeInfo items and returns them straight away,
     * with null as the single fallback.
     */
    public ArrayList<MySizeInfo> getMySizeInfos(String json) {
        try {
            if (isSucceed(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<ArrayList<MySizeInfo>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString("list"), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; content is mapped onto UserMessageMenuBaseBean.
     */
    public UserMessageMenuBaseBean getUserMessage(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<UserMessageMenuBaseBean>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; content is mapped onto UserNoticeCount.
     */
    public UserNoticeCount getUserNoticeCount(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<UserNoticeCount>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; content is mapped onto UserNoticeBaseBean.
     */
    public UserNoticeBaseBean getUserPushNotice(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<UserNoticeBaseBean>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs a non-empty body with code "0"; content is then mapped onto RefundAmount, and null
     * covers every other outcome.
     */
    public RefundAmount getRefundAmount(String json){
        try {
            if(!TextUtils.isEmpty(json)&&isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<RefundAmount>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0"; content is then mapped onto OrderCommitBean.
     */
    public OrderCommitBean getOrderCommitt(String json) {
        try {
            if (!TextUtils.isEmpty(json) && isSucceed(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<OrderCommitBean>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0". A failure inside returns null without logging anything, unlike most of the
     * neighbouring getters.
     */
    public CheckUserBean getCheckUser(String json) {
        try {
            if (!TextUtils.isEmpty(json) && isSucceed(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<CheckUserBean>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Same rules as getCheckUser, mapping content onto SendPhoneCodeBean; errors are not logged.
     */
    public SendPhoneCodeBean getSendPhoneCode(String json) {
        try {
            if (!TextUtils.isEmpty(json) && isSucceed(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<SendPhoneCodeBean>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Needs code "0"; content is then mapped onto OrderSubmitBean.
     */
    public OrderSubmitBean getOrderSubmit(String json){
        try {
            if(!TextUtils.isEmpty(json)&&isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<OrderSubmitBean>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0"; content is then mapped onto OrderPayData.
     */
    public OrderPayData getOrderPayData(String json){
        try {
            if(!TextUtils.isEmpty(json)&&isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<OrderPayData>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads content.list into AllBrandBean items without checking the code; null for empty input
     * or a missing list.
     */
    public ArrayList<AllBrandBean> getAllBrands(String json){
        try {
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("list");
                Type type = new TypeToken<ArrayList<AllBrandBean>>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * content.allBrand is taken as one object and mapped as a whole onto
     * FilterBrandCollectionBean; if it is an array, Gson's mapping fails and null is returned.
     */
    public FilterBrandCollectionBean getFilterAllBrands(String json){
        try {
            if(!TextUtils.isEmpty(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("allBrand");
                Type type = new TypeToken<FilterBrandCollectionBean>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0"; content is then mapped onto ProductDetail.
     */
    public ProductDetail getProductDetailData(String json){
        try {
            if(!TextUtils.isEmpty(json)&&isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<ProductDetail>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; reads content.list into BrandBean items.
     */
    public ArrayList<BrandBean> getAllBrandContents(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("list");
                Type type = new TypeToken<ArrayList<BrandBean>>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; reads content.list into CategoryContent items.
     */
    public ArrayList<CategoryContent> getCategoryContents(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("list");
                Type type = new TypeToken<ArrayList<CategoryContent>>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; reads content.list into CategoryItem items.
     */
    public ArrayList<CategoryItem> getCategorySubContents(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("list");
                Type type = new TypeToken<ArrayList<CategoryItem>>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; the whole content object becomes one WishListContent.
     */
    public WishListContent getWishCatalog(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<WishListContent>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gated on isSucceed; reads content.list into ActBaseBean items.
     */
    public ArrayList<ActBaseBean> getRecActivities(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("list");
                Type type = new TypeToken<ArrayList<ActBaseBean>>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 收藏的商品：content.collectedProductList，与 getCollectedBrands 的 collectedBrandlist 同样的取法
     */
    public ArrayList<CollectionGoodsContentBean> getCollectedProducts(String rs){
        // No code check; a missing collectedProductList key throws inside and the method returns
        // null.
        ArrayList<CollectionGoodsContentBean> products = null;
        try {
            if(TextUtils.isEmpty(rs)){
                return null;
            }
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("collectedProductList");
            Type type = new TypeToken<ArrayList<CollectionGoodsContentBean>>() {}.getType();
            // An empty collectedProductList array gives an empty list, so null means the response
            // could not be read, not that nothing was collected.
            products = new Gson().fromJson(list, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return products;
    }

    /**
     * 推荐商品：content.list，与 getRecommendProducts 同样的取法
     */
    public ArrayList<RecommendProductBean> getRecommendProduct(String rs){
        // Unlike getRecommendProducts, the elements are mapped onto RecommendProductBean, not
        // ListProductBean.
        ArrayList<RecommendProductBean> products = null;
        try {
            if(TextUtils.isEmpty(rs)){return null;}
            JSONObject jsonObject = new  JSONObject(rs).getJSONObject("content");
            String list = jsonObject.getString("list");
            Type type = new TypeToken<ArrayList<RecommendProductBean>>() {}.getType();
            products = new Gson().fromJson(list, type);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return products;
    }

    /**
     * Gated on isSucceed; reads content.list into CollectionProductBean items.
     */
    public ArrayList<CollectionProductBean> getCollectionProducts(String json){
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                String list = jsonObject.getString("list");
                Type type = new TypeToken<ArrayList<CollectionProductBean>>() {}.getType();
                return new Gson().fromJson(list, type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0"; content is then mapped onto OrderDetailBaseBean.
     */
    public OrderDetailBaseBean getOrderDetail(String json){
        try {
            if(!TextUtils.isEmpty(json)&&isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<OrderDetailBaseBean>() {}.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the pushes whose id was not already in pushIds and updates pushIds in place. The
     * list must therefore be non-null and modifiable. Returns null when json is empty, does not
     * begin with "[", or is an empty array, and in those cases pushIds is left unchanged. An
     * element that is not an object is skipped, and neither the result nor pushIds records it.
     */
    public List<PushBean> parsePushes(String json, List<String> pushIds){
        List<PushBean> result = null;
        // A quick prefix test rejects anything that is not a bare array before parsing. Leading
        // whitespace also fails it.
        if(TextUtils.isEmpty(json) || !json.startsWith("[")){
            return result;
        }
        try {
            // Parsing comes before any change to pushIds, so malformed text reaches the catch
            // below with the caller's list still intact.
            JSONArray jsonArray=new JSONArray(json);
            // An empty array skips the block, which leaves result null and pushIds untouched.
            if(jsonArray.length()>0){
                int size = jsonArray.length();
                // size is only an upper bound; pushes already seen and non-object elements are
                // left out of result.
                result = new ArrayList<PushBean>(size);
                // The old ids are copied aside and pushIds is emptied, so new ids can be put first
                // and the old ones appended after them.
                List<String> temp = new ArrayList<String>(pushIds);
                pushIds.clear();
                for(int i=0;i<size;i++){
                    JSONObject jsonPush = jsonArray.optJSONObject(i);
                    if (null == jsonPush) {
                        continue;
                    }
                    PushBean push = PushBean.getFromJSONObject(jsonPush);
                    if (null != push) {
                        // New pushes are checked against the snapshot taken before the loop, not
                        // against pushIds as it grows. If one array holds the same unseen id
                        // twice, both copies are added to result and to pushIds.
                        if(!temp.contains(push.getId())){
                            result.add(push);
                            pushIds.add(push.getId());
                        }
                    }
                }
                // Old ids go after the new ones. Example: pushIds [a, b] and pushes with ids b and
                // c give result [c] and pushIds [c, a, b].
                pushIds.addAll(temp);
                temp.clear();
            }
        }catch (JSONException e){
            e.printStackTrace();
            return result;
        }
        return result;
    }

    /**
     * Builds AddressBean objects by hand from content.list. Null or malformed input, a missing
     * content object or any thrown error is logged and gives null, and an absent or empty list
     * also leaves the result null rather than empty.
     */
    public ArrayList<AddressBean> parseAddresses(String json) {
        ArrayList<AddressBean> result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String code = jsonObject.optString("code");
            if ("0".equals(code)) {
            }
            // getJSONObject throws when content is missing or is not an object, so control goes
            // straight to the catch and null is returned.
            jsonObject = jsonObject.getJSONObject("content");
            if (null == jsonObject) {
                return result;
            }
            // optJSONArray yields null when list is absent or not an array, which leaves result
            // null.
            JSONArray array = jsonObject.optJSONArray("list");
            if (null != array) {
                int size = array.length();
                if (size > 0) {
                    // The list is only created once there is at least one element, so callers get
                    // null, never an empty list.
                    result = new ArrayList<AddressBean>(size);
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonAddress = array.optJSONObject(i);
                        // Elements for which AddressBean.getFromJSONObject returns null are
                        // dropped, so the result can be shorter than the array.
                        AddressBean address = AddressBean.getFromJSONObject(jsonAddress);
                        if (null != address) {
                            result.add(address);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Needs code "0"; content is then mapped onto OrderRedPacket.
     */
    public OrderRedPacket getSharingInfo(String json){
        try {
            if (!TextUtils.isEmpty(json) && isSucceed(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<OrderRedPacket>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a top-level share object, not content, and does not check the code. The input only has
     * to be a JSON object that contains share.
     */
    public DetailContentProductShare getSharingChildInfo(String json){
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                jsonObject = jsonObject.getJSONObject("share");
                Type type = new TypeToken<DetailContentProductShare>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Needs code "0"; content is then mapped onto SaleAfterInitBean.
     */
    public SaleAfterInitBean getSaleAfterInitBean(String json){
        try {
            if (!TextUtils.isEmpty(json)&&isSucceed(json)) {
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<SaleAfterInitBean>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Empty input and a code other than "0" both return null before any parsing of content.
     */
    public ReturnListBaseBean getCanReturnGoodsList (String rs) {
        ReturnListBaseBean beans = null;
        try {
            if (TextUtils.isEmpty(rs)||!isSucceed(rs)) {
                return null;
            }
            JSONObject json = new JSONObject(rs).getJSONObject("content");
            Type type = new TypeToken<ReturnListBaseBean>() {
            }.getType();
            beans = new Gson().fromJson(json.toString(), type);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }


    /**
     * Needs code "0"; content is then mapped onto UpdateBean.
     */
    public UpdateBean getUpdateBean(String json){
        try {
            if (!TextUtils.isEmpty(json)&&isSucceed(json)) {
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<UpdateBean>() {
                }.getType();
                return new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0". Only JSONException is caught, so a Gson mapping error, which is a runtime
     * exception, leaves this method and reaches the caller.
     */
    public ShopBaseOrderBean getShopOrderBean(String json ){
        try {
            if(!isSucceed(json)){
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            jsonObject = jsonObject.getJSONObject("content");
            Type type = new TypeToken<ShopBaseOrderBean>() {
            }.getType();
            return new Gson().fromJson(jsonObject.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs code "0". Only JSONException is caught here too, so Gson mapping errors reach the
     * caller rather than turning into null.
     */
    public ChildMainTabBean getChildMainTabBean(String json){
        try {
            if(!isSucceed(json)){
                return null;
            }
            JSONObject jsonObject = new JSONObject(json);
            jsonObject = jsonObject.getJSONObject("content");
            Type type = new TypeToken<ChildMainTabBean>() {
            }.getType();
            return new Gson().fromJson(jsonObject.toString(), type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty input gives null, and so does any code other than "0". Failures inside are swallowed
     * without a log.
     */
    public MainItemOneIndexBean getMainOneIndexBean(String json){
        MainItemOneIndexBean indexBean = null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<MainItemOneIndexBean>() {}.getType();
                indexBean = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {
        }
        return indexBean;
    }
    /**
     * Same steps as getMainOneIndexBean(String), mapping content onto MainActivityModel; errors
     * are silent.
     */
    public MainActivityModel getMainOneList(String json){
        MainActivityModel mainOne=null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<MainActivityModel>() {}.getType();
                mainOne = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {

        }
        return mainOne;
    }
    /**
     * Needs code "0"; content is then mapped onto KeywordsModel, and failures give null without a
     * log.
     */
    public KeywordsModel getKeywords(String json){
        KeywordsModel keywordsModel = null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<KeywordsModel>() {}.getType();
                keywordsModel = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {
        }
        return keywordsModel;
    }
    /**
     * Returns content.list as a raw org.json array instead of beans. Null covers empty input, a
     * failed code, and a list that is missing or not an array.
     */
    public JSONArray getKeywordList(String json){
        JSONArray keywordjArray = null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                keywordjArray=jsonObject.getJSONArray("list");
            }

        } catch (Exception ex) {
        }
        return keywordjArray;
    }

    /**
     * The response is read from an asset file named name instead of the network. A missing or
     * unreadable asset makes getJsonStr return null, isSucceed then returns false, and the result
     * is null.
     */
    public ChildMainTabBean getMainChannelBean(Context context,String name){
        ChildMainTabBean beans=null;
        String json = getJsonStr(context,name);
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<ChildMainTabBean>() {}.getType();
                beans = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {

        }
        return beans;
    }

    /**
     * Asset-backed twin of getMainOneIndexBean(String), with the same success gate and silent
     * failure.
     */
    public MainItemOneIndexBean getMainOneIndexBean(Context context,String name){
        MainItemOneIndexBean bean=null;
        String json = getJsonStr(context,name);
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<MainItemOneIndexBean>() {}.getType();
                bean = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {

        }
        return bean;
    }
    /**
     * Asset-backed twin of getMainOneList(String); the asset file must hold a full envelope with
     * code "0".
     */
    public MainActivityModel getMainOneList(Context context,String name){
        MainActivityModel mainOne=null;
        String json = getJsonStr(context,name);
        try {
            if(isSucceed(json)){
                JSONObject jsonObject = new  JSONObject(json);
                jsonObject = jsonObject.getJSONObject("content");
                Type type = new TypeToken<MainActivityModel>() {}.getType();
                mainOne = new Gson().fromJson(jsonObject.toString(), type);
            }

        } catch (Exception ex) {

        }
        return mainOne;
    }

    /**
     * Reads a whole asset file into a string, or returns null if it cannot be opened or read. The
     * bytes are decoded with the platform default charset, which on Android is UTF-8.
     */
    public static String getJsonStr(Context context,String fn) {
        InputStream in = null;
        ByteArrayOutputStream bis = null;
        String result = null;
        try {
            in = context.getAssets().open(fn);
            // The whole file is gathered in memory before decoding, so a multi-byte character
            // split across two buffer reads is still decoded correctly.
            bis = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024*4];
            int len = 0;
            // read returns -1 at end of stream, and only len bytes are copied each time. Example:
            // a 10,000-byte file is read as 4096, 4096 and 1808 bytes.
            while ((len = in.read(buffer)) != -1) {
                bis.write(buffer, 0, len);
            }
            result = new String(bis.toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Both streams are closed whatever happened above; an IOException from closing is
            // ignored and does not change the result.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != bis) {
                    bis.close();
                }
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Expects a bare JSON array, not an envelope, and maps it onto RequestListBean items.
     */
    public ArrayList<RequestListBean> getProductRequest(String json) {
        ArrayList<RequestListBean> beans = null;
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Type type = new TypeToken<List<RequestListBean>>() {
            }.getType();
            // Gson builds an ArrayList for a List type, which is what lets this cast succeed.
            beans = (ArrayList<RequestListBean>) new Gson().fromJson(json, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return beans;
    }

    /**
     * Gated on isSucceed; content is mapped onto SupplierBean, and any failure is swallowed and
     * gives null.
     */
    public SupplierBean getSupplierBean(String json) {
        SupplierBean bean = null;
        try {
            if (isSucceed(json)) {
                JSONObject jsonObject = new JSONObject(json).getJSONObject("content");
                Type type = new com.google.gson.reflect.TypeToken<SupplierBean>() {
                }.getType();
                bean = new Gson().fromJson(jsonObject.toString(), type);
            }
        } catch (Exception e) {
        }
        return bean;
    }


}
