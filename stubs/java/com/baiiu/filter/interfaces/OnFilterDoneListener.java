// Stand-in for baiiu DropDownMenu's OnFilterDoneListener (library not served): told when a pick is done.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
