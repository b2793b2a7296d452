/*
 * Paged list of the user's fans, built on PagedListActivity. It supplies the title, the
 * getMineFansList request, the row layout and how each AppUser fills a row. FollowListActivity
 * reuses this row rendering with another title and request.
 */
package com.dorlara.facecoin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.PagedListActivity;
import com.dorlara.facecoin.bean.AppUser;
import com.dorlara.facecoin.http.response.HttpResponse;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 我的粉丝
 */
public class FansListActivity extends PagedListActivity<AppUser> {

    @Override
    protected String title() {
        return "我的粉丝";
    }

    @Override
    protected Observable<HttpResponse<List<AppUser>>> request(Map<String, String> params) {
        return getApiService().getMineFansList(params);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_user_list;
    }

    /**
     * Fills a recycled row: the nickname always, and the portrait only when a URL is present.
     */
    @Override
    protected void showItem(View itemView, AppUser item) {
        ((TextView) itemView.findViewById(R.id.txt_nickname)).setText(item.nickname);
        // Null or empty URLs skip loading, and the ImageView keeps whatever it last showed.
        if (item.headimgurl != null && !item.headimgurl.isEmpty()) {
            // PicassoCircleTransform is applied before display.
            Picasso.with(mContext).load(item.headimgurl).transform(new PicassoCircleTransform())
                    .into((ImageView) itemView.findViewById(R.id.img_portrait));
        }
    }
}
