/*
 * A rated comment item; score and maxScore are both text, so comparing or scaling them needs
 * parsing.
 */
package com.ixmezo.bean._290.commend;

/**
 * 评论项：名称和打分（满分 maxScore）
 */
public class CommentItemBean {
	private String id;
	private String name;
	private String score;
	private String maxScore;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getScore() {
		return score;
	}
	public String getMaxScore() {
		return maxScore;
	}
}
