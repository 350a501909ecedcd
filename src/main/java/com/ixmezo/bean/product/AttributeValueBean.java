/*
 * Holds one filter value plus the state a grouped list needs to draw it: a group name and index,
 * the entry's own position, a selected flag and two group-level flags. id, name and isChecked have
 * getters only and are never assigned in this class. The left and right id/name pairs,
 * dynamicName, the group fields and the flags are set from outside.
 */
package com.ixmezo.bean.product;

/**
 * 筛选属性值
 */
public class AttributeValueBean {
	private String id;
	private String name;
	/**
	 * isChecked is text and is separate from the boolean isSelected; setSelected changes only
	 * isSelected, and nothing here keeps the two in step.
	 */
	private String isChecked;
	private String dynamicName;
	private String rightId;
	private String rightName;
	private String leftId;
	private String leftName;
	private String groupName;
	/**
	 * Both positions default to 0 until set, so an entry that was never positioned looks like the
	 * first item of the first group.
	 */
	private int groupPosition;
	private int position;
	private boolean isSelected;
	private boolean isOnlyOneGroup;
	private boolean isShowGroupTitle;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIsChecked() {
		return isChecked;
	}
	public String getDynamicName() {
		return dynamicName;
	}
	public void setDynamicName(String dynamicName) {
		this.dynamicName = dynamicName;
	}
	public String getRightId() {
		return rightId;
	}
	public void setRightId(String rightId) {
		this.rightId = rightId;
	}
	public void setRightName(String rightName) {
		this.rightName = rightName;
	}
	public void setLeftId(String leftId) {
		this.leftId = leftId;
	}
	public void setLeftName(String leftName) {
		this.leftName = leftName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setOnlyOneGroup(boolean isOnlyOneGroup) {
		this.isOnlyOneGroup = isOnlyOneGroup;
	}
	public void setShowGroupTitle(boolean isShowGroupTitle) {
		this.isShowGroupTitle = isShowGroupTitle;
	}
	public String getLeftName() {
		return leftName;
	}
	public String getRightName() {
		return rightName;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getGroupPosition() {
		return groupPosition;
	}
	public int getPosition() {
		return position;
	}
	public boolean isOnlyOneGroup() {
		return isOnlyOneGroup;
	}
	public boolean isShowGroupTitle() {
		return isShowGroupTitle;
	}
}
