/*
 * A filter picker bar that shows either a table of filter groups or a flat list of filters, builds
 * both from FilterLocalPackage, and passes each shown filter's code to a FilterTaskInterface to
 * render thumbnails. A null or empty group-name list selects group mode and registers this bar for
 * package download and removal callbacks, which insert or remove groups in place; a non-empty list
 * selects list mode. Taps from the table views come back through the delegate methods, are passed
 * to the GroupFilterBarDelegate (which can veto them), and then update the selection, the
 * last-filter cache and the history cache in shared preferences, keyed by the current action.
 * Subclasses supply both table views, and initView must run before any setter that touches
 * filterTask; setAction should come before loadFilters.
 */
package org.lasque.tusdk.geev2.impl.components.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.activity.TuSdkFragment;
import org.lasque.tusdk.core.network.TuSdkDownloadItem;
import org.lasque.tusdk.core.seles.tusdk.FilterGroup;
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdk.core.seles.tusdk.FilterOption;
import org.lasque.tusdk.core.task.FilterTaskInterface;
import org.lasque.tusdk.core.task.FiltersTempTask;
import org.lasque.tusdk.core.type.DownloadTaskStatus;
import org.lasque.tusdk.core.utils.ReflectUtils;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.view.TuSdkRelativeLayout;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;
import org.lasque.tusdk.modules.components.filter.TuFilterOnlineFragmentInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterBarInterface;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterGroupViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewInterface;

/**
 * 滤镜列表抽象控制器抽象基础类
 */
