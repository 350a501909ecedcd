/*
 * Notice message that adds a title, text, time and picture to what CommonRuleBean carries. All
 * four are read-only strings here.
 */
package com.ixmezo.bean.message;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 通知消息
 */
public class UserNoticeBean extends CommonRuleBean {
	private String title;
	private String message;
	private String time;
	private String pic;

	public String getTitle() {
		return title;
	}
	public String getMessage() {
		return message;
	}
	public String getTime() {
		return time;
	}
	public String getPic() {
		return pic;
	}
}
