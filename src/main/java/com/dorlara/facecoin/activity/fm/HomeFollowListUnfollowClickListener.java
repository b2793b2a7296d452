/*
 * Handles a dialog button press for one list item by calling the adapter's follow with that item's
 * uid turned into a string, the stored position and 0.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.DialogInterface;

import com.dorlara.facecoin.bean.TimeLine;

class HomeFollowListUnfollowClickListener implements DialogInterface.OnClickListener {

    final HomeFollowListFragment.MyListAdapter adapter;
    final TimeLine item;
    final int position;

    HomeFollowListUnfollowClickListener(HomeFollowListFragment.MyListAdapter adapter, TimeLine item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button that uses this listener makes the
        // same call.
        adapter.follow("" + item.uid, position, 0);
    }
}
