/*
 * Forwards the result of a share to the hot-list adapter. Only success does anything: it asks the
 * adapter to raise the share count for the stored photo id and row position. Cancel and error do
 * nothing.
 */
package com.dorlara.facecoin.activity.fm;

import com.dorlara.facecoin.utils.ShareUtils;

class HomeHotListShareListener implements ShareUtils.ShareListener {

    final HomeHotListFragment.MyListAdapter adapter;
    final String photoId;
    final int position;

    HomeHotListShareListener(HomeHotListFragment.MyListAdapter adapter, String photoId, int position) {
        this.adapter = adapter;
        this.photoId = photoId;
        this.position = position;
    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareSuccess() {
        adapter.shareNumberPlus(photoId, position);
    }

    @Override
    public void onShareError() {

    }
}
