/*
 * Holds one suggestion string, set only by the constructor.
 */
package com.ixmezo.activity.search;

/**
 * 搜索框下的一条提示：搜索历史里的一个词
 */
public class SearchAutoData {

	private String content;

	public SearchAutoData(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
