/*
 * Holds the starting data for an after-sales screen. It pairs the return form data with the
 * exchange form data, and adds text flags telling whether a return or an exchange is possible. It
 * also carries a refund agreement URL, tips text and an explanation URL.
 */
package com.ixmezo.bean.saleafter;

import java.io.Serializable;

public class SaleAfterInitBean implements Serializable{

	private static final long serialVersionUID = 4665136607496602751L;
	/**
	 * Return and exchange data are held side by side, and either may be null when it has not been
	 * set.
	 */
	private ReturnGoodsInitBean returnData;
	private ExchangeGoodsInitBean exchangeData;
	/**
	 * Both permission flags are Strings rather than booleans, so callers must compare their text
	 * values.
	 */
	private String isCanReturn;
	private String isCanExchange;
	/**
	 * Separate from the agreementUrl held inside ExchangeGoodsInitBean; each object keeps its own
	 * value.
	 */
	private String agreementUrl; //退款协议URL
	private String tips;
	/**
	 * Address of an explanation page, kept apart from the agreement URL.
	 */
	private String explainUrl;
	public String getExplainUrl() {
		return explainUrl;
	}
	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}

	public String getIsCanReturn() {
		return isCanReturn;
	}
	public void setIsCanReturn(String isCanReturn) {
		this.isCanReturn = isCanReturn;
	}
	public String getIsCanExchange() {
		return isCanExchange;
	}
	public void setIsCanExchange(String isCanExchange) {
		this.isCanExchange = isCanExchange;
	}
	public ReturnGoodsInitBean getReturnData() {
		return returnData;
	}
	public void setReturnData(ReturnGoodsInitBean returnData) {
		this.returnData = returnData;
	}
	public ExchangeGoodsInitBean getExchangeData() {
		return exchangeData;
	}
	public void setExchangeData(ExchangeGoodsInitBean exchangeData) {
		this.exchangeData = exchangeData;
	}
	public String getAgreementUrl() {
		return agreementUrl;
	}
	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	
	
	
	
}
