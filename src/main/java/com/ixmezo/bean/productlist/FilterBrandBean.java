/*
 * Groups a list of AllBrandBean entries together with an id and a name.
 */
package com.ixmezo.bean.productlist;

import com.ixmezo.bean.allbrand.AllBrandBean;

import java.util.ArrayList;

public class FilterBrandBean {

	private ArrayList<AllBrandBean> brandList;

	private String id;

	private String name;

}
