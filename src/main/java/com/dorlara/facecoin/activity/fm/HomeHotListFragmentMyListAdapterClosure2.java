package com.dorlara.facecoin.activity.fm;

import android.content.DialogInterface;

import com.dorlara.facecoin.bean.TimeLine;

class HomeHotListFragmentMyListAdapterClosure2 implements DialogInterface.OnClickListener {

    final HomeHotListFragment.MyListAdapter adapter;
    final TimeLine item;
    final int position;

    HomeHotListFragmentMyListAdapterClosure2(HomeHotListFragment.MyListAdapter adapter, TimeLine item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.follow(item.uid + "", position, 0);
    }
}
