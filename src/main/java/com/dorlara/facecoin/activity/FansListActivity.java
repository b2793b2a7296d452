package com.dorlara.facecoin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseListActivity;
import com.dorlara.facecoin.bean.AppUser;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.http.response.HttpResponse;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝
 */
public class FansListActivity extends BaseListActivity {

    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.txt_headTitle) TextView txtHeadTitle;
    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    private List<AppUser> dataList = new ArrayList<>();
    private RecyclerViewConfigAdapter adapter;
    private int pageSize = 10;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_user_list;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText(title());
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        RecyclerViewConfig config = new RecyclerViewConfig(mContext);
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataList)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {
                    }

                    @Override
                    public void onRefresh() {
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer(true);
    }

    protected String title() {
        return "我的粉丝";
    }

    protected Observable<HttpResponse<List<AppUser>>> request(Map<String, String> params) {
        return getApiService().getMineFansList(params);
    }

    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + (isRefresh ? 1 : pageIndex));
        params.put("pagesize", "" + pageSize);
        params.put("sign", Signer.joinParams(params));
        request(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        if (isRefresh) {
                            resetPageIndex();
                            dataList.clear();
                        }
                        if (response.data != null) {
                            dataList.addAll(response.data);
                        }
                        if (dataList.size() == 0) {
                            adapter.changeFooterStatus(6);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(1);
                        } else {
                            adapter.changeFooterStatus(3);
                        }
                        pageIndexPlus();
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    class MyListAdapter extends RecyclerViewConfigAdapter {

        MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_user_list, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
            AppUser item = dataList.get(position);
            ViewHolder vh = (ViewHolder) holder;
            vh.txtNickname.setText(item.nickname);
            if (item.headimgurl != null && !item.headimgurl.isEmpty()) {
                Picasso.with(mContext).load(item.headimgurl).transform(new PicassoCircleTransform()).into(vh.imgPortrait);
            }
            return holder;
        }

        @Override
        public int getVisibleItemType(int position) {
            return 100;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_portrait) ImageView imgPortrait;
            @BindView(R.id.txt_nickname) TextView txtNickname;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
