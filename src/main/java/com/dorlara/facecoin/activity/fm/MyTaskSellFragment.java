/*
 * A fragment that only inflates the fm_task_sell layout; its view setup and follow-up hooks do
 * nothing.
 */
package com.dorlara.facecoin.activity.fm;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseFragment;

public class MyTaskSellFragment extends BaseFragment {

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
