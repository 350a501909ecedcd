/*
 * Brand entry that adds a picture field to what CommonRuleBean provides.
 */
package com.ixmezo.bean._270.main;

import com.ixmezo.bean.CommonRuleBean;

/**
 * 品牌
 */
public class MainBrandBean extends CommonRuleBean {
	private String pic;

	public String getPic() {
		return pic;
	}
}
