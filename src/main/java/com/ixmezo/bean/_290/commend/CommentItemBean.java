package com.ixmezo.bean._290.commend;

/**
 * 评论项
 */
public class CommentItemBean {
}
