/*
 * Carries sale groups and OperationBean entries along with a system time, plus one SaleBean and
 * two flags that mark the instance as a header or content entry. No method derives anything; every
 * accessor reads or writes one field.
 */
package com.ixmezo.bean._260.main;

import com.ixmezo.bean._270.main.OperationBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 更多特卖界面使用的
 * 
 */
public class MoreSalesContent implements Serializable {
	
	private static final long serialVersionUID = -5677744287512614759L;
	private String sysTime;
    private ArrayList<OperationBean> operation;
    private ArrayList<SaleBeanList> sale;
    /**
     * Both flags default to false and nothing here keeps them exclusive, so a caller can set both
     * or neither.
     */
    private boolean isHeader = false;
    private boolean isContent = false;
    private SaleBean saleBean;
    
	public SaleBean getSaleBean() {
		return saleBean;
	}
	
	public void setSaleBean(SaleBean saleBean) {
		this.saleBean = saleBean;
	}
	
	public boolean isHeader() {
		return isHeader;
	}
	
	public void setHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}
	
    public boolean isContent() {
		return isContent;
	}
	
	public void setContent(boolean isContent) {
		this.isContent = isContent;
	}

	/**
	 * The accessor pair is spelled getSystime/setSystime while the field is sysTime, so mapping by
	 * accessor sees the property systime and mapping by field sees sysTime.
	 */
	public String getSystime() {
        return sysTime;
    }

    public void setSystime(String systime) {
        this.sysTime = systime;
    }
    
    public ArrayList<OperationBean> getOperation() {
        return operation;
    }
    
	public void setOperation(ArrayList<OperationBean> operation) {
		this.operation = operation;
	}
	
    public ArrayList<SaleBeanList> getSale() {
		return sale;
	}

	public void setSale(ArrayList<SaleBeanList> sale) {
		this.sale = sale;
	}
    
    
}
