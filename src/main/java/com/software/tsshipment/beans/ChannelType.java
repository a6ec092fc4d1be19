/*
 * Describes one channel type: a name, a channel, a selection flag, filter lists for styles, areas,
 * years and sort, their JSON forms, the chosen filter values and two positions. It is Serializable
 * and Cloneable. clone builds a new instance through the setters but copies only the name,
 * channel, selected flag, types and search count. The filter lists, JSON strings, chosen values,
 * defaultSelected and both indices therefore come back at their defaults: null, false or 0.
 */
package com.software.tsshipment.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelType implements Serializable, Cloneable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 该类型对应的名称
	 */
	private String name;

	/**
	 * 该类型对应的频道名称
	 */
	private String channel;

	/**
	 * 是否被选中;true表示被选中，false表示没选中
	 */
	private boolean selected;

	/**
	 * 该类型的标识
	 */
	private String types;

	/**
	 * 搜索的记录数
	 */
	private String searchCount;

	/**
	 * 剧情风格
	 */
	private ArrayList<ClassifyItem> styles;

	/***
	 * 地区
	 */
	private ArrayList<ClassifyItem> areas;

	/**
	 * 年份
	 */
	private ArrayList<ClassifyItem> years;

	/**
	 * 排序
	 */
	private ArrayList<ClassifyItem> sort;

	/**
	 * 剧情风格的json
	 */
	private String stylesJson;

	/**
	 * 地区的json
	 */
	private String areasJson;

	/**
	 * 年份的json
	 */
	private String yearsJson;

	/**
	 * 排序的json
	 */
	private String sortJson;

	/**
	 * 被选中的剧情风格参数
	 */
	private String selectedStyles;

	/**
	 * 被选中的地区参数
	 */
	private String selectedArea;

	/**
	 * 被选中的年份参数
	 */
	private String selectedYears;

	/**
	 * 被选中的排序参数
	 */
	private String selectedSort;

	/**
	 * 该类型的频道是否是默认的
	 */
	private boolean defaultSelected;

	/**
	 * 当前位置
	 */
	private int curIndex;

	/**
	 * 默认位置
	 */
	private int defaultIndex;

	/**
	 * Builds the copy from the no-argument constructor rather than super.clone, so only the five
	 * fields set below survive. For example, cloning an instance with curIndex 3 and selectedArea
	 * set gives curIndex 0 and a null selectedArea. The result is typed Object, so callers must
	 * cast it to ChannelType.
	 */
	@Override
	public Object clone() {
		ChannelType type = new ChannelType();
		type.setName(name);
		type.setChannel(channel);
		type.setSelected(selected);
		type.setTypes(types);
		type.setSearchCount(searchCount);
		return type;
	}

	/**
	 * The selected* strings are set independently of the matching lists and JSON strings, and
	 * nothing in this class keeps them in step.
	 */
	public String getSelectedStyles() {
		return selectedStyles;
	}

	public void setSelectedStyles(String selectedStyles) {
		this.selectedStyles = selectedStyles;
	}

	public String getSelectedArea() {
		return selectedArea;
	}

	public void setSelectedArea(String selectedArea) {
		this.selectedArea = selectedArea;
	}

	public String getSelectedYears() {
		return selectedYears;
	}

	public void setSelectedYears(String selectedYears) {
		this.selectedYears = selectedYears;
	}

	public String getSelectedSort() {
		return selectedSort;
	}

	public void setSelectedSort(String selectedSort) {
		this.selectedSort = selectedSort;
	}

	public boolean isDefaultSelected() {
		return defaultSelected;
	}

	public void setDefaultSelected(boolean defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

	public int getCurIndex() {
		return curIndex;
	}

	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	public String getStylesJson() {
		return stylesJson;
	}

	public void setStylesJson(String stylesJson) {
		this.stylesJson = stylesJson;
	}

	public String getAreasJson() {
		return areasJson;
	}

	public void setAreasJson(String areasJson) {
		this.areasJson = areasJson;
	}

	public String getYearsJson() {
		return yearsJson;
	}

	public void setYearsJson(String yearsJson) {
		this.yearsJson = yearsJson;
	}

	public String getSortJson() {
		return sortJson;
	}

	public void setSortJson(String sortJson) {
		this.sortJson = sortJson;
	}

	public String getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(String searchCount) {
		this.searchCount = searchCount;
	}

	/**
	 * The no-argument constructor leaves every field at its default. The two-argument form sets
	 * name and types and leaves selected false, and the three-argument form also sets selected.
	 */
	public ChannelType() {
		super();
	}

	public ChannelType(String name, String types) {
		super();
		this.name = name;
		this.types = types;
	}

	public ChannelType(String name, String types, boolean selected) {
		super();
		this.name = name;
		this.selected = selected;
		this.types = types;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public ArrayList<ClassifyItem> getStyles() {
		return styles;
	}

	public void setStyles(ArrayList<ClassifyItem> styles) {
		this.styles = styles;
	}

	public ArrayList<ClassifyItem> getAreas() {
		return areas;
	}

	public void setAreas(ArrayList<ClassifyItem> areas) {
		this.areas = areas;
	}

	public ArrayList<ClassifyItem> getYears() {
		return years;
	}

	public void setYears(ArrayList<ClassifyItem> years) {
		this.years = years;
	}

	public ArrayList<ClassifyItem> getSort() {
		return sort;
	}

	public void setSort(ArrayList<ClassifyItem> sort) {
		this.sort = sort;
	}

	/**
	 * Static accessor for serialVersionUID, which stays 1L. Changing that constant would make
	 * previously serialized instances fail to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Prints every field except the styles, areas and years lists. sort is included and renders
	 * through ArrayList's toString, which prints each of its elements.
	 */
	@Override
	public String toString() {
		return "ChannelType [name=" + name + ", channel=" + channel
				+ ", selected=" + selected + ", types=" + types
				+ ", searchCount=" + searchCount + ", sort=" + sort
				+ ", stylesJson=" + stylesJson + ", areasJson=" + areasJson
				+ ", yearsJson=" + yearsJson + ", sortJson=" + sortJson
				+ ", selectedStyles=" + selectedStyles + ", selectedArea="
				+ selectedArea + ", selectedYears=" + selectedYears
				+ ", selectedSort=" + selectedSort + ", defaultSelected="
				+ defaultSelected + ", curIndex=" + curIndex
				+ ", defaultIndex=" + defaultIndex + "]";
	}

}
