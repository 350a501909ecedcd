package com.ixmezo.bean.detail;

/**
 * 试穿体验
 */
public class DetailMeasureEp {
}
