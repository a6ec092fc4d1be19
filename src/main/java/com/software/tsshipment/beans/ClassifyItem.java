/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.software.tsshipment.beans;

import java.io.Serializable;

/**
 * 频道分类条目，ChannelType 的列表中保存
 */
public class ClassifyItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