public abstract class StackFilterBarBase extends TuSdkRelativeLayout
        implements FilterLocalPackage.FilterLocalPackageDelegate, StackFilterGroupView.StackFilterGroupViewDelegate,
        TuFilterOnlineFragmentInterface.TuFilterOnlineFragmentDelegate, GroupFilterBarInterface
{
    /**
     * 滤镜组名称列表(nil为全部滤镜)
     */
    private List<String> filterGroupNames;

    /**
     * 是否保存最后选择的滤镜
     */
    private boolean saveLastFilter;

    /**
     * 是否显示滤镜分组列表
     */
    private boolean showingGroupTable;
    /**
     * 滤镜配置列表是否可用
     */
    private boolean enableFilterConfig;
    /**
     * 是否开启普通滤镜
     */
    private boolean enableNormalFilter = true;
    /**
     * 是否开启在线滤镜
     */
    private boolean enableOnlineFilter;
    /**
     * 是否自动选择分组中默认滤镜
     */
    private boolean autoSelectGroupDefaultFilter;

    /**
     * 最大历史记录
     */
    private int historyLimit = 20;
    /**
     * 历史记录
     */
    private List<String> historyCodes;

    /**
     * 是否保存历史记录
     */
    private boolean enableHistory;

    /**
     * 当前控制器动作
     */
    private GroupFilterItemViewInterface.GroupFilterAction action;
    /**
     * 方法回调
     */
    private GroupFilterBarInterface.GroupFilterBarDelegate delegate;

    /**
     * 滤镜执行任务
     */
    private FilterTaskInterface filterTask;
    /**
     * 是否已加载滤镜列表
     */
    private boolean filtersLoaded;
    /**
     * 选中的滤镜选项
     */
    private FilterOption selectedOption;
    /**
     * 是否已设置预设滤镜
     */
    private boolean hasPresetOption;
    /**
     * TuSdk helper component
     */
    private TuSdkHelperComponent helperComponent;
    /**
     * 在线滤镜视图控制器类
     */
    private Class<?> onlineFragmentClazz;

    /**
     * The constructors only forward to TuSdkRelativeLayout. filterTask is assigned in initView,
     * not here, so every method that reads filterTask depends on initView having run first.
     */
    public StackFilterBarBase(Context context)
    {
        super(context);
    }

    public StackFilterBarBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StackFilterBarBase(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 查找普通滤镜项的位置
     *
     * @param items
     * @return
     */
    private int indexOfTypeFilter(List<GroupFilterItem> items)
    {
        // Starts at -1 and increments before each test, so the first item gets position 0. For
        // example, [History, Filter, Group] gives 1. A null list, or a list with no TypeFilter
        // item, gives -1.
        int index = -1;
        if (items == null) return index;

        for (GroupFilterItem item : items)
        {
            index++;
            if (item.type == GroupFilterItem.GroupFilterItemType.TypeFilter)
                return index;
        }
        return -1;
    }

    /**
     * 通过滤镜分组ID查找分组位置
     *
     * @param items
     * @param groupId
     * @return
     */
    private int indexOfGroupId(List<GroupFilterItem> items, long groupId)
    {
        // Items without a filterGroup (history, normal and online items) never match. For example,
        // groups with ids 7 and 9 after History and Filter items put groupId 9 at 3; an unknown id
        // gives -1.
        if (items == null) return -1;

        int index = -1;
        for (GroupFilterItem item : items)
        {
            index++;
            if (item.filterGroup != null && item.filterGroup.groupId == groupId)
                return index;
        }
        return -1;
    }

    /**
     * 获取滤镜分组表格视图
     *
     * @return
     */
    public abstract <T extends StackFilterGroupTableView> T getStackFilterGroupTableView();

    /**
     * 获取滤镜列表视图控制器
     *
     * @return
     */
    public abstract <T extends StackFilterListTableView> T getStackFilterListTableView();

    /**
     * 是否保存最后一次滤镜
     *
     * @return 如果返回true, 代表下次打开滤镜视图控制器, 选择上次的滤镜.
     */
    public boolean isSaveLastFilter()
    {
        return saveLastFilter;
    }

    /**
     * 设置是否保存最后一次滤镜
     * <p>
     * 如果返回true, 代表下次打开滤镜视图控制器, 选择上次的滤镜.
     *
     * @param saveLastFilter 是否保存最后一次滤镜
     */
    @Override
    public void setSaveLastFilter(boolean saveLastFilter)
    {
        this.saveLastFilter = saveLastFilter;
    }

    /**
     * 是否自动选择分组中默认滤镜
     *
     * @return 如果返回true, 则点击滤镜分组, 自动选中默认滤镜
     */
    public boolean isAutoSelectGroupDefaultFilter()
    {
        return autoSelectGroupDefaultFilter;
    }

    /**
     * 设置是否自动选择分组中默认滤镜
     * <p>
     * 如果返回true, 则点击滤镜分组, 自动选中默认滤镜
     * <p>
     * 默认: false
     *
     * @param autoSelectGroupDefaultFilter 是否自动选择分组中默认滤镜
     */
    @Override
    public void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter)
    {
        this.autoSelectGroupDefaultFilter = autoSelectGroupDefaultFilter;
    }

    /**
     * 滤镜配置列表是否可用
     *
     * @return 如果返回true, 表示可以设置滤镜参数.
     */
    public boolean isEnableFilterConfig()
    {
        return this.enableFilterConfig;
    }

    /**
     * 设置滤镜配置列表是否可用
     * <p>
     * 如果返回true, 表示可以设置滤镜参数.
     * <p>
     * 默认: false
     *
     * @param enableFilterConfig 是否可用滤镜配置
     */
    @Override
    public void setEnableFilterConfig(boolean enableFilterConfig)
    {
        // The flag goes to each table view that exists, so it controls whether item views show
        // their selection icon.
        this.enableFilterConfig = enableFilterConfig;
        // 表格中是否包含滤镜配置列表
        if(this.getStackFilterGroupTableView() != null) this.getStackFilterGroupTableView().setDisplaySelectionIcon(enableFilterConfig);
        if(this.getStackFilterListTableView() != null) this.getStackFilterListTableView().setDisplaySelectionIcon(enableFilterConfig);
    }

    /**
     * 在线滤镜视图控制器类
     *
     * @return the onlineFragmentClazz
     */
    public Class<?> getOnlineFragmentClazz()
    {
        return onlineFragmentClazz;
    }

    /**
     * 设置在线滤镜视图控制器类
     *
     * @param onlineFragmentClazz the onlineFragmentClazz to set
     */
    @Override
    public void setOnlineFragmentClazz(Class<?> onlineFragmentClazz)
    {
        this.onlineFragmentClazz = onlineFragmentClazz;
    }

    /**
     * 是否开启普通滤镜
     *
     * @return the enableNormalFilter
     */
    public boolean isEnableNormalFilter()
    {
        return enableNormalFilter;
    }
    /**
     * 设置是否开启普通滤镜
     * <p>
     * 默认: true
     *
     * @param enableNormalFilter the enableNormalFilter to set
     */
    @Override
    public void setEnableNormalFilter(boolean enableNormalFilter)
    {
        this.enableNormalFilter = enableNormalFilter;
    }

    /**
     * 是否开启在线滤镜
     * <p>
     * 默认: false
     *
     * @return the enableOnlineFilter
     */
    public final boolean isEnableOnlineFilter()
    {
        return enableOnlineFilter;
    }
    /**
     * 设置是否开启在线滤镜
     *
     * @param enableOnlineFilter the enableOnlineFilter to set
     */
    @Override
    public final void setEnableOnlineFilter(boolean enableOnlineFilter)
    {
        this.enableOnlineFilter = enableOnlineFilter;
    }

    /**
     * 是否开启历史滤镜
     *
     * @return the enableHistoryFilter
     */
    public boolean isEnableHistory()
    {
        return enableHistory;
    }

    /**
     * 设置是否开启历史滤镜
     * <p>
     * 默认: false
     *
     * @param enableHistoryFilter
     *            the enableHistoryFilter to set
     */
    @Override
    public void setEnableHistory(boolean enableHistoryFilter)
    {
        this.enableHistory = enableHistoryFilter;
    }

    public GroupFilterItemViewInterface.GroupFilterAction getAction()
    {
        return action;
    }

    /**
     * 设置默认显示的滤镜范围(null为全部滤镜)
     *
     * @param filterGroup
     *            滤镜组名称列表
     */
    @Override
    public void setFilterGroup(List<String> filterGroup)
    {
        // The stored list decides the mode at the next loadFilters: null or empty gives the group
        // table, anything else the flat list. While it is non-null, even if empty,
        // onFilterPackageStatusChanged ignores package changes.
        this.filterGroupNames = filterGroup;
        // Depends on filterTask, so this must be called after initView.
        this.filterTask.setFilerNames(filterGroup);
    }

    public GroupFilterBarInterface.GroupFilterBarDelegate getDelegate()
    {
        return delegate;
    }

    /**
     * 设置回调代理
     *
     * @param delegate
     *            回调代理
     */
    @Override
    public void setDelegate(GroupFilterBarInterface.GroupFilterBarDelegate delegate)
    {
        this.delegate = delegate;
    }

    /**
     * 设置当前控制器动作
     *
     * @param action
     *            the action to set
     */
    @Override
    public void setAction(GroupFilterItemViewInterface.GroupFilterAction action)
    {
        // The action is part of the preference keys for the last filter and the history, and
        // ActionCamera hides disableRuntime groups and filters. Set it before loadFilters so the
        // keys and the filtering match.
        this.action = action;
        if (this.getStackFilterGroupTableView() != null)
        {
            this.getStackFilterGroupTableView().setAction(action);
            // Besides the action, both table views receive the shared filterTask so their item
            // views can use the thumbnails it renders.
            this.getStackFilterGroupTableView().setFilterTask(filterTask);
        }
        if (this.getStackFilterListTableView() != null)
        {
            this.getStackFilterListTableView().setFilterTask(filterTask);
            this.getStackFilterListTableView().setAction(action);
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Created once per view. setFilterGroup, setRenderFilterThumb and setThumbImage all
        // forward to this instance, and onDetachedFromWindow resets its queues.
        filterTask = new FiltersTempTask();
    }

    /**
     * 是否启用渲染滤镜缩略图
     *
     * @return the enableRenderThumb
     */
    @Override
    public boolean isRenderFilterThumb()
    {
        return filterTask.isRenderFilterThumb();
    }

    /**
     * 设置是否启用渲染滤镜缩略图
     *
     * @param enableRenderThumb
     *            the enableRenderThumb to set
     */
    @Override
    public void setRenderFilterThumb(boolean enableRenderThumb)
    {
        filterTask.setRenderFilterThumb(enableRenderThumb);
    }

    /**
     * 设置输入图片
     *
     * @param inputImage
     *            输入图片
     */
    @Override
    public void setThumbImage(Bitmap inputImage)
    {
        filterTask.setInputImage(inputImage);
    }

    /**
     * 设置 TuSDK接入的Activity（可选）
     *
     * @param activity
     *            Activity
     */
    @Override
    public void setActivity(Activity activity)
    {
        // A null activity is ignored and keeps any earlier helper. Without a helper,
        // presentOnlineFragment only logs a warning.
        if (activity == null) return;

        this.helperComponent = new TuSdkHelperComponent(activity);
    }

    /**
     * 加载滤镜
     */
    @Override
    public void loadFilters()
    {
        // History is read before any items are built, so a history group tapped later uses the
        // cached codes.
        loadHistory();
        // The mode is computed again on every call, so changing setFilterGroup and reloading
        // switches between the group table and the flat list.
        showingGroupTable = this.filterGroupNames == null || this.filterGroupNames.isEmpty();

        if (showingGroupTable)
        {
            loadGroupItems();
            // Only group mode listens for package status, because only the group table is updated
            // in place when a group is downloaded or removed.
            FilterLocalPackage.shared().appenDelegate(this);
        }
        else
        {
            loadFilterList();
        }

        // Set even when a loader returned early, for example when list mode found no filters.
        filtersLoaded = true;
    }

    /**
     * 加载滤镜
     * <p>
     * 如果数据源发生了改变, 可重复调用此方法重新载入滤镜
     *
     * @param selectedOption
     *            默认选中滤镜
     */
    @Override
    public void loadFilters(FilterOption selectedOption)
    {
        // A non-null option overrides the cached last filter when choosing the initial selection.
        // Passing null clears the preset, so the cached last filter is used instead.
        this.selectedOption = selectedOption;
        this.hasPresetOption = selectedOption != null;
        this.loadFilters();
    }

    /**
     * 是否已加载滤镜列表
     *
     * @return the filtersLoaded
     */
    public boolean isLoadFilters()
    {
        return filtersLoaded;
    }

    /*
     * @see org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage.FilterLocalPackageDelegate#onFilterPackageStatusChanged
     * (org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage, org.lasque.tusdk.core.network.TuSdkDownloadItem,
     * org.lasque.tusdk.core.type.DownloadTaskStatus)
     */
    @Override
    public void onFilterPackageStatusChanged(FilterLocalPackage flp, TuSdkDownloadItem item,
                                             DownloadTaskStatus stauts)
    {
        // Only finished downloads and removals change the group table. The callback is ignored in
        // list mode, where filterGroupNames is non-null.
        if (item == null || stauts == null || this.filterGroupNames != null) return;

        switch (stauts)
        {
            case StatusDowned:
                insertDownloadedGroup(item);
                break;
            case StatusRemoved:
                removeDownloadedGroup(item);
                break;
            default:
                break;
        }
    }

    /**
     * 加载分组滤镜列表
     */
    private void loadGroupItems()
    {
        // Group mode hides the flat list view before filling the group table.
        StackFilterGroupTableView tableView = this.getStackFilterGroupTableView();
        if (tableView == null) return;
        if (this.getStackFilterListTableView() != null) showView(getStackFilterListTableView(), false);
        // A one-element array lets buildItemsAndSelect return the selected index next to the list.
        // It stays 0 when neither a normal-filter item nor a matching group is found.
        int[] select = new int[1];

        List<GroupFilterItem> items = buildItemsAndSelect(select);
        tableView.setModeList(items);
        tableView.setSelectedPosition(select[0]);
        // 将选中的分组居中
        tableView.scrollToPosition(select[0] - 2);
    }

    /**
     * 通过分组ID选择一个分组, 并显示所有滤镜
     *
     * @param groupId
     *            分组ID
     */
    private void selectGroupById(long groupId)
    {
        // Used after the online fragment reports a group. Ids of 0 or below, a missing table, or a
        // group that is not in the current model list all leave the table unchanged.
        if (groupId <= 0 || this.getStackFilterGroupTableView() == null) return;

        List<GroupFilterItem> items = this.getStackFilterGroupTableView().getModeList();

        if (items == null || items.isEmpty()) return;

        int index = indexOfGroupId(items, groupId);
        if (index == -1) return;
        GroupFilterItem item = items.get(index);
        // An xOff of 0 is passed because there is no tapped view to center.
        showGroupFilters(item, index, 0);
    }

    /**
     * 将下载好的滤镜分组插入显示列表中
     *
     * @param item
     *            下载对象
     */
    private void insertDownloadedGroup(TuSdkDownloadItem item)
    {
        StackFilterGroupTableView tableView = this.getStackFilterGroupTableView();
        if (tableView == null) return;

        // The whole list is rebuilt from the package, and the new group's position is then found
        // in that list.
        List<GroupFilterItem> items = buildItems();
        // 获取插入位置
        int index = indexOfGroupId(items, item.id);
        // The group is missing when buildItems leaves it out, either because
        // getGroupsByAtionScen(1) did not return it or because it is disableRuntime under
        // ActionCamera. The table is then left untouched.
        if (index < 0)
        {
            TLog.w("This filter group [ %s ] could not be used in Camere component",
                    FilterLocalPackage.shared().getGroupNameKey(item.id));
            return;
        }

        tableView.setModeList(items);
        // Only the inserted row is announced, so the adapter animates one insertion instead of
        // rebinding everything.
        tableView.getAdapter().notifyItemInserted(index);
    }

    /**
     * 删除滤镜分组, 显示所有滤镜列表状态
     *
     * @param item
     *            下载对象
     */
    private void removeDownloadedGroup(TuSdkDownloadItem item)
    {
        StackFilterGroupTableView tableView = this.getStackFilterGroupTableView();
        if (tableView == null) return;

        // Removals come from delete mode, so the rebuilt items are already flagged as acting and
        // the table stays in that mode.
        List<GroupFilterItem> items = buildItemsActing();
        // 获取被删除分组的位置
        int groupIndex = indexOfGroupId(tableView.getModeList(), item.id);
        // 获取当前选中位置
        int selectIndex = tableView.getSelectedPosition();

        tableView.setModeList(items);
        tableView.getAdapter().notifyItemRemoved(groupIndex);

        // If nothing was selected, or the removed group was selected, the selection falls back to
        // the normal-filter item. The delegate is told the plain filter was chosen, and a null
        // code is cached.
        if (selectIndex == -1 || selectIndex == groupIndex)
        {

            selectIndex = indexOfTypeFilter(items);
            selectedOption = null;
            notifyDelegate(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeFilter), null);
            saveLastFilterCode(selectedOption);
        }
        else if (selectIndex > groupIndex)
        {
            // Rows after the removed one shift up by one. For example, selection 4 with group 2
            // removed becomes 3; a selection before the removed row keeps its index.
            selectIndex--;
        }
        // When no normal-filter item exists, selectIndex stays -1 and the table selection is not
        // changed.
        if (selectIndex > -1) tableView.setSelectedPosition(selectIndex, false);
    }

    /**
     * 滤镜列表状态
     */
    private void loadFilterList()
    {
        // List mode hides the group table. If the package returns no filters for the names, the
        // list view stays hidden and empty.
        showViewIn(getStackFilterGroupTableView(), false);
        if (getStackFilterListTableView() == null) return;

        List<FilterOption> filters = FilterLocalPackage.shared().getFilters(filterGroupNames);
        if (filters == null || filters.isEmpty()) return;
        showViewIn(getStackFilterListTableView(), true);
        List<GroupFilterItem> modeList = new ArrayList<GroupFilterItem>();
        // The list is still empty here, so the default selection is 0, which is the normal-filter
        // item when that item is enabled.
        int selectPostion = modeList.size();

        FilterOption selectedOption = null;
        // A preset from loadFilters(FilterOption) overrides the cached last filter.
        if (this.hasPresetOption)
            selectedOption = this.selectedOption;
        else
            selectedOption = lastSavedOption();

        // 是否开启普通滤镜
        if (this.isEnableNormalFilter())
            modeList.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeFilter));

        for (FilterOption opt : filters)
        {
            // 视频不适用, 则忽略
            if (opt.disableRuntime && getAction() == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera)
                continue;
            // Each filter's group must pass canUseForAtionScenType(1); filters that fail are left
            // out.
            if (!FilterLocalPackage.shared().getFilterGroup(opt.groupId).canUseForAtionScenType(1))
                continue;

            // 如果选择的滤镜为最后选择, 则设置位置
            if (selectedOption != null && opt.id == selectedOption.id)
            {
                // The position is the list size before the option is added. For example, with a
                // normal item and filters A, B, C and B selected, the list is [Normal, A, B, C]
                // and the position is 2.
                selectPostion = modeList.size();

                // The delegate hears about the restored filter only when last-filter saving is on.
                // The cache write that follows is also a no-op unless saving is on.
                if (saveLastFilter) notifyDelegate(opt);
                saveLastFilterCode(opt);
            }

            modeList.add(GroupFilterItem.createWithFilter(opt));
        }

        // Starts rendering thumbnails for the filter codes queued so far.
        filterTask.start();
        getStackFilterListTableView().setModeList(modeList);
        getStackFilterListTableView().setSelectedPosition(selectPostion);
        // 将选中项目居中，仅滤镜列表状态生效
        getStackFilterListTableView().scrollToPosition(selectPostion - 2);
    }

    /**
     * 缓存最后一次滤镜编码
     *
     * @param filterOption
     *            本地滤镜配置
     */
    private void saveLastFilterCode(FilterOption filterOption)
    {
        // The code is taken before the flag check, but nothing is written unless saveLastFilter is
        // on. A null option caches a null code.
        String filterCode = filterOption != null ? filterOption.code : null;
        if (!saveLastFilter) return;

        // The key includes the action's string form, so each action keeps its own last filter.
        String lastFilterKey = String.format("lsq_lastfilter_%s", action);
        TuSdkContext.sharedPreferences().saveSharedCache(lastFilterKey, filterCode);
    }

    /**
     * 获取最后一次选择的滤镜
     *
     * @return 本地滤镜配置
     */
    private FilterOption lastSavedOption()
    {
        // When saving is off, whatever the package returns for a null code is used.
        if (!saveLastFilter) return FilterLocalPackage.shared().option(null);

        String lastFilterKey = String.format("lsq_lastfilter_%s", action);
        String filterCode = TuSdkContext.sharedPreferences().loadSharedCache(lastFilterKey);
        return FilterLocalPackage.shared().option(filterCode);
    }

    /**
     * 加载滤镜历史记录
     *
     * @return 滤镜编码
     */
    private List<String> loadHistory()
    {
        // Returns null when history is disabled. After the first load the cached list is returned,
        // so the preferences are read only once per view.
        if (!enableHistory) return null;
        if (historyCodes != null) return historyCodes;

        String historyKey = String.format("lsq_filter_history_%s", action);
        historyCodes = (List<String>) TuSdkContext.sharedPreferences().loadSharedCacheObject(historyKey);
        // With no stored list, an empty list is created with historyLimit (20) as its capacity.
        if (this.historyCodes == null) historyCodes = new ArrayList<String>(historyLimit);
        return historyCodes;
    }

    /**
     * 缓存历史记录
     *
     * @param filterOption
     *            滤镜配置
     */
    private void saveFilterHistory(FilterOption filterOption)
    {
        String filterCode = filterOption != null ? filterOption.code : null;
        // Blank codes, a null option, or disabled history leave the history unchanged.
        if (StringHelper.isBlank(filterCode) || !enableHistory) return;

        if (historyCodes == null) historyCodes = new ArrayList<String>(historyLimit);

        // Moves the code to the front: removing it first prevents duplicates. For example, [a, b,
        // c] with b selected becomes [b, a, c].
        historyCodes.remove(filterCode);
        historyCodes.add(0, filterCode);
        // Trims to historyLimit so only the 20 most recent codes remain.
        if (historyCodes.size() > historyLimit) historyCodes = historyCodes.subList(0, historyLimit);

        String historyKey = String.format("lsq_filter_history_%s", action);
        // The whole list is written under an action-specific key each time.
        TuSdkContext.sharedPreferences().saveSharedCacheObject(historyKey, historyCodes);
    }

    @Override
    public void onFilterItemSeleced(GroupFilterItem item, GroupFilterItemViewBase view)
    {
        // The delegate can veto the tap. A veto skips the centering and both cache writes.
        if (!notifyDelegate(item, view)) return;

        // 将选中项目居中
        if (!view.isSelected())
        {
            if (showingGroupTable)
                getStackFilterGroupTableView().smoothScrollByCenter(view);
            else
                getStackFilterListTableView().smoothScrollByCenter(view);
        }


        // The last-filter cache is written only when saving is on. The history is written only
        // when it is enabled and the code is not blank.
        saveLastFilterCode(item.filterOption);
        saveFilterHistory(item.filterOption);
    }

    /**
     * 选中开始编辑模式
     *
     * @param view
     */
    @Override
    public void onGroupFilterGroupViewLongClick(GroupFilterGroupViewBase view)
    {
        // The long-pressed group's filter strip is closed first, then every group item enters
        // delete mode.
        getStackFilterGroupTableView().hidenFilterItems();
        setActingType(true);
    }

    @Override
    public void onGroupFilterGroupViewRemove(GroupFilterGroupViewBase view)
    {
        // Items without a model or group, such as history, normal and online items, cannot be
        // removed.
        if (view == null || view.getModel() == null || view.getModel().filterGroup == null) return;
        // This only asks the package to remove the group. The table changes in
        // removeDownloadedGroup when a StatusRemoved callback arrives.
        FilterLocalPackage.shared().removeDownloadWithIdt(view.getModel().filterGroup.groupId);
    }

    /**
     * 退出删除模式
     */
    @Override
    public void exitRemoveState()
    {
        setActingType(false);
    }

    /**
     * 通知回调
     *
     * @param filterOption
     *            滤镜配置
     */
    protected void notifyDelegate(FilterOption filterOption)
    {
        // Wraps the option in a filter item with no view. The delegate's veto result is ignored on
        // this path.
        if (filterOption == null) return;

        notifyDelegate(GroupFilterItem.createWithFilter(filterOption), null);
    }

    /**
     * 通知回调
     *
     * @param item
     *            状态选择元素
     * @param view
     *            状态元素对应的视图
     * @return
     */
    protected boolean notifyDelegate(GroupFilterItem item, GroupFilterItemViewBase view)
    {
        // Without a delegate every selection is allowed.
        if (delegate == null) return true;
        return delegate.onGroupFilterSelected(this, view, item);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Drops the helper, stops package callbacks and clears pending thumbnail work. Only a
        // later loadFilters in group mode registers again.
        super.onDetachedFromWindow();
        this.helperComponent = null;
        FilterLocalPackage.shared().removeDelegate(this);
        filterTask.resetQueues();
    }

    /**
     * 弹出远程滤镜视图
     */
    private void presentOnlineFragment()
    {
        // Needs both setActivity, which supplies the helper, and setOnlineFragmentClazz.
        if (helperComponent == null || onlineFragmentClazz == null)
        {
            TLog.w("You need set OnlineFragmentClazz: %s", this.getClass());
            return;
        }

        // The class must implement TuFilterOnlineFragmentInterface and extend the support
        // Fragment, because the instance is used as both.
        if (!TuFilterOnlineFragmentInterface.class.isAssignableFrom(onlineFragmentClazz)
                || !Fragment.class.isAssignableFrom(onlineFragmentClazz))
        {
            TLog.w("You set OnlineFragmentClazz(%s) is not allow TuFilterOnlineFragmentInterface(%s) or Fragment(%s) in %s",
                    onlineFragmentClazz, TuFilterOnlineFragmentInterface.class.isAssignableFrom(onlineFragmentClazz), Fragment.class.isAssignableFrom(onlineFragmentClazz), this.getClass());
            return;
        }

        TuFilterOnlineFragmentInterface fragment = (TuFilterOnlineFragmentInterface) ReflectUtils.classInstance(onlineFragmentClazz);
        if (fragment == null) return;
        fragment.setAction(getAction());
        // This bar becomes the fragment's delegate, so the group the user picks comes back through
        // onTuFilterOnlineFragmentSelected.
        fragment.setDelegate(this);
        helperComponent.presentModalNavigationActivity((Fragment) fragment);
    }

    /**
     * 设置分组列表是否处于删除模式
     *
     * @param acting
     */
    private void setActingType(boolean acting)
    {
        // A missing table or an empty model is ignored.
        StackFilterGroupTableView tableView = this.getStackFilterGroupTableView();
        if (tableView == null || tableView.getModeList() == null) return;

        for (GroupFilterItem item : tableView.getModeList())
        {
            item.isInActingType = acting;
        }

        // Every item's flag changed, so the whole table is redrawn rather than single rows.
        tableView.reloadData();
    }

    /**
     * 滤镜组模式
     *
     * @return
     */
    private List<GroupFilterItem> buildItemsAndSelect(int[] select)
    {
        List<GroupFilterItem> items = buildItems();
        FilterOption selectedOption = null;

        // A preset option wins. Otherwise the cached option is used only when last-filter saving
        // is on.
        if (this.hasPresetOption)
            selectedOption = this.selectedOption;
        else if (this.saveLastFilter) selectedOption = lastSavedOption();

        int selectIndex = -1;
        int index = -1;
        for (GroupFilterItem item : items)
        {
            index++;
            // The normal-filter item becomes the default selection. buildItems puts it before
            // every group, so a matching group found later overrides it.
            if (item.type == GroupFilterItem.GroupFilterItemType.TypeFilter)
            {
                selectIndex = index;
                select[0] = selectIndex;
                continue;
            }

            if (selectedOption == null || item.filterGroup == null) continue;
            // A group matches when its id equals the option's groupId. For example, in [History,
            // Normal, G1, G2, Online] with the option in G2, the selection becomes 3.
            if (item.type == GroupFilterItem.GroupFilterItemType.TypeGroup && item.filterGroup.groupId == selectedOption.groupId)
            {
                selectIndex = index;
                select[0] = selectIndex;
                // Keeping the option in the field lets showGroupFilters preselect it when the
                // group opens.
                this.selectedOption = selectedOption;
                if (saveLastFilter) notifyDelegate(selectedOption);
                saveLastFilterCode(selectedOption);
            }
        }

        return items;
    }

    /**
     * 滤镜组模式
     *
     * @return
     */
    private List<GroupFilterItem> buildItems()
    {
        // Items are ordered history, normal filter, groups, then online, and the indices used
        // elsewhere depend on this order.
        List<GroupFilterItem> items = new ArrayList<GroupFilterItem>();

        // 如果设置可用历史记录, 则添加记滤镜
        if (isEnableHistory()) items.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeHistory));
        // 是否开启普通滤镜
        if (isEnableNormalFilter()) items.add(GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeFilter));

        List<FilterGroup> filterGroups = FilterLocalPackage.shared().getGroupsByAtionScen(1);
        if (filterGroups != null)
        {
            for (FilterGroup g : filterGroups)
            {
                // 视频录制不用的分组过滤
                if (g.disableRuntime && getAction() == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera)
                    continue;
                items.add(GroupFilterItem.createWithGroup(g));

                // Each group's default filter code is queued so the group cell can show a
                // thumbnail. Every rebuild, such as an insert or removal, queues the codes again.
                filterTask.appendFilterCode(FilterLocalPackage.shared().getGroupDefaultFilterCode(g));
            }
        }

        // 开启执行滤镜队列
        filterTask.start();


        // 是否开启在线滤镜
        if (isEnableOnlineFilter())
        {
            GroupFilterItem onlineItem = GroupFilterItem.create(GroupFilterItem.GroupFilterItemType.TypeOnline);
            items.add(onlineItem);
        }

        return items;
    }

    /**
     * 滤镜组模式
     *
     * @return
     */
    private List<GroupFilterItem> buildItemsActing()
    {
        // The same list as buildItems, with every item flagged for delete mode.
        List<GroupFilterItem> items = buildItems();
        for (GroupFilterItem item : items)
        {
            item.isInActingType = true;
        }
        return items;
    }

    /*
     * @see org.lasque.tusdk.modules.components.filter.TuFilterOnlineFragmentInterface.
     * TuFilterOnlineFragmentDelegate#onTuFilterOnlineFragmentSelected(org.lasque.tusdk.modules
     * .components.filter.TuFilterOnlineFragmentInterface, long)
     */
    @Override
    public void onTuFilterOnlineFragmentSelected(TuFilterOnlineFragmentInterface fragment, final long groupId)
    {
        // Only fragments that are TuSdkFragment are dismissed here.
        if (fragment != null && fragment instanceof TuSdkFragment)
            ((TuSdkFragment) fragment).dismissActivityWithAnim();

        // The group is selected in a task posted 10 ms later rather than during this callback,
        // after the dismissal has been started.
        getHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                selectGroupById(groupId);
            }
        }, 10);
    }

    /**
     * 选择分组
     *
     * @param item
     *            状态选择元素
     * @param position
     *            分组显示的位置
     */
    private void selectGroupItem(GroupFilterItem item, StackFilterGroupView groupItemView, int position)
    {
        // Tapping the group that is already open collapses its filter strip instead of reopening
        // it.
        if (getStackFilterGroupTableView().getSelectedPosition() == position)
        {
            getStackFilterGroupTableView().smoothHidenFilterItems();
            return;
        }

        // The offset that centers the tapped view on screen. For example, a 1080-pixel screen and
        // a 200-pixel view give 440; with no view it is 0.
        int autoXoff = groupItemView != null ? (TuSdkContext.getScreenSize().width - groupItemView.getWidth()) / 2 : 0;
        showGroupFilters(item, position, autoXoff);
    }

    /**
     * 显示分组下的滤镜选择
     *
     * @param item
     * @param index
     * @param xOff
     */
    private void showGroupFilters(GroupFilterItem item, int index, int xOff)
    {
        // Reopening the selected index does nothing.
        if (index == getStackFilterGroupTableView().getSelectedPosition()) return;

        List<FilterOption> filters = null;
        long selectedId = -1;
        // A history item lists the cached history codes. A group item lists its own filters and
        // preselects the group's default filter. Any other type leaves filters null and returns.
        if (item.type == GroupFilterItem.GroupFilterItemType.TypeHistory)
        {
            List<String> codes = loadHistory();
            filters = FilterLocalPackage.shared().getFilters(codes);
        }
        else if (item.type == GroupFilterItem.GroupFilterItemType.TypeGroup)
        {
            filters = FilterLocalPackage.shared().getGroupFilters(item.filterGroup);
            selectedId = item.filterGroup.defaultFilterId;
        }

        if (filters == null) return;

        List<GroupFilterItem> modelList = new ArrayList<GroupFilterItem>();

        // A pending option from a preset or restore overrides the default filter id and is used
        // only once. For example, default id 5 with pending id 9 selects 9.
        if (this.selectedOption != null)
        {
            selectedId = this.selectedOption.id;
            this.selectedOption = null;
        }

        FilterOption selectedOption = null;
        for (FilterOption filter : filters)
        {
            // 视频录制不用的滤镜过滤
            if (filter.disableRuntime && getAction() == GroupFilterItemViewInterface.GroupFilterAction.ActionCamera)
                continue;
            if (filter.id == selectedId) selectedOption = filter;
            GroupFilterItem filterItem = GroupFilterItem.createWithFilter(filter);
            modelList.add(filterItem);

            filterTask.appendFilterCode(filter.code);
        }

        // 开启执行滤镜队列
        filterTask.start();

        if (selectedOption != null)
        {
            // The delegate is notified when last-filter saving or auto-select of the group default
            // is on. The cache write happens only when saving is on.
            if (saveLastFilter || autoSelectGroupDefaultFilter) notifyDelegate(selectedOption);
            saveLastFilterCode(selectedOption);
        }

        // The filter strip is shown next to the group at index, with the preselected filter
        // included in modelList.
        getStackFilterGroupTableView().smoothShowFilterItems(index, modelList);
    }

    /**
     * 选择滤镜（用户核心逻辑）
     *
     * @param item
     *            状态选择元素
     * @param view
     *            状态选择元素对应的视图
     * @param index
     *            元素对应的索引
     */
    private void handleFilterSelection(GroupFilterItem item, GroupFilterItemViewBase view, int index)
    {
        // Choosing the normal-filter item moves the table selection unless it is already selected.
        // It then clears the pending option and caches a null code, so no filter is restored
        // later.
        if (!view.isSelected()) getStackFilterGroupTableView().changeSelectedPosition(index);

        selectedOption = null;
        saveLastFilterCode(null);
    }

    @Override
    public void onGroupItemSeleced(GroupFilterItem item, GroupFilterItemViewBase view, int index)
    {
        // 如果是删除模式
        if (item.isInActingType)
        {
            exitRemoveState();
            return;
        }

        // The delegate is asked before any handling, and a veto stops all further handling.
        boolean canSelected = notifyDelegate(item, view);
        if (canSelected && item.type == GroupFilterItem.GroupFilterItemType.TypeFilter)
        {
            handleFilterSelection(item, view, index);
        }

        if (!canSelected) return;

        // TypeFilter has no case here because it was handled above. Online opens the fragment, and
        // group and history items open or collapse their filter strip.
        switch (item.type)
        {
            case TypeOnline:
                presentOnlineFragment();
                break;
            case TypeGroup:
            case TypeHistory:
                selectGroupItem(item, (StackFilterGroupView) view, index);
                break;
        }
    }
}
