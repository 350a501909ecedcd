package com.ixmezo.bean.detail;

import java.io.Serializable;

/**
 * 试穿体验
 */
public class DetailMeasureEp implements Serializable {
	private static final long serialVersionUID = 458420948511342607L;
}
