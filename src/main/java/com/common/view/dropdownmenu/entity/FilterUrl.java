/*
 * Holds the current filter-menu choices in one mutable object shared across the process through
 * instance(), which creates it lazily with double-checked locking. Callers read and write the
 * public fields directly. clear() discards the shared object, so the next instance() starts with
 * null labels and zero positions, while references already held keep the old values.
 */
package com.common.view.dropdownmenu.entity;

/**
 * 筛选过滤参数
 */
public class FilterUrl {
	public String posListChooise;//岗位
	public String levelListChooise;//等级
	public String typeListChooise;//维修类型
	public String sortListChooise;//排序
	public FilterType leftChooise;//底部菜单
	public int leftPosition;//底部菜单选中的position
	public FilterType rightChooise;//底部菜单
	public int rightPosition;//底部菜单选中的position
	public int position;
	/**
	 * volatile, so a thread that sees a non-null reference also sees a fully constructed object.
	 */
	private static volatile FilterUrl filterUrl;
	public static FilterUrl instance(){

		if (filterUrl == null ) {
			synchronized (FilterUrl.class) {
				if (filterUrl == null ) {
					filterUrl = new FilterUrl();
				}
			}
		}
		return filterUrl;
	}
	private FilterUrl() {
		super();
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer("FilterUrl{");
		sb.append("position=").append(position);
		sb.append(", posListChooise='").append(posListChooise).append('\'');
		sb.append(", levelListChooise='").append(levelListChooise).append('\'');
		sb.append(", typeListChooise='").append(typeListChooise).append('\'');
		sb.append(", sortListChooise='").append(sortListChooise).append('\'');
		// A null menu choice leaves out its label, but its position is still printed.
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
	 * Only drops the static reference; the fields of this object keep their values.
	 */
	public void clear() {
		filterUrl=null;

	}
}
