/*
 * Keeps the search screen's filter choices in one shared mutable instance: level, type and sort
 * labels, each with its list position, plus two FilterType menu picks. instance() creates the
 * instance lazily under double-checked locking. Callers set the public fields directly, and
 * toString prints each position before its label.
 */
package com.common.view.dropdownmenu.entity;

/**
 * 搜索筛选过滤参数
 */
public class FilterUrl4Search {

	public String levelListChooise;//等级
	/**
	 * Each position field is an int defaulting to 0, so an unset choice reads as label null,
	 * position 0.
	 */
	public int levelListPosition;
	public String typeListChooise;//维修类型
	public int typeListPosition;
	public String sortListChooise;//排序
	public int sortListPosition;

	public FilterType leftChooise;//底部菜单
	public int leftPosition;//底部菜单选中的position
	public FilterType rightChooise;//底部菜单
	public int rightPosition;//底部菜单选中的position
	private static volatile FilterUrl4Search filterUrl;
	public static FilterUrl4Search instance(){

		// The outer check skips locking once the instance exists; the inner one, inside the lock,
		// stops two racing threads from each creating one.
		if (filterUrl == null ) {
			synchronized (FilterUrl4Search.class) {
				if (filterUrl == null ) {
					filterUrl = new FilterUrl4Search();
				}
			}
		}
		return filterUrl;
	}
	private FilterUrl4Search() {
		super();
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("FilterUrl{");

		sb.append("levelListPosition=").append(levelListPosition);
		sb.append(", levelListChooise='").append(levelListChooise).append('\'');
		sb.append(", typeListPosition=").append(typeListPosition);
		sb.append(", typeListChooise='").append(typeListChooise).append('\'');
		sb.append(", sortListPosition=").append(sortListPosition);
		sb.append(", sortListChooise='").append(sortListChooise).append('\'');
		// Null menu choices are left out of the text; their positions are printed either way.
		if (leftChooise!=null)
		sb.append(", leftChooise=").append(""+leftChooise.desc);
		sb.append(", leftPosition=").append( leftPosition);
		if (rightChooise!=null)
		sb.append(", rightChooise=").append(""+rightChooise.desc);
		sb.append(", rightPosition=").append( rightPosition);
		sb.append('}');
		return sb.toString();
	}
	/**
	 * Drops the singleton, so the next instance() starts with null choices and zero positions.
	 */
	public void clear() {
		filterUrl=null;

	}
}
