package com.ixmezo.bean._280.special;

/**
 * 专题
 */
public class SpecialBeseBean {
}
