/*
 * Task list for news (article) tasks: it gives TaskBaseListFragment the getTaskNewsList endpoint
 * and TaskDetailRobinActivity as the detail screen. It also updates the list when a share event
 * arrives.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.app.Activity;

import com.dorlara.facecoin.aanew4.activity.TaskDetailRobinActivity;
import com.dorlara.facecoin.aanew4.bean.Task;
import com.dorlara.facecoin.aanew4.http.response.HttpResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 软文（文章）任务列表
 */
public class TaskNewsListFragment extends TaskBaseListFragment {

    @Override
    protected Observable<HttpResponse<List<Task>>> getTaskList(Map<String, String> params) {
        return getApiService().getTaskNewsList(params);
    }

    @Override
    protected Class<? extends Activity> getDetailActivity() {
        return TaskDetailRobinActivity.class;
    }

    /**
     * Invoked through the event bus for the tag refresh_task_news_list_on_share; the int payload
     * goes to changeUiOnShare as the shared task's id.
     */
    @Subscriber(tag = "refresh_task_news_list_on_share")
    private void onShare(int id) {
        changeUiOnShare(id);
    }
}
