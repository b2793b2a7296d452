/*
 * Following list that reuses FansListActivity's row layout and rendering, changing only the title
 * and the request endpoint.
 */
package com.dorlara.facecoin.activity;

import com.dorlara.facecoin.bean.AppUser;
import com.dorlara.facecoin.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 我的关注：与粉丝列表相同，数据来自关注接口
 */
public class FollowListActivity extends FansListActivity {

    @Override
    protected String title() {
        return "我的关注";
    }

    @Override
    protected Observable<HttpResponse<List<AppUser>>> request(Map<String, String> params) {
        return getApiService().getMineFollowList(params);
    }
}
