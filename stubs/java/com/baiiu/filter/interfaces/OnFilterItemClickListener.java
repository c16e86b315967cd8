// Stand-in for baiiu DropDownMenu's OnFilterItemClickListener (library not served): one item was picked.
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(T item);
}
