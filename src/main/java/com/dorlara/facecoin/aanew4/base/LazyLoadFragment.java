/*
 * Delays a fragment's first data load until its view exists and setUserVisibleHint has marked it
 * visible. onViewCreated and setUserVisibleHint both call tryLazyLoad. Whichever of the two comes
 * last triggers lazyLoadData, and it runs at most once per instance.
 */
package com.dorlara.facecoin.aanew4.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * ViewPager 里的页面：第一次对用户可见时才加载数据
 */
public abstract class LazyLoadFragment extends BaseListFragment {

    /**
     * Set once the view exists; before that, a visibility hint alone cannot start a load.
     */
    private boolean isViewCreated;
    /**
     * Never reset, so a later view recreation or visibility change does not load again.
     */
    private boolean isLoaded;

    /**
     * 第一次可见时加载数据
     */
    protected abstract void lazyLoadData();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // isLoaded is set before the call so a re-entrant visibility change during lazyLoadData
        // cannot start a second load.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            isLoaded = true;
            lazyLoadData();
        }
    }
}
