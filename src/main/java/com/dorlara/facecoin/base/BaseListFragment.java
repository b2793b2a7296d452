/*
 * Fragment twin of BaseListActivity, keeping a one-based page number that is reset or advanced.
 */
package com.dorlara.facecoin.base;

public abstract class BaseListFragment extends BaseFragment {

    protected int pageIndex = 1;

    protected void resetPageIndex() {
        pageIndex = 1;
    }

    protected void pageIndexPlus() {
        pageIndex++;
    }
}
