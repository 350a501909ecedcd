/*
 * Parcelable holder for three String fields, isShow, prompt and buttonStatus, so Android can pass
 * it between components. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, and CREATOR is what the framework calls to rebuild instances.
 */
package com.ixmezo.bean._270.cart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:购物车主体  购买prime字段
 */
public class CartContentBuyPrime implements Parcelable {
    // 是否显示 1显示 0隐藏
    private String isShow;
    // prime购买提示信息
    private String prompt;
    // 按钮状态 0  不可点   1可点
    private String buttonStatus;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel values are positional, so the order isShow, prompt, buttonStatus must match the
        // reads in the Parcel constructor; a null String is written and read back as null.
        dest.writeString(this.isShow);
        dest.writeString(this.prompt);
        dest.writeString(this.buttonStatus);
    }

    public CartContentBuyPrime() {
    }

    /**
     * Reads the three Strings in write order; reordering either side would shift values into the
     * wrong fields.
     */
    protected CartContentBuyPrime(Parcel in) {
        this.isShow = in.readString();
        this.prompt = in.readString();
        this.buttonStatus = in.readString();
    }

    public static final Parcelable.Creator<CartContentBuyPrime> CREATOR = new Parcelable.Creator<CartContentBuyPrime>() {
        public CartContentBuyPrime createFromParcel(Parcel source) {
            return new CartContentBuyPrime(source);
        }

        // Used by the framework to size arrays of this type; every element starts null.
        public CartContentBuyPrime[] newArray(int size) {
            return new CartContentBuyPrime[size];
        }
    };
}
