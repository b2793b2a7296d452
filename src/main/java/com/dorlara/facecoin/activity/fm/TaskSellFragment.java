/*
 * A task screen that only supplies its layout; initView and otherMethod are empty, so it binds no
 * views and loads no data.
 */
package com.dorlara.facecoin.activity.fm;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseFragment;

/**
 * 销货任务模块
 */
public class TaskSellFragment extends BaseFragment {
    @Override
    protected int setLayoutResource() {
        return R.layout.fm_task_sell;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void otherMethod() {

    }
}
