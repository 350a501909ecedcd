/*
 * Serializable holder for a recharge result in which every field is a String: card id, order id,
 * recharge password, recharge amount and picture. The amount is kept as text, so callers must
 * parse it before doing arithmetic, and each accessor passes its field through unchanged.
 */
package com.ixmezo.bean._270.giftcard;

import java.io.Serializable;

/**
 * Description:充值结果详情
 */
public class GiftCardCommonInfo implements Serializable {
    /**
     * A fixed serialVersionUID; changing it stops objects serialized under this value from being
     * read back.
     */
    private static final long serialVersionUID = 7565029445245018785L;
    // 礼品卡id
    private String giftCardId;
    // 订单id
    private String orderId;
    // 充值密码
    private String rechargePasswd;
    // 充值金额
    private String rechargeMoney;
    // 图片
    private String pic;

    public String getGiftCardId() {
        return giftCardId;
    }

    public void setGiftCardId(String giftCardId) {
        this.giftCardId = giftCardId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRechargePasswd() {
        return rechargePasswd;
    }

    public void setRechargePasswd(String rechargePasswd) {
        this.rechargePasswd = rechargePasswd;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
