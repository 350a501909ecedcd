/*
 * Holds one list-page result as a serializable bean. It carries filter groups (conditions,
 * categories, brands, sizes, colours), the product list, and extra fields for count, filtrates,
 * attributes, a correction hint and abroad. The six lists have setters that store the caller's
 * list reference as is. The other fields have only getters, so they get values only through
 * deserialization or reflection, and they read as null until then.
 */
package com.ixmezo.bean._260.list;

import com.ixmezo.bean.product.AttributeBean;
import java.io.Serializable;
import java.util.ArrayList;

public class ResultBean implements Serializable {
    /**
     * Kept fixed so earlier serialized instances still deserialize; changing it makes them fail
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 6697903221057922522L;
    // 图标及描述集合
    private ArrayList<ListConditionBean> conditionList;
    // 品类集合
    private ArrayList<ListCategoryBean> categoryList;
    // 品牌集合
    private ArrayList<ListBrandBean> brandList;
    // 尺码集合
    private ArrayList<ListSizeBean> sizeList;
    // 颜色集合
    private ArrayList<ListColorBean> colorList;
    // 商品集合
    private ArrayList<ListProductBean> productList;

    public ArrayList<ListConditionBean> getConditionList() {
        return conditionList;
    }

    /**
     * No copy is made, so later changes to the passed list show through getConditionList; the
     * other list setters behave the same way.
     */
    public void setConditionList(ArrayList<ListConditionBean> conditionList) {
        this.conditionList = conditionList;
    }

    public ArrayList<ListCategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<ListCategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<ListBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<ListBrandBean> brandList) {
        this.brandList = brandList;
    }

    public ArrayList<ListSizeBean> getSizeList() {
        return sizeList;
    }

    public void setSizeList(ArrayList<ListSizeBean> sizeList) {
        this.sizeList = sizeList;
    }

    public ArrayList<ListColorBean> getColorList() {
        return colorList;
    }

    public void setColorList(ArrayList<ListColorBean> colorList) {
        this.colorList = colorList;
    }

    public ArrayList<ListProductBean> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ListProductBean> productList) {
        this.productList = productList;
    }

    /**
     * Stored as text, so callers needing a number must parse it and handle null.
     */
    private String count;
    private ArrayList<AttributeBean> filtrates;
    private ArrayList<AttributeBean> attributes;
    private CorrectBean correct;

    public String getCount() {
        return count;
    }
    public ArrayList<AttributeBean> getFiltrates() {
        return filtrates;
    }
    public ArrayList<AttributeBean> getAttributes() {
        return attributes;
    }
    public CorrectBean getCorrect() {
        return correct;
    }

    /**
     * 搜索纠错提示
     */
    public static class CorrectBean implements Serializable {
        /**
         * A non-null correct field is written out with the outer bean, which is why this class
         * must be Serializable.
         */
        private static final long serialVersionUID = 1L;
        private String desc;

        public String getDesc() {
            return desc;
        }
    }

    private String abroad;

    public String getAbroad() {
        return abroad;
    }
}
