/*
 * Keeps a one-based page number for list screens, reset to 1 or advanced by one.
 */
package com.dorlara.facecoin.base;

public abstract class BaseListActivity extends BaseActivity {

    protected int pageIndex = 1;

    protected void resetPageIndex() {
        pageIndex = 1;
    }

    protected void pageIndexPlus() {
        pageIndex++;
    }
}
