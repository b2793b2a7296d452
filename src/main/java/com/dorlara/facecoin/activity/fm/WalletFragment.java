/*
 * Shows the user's coin wallet: the balance, its money equivalent, an income breakdown by source,
 * and a ranking list. Each is fetched through the app's API service with RxJava on an IO thread
 * and drawn on the main thread. getUserWallet loads everything at once and runs on first display,
 * on pull-to-refresh and after a withdrawal event. getMineIncome re-fetches only the four
 * breakdown figures for the period picked in a popup, and getFcRanking re-fetches only the ranking
 * for the tapped tab. Each request adds a "sign" entry computed from its other parameters, and
 * both the success and error callbacks close the shared progress dialog.
 */
package com.dorlara.facecoin.activity.fm;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.InviteActivity;
import com.dorlara.facecoin.activity.MineBillListActivity;
import com.dorlara.facecoin.activity.MineFcWithdrawActivity;
import com.dorlara.facecoin.base.BaseFragment;
import com.dorlara.facecoin.bean.Wallet;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.http.response.HttpResponse;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.popup.SpinnerPopupWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class WalletFragment extends BaseFragment {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_myBill)
    TextView txtMyBill;
    @BindView(R.id.txt_fcNumber)
    TextView txtFcNumber;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.txt_withdraw)
    TextView txtWithdraw;
    @BindView(R.id.txt_getMore)
    TextView txtGetMore;
    @BindView(R.id.txt_selectData)
    TextView txtSelectData;
    @BindView(R.id.txt_moneyAll)
    TextView txtMoneyAll;
    @BindView(R.id.txt_moneyAd)
    TextView txtMoneyAd;
    @BindView(R.id.txt_moneyFenxiao)
    TextView txtMoneyFenxiao;
    @BindView(R.id.txt_gongxian)
    TextView txtGongxian;
    @BindView(R.id.ll_listContainer)
    LinearLayout llListContainer;
    @BindView(R.id.txt_todayData)
    TextView txtTodayData;
    @BindView(R.id.txt_todayDataLine)
    TextView txtTodayDataLine;
    @BindView(R.id.rl_todayData)
    RelativeLayout rlTodayData;
    @BindView(R.id.txt_monthData)
    TextView txtMonthData;
    @BindView(R.id.txt_monthDataLine)
    TextView txtMonthDataLine;
    @BindView(R.id.rl_monthData)
    RelativeLayout rlMonthData;
    @BindView(R.id.txt_allData)
    TextView txtAllData;
    @BindView(R.id.txt_allDataLine)
    TextView txtAllDataLine;
    @BindView(R.id.rl_allData)
    RelativeLayout rlAllData;


    /**
     * Last full wallet response; replaced on each successful getUserWallet.
     */
    Wallet wallet;
    /**
     * Breakdown from the latest period query; only getMineIncome writes it.
     */
    Wallet.IncomeStructureEntity incomeEntity;
    /**
     * Popup labels, in the same order as itemsParams: the label at index i is sent as period code
     * itemsParams[i], so "最近7天" maps to "1". Both arrays must keep the same length and order.
     */
    String[] items = {"今日","最近7天","最近30天","最近90天"};
    String[] itemsParams = {"0","1","2","3"};


    @Override
    protected int setLayoutResource() {
        return R.layout.fm_wallet;
    }

    @Override
    protected void initView() {
        SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
        txtGetMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        // Pull-to-refresh reloads the whole wallet and also puts the ranking tabs back on the
        // first tab, so the UI no longer shows a period or tab picked before the refresh.
        // getUserWallet stops the spinner in both of its callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getUserWallet();
            /**将所有数据重新来一遍 给定默认值*/
            txtSelectData.setText(items[0]);
            txtTodayDataLine.setVisibility(View.VISIBLE);
            txtMonthDataLine.setVisibility(View.INVISIBLE);
            txtAllDataLine.setVisibility(View.INVISIBLE);
            txtTodayData.setTextColor(ContextCompat.getColor(mContext,R.color.black_2));
            txtMonthData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtAllData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtTodayData.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            txtMonthData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtAllData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        });

        txtMyBill.setOnClickListener(v -> {
            //账单记录
            Intent intent = new Intent(mContext, MineBillListActivity.class);
            startActivity(intent);
        });

        txtWithdraw.setOnClickListener(v -> {
            //FC提现
            Intent intent = new Intent(mContext, MineFcWithdrawActivity.class);
            startActivity(intent);
        });

        /***selectDateView*/
        /**今日数据*/
        rlTodayData.setOnClickListener(v -> {
            // Selected-tab style, shared by all three tab listeners: underline VISIBLE, color
            // black_2, 15sp. The other two get INVISIBLE, black_6 and 14sp; INVISIBLE keeps the
            // underline's space, so the tab labels don't shift.
            txtTodayDataLine.setVisibility(View.VISIBLE);
            txtMonthDataLine.setVisibility(View.INVISIBLE);
            txtAllDataLine.setVisibility(View.INVISIBLE);
            txtTodayData.setTextColor(ContextCompat.getColor(mContext,R.color.black_2));
            txtMonthData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtAllData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtTodayData.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            txtMonthData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtAllData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            CustomDialog.showProgressDialog(mContext);
            // Tab codes sent as the ranking "time" value are today "0", month "1" and cumulative
            // "2"; they are separate from the period codes in itemsParams.
            getFcRanking("0");
        });

        /**本月数据*/
        rlMonthData.setOnClickListener(v -> {
            txtTodayDataLine.setVisibility(View.INVISIBLE);
            txtMonthDataLine.setVisibility(View.VISIBLE);
            txtAllDataLine.setVisibility(View.INVISIBLE);
            txtTodayData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtMonthData.setTextColor(ContextCompat.getColor(mContext,R.color.black_2));
            txtAllData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtTodayData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtMonthData.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            txtAllData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            CustomDialog.showProgressDialog(mContext);
            getFcRanking("1");
        });

        /**累积数据*/
        rlAllData.setOnClickListener(v -> {
            txtTodayDataLine.setVisibility(View.INVISIBLE);
            txtMonthDataLine.setVisibility(View.INVISIBLE);
            txtAllDataLine.setVisibility(View.VISIBLE);
            txtTodayData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtMonthData.setTextColor(ContextCompat.getColor(mContext,R.color.black_6));
            txtAllData.setTextColor(ContextCompat.getColor(mContext,R.color.black_2));
            txtTodayData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtMonthData.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            txtAllData.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            CustomDialog.showProgressDialog(mContext);
            getFcRanking("2");
        });


    }

    @Override
    protected void otherMethod() {

        txtSelectData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector's width is passed so the popup can match it; it is read at click
                // time because getWidth returns 0 before layout.
                int width = txtSelectData.getWidth();
                showSelectDialog(width);
            }
        });

        txtGetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请好友
                Intent intent = new Intent(mContext, InviteActivity.class);
                startActivity(intent);
            }
        });

        // First load; the progress dialog opened here is closed by either callback of
        // getUserWallet.
        CustomDialog.showProgressDialog(mContext);
        getUserWallet();
    }

    private void showSelectDialog(int width){
        // A new popup is built on every click; it gets the selector's current text along with
        // items, and its click listener receives the tapped row as a TextView.
        SpinnerPopupWindows spinnerPopupWindows = new SpinnerPopupWindows(mContext);
        spinnerPopupWindows.init(width, txtSelectData.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String select = ((TextView) v).getText().toString();
                txtSelectData.setText(select);
                // Looks up the tapped label in items; if none matches, index stays 0 and today's
                // code "0" is sent. Example: tapping "最近30天" gives index 2 and sends "2".
                int index = 0;
                for (int i = 0; i < items.length; i++) {
                    if (items[i].equals(select)){
                        index = i;
                        break;
                    }
                }
                // Dismissed before the request starts; getMineIncome shows its own progress
                // dialog.
                spinnerPopupWindows.dismiss();

                getMineIncome(itemsParams[index]);
            }
        }, items);
        spinnerPopupWindows.show(txtSelectData);
    }

    /**获取用户钱包*/
    public void getUserWallet(){
        // The wallet call has no other parameters, so the signature is computed from an empty map.
        Map<String, String> params = new HashMap<>();
        // joinParams runs before "sign" is inserted, so the signature covers only the entries
        // already in the map, never itself.
        params.put("sign", Signer.joinParams(params));
        getApiService().getUserWallet(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<Wallet>>() {
                    @Override
                    public void accept(HttpResponse<Wallet> response) throws Exception {
                        // Result 1 is success; any other code goes to the shared error manager
                        // with the server's message.
                        if (response.result == 1){
                            wallet = response.data;
                            // With a numeric argument, MessageFormat applies locale number
                            // formatting, e.g. 12345 shows as "12,345" in an English locale; a
                            // string argument is inserted unchanged.
                            txtFcNumber.setText(MessageFormat.format("{0}FC", wallet.info.account_balance));
                            txtMoney.setText(MessageFormat.format("{0}",wallet.info.fc_to_money));
                            txtMoneyAll.setText(MessageFormat.format("{0}",wallet.income_structure.total));
                            txtMoneyAd.setText(MessageFormat.format("{0}",wallet.income_structure.adtask));
                            txtMoneyFenxiao.setText(MessageFormat.format("{0}",wallet.income_structure.distribution));
                            txtGongxian.setText(MessageFormat.format("{0}",wallet.income_structure.friendoffer));
                            // Rebuilds the ranking from this response, replacing whatever a tab
                            // query had shown.
                            showRank(wallet.income_rank);
                        }else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        // Runs for both success and error codes, so the dialog and refresh spinner
                        // are cleared whatever the server returns; the network-error consumer
                        // below does the same after a toast.
                        CustomDialog.closeProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取不同时期的我的收益数据
     * 同意FC来源的数据，在不同的时间维度上显示出来；
     * 时间维度取值说明：
     * 0=今日，1=最近7天，2=最近30天，3=最近90天
     */
    public void getMineIncome(String spinnerParam){
        // Shows its own dialog, so callers need not.
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("time", spinnerParam);
        // Here the signature covers only the "time" entry.
        params.put("sign", Signer.joinParams(params));
        getApiService().getMineFcIncome(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<Wallet.IncomeStructureEntity>>() {
                    @Override
                    public void accept(HttpResponse<Wallet.IncomeStructureEntity> response) throws Exception {
                        if (response.result == 1){
                            incomeEntity = response.data;

                            // Only the four breakdown figures change; the balance, money
                            // equivalent and ranking keep their last values.
                            txtMoneyAll.setText(MessageFormat.format("{0}", incomeEntity.total));
                            txtMoneyAd.setText(MessageFormat.format("{0}", incomeEntity.adtask));
                            txtMoneyFenxiao.setText(MessageFormat.format("{0}", incomeEntity.distribution));
                            txtGongxian.setText(MessageFormat.format("{0}", incomeEntity.friendoffer));
                        }else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        // Unlike getUserWallet, this does not touch the refresh spinner; no
                        // pull-to-refresh calls this method.
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }

    /**获取FC排行榜*/
    public void getFcRanking(String rankParam){
        CustomDialog.showProgressDialog(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("time", rankParam);
        params.put("sign", Signer.joinParams(params));
        getApiService().getFcRank(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResponse<List<Wallet.IncomeRankEntity>>>() {
                    @Override
                    public void accept(HttpResponse<List<Wallet.IncomeRankEntity>> response) throws Exception {
                        if (response.result == 1){
                            // A null or empty list clears the rows instead of leaving the previous
                            // tab's ranking on screen.
                            if (response.data != null && response.data.size()>0){
                                List<Wallet.IncomeRankEntity> rankList = response.data;
                                showRank(rankList);
                            }else {
                                llListContainer.removeAllViews();
                            }
                        }else {
                            mErrorManager.serverResponseErrorHandler(response.result, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                    }
                });
    }


    /**提现后刷新钱包*/
    @Subscriber(tag = "withdraw_cash")
    private void onWithdrawCash(Boolean success) {
        // The Boolean payload is not read; any "withdraw_cash" event triggers a full reload
        // without showing the progress dialog.
        getUserWallet();
    }

    /**
     * Rebuilds the list container: all old rows are removed, then one row per entry is inflated in
     * list order.
     */
    private void showRank(List<Wallet.IncomeRankEntity> incomeRank){
        llListContainer.removeAllViews();
        for (int i=0; i<incomeRank.size(); i++) {
            Wallet.IncomeRankEntity rankEntity = incomeRank.get(i);
            View rankView = View.inflate(mContext, R.layout.item_wellat_ranking, null);
            // Row height is fixed at 46dp, converted to pixels for the device density; the width
            // fills the container.
            rankView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ADKDisplayUtil.dip2px(mContext,46)));
            llListContainer.addView(rankView);
            TextView txtName = rankView.findViewById(R.id.txt_name);
            TextView txtMoneyFc = rankView.findViewById(R.id.txt_moneyFC);
            txtName.setText(rankEntity.nickname);
            txtMoneyFc.setText(rankEntity.total_fc);
        }
    }


}
