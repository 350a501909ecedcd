/*
 * Process-wide cache, held by the single INSTANCE, of a region hierarchy: a province list plus
 * three maps from a parent id string to child lists of cities, areas and towns. setProvinces must
 * run first because it creates the three maps, and until then every map setter and getter throws
 * NullPointerException. Lookups return null for an id that was never stored.
 */
package com.ixmezo.bean._260.address;

import java.util.ArrayList;
import java.util.HashMap;

public enum AddressDatabaseBean {
	INSTANCE;
	
	private ArrayList<AddressesBean> provinces;
	private HashMap<String, ArrayList<AddressesBean>> cities;
	private HashMap<String, ArrayList<AddressesBean>> areas;
	private HashMap<String, ArrayList<AddressesBean>> towns;
	
	/**
	 * Keeps the caller's list itself rather than a copy, and replaces all three maps with empty
	 * ones, so every child list cached before is dropped.
	 */
	public void setProvinces(ArrayList<AddressesBean> data){
		provinces = data;
		cities = new HashMap<String, ArrayList<AddressesBean>>();
		areas = new HashMap<String, ArrayList<AddressesBean>>();
		towns = new HashMap<String, ArrayList<AddressesBean>>();
	}
	
	public ArrayList<AddressesBean> getProvinces(){
		return provinces;
	}
	
	public void setCities(String psid, ArrayList<AddressesBean> data){
		cities.put(psid, data);
	}
	
	public ArrayList<AddressesBean> getCities(String psid){
		return cities.get(psid);
	}
	public void setAreas(String csid, ArrayList<AddressesBean> data){
		areas.put(csid, data);
	}
	
	public ArrayList<AddressesBean> getAreas(String csid){
		return areas.get(csid);
	}
	
	public void setTowns(String csid, ArrayList<AddressesBean> data){
		towns.put(csid, data);
	}
	
	public ArrayList<AddressesBean> getTowns(String csid){
		return towns.get(csid);
	}
	
	/**
	 * Empties the collections in place; provinces is the same list object that was passed to
	 * setProvinces, so that caller's list is emptied too.
	 */
	public void clearDatas(){
		if(provinces != null&&provinces.size()>0)provinces.clear();
		if(cities != null&&cities.size()>0)cities.clear();
		if(areas != null&&areas.size()>0)areas.clear();
		if(towns != null&&towns.size()>0)towns.clear();
	}
	
}
