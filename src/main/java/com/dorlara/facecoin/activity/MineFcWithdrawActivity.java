/*
 * Runs the coin withdrawal screen. bodyMethod shows a progress dialog and loads a signed info
 * request; a successful response sets cashInfo, shows the balance, prefills the account fields and
 * fills the amount grid. The adapter's selectIndex is shared state: check reads it to require a
 * selection and enough funds, and withdrawFromServer uses it to pick the amount to send. A tap on
 * the button submits only after check passes. A successful submit posts a "withdraw_cash" event,
 * disables the button and closes the screen after a delay.
 */
package com.dorlara.facecoin.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.bean.CashInfo;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.utils.ADKSystemUtils;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.MyGridView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class MineFcWithdrawActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.txt_fcNumber)
    TextView txtFcNumber;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.edit_zfbAccount)
    EditText editZfbAccount;
    @BindView(R.id.edit_realName)
    EditText editRealName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.txt_tips1)
    TextView txtTips1;
    @BindView(R.id.txt_tips2)
    TextView txtTips2;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    /**
     * Backs the grid. It is filled by appending cashInfo.cash_moneys to an empty list, so a grid
     * position is also an index into cash_moneys, and check and withdrawFromServer rely on that.
     */
    List<Double> dataListGv = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Null until the info request succeeds. A grid selection can only exist after that, because
     * the grid items come from this object.
     */
    private CashInfo cashInfo;
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_mine_fc_withdraw;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        findViewById(R.id.txt_back).setOnClickListener(headBackListener);
        txtHeadTitle.setText("FC提现");
    }

    @Override
    protected void initView() {
        // Html.fromHtml turns the font tag into a colored span, so only the "24小时" part is
        // highlighted.
        Spanned spanned = Html.fromHtml("1、提现申请将在<font color='#FF4081'>24小时</font>后审批到账，请耐心等待");
        txtTips1.setText(spanned);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADKSystemUtils.hideKeyboard(MineFcWithdrawActivity.this);
                // Each field is trimmed, so an entry of only spaces counts as empty in check.
                String account = editZfbAccount.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                String realname = editRealName.getText().toString().trim();
                if (check(account,phone,realname)) {
                    withdrawFromServer(account,phone,realname);
                }
            }
        });
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);

    }

    /**
     * Checks account, real name, phone and then the amount, in that order, and toasts only the
     * first failure. For the amount, the selected value is compared with fc_to_money parsed as a
     * double, and only a strictly smaller balance fails. For example, a balance of "8.5" against
     * 10.0 fails, while "10" against 10.0 passes.
     */
    private boolean check(String account, String phone, String realName) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShort(mContext,"请输入支付宝账号");
            return false;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.showShort(mContext,"请填写真实姓名");
            return false;
        }
        if (TextUtils.isEmpty(phone) || !ADKSystemUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext,"请输入正确的手机号");
            return false;
        }
        // A selectIndex of -1 means no amount has been tapped yet, and that falls to the "pick an
        // amount" toast.
        if (adapter.selectIndex != -1) {
            Double selectMoney = cashInfo.cash_moneys.get(adapter.selectIndex);
            double haveMoney = Double.parseDouble(cashInfo.fc_to_money);
            if (haveMoney<selectMoney) {
                ToastUtil.showShort(mContext,"您的金额不足以提现");
                return false;
            }
        } else {
            ToastUtil.showShort(mContext,"请选择提现金额");
            return false;
        }
        return true;
    }

    @Override
    protected void bodyMethod() {
        // Either callback of the request closes this dialog.
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String,String> params = new HashMap<>();
        // The signature is computed while the map is still empty, so "sign" is the only entry this
        // request sends.
        params.put("sign", Signer.joinParams(params));
        getApiService()
                .getFcWithdrawInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A result of 1 means success. Any other code goes to mErrorManager with the
                    // server's message.
                    if (response.result == 1) {
                        cashInfo = response.data;
                        txtFcNumber.setText(cashInfo.account_balance + " FC");
                        txtMoney.setText(cashInfo.fc_to_money);

                        // Only non-empty server values overwrite the inputs, so a blank value
                        // leaves what the user typed.
                        if (!TextUtils.isEmpty(cashInfo.mobile)) {
                            editPhone.setText(cashInfo.mobile);
                        }
                        if (!TextUtils.isEmpty(cashInfo.true_name)) {
                            editRealName.setText(cashInfo.true_name);
                        }
                        if (!TextUtils.isEmpty(cashInfo.zfb_account)) {
                            editZfbAccount.setText(cashInfo.zfb_account);
                        }
                        // adapter.notifyDataSetChanged makes the grid re-read dataListGv, which
                        // has just grown.
                        dataListGv.addAll(cashInfo.cash_moneys);
                        adapter.notifyDataSetChanged();
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    // The success callback, the failure callback and the error callback each close
                    // the progress dialog.
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Shows an informational dialog whose only button has no listener, so pressing it just
     * dismisses the dialog.
     */
    private void showEditAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("您的提现申请还未处理，您可以再次编辑提交本次的提现信息");
        builder.setNegativeButton("我知道了",null);
        builder.create().show();
    }

    /**
     * Expects check to have passed, so selectIndex points into cash_moneys. The amount is sent as
     * the Double's string form, for example 10.0 becomes "10.0".
     */
    private void withdrawFromServer(String account, String phone, String realname) {
        CustomDialog.showProgressDialog(mContext);
        Map<String,String> params = new HashMap<>();
        params.put("money",cashInfo.cash_moneys.get(adapter.selectIndex)+"");
        params.put("zfb_account",account);
        params.put("true_name",realname);
        params.put("mobile",phone);
        // "sign" is put last, so it is computed over money, zfb_account, true_name and mobile.
        params.put("sign", Signer.joinParams(params));
        getApiService()
                .withdrawFromServer(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.result == 1) {
                        // Posts true under the "withdraw_cash" tag, so subscribers registered for
                        // that tag can react to the withdrawal.
                        EventBus.getDefault().post(true,"withdraw_cash");
                        ToastUtil.showShort(mContext,"提现成功，请注意查收");
                        // Disabling the button stops a second submission during the two seconds
                        // before the delayed finish.
                        btnWithdraw.setEnabled(false);
                        finishDelayed(2000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });

    }

    /**
     * Draws one cell per amount and keeps a single selection in selectIndex. Tapping a cell stores
     * its position and redraws every cell, so only that cell is highlighted.
     */
    class MyAdapter extends BaseAdapter {
        public int selectIndex = -1;
        @Override
        public int getCount() {
            return dataListGv.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored. Each redraw
            // therefore rebuilds the cells, and each click listener captures the position from its
            // own call.
            View view =View.inflate(mContext, R.layout.item_fc_withdraw_gv,null);
            TextView txtMoney = view.findViewById(R.id.txt_money1);
            ImageView imgSelect = view.findViewById(R.id.img_select);

            Double money = dataListGv.get(position);

            // MessageFormat formats the Double with the default number format, so 10.0 shows as
            // "10元" and 1000.0 as "1,000元".
            txtMoney.setText(MessageFormat.format("{0}元", money));
            txtMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex = position;
                    notifyDataSetChanged();
                }
            });

            // The selected cell gets the selected background and the check image. Every other cell
            // is reset, because it may have been selected before.
            if (selectIndex == position) {
                txtMoney.setBackgroundResource(R.drawable.bg_withdraw_select);
                imgSelect.setVisibility(View.VISIBLE);
            } else {
                txtMoney.setBackgroundResource(R.drawable.bg_withdraw);
                imgSelect.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
