/*
 * Describes one topic activity, its link and its icon, and a gallery of further activities of the
 * same class. Every field has only a getter and stays null or false unless filled from outside.
 */
package com.ixmezo.bean.stroll;

import java.util.ArrayList;

/**
 * 专题活动
 */
public class SpecialActivityBean {
	private String name;
	private String type;
	private String subjectno;
	private String url;
	private String desc;
	private Icon icon;
	private ArrayList<SpecialActivityBean> gallery;
	private boolean isGallery;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getSubjectno() {
		return subjectno;
	}
	public String getUrl() {
		return url;
	}
	public String getDesc() {
		return desc;
	}
	public Icon getIcon() {
		return icon;
	}
	public ArrayList<SpecialActivityBean> getGallery() {
		return gallery;
	}
	public boolean isGallery() {
		return isGallery;
	}

	/**
	 * 活动图标, w和h为图片的宽高
	 */
	public static class Icon {
		/**
		 * Being static, Icon holds no reference to an enclosing activity and can be built on its
		 * own. w and h are strings and need parsing before use as sizes.
		 */
		private String url;
		private String w;
		private String h;

		public String getUrl() {
			return url;
		}
		public String getW() {
			return w;
		}
		public String getH() {
			return h;
		}
	}
}
