/*
 * Shows the user's own game tasks as a paged list with pull-to-refresh and load-more. initView
 * sets up the swipe layout and a RecyclerViewConfig that holds the shared dataList, the page size
 * and a listener. otherMethod then shows a progress dialog and loads the first page.
 * getDataFromServer signs the paging parameters, fetches on an IO thread and, on the main thread,
 * replaces or appends rows, sets the footer state and advances pageIndex. A "submit_task_success"
 * event reloads from the start, and tapping a row opens a web screen for that task's id.
 */
package com.dorlara.facecoin.activity.fm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.activity.CPCWebActivity;
import com.dorlara.facecoin.base.BaseListFragment;
import com.dorlara.facecoin.bean.CpcNewsTask;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.SwipeRefreshLayoutManager;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfig;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter;
import com.dorlara.facecoin.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus;
import com.dorlara.facecoin.view.recyclerview.horizontalItemDrawDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.simple.eventbus.Subscriber;

public class MyTaskGameListFragment extends BaseListFragment {

	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler)
	RecyclerView recyclerView;

	/**
	 * The same list is handed to the config and read by the adapter by position, so every change
	 * here shows up in the list once it is notified.
	 */
	private List<CpcNewsTask> dataList = new ArrayList<>();
	private MyListAdapter adapter;
	/**
	 * Also the test for further pages: a reply with exactly this many rows means more may follow.
	 */
	private int pageSize = 10; //每页多少个数据

	@Override
	protected int setLayoutResource() {
		return R.layout.fm_my_task_list;
	}

	@Override
	protected void initView() {
		SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
		initRecyclerView();
	}

	@Override
	protected void otherMethod() {
		CustomDialog.showProgressDialog(mContext);
		getDataFromServer(true);
	}

	private void initRecyclerView() {
		RecyclerViewConfig config = new RecyclerViewConfig(mContext);
		config.addLayoutManager(new LinearLayoutManager(mContext))//设置布局
				.addSwipeRefreshLayout(swipeRefreshLayout)//设置下拉刷新
				.addRecyclerView(recyclerView)//设置RecyclerView
				.addDataList(dataList)//设置数据源
				.isShowDivider(true)//是否显示分割线
				.addItemDecoration(new horizontalItemDrawDecoration(mContext, 0))
				.isShowFooterMore(true)//是否设置FooterView功能
				.addPageCount(pageSize)//设置每页多少个数据
				.addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
					@Override
					public void onRefresh() {
						// Paging is reset before the request so that it asks for the first page
						// again.
						resetPageIndex();
						getDataFromServer(true);
					}

					@Override
					public void onLoadingMore() {
						getDataFromServer(false);
					}

					@Override
					public void onItemClick(View view, int position) {
						CpcNewsTask item = dataList.get(position);
						Intent intent = new Intent(mContext, CPCWebActivity.class);
						// The id is passed as a string by appending an empty string.
						intent.putExtra("string_id", item.id + "");
						startActivity(intent);
					}

					@Override
					public boolean onItemLongClick(View view, int position) {
						return false;
					}

					@Override
					public void onFooterItemClick() {
					}
				});
		adapter = new MyListAdapter(mContext);
		adapter.setConfig(config);
		adapter.showList();
	}

	private void getDataFromServer(boolean isRefresh) {
		Map<String, String> params = new HashMap<>();
		params.put("page", pageIndex + "");
		params.put("pagesize", pageSize + "");
		// Signer.joinParams gets the map while it holds only page and pagesize, so the signature
		// covers those two and not itself.
		params.put("sign", Signer.joinParams(params));
		mCompositeDisposable.add(getApiService().getMyCpcGameTaskList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
							if (response.result == 1) {
								// Old rows are cleared only once a successful reply arrives, so a
								// failed refresh leaves the current list on screen.
								if (isRefresh) {
									resetPageIndex();
									dataList.clear();
								}

								if (response.data != null && response.data.size() > 0) {
									dataList.addAll(response.data);
								}

								if (dataList.size() == 0) {
									adapter.changeFooterStatus(FooterViewStatus.NO_DATA);
								} else {
									// With pageSize 10, a page of 10 rows sets MORE, a page of 7
									// sets NO_MORE, and a refresh that leaves the list empty sets
									// NO_DATA.
									if (response.data != null && response.data.size() == pageSize) {
										adapter.changeFooterStatus(FooterViewStatus.MORE);
									} else {
										adapter.changeFooterStatus(FooterViewStatus.NO_MORE, " ");
									}
								}
								// Runs after every successful reply, even an empty one, so the
								// next load-more asks for the page after this one.
								pageIndexPlus();
								adapter.notifyDataSetChanged();
							} else {
								// On a non-1 result the list and pageIndex stay as they were; the
								// dialog and spinner below are closed on both paths.
								mErrorManager.serverResponseErrorHandler(response.result, response.message);
							}
							CustomDialog.closeProgressDialog();
							swipeRefreshLayout.setRefreshing(false);
						}
						, throwable -> {
							// pageIndex is not advanced on a network error, so the next load-more
							// asks for the same page again.
							throwable.printStackTrace();
							ToastUtil.showShort(mContext, "网络异常，请稍后再试");
							CustomDialog.closeProgressDialog();
							swipeRefreshLayout.setRefreshing(false);
						}));
	}

	@Subscriber(tag = "submit_task_success")
	private void onSubmitTask(boolean boo) {
		// Paging is reset and the list reloaded with isRefresh true, so the success handler drops
		// the old rows.
		resetPageIndex();
		SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
		getDataFromServer(true);
	}

	/**
	 * Rows come straight from the fragment's dataList, so the adapter keeps no copy of the data.
	 */
	class MyListAdapter extends RecyclerViewConfigAdapter {

		@Override
		public int getVisibleItemType(int position) {
			return VIEW_ITEM;
		}

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				TextView view = (TextView) msg.obj;
			}
		};
		public Map<Integer, Timer> map = new HashMap<>();

		//释放所有timer
		public void releaseTimer(Map<Integer, Timer> map) {
			// Each timer in the given map is cancelled, but the entries stay in the map.
			Set<Map.Entry<Integer, Timer>> entryset = map.entrySet();
			for (Map.Entry<Integer, Timer> entry : entryset) {
				Timer timer = entry.getValue();
				timer.cancel();
			}
		}

		public MyListAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.item_my_task_news_list, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder itemViewHolder, int position) {
			ViewHolder holder = (ViewHolder) itemViewHolder;
			CpcNewsTask item = dataList.get(position);

			holder.txtTaskName.setText(item.name);
			// A geted_reward of 5 shows as "5FC".
			holder.txtTaskBtnFC.setText(item.geted_reward + "FC");
			holder.txtTaskBtnMsg.setText(item.click_count + "次点击");

			//任务状态：0已结束 1进行中
			if (item.state == 0) {
				holder.txtTaskStatus.setText("已结束");
				holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black_6));
				holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass_no);
			} else if (item.state == 1) {
				holder.txtTaskStatus.setText("进行中");
				holder.txtTaskStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
				holder.txtTaskStatus.setBackgroundResource(R.drawable.bg_task_status_pass_red);
			}

			return itemViewHolder;
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.txt_taskName)
			TextView txtTaskName;
			@BindView(R.id.txt_taskStatus)
			TextView txtTaskStatus;
			@BindView(R.id.txt_taskReason)
			TextView txtTaskReason;
			@BindView(R.id.txt_taskBtnMsg)
			TextView txtTaskBtnMsg;
			@BindView(R.id.txt_taskBtnLine)
			TextView txtTaskBtnLine;
			@BindView(R.id.txt_taskBtnFC)
			TextView txtTaskBtnFC;
			@BindView(R.id.ll_taskBtn)
			LinearLayout llTaskBtn;

			ViewHolder(View v) {
				super(v);
				// ButterKnife fills the @BindView fields from this row view through the generated
				// binding class.
				ButterKnife.bind(this, v);
			}
		}
	}

	@Override
	public void onDestroy() {
		// The adapter's timers are cancelled before the base fragment's own teardown runs.
		adapter.releaseTimer(adapter.map);
		super.onDestroy();
	}
}
