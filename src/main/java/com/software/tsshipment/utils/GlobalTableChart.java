/*
 * Holds mutable static layout numbers for drawing a chart's axes; any code that assigns them
 * changes every later chart.
 */
package com.software.tsshipment.utils;

/**
 * 表格的一些属性
 * 
 */

public class GlobalTableChart {

	//x轴、y轴的间距
	public static int x_space = 60;
	public static int y_space = 50;

	//坐标轴X轴的起始位置（以无数据为准）
	public static int x_start = 40;
	//坐标轴X轴的终止位置（以无数据为准）
	public static int x_end = 960;
	//坐标轴y轴的高：
	public static int x_high = 600;
	
}
