/*
 * Paged list of AdTask3 tasks from getAdTaskList3. Each row shows the title, the per-share reward,
 * a status tag, an optional countdown and an image. Tapping a row opens AdTaskDetailActivity_3
 * with the task's id and reward as extras.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.PagedListActivity;
import com.dorlara.facecoin.bean.AdTask3;
import com.dorlara.facecoin.http.response.HttpResponse;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 朋友圈任务：分享到朋友圈的广告任务，点击进入任务详情
 */
public class FriendNewsActivity extends PagedListActivity<AdTask3> {

    @Override
    protected String title() {
        return "朋友圈任务";
    }

    @Override
    protected Observable<HttpResponse<List<AdTask3>>> request(Map<String, String> params) {
        return getApiService().getAdTaskList3(params);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_friend_news_list;
    }

    /**
     * Called per row with a recycled view, so every field that varies by item is set each time.
     */
    @Override
    protected void showItem(View itemView, AdTask3 item) {
        ((TextView) itemView.findViewById(R.id.txt_title)).setText(item.name);
        ((TextView) itemView.findViewById(R.id.txt_fcNumber)).setText(item.distribute_reward_once + "FC");
        ((TextView) itemView.findViewById(R.id.txt_taskStatus)).setText(item.distribute_task_tagtxt);
        TextView txtTime = itemView.findViewById(R.id.txt_time);
        // The countdown is shown only when expire_time_second is above 0; for 0 or less it is
        // hidden, though its text is still set below.
        txtTime.setVisibility(item.expire_time_second > 0 ? View.VISIBLE : View.GONE);
        // Remaining seconds are turned into display text by ADKSystemUtils.formatCountDownTime and
        // prefixed with the label meaning remaining.
        txtTime.setText("剩余" + ADKSystemUtils.formatCountDownTime(item.expire_time_second));
        // Missing or empty image URLs leave img_pic untouched.
        if (item.ad_image != null && !item.ad_image.isEmpty()) {
            Picasso.with(mContext).load(item.ad_image).into((ImageView) itemView.findViewById(R.id.img_pic));
        }
    }

    @Override
    protected void onItemClick(AdTask3 item) {
        Intent intent = new Intent(mContext, AdTaskDetailActivity_3.class);
        // The numeric id is turned into a String by concatenation, so the detail screen must read
        // string_id as a String.
        intent.putExtra("string_id", "" + item.id);
        // string_fc carries distribute_reward_once in whatever type that field has, despite the
        // string_ prefix.
        intent.putExtra("string_fc", item.distribute_reward_once);
        startActivity(intent);
    }
}
