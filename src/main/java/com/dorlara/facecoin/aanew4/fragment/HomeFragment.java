/*
 * Builds the home screen: a banner carousel, a "star of the week" panel, the company name,
 * shortcut tiles and a paged news list. getDataFromServer chains two signed requests: the banner
 * response fills the header first, and only after it succeeds is a page of news fetched and
 * appended to dataListNews, the list the adapter renders. A single-thread scheduler posts a tick
 * to a main-thread Handler every five seconds to advance the carousel; the timer is stopped in
 * onPause and onDestroyView and restarted in onResume when banner pages exist. otherMethod also
 * shows a share dialog whose callback fetches an invite poster and opens a share popup.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.aanew4.activity.HomeActivity;
import com.dorlara.facecoin.aanew4.activity.MyQianbaoActivity;
import com.dorlara.facecoin.aanew4.activity.MyStatisticsActivity;
import com.dorlara.facecoin.aanew4.activity.NoticeListActivity;
import com.dorlara.facecoin.aanew4.activity.WebNewsActivity;
import com.dorlara.facecoin.aanew4.base.BaseListFragment;
import com.dorlara.facecoin.aanew4.bean.HomeBanner;
import com.dorlara.facecoin.aanew4.bean.HomeNews;
import com.dorlara.facecoin.aanew4.http.response.HttpResponse;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SpManager;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.MySharePopupWindows;
import com.dorlara.facecoin.utils.ADKDialogUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.PicassoCircleTransform;
import com.dorlara.facecoin.utils.ShareUtils;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseListFragment {


    @BindView(R.id.img_portraitUser)
    ImageView imgPortraitUser;
    @BindView(R.id.txt_starTitle)
    TextView txtStarTitle;
    @BindView(R.id.txt_noStarTips)
    TextView txtNoStarTips;
    @BindView(R.id.txt_starPersonNameNumber)
    TextView txtStarPersonNameNumber;
    @BindView(R.id.txt_starPersonName)
    TextView txtStarPersonName;
    @BindView(R.id.txt_starCompanyNameNumber)
    TextView txtStarCompanyNameNumber;
    @BindView(R.id.txt_starCompanyName)
    TextView txtStarCompanyName;
    @BindView(R.id.ll_starView)
    View llStarView;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_huodong)
    LinearLayout llHuodong;
    @BindView(R.id.ll_study)
    LinearLayout llStudy;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_tongji)
    LinearLayout llTongji;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ll_paihang)
    LinearLayout llPaihang;
    @BindView(R.id.ll_qianbao)
    LinearLayout llQianbao;
    @BindView(R.id.txt_companyName)
    TextView txtCompanyName;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced by a new instance on every showViewPagerData call.
     */
    MyPageAdapter pageAdapter;
    /**
     * Copy of the last banner list; its size controls dot visibility, the dot count and whether
     * changeDot does anything.
     */
    private List<HomeBanner.BannerBean> dataListBanner = new ArrayList<HomeBanner.BannerBean>();
    /**
     * One inflated page per banner, in the same order as dataListBanner; the pager adapter returns
     * these views by position, and its size decides whether onResume restarts the timer.
     */
    private List<View> bannerViews = new ArrayList<>();
    @BindView(R.id.layout_point_parent)
    LinearLayout ll_dots;// 选中状态的点容器
    /**
     * Written by both user swipes (onPageSelected) and timer ticks, so auto-advance continues from
     * wherever the user left the pager.
     */
    private int currentViewPagerIndex = 0;
    @BindView(R.id.rl_viewPagerParent)
    View rlViewPagerParent;
    /**
     * Null until the first banner response with result 1 arrives.
     */
    private HomeBanner homeBanner;
    /**
     * Cleared on refresh and appended on load-more; the adapter, the row binder and the item click
     * listener all index it by position.
     */
    private List<HomeNews> dataListNews = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_listTitle)
    View txtListTitle;
    private RecyclerViewConfigAdapter adapter;
    /**
     * Sent as "pagesize"; a page of exactly this many items is taken as the sign that more pages
     * may exist.
     */
    private int pageSize = 10;

    @Override
    protected int setLayoutResource() {
        return R.layout.fm4_home;
    }

    @Override
    protected void initView() {
        // Must run before any load, because the success path of getDataFromServer calls methods on
        // adapter.
        initRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);
        imgRight1.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, NoticeListActivity.class);
            startActivity(intent);
        });
        llTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the hosting activity to tab index 1 through its static
                // HomeActivityContext reference; the ranking tile below uses index 2.
                HomeActivity.HomeActivityContext.switchToTab(1);
            }
        });
        llStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The study, shop and activity tiles only show a coming-soon tip dialog.
                ADKDialogUtils.showTipsDialog(mContext, "即将上线，敬请期待");
            }
        });
        llWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the banner data has loaded do nothing.
                if (homeBanner == null) {
                    return;
                }
                Intent intent = new Intent(mContext, WebNewsActivity.class);
                // The site URL comes from enterprise_info in the banner response.
                intent.putExtra("string_url", homeBanner.enterprise_info.site_url);
                startActivity(intent);
            }
        });
        llShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADKDialogUtils.showTipsDialog(mContext, "即将上线，敬请期待");
            }
        });
        llHuodong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADKDialogUtils.showTipsDialog(mContext, "即将上线，敬请期待");
            }
        });
        llPaihang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.HomeActivityContext.switchToTab(2);
            }
        });
        llQianbao.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MyQianbaoActivity.class);
            startActivity(intent);
        });
        llTongji.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MyStatisticsActivity.class);
            startActivity(intent);
        });
    }


    @Override
    protected void otherMethod() {
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // The list title and list stay hidden until a news page with at least one item arrives;
        // getDataFromServer makes them visible.
        txtListTitle.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // Starts the refresh indicator; every outcome of getDataFromServer sets it back to not
        // refreshing.
        SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
        // isRefresh is true, so the list is cleared before the first page is added.
        getDataFromServer(true);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        HomeShareDialogFragment homeShareDialogFragment = new HomeShareDialogFragment();
        // The callback shows a progress dialog, which getInvitePic closes on success, on a server
        // error and on a network error.
        homeShareDialogFragment.setListener(new HomeShareDialogFragment.OnClickCallback() {
            @Override
            public void click() {
                CustomDialog.showProgressDialog(mContext, "正在获取分享图片...");
                getInvitePic();
            }
        });
        homeShareDialogFragment.show(fragmentManager, "home_share_dialog");
    }

    private void getInvitePic() {
        Map<String, String> params = new HashMap<>();
        // The signature is computed before "sign" is added, over a map that holds no other
        // entries. It uses the Signer from the facecoin.http package, while getDataFromServer uses
        // the one in aanew4.http.
        params.put("sign", Signer.joinParams(params));
        // The subscription goes into the base class's mCompositeDisposable. The request runs on
        // the io scheduler and the result is handled on the main thread.
        mCompositeDisposable.add(getApiService().getInvitePic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means success, the same check used for every response in this
                    // class.
                    if (response.result == 1) {
                        String inviteURL = response.data.poster_url;
                        if (!TextUtils.isEmpty(inviteURL)) {
                            showInviteDialog(inviteURL);
                        } else {
                            ToastUtil.showShort(mContext, "获取分享图片失败，请联系管理员");
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                }));
    }

    private void showInviteDialog(String inviteURL) {
        MySharePopupWindows sharePopupWindows = new MySharePopupWindows(mContext);
        // Two listeners are passed in order: the first calls wechatShareWithPic with the poster
        // URL, the second calls weTimeLineShare. Each dismisses the popup afterwards.
        sharePopupWindows.init(new View.OnClickListener[]{view -> {
            ShareUtils.wechatShareWithPic(getActivity(), inviteURL, null);
            sharePopupWindows.dismiss();
        }, view -> {
            ShareUtils.weTimeLineShare(getActivity(), inviteURL, null);
            sharePopupWindows.dismiss();
        }}, inviteURL);
        // The popup is anchored to the company-name view.
        sharePopupWindows.show(txtCompanyName);
    }

    private void initRecyclerView() {
        RecyclerViewConfig config = new RecyclerViewConfig();
        // The config holds dataListNews by reference, so the fragment changes that list directly
        // and then notifies the adapter.
        config.addLayoutManager(new LinearLayoutManager(mContext))
                .addSwipeRefreshLayout(swipeRefreshLayout)
                .addRecyclerView(recyclerView)
                .addDataList(dataListNews)
                .isShowDivider(true)
                .addItemDecoration(new horizontalItemDrawDecoration(mContext, 1))
                .isShowFooterMore(true)
                .addPageCount(pageSize)
                .addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HomeNews item = dataListNews.get(position);
                        Intent intent = new Intent(mContext, WebNewsActivity.class);
                        intent.putExtra("string_url", item.article_url);
                        // The whole HomeNews object is put in the intent, so it must be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("domain_home_news", item);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, int pos) {
                        return false;
                    }

                    @Override
                    public void onFooterItemClick() {

                    }

                    @Override
                    public void onRefresh() {
                        // Resets the page counter and reloads with isRefresh true, so the list is
                        // replaced rather than appended to.
                        resetPageIndex();
                        getDataFromServer(true);
                    }

                    @Override
                    public void onLoadingMore() {
                        // Keeps pageIndex as pageIndexPlus left it. This also refetches the
                        // banner, because getDataFromServer always starts with the banner request.
                        getDataFromServer(false);
                    }
                });
        adapter = new MyListAdapter(mContext);
        adapter.setConfig(config);
        adapter.showList();
    }

    /**
     * Binds rows from dataListNews using the item4_home_news layout.
     */
    class MyListAdapter extends RecyclerViewConfigAdapter {

        public MyListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            View inflate = mLayoutInflater.inflate(R.layout.item4_home_news, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder baseHolder, int position) {
            ViewHolder holder = (ViewHolder) baseHolder;
            HomeNews item = dataListNews.get(position);
            // Holders are recycled, so both branches set visibility. Otherwise a row without an
            // image could keep a picture hidden or shown from an earlier row.
            if (TextUtils.isEmpty(item.image)) {
                holder.imgNewsPic.setVisibility(View.GONE);
            } else {
                holder.imgNewsPic.setVisibility(View.VISIBLE);
                holder.imgNewsPic.setImageURI(Uri.parse(item.image));
            }
            holder.txtNewsTitle.setText(item.title);
            holder.txtNewTime.setText(item.add_time);
            return baseHolder;
        }

        @Override
        public int getVisibleItemType(int position) {
            // Every data position uses the single item view type.
            return VIEW_ITEM;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_newsPic)
            SimpleDraweeView imgNewsPic;
            @BindView(R.id.txt_newsTitle)
            TextView txtNewsTitle;
            @BindView(R.id.txt_newTime)
            TextView txtNewTime;

            ViewHolder(View itemView) {
                super(itemView);
                // Binds the annotated fields to views inside this row.
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Drives the carousel ticks. It is null whenever no timer is running, and runTimer replaces it
     * each time it is called.
     */
    private ScheduledExecutorService executorService;

    /**
     * 获取网络数据
     */
    private void getDataFromServer(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", com.dorlara.facecoin.aanew4.http.Signer.joinParams(params));
        // Thread hops: the banner request runs on io, the filter and doOnNext update views on the
        // main thread, the news request is built and sent on io, and subscribe handles the result
        // on the main thread.
        mCompositeDisposable.add(getApiService().getHomeBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<HttpResponse<HomeBanner>>() {
                    @Override
                    public boolean test(HttpResponse<HomeBanner> bannerHttpResponse) throws Exception {
                        // When result is not 1, this closes the dialog, reports the error and
                        // stops the refresh indicator. The item is then dropped, so no news
                        // request is made and subscribe receives nothing.
                        if (bannerHttpResponse.result == 1) {
                            return true;
                        } else {
                            CustomDialog.closeProgressDialog();
                            mErrorManager.serverResponseErrorHandler(bannerHttpResponse.result, bannerHttpResponse.message);
                            swipeRefreshLayout.setRefreshing(false);
                            return false;
                        }
                    }
                })
                .doOnNext(new Consumer<HttpResponse<HomeBanner>>() {
                    @Override
                    public void accept(HttpResponse<HomeBanner> bannerHttpResponse) throws Exception {
                        homeBanner = bannerHttpResponse.data;
                        // The carousel is rebuilt on every load, including load-more.
                        showViewPagerData(homeBanner.banner);
                        if (homeBanner.star != null) {
                            HomeBanner.StarBean starBean = homeBanner.star;
                            // The star panel is shown only when both the personal and the
                            // department entries are present. In every other case the no-star tip
                            // is shown instead.
                            if (starBean.personal != null && starBean.department != null) {
                                llStarView.setVisibility(View.VISIBLE);
                                txtNoStarTips.setVisibility(View.GONE);
                                txtStarPersonName.setText(starBean.personal.true_name);
                                // MessageFormat puts customer_count in place of {0}. If the value
                                // is numeric, it is formatted with locale grouping, so 1234 shows
                                // as "1,234".
                                txtStarPersonNameNumber.setText(MessageFormat.format("本周获得{0}个用户", starBean.personal.customer_count));
                                // Picasso loads the avatar asynchronously and applies the circular
                                // transform before setting it into imgPortraitUser.
                                Picasso.with(mContext)
                                        .load(starBean.personal.headimgurl)
                                        .transform(new PicassoCircleTransform())
                                        .into(imgPortraitUser);
                                txtStarCompanyName.setText(starBean.department.department_name);
                                txtStarCompanyNameNumber.setText(MessageFormat.format("本周获得{0}个用户", starBean.department.customer_count));
                            } else {
                                llStarView.setVisibility(View.GONE);
                                txtNoStarTips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            llStarView.setVisibility(View.GONE);
                            txtNoStarTips.setVisibility(View.VISIBLE);
                        }
                        // Stores the enterprise-user flag and the enterprise info in mSetting
                        // through SpManager, then shows the company name.
                        SpManager.saveIsCompanyUser(mSetting, homeBanner.is_enterprise_user);
                        SpManager.saveCompanyInfo(mSetting, homeBanner.enterprise_info);
                        txtCompanyName.setText(homeBanner.enterprise_info.name);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpResponse<HomeBanner>, Observable<HttpResponse<List<HomeNews>>>>() {
                    @Override
                    public Observable<HttpResponse<List<HomeNews>>> apply(HttpResponse<HomeBanner> bannerHttpResponse) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        // Reads the inherited pageIndex when the banner response arrives, not when
                        // getDataFromServer was called.
                        params.put("page", "" + pageIndex);
                        params.put("pagesize", "" + pageSize);
                        params.put("sign", com.dorlara.facecoin.aanew4.http.Signer.joinParams(params));
                        return getApiService().getHomeNews(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // The list is cleared only after a successful news response, so a failed
                        // refresh keeps the old items on screen.
                        if (isRefresh) {
                            dataListNews.clear();
                        }
                        // An empty page leaves the adapter untouched, so on a first load with no
                        // news the list and its title stay hidden.
                        if (response.data != null && response.data.size() > 0) {
                            dataListNews.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            txtListTitle.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // Footer choice: with pageSize 10, a 10-item page gives MORE and a 7-item
                        // page gives NO_MORE. If 20 items exist in total, the second page gives
                        // MORE and the third, empty, page gives NO_MORE. A refresh that ends with
                        // no items at all gives NO_DATA.
                        if (dataListNews.size() == 0) {
                            adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
                        } else if (response.data != null && response.data.size() == pageSize) {
                            adapter.changeFooterStatus(FooterViewStatus.MORE);
                        } else {
                            adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
                        }
                        // The page counter advances after any successful response, even one with
                        // an empty page.
                        pageIndexPlus();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // Closes the dialog and stops the refresh indicator after either branch.
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }));


    }


    /**
     * 给ViewPager设置数据
     */
    public void showViewPagerData(List<HomeBanner.BannerBean> banners) {
        // Both lists are cleared first, so pages from the previous load are dropped before
        // rebuilding.
        dataListBanner.clear();
        bannerViews.clear();
        // The whole carousel area is hidden when the response has no banners.
        if (banners == null || banners.size() == 0) {
            rlViewPagerParent.setVisibility(View.GONE);
        } else {
            rlViewPagerParent.setVisibility(View.VISIBLE);
        }
        if (banners != null) {
            dataListBanner.addAll(banners);
        }
        View view = null;
        if (dataListBanner.size() > 0) {
            // A single banner gets no dots.
            if (dataListBanner.size() == 1) {
                ll_dots.setVisibility(View.GONE);
            } else {
                ll_dots.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < dataListBanner.size(); i++) {
                // A new page is inflated per banner. The image is set by URI, and the listener
                // opens that banner's url.
                view = View.inflate(getContext(), R.layout.item_home_vp_layout, null);
                ImageView img = view.findViewById(R.id.img_vp_pic);
                HomeBanner.BannerBean banner = dataListBanner.get(i);
                img.setImageURI(Uri.parse(banner.image));
                // The lambda captures this iteration's banner, so each page opens its own URL.
                img.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, WebNewsActivity.class);
                    intent.putExtra("string_url", banner.url);
                    startActivity(intent);
                });
                bannerViews.add(view);
            }
        }
        // A fresh adapter makes the pager drop and rebuild all of its pages from the new
        // bannerViews.
        pageAdapter = new MyPageAdapter();
        viewPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        // Clearing first stops repeated loads from stacking listeners that would each call
        // changeDot.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentViewPagerIndex = i;
                changeDot();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Dots and the timer start only when there are at least two banners.
        if (dataListBanner.size() > 1) {
            createDot();
            runTimer();
        }
    }

    private void runTimer() {
        // Stops any earlier scheduler first, so only one ticker runs at a time.
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
        executorService = Executors.newScheduledThreadPool(1);
        // The first tick comes 5000 ms after scheduling, and each later tick 5000 ms after the
        // previous one finishes (fixed delay, not fixed rate).
        executorService.scheduleWithFixedDelay(
                () -> {
                    // Runs on the scheduler thread, so it only posts a message; the page change
                    // happens in handler on that handler's Looper thread.
                    handler.obtainMessage().sendToTarget();
                }
                , 5 * 1000
                , 5 * 1000
                , TimeUnit.MILLISECONDS);
    }

    @Override
    public void onPause() {
        if (executorService != null) {
            // shutdownNow also interrupts a running tick. The field is nulled so onResume starts a
            // fresh scheduler.
            executorService.shutdownNow();
            executorService = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also restarts the timer for a single banner. In that case each tick computes
        // (0+1)%1 = 0 and the page does not change.
        if (bannerViews.size() > 0) {
            runTimer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (executorService != null) {
            executorService.shutdown();
            executorService = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Ignores ticks when the pager view is gone or there are no pages.
            if (viewPager != null && bannerViews.size() > 0) {
                // Wraps around: with 3 banners the index goes 0, 1, 2, 0.
                currentViewPagerIndex = (currentViewPagerIndex + 1) % bannerViews.size();
                viewPager.setCurrentItem(currentViewPagerIndex);
                changeDot();
            }
        }
    };

    /**
     * viewPager适配器
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key, because instantiateItem returns the view itself.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the cached view here is required before instantiateItem adds the same view
            // again, because addView rejects a view that already has a parent.
            container.removeView(bannerViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are taken from bannerViews rather than inflated here, so they keep their image
            // and click listener.
            View view = bannerViews.get(position);
            container.addView(view);
            return view;
        }
    }

    /**
     * 创建ViewPager的点
     */
    private void createDot() {
        // Removes the dots from any previous load.
        ll_dots.removeAllViews();
        LinearLayout.LayoutParams params;
        // The array is sized from dataListBanner while the loop runs over bannerViews. Both have
        // the same size because showViewPagerData fills them together.
        ImageView[] imageViewsDot = new ImageView[dataListBanner.size()];
        for (int i = 0; i < bannerViews.size(); i++) {
            imageViewsDot[i] = new ImageView(getContext());
            // The size and margin are raw pixels, not dp, so dots look smaller on denser screens.
            params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(16, 0, 0, 0);
            imageViewsDot[i].setLayoutParams(params);
            // The first dot starts as selected.
            if (i == 0) {
                imageViewsDot[i].setBackgroundResource(R.drawable.banner_select);
            } else {
                imageViewsDot[i].setBackgroundResource(R.drawable.banner_select_un);
            }
            ll_dots.addView(imageViewsDot[i]);
        }
    }

    /**
     * 改变点
     */
    private void changeDot() {
        // With fewer than two banners no dots were created, so there is nothing to update.
        if (dataListBanner.size() < 2) {
            return;
        }
        ImageView imgDot;
        for (int i = 0; i < dataListBanner.size(); i++) {
            // Dot i is child i of ll_dots, which relies on createDot having added exactly one dot
            // per banner.
            imgDot = (ImageView) ll_dots.getChildAt(i);
            if (i != currentViewPagerIndex) {
                imgDot.setBackgroundResource(R.drawable.banner_select_un);
            } else {
                imgDot.setBackgroundResource(R.drawable.banner_select);
            }
        }
    }
}
