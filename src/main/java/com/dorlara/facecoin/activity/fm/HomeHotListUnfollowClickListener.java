/*
 * Dialog button handler that, on any button, calls the list adapter's follow with the captured
 * item's user id as text, its row position and 0.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.DialogInterface;

import com.dorlara.facecoin.bean.TimeLine;

class HomeHotListUnfollowClickListener implements DialogInterface.OnClickListener {

    final HomeHotListFragment.MyListAdapter adapter;
    final TimeLine item;
    final int position;

    HomeHotListUnfollowClickListener(HomeHotListFragment.MyListAdapter adapter, TimeLine item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog makes this same call.
        adapter.follow(item.uid + "", position, 0);
    }
}
