/*
 * Carries a child tab's colour strings, default selection, an AdvertBean324 and a ChildTabBean
 * list, and moves them between Android components through Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel is read back by position and not by
 * name.
 */
package com.ixmezo.bean.main;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * main子tab 的bean
 */
public class ChildMainTabBean implements Parcelable {

	private String fortColor;

	private String naveBack;
	private String defSelect;

	private AdvertBean324 advert;

	private ArrayList<ChildTabBean> list;

	public ArrayList<ChildTabBean> getList() {
		return list;
	}

	public void setList(ArrayList<ChildTabBean> list) {
		this.list = list;
	}

	public AdvertBean324 getAdvert() {
		return advert;
	}

	public void setAdvert(AdvertBean324 advert) {
		this.advert = advert;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// fortColor, naveBack, defSelect, advert and list all go into the Parcel, in this order.
		dest.writeString(fortColor);
		dest.writeString(naveBack);
		dest.writeString(defSelect);
		// AdvertBean324 is only Serializable and not Parcelable, so writeValue stores it with Java
		// serialization; a null advert is also accepted and read back as null.
		dest.writeValue(advert);
		dest.writeList(list);
	}

	/**
	 * Parcelable requires a static field named CREATOR, which the framework uses to rebuild single
	 * instances and arrays from a Parcel.
	 */
	public static final Creator<ChildMainTabBean> CREATOR = new Creator<ChildMainTabBean>() {

		@Override
		public ChildMainTabBean createFromParcel(Parcel source) {
			return new ChildMainTabBean(source);
		}

		@Override
		public ChildMainTabBean[] newArray(int size) {
			return new ChildMainTabBean[size];
		}
	};

	public ChildMainTabBean() {
		super();
	}

	protected ChildMainTabBean(Parcel in) {
		fortColor = in.readString();
		naveBack = in.readString();
		defSelect = in.readString();
		advert = (AdvertBean324) in.readValue(AdvertBean324.class.getClassLoader());
		// readList appends into an existing list, so one is created first; a list written as null
		// comes back as an empty list rather than null.
		list = new ArrayList<ChildTabBean>();
		in.readList(list, ChildTabBean.class.getClassLoader());
	}

	public String getDefSelect() {
		return defSelect;
	}

	public void setDefSelect(String defSelect) {
		this.defSelect = defSelect;
	}

	public String getNaveBack() {
		return naveBack;
	}

	public void setNaveBack(String naveBack) {
		this.naveBack = naveBack;
	}

	public String getFortColor() {
		return fortColor;
	}

	public void setFortColor(String fortColor) {
		this.fortColor = fortColor;
	}

}
