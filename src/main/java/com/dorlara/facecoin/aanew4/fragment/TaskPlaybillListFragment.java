/*
 * Task list for playbill tasks: it feeds TaskBaseListFragment the getTaskPlayBillList endpoint and
 * opens TaskDetailPlaybillActivity for details. Share events for this list are forwarded to the
 * base class.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.app.Activity;

import com.dorlara.facecoin.aanew4.activity.TaskDetailPlaybillActivity;
import com.dorlara.facecoin.aanew4.bean.Task;
import com.dorlara.facecoin.aanew4.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 海报（节目单）任务列表
 */
public class TaskPlaybillListFragment extends TaskBaseListFragment {

    @Override
    protected Observable<HttpResponse<List<Task>>> getTaskList(Map<String, String> params) {
        return getApiService().getTaskPlayBillList(params);
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return TaskDetailPlaybillActivity.class;
    }

    /**
     * Runs only for events posted with the tag refresh_task_playbill_list_on_share; the id is
     * handed to changeUiOnShare unchanged.
     */
    @Subscriber(tag = "refresh_task_playbill_list_on_share")
    private void onShare(int id) {
        changeUiOnShare(id);
    }
}
