package com.ixmezo.activity.common;

/**
 * 网页界面的另一个名字：调用方传的 "data"（网址）、"title"、"type"、"show_controller" 与 ActivityWebView 相同，
 * 由 ActivityWebView 打开
 */
public class SPInteractionWebViewController extends ActivityWebView {
}
