/*
 * Forwards the outcome of sharing one list item: a successful share asks the adapter to raise the
 * share count for the stored photo id at the stored position, while share errors and cancels do
 * nothing.
 */
package com.dorlara.facecoin.activity.fm;

import com.dorlara.facecoin.utils.ShareUtils;

class HomeFollowListShareListener implements ShareUtils.ShareListener {

    final HomeFollowListFragment.MyListAdapter adapter;
    final String photoId;
    final int position;

    HomeFollowListShareListener(HomeFollowListFragment.MyListAdapter adapter, String photoId, int position) {
        this.adapter = adapter;
        this.photoId = photoId;
        this.position = position;
    }

    @Override
    public void onShareSuccess() {
        adapter.shareNumberPlus(photoId, position);
    }

    @Override
    public void onShareError() {

    }

    @Override
    public void onShareCancel() {

    }
}
