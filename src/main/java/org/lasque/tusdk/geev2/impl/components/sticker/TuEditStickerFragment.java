/*
 * Implements the sticker editing screen: it shows the loaded image under a region mask and lets
 * the user add stickers onto a StickerView. Stickers come from a bottom bar, a modal chooser or an
 * online chooser. Each view is looked up lazily by resource id, and configuration held in fields
 * is applied at that first lookup. All three sticker sources funnel into appendStickerItem and,
 * for the choosers, showStickerGroupStickers, which updates the bar and its group label. Results
 * go to the delegate, unless the base class shows a preview, and the delegate also serves as the
 * error listener.
 */
package org.lasque.tusdk.geev2.impl.components.sticker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.view.TuSdkViewHelper;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.geev2.impl.components.widget.sticker.StickerBarView;
import org.lasque.tusdk.impl.components.widget.sticker.StickerView;
import org.lasque.tusdk.modules.components.TuSdkComponentErrorListener;
import org.lasque.tusdk.modules.components.sticker.TuEditStickerFragmentBase;
import org.lasque.tusdk.modules.view.widget.sticker.StickerCategory;
import org.lasque.tusdk.modules.view.widget.sticker.StickerData;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

public class TuEditStickerFragment extends TuEditStickerFragmentBase implements TuStickerChooseFragment.TuStickerChooseFragmentDelegate
        , TuStickerOnlineFragment.TuStickerOnlineFragmentDelegate,
        StickerBarView.StickerBarViewDelegate
{
    /**
     * 贴纸编辑控制器布局ID
     */
    public static int getLayoutId()
    {
        // onCreateView sets this resource as the root layout before the base class inflates it.
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_sticker_edit_sticker_fragment");
    }

    /**
     * Both bar buttons share this listener, which hands the click to dispatcherViewClick.
     */
    protected View.OnClickListener mButtonClickListener = new TuSdkViewHelper.OnSafeClickListener()
    {
        @Override
        public void onSafeClick(View v)
        {
            dispatcherViewClick(v);
        }
    };

    protected void dispatcherViewClick(View v)
    {
        // Matches the clicked view against the buttons by view id. Any other view is ignored.
        if (equalViewIds(v, getCancelButton()))
        {
            handleBackButton();
        }
        else if (equalViewIds(v, getCompleteButton()))
        {
            handleCompleteButton();
        }
    }

    private TuSdkImageButton cancelButton;
    private ImageView imageView;
    private StickerView stickerView;
    private TuMaskRegionView cutRegionView;
    private TuSdkImageButton completeButton;
    private int gridWidth;
    private int gridHeight;
    /**
     * -1 marks padding that was never set; it is passed to the bar unchanged.
     */
    private int gridPadding = -1;
    private int gridLayoutId;
    private TuEditStickerFragmentDelegate delegate;
    private StickerView.StickerViewDelegate stickerViewDelegate;
    private List<StickerCategory> categories;
    private StickerData chooseStickerData;
    private TextView groupNameTextView;

    /**
     * 加载UI界面
     */
    @Override
    protected void loadView(ViewGroup view)
    {
        // Each getter is called once here, which looks up its view and attaches listeners or
        // delegates. The grid settings and the sticker view delegate must therefore be set before
        // this runs, because the getters read them only on first lookup.
        super.loadView(view);
        getImageView();
        getStickerView();
        getCutRegionView();
        getCancelButton();
        getCompleteButton();
        getStickerBarView();
    }

    /**
     * 控制器UI 初始化完成
     */
    @Override
    protected void viewDidLoad(ViewGroup view)
    {
        super.viewDidLoad(view);
        // Starts the image load. A sticker preset through setChooseStickerData is placed
        // immediately and its group is shown in the bar.
        loadImageWithThread();
        if (chooseStickerData != null)
        {
            appendStickerItem(chooseStickerData);

            // Here chooseStickerData is the same object as the argument, so the bar refresh is
            // skipped if its table already holds a model list. The group label is still set.
            showStickerGroupStickers(chooseStickerData);
        }
    }

    /**
     * 控制器创建View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Opens the chooser modally with this fragment as its delegate. The pick comes back through
     * onTuStickerChooseFragmentSelected.
     */
    protected void handleListButton()
    {
        TuStickerChooseFragment stickerChooseFragment = new TuStickerChooseFragment();
        stickerChooseFragment.setDelegate(this);
        presentModalNavigationActivity(stickerChooseFragment, true);
    }

    /**
     * Same pattern for online stickers; the pick returns through
     * onTuStickerOnlineFragmentSelected.
     */
    protected void handleOnlineButton()
    {
        TuStickerOnlineFragment stickerOnlineFragment = new TuStickerOnlineFragment();
        stickerOnlineFragment.setDelegate(this);
        presentModalNavigationActivity(stickerOnlineFragment, true);
    }

    private StickerBarView stickerBarView;

    /**
     * 贴纸选择列表
     */
    public StickerBarView getStickerBarView()
    {
        // The grid settings are copied into the bar only when it is first found. Calling the grid
        // setters afterwards does not reach an existing bar.
        if (stickerBarView == null)
        {
            stickerBarView = (StickerBarView) getViewById("lsq_sticker_bar");
            if (stickerBarView != null)
            {
                stickerBarView.setGridLayoutId(getGridLayoutId());
                stickerBarView.setGridWidth(getGridWidth());
                stickerBarView.setGridPadding(getGridPadding());
                stickerBarView.setGridHeight(getGridHeight());
                stickerBarView.setDelegate(this);
            }
        }
        return stickerBarView;
    }

    /**
     * For the sticker to be shown on open, set this before viewDidLoad. The selection handlers
     * later overwrite it with the last pick, and showStickerGroupStickers compares against it.
     */
    public void setChooseStickerData(StickerData chooseStickerData)
    {
        this.chooseStickerData = chooseStickerData;
    }

    /**
     * 贴纸选择列表 .选择后处理
     */
    @Override
    public void onStickerBarViewSelected(StickerBarView view, StickerData stickerData)
    {
        // A bar pick only places the sticker; it does not change chooseStickerData or the group
        // label.
        appendStickerItem(stickerData);
    }

    /**
     * 显示贴纸选择列表
     */
    @Override
    public void onStickerBarViewChooseStickerItemSelected(StickerBarView view)
    {
        // The bar's choose item opens the full sticker chooser.
        handleListButton();
    }

    /**
     * 获取 ImageView
     *
     * @return ImageView
     */
    public ImageView getImageView()
    {
        if (imageView == null)
        {
            imageView = (ImageView) getViewById("lsq_imageView");
        }
        return imageView;
    }

    /**
     * 获取 StickerView
     *
     * @return StickerView
     */
    @Override
    public StickerView getStickerView()
    {
        if (stickerView == null)
        {
            stickerView = (StickerView) getViewById("lsq_stickerView");
            if (stickerView != null)
            {
                // The delegate is read from the field at first lookup only.
                stickerView.setDelegate(getStickerViewDelegate());
            }
        }
        return stickerView;
    }

    /**
     * 获取 RegionView
     *
     * @return RegionView
     */
    @Override
    public TuMaskRegionView getCutRegionView()
    {
        if (cutRegionView == null)
        {
            cutRegionView = (TuMaskRegionView) getViewById("lsq_cutRegionView");

            if (cutRegionView != null)
            {
                // The mask color comes from a theme color resource. The edge side uses the
                // half-transparent white ARGB value 0x80ffffff.
                cutRegionView.setEdgeMaskColor(TuSdkContext.getColor("lsq_geev2_background_editor"));
                cutRegionView.setEdgeSideColor(0x80ffffff);
            }
        }
        return cutRegionView;
    }

    /**
     * 获取取消按钮
     *
     * @return cancelButton 取消按钮
     */
    public TuSdkImageButton getCancelButton()
    {
        if (cancelButton == null)
        {
            cancelButton = (TuSdkImageButton) getViewById("lsq_bar_cancelButton");

            if (cancelButton != null)
            {
                cancelButton.setOnClickListener(mButtonClickListener);
            }
        }
        return this.cancelButton;
    }

    /**
     * 获取完成按钮
     *
     * @return completeButton 完成按钮
     */
    public TuSdkImageButton getCompleteButton()
    {
        if (completeButton == null)
        {
            completeButton = (TuSdkImageButton) getViewById("lsq_bar_completeButton");
            if (completeButton != null)
            {
                completeButton.setOnClickListener(mButtonClickListener);
            }
        }
        return this.completeButton;
    }

    /**
     * 选中的分组名称
     */
    public TextView getGroupNameTextView()
    {
        if (groupNameTextView == null)
        {
            groupNameTextView = (TextView) getViewById("lsq_sticker_bar_group_name");
        }
        return groupNameTextView;
    }


    @Override
    protected boolean asyncNotifyProcessing(TuSdkResult result)
    {
        // With no delegate this returns false. Per the interface, returning true means the
        // developer handles the page flow and the default handling is skipped.
        if (delegate == null) return false;
        return delegate.onTuEditStickerFragmentEditedAsync(this, result);
    }

    /**
     * 显示结果预览或通知委托
     */
    @Override
    protected void notifyProcessing(TuSdkResult result)
    {
        // When a result preview is shown, the delegate is not notified at this point.
        if (showResultPreview(result)) return;
        if (delegate == null) return;
        delegate.onTuEditStickerFragmentEdited(this, result);
    }

    /**
     * 异步加载图片完成
     */
    @Override
    protected void asyncLoadImageCompleted(Bitmap image)
    {
        super.asyncLoadImageCompleted(image);

        // A null image is left to the base class, and the mask is not changed.
        if (image == null) return;
        // 设置裁剪区域
        setImageRegionMask(image);
    }

    /**
     * 设置图片区域
     */
    protected void setImageRegionMask(Bitmap image)
    {
        if (image == null) return;

        if (getImageView() != null)
        {
            getImageView().setImageBitmap(image);
        }

        if (getCutRegionView() != null)
        {
            // The region ratio is derived from the image's own size, so the mask follows the
            // picture's proportions.
            getCutRegionView().setRegionRatio(TuSdkSize.create(image).getRatioFloat());
        }
    }

    /**
     * 显示贴纸组下所有贴纸
     */
    public void showStickerGroupStickers(StickerData stickerData)
    {
        // The group can be null when the sticker's category holds no matching group. In that case
        // the bar is given null and the label is left alone.
        StickerGroup group = findStickerGroup(stickerData);
        List<?> stickerDataList = getStickerBarView().getTableView().getModeList();

        // Skips the bar refresh when a model list is already loaded and the sticker is in the same
        // group as the previous choice. Example: previous groupId 12 and new groupId 12 leave the
        // bar as is, while 15 calls setStickerGroup.
        if (stickerDataList != null && (chooseStickerData == stickerData || chooseStickerData != null && chooseStickerData.groupId == stickerData.groupId))
        {
            // 当前分组已显示，无需刷新
        }
        else
        {
            getStickerBarView().setStickerGroup(group);
        }
        if (group != null)
        {
            // The localized name is looked up by the group's language key. group.name is the
            // fallback when that lookup returns null.
            String groupName = TuSdkContext.getString(group.getNameOfLanguage());
            getGroupNameTextView().setText(groupName == null ? group.name : groupName);
        }
    }

    /**
     * 从贴纸包中寻找贴纸组
     */
    private StickerGroup findStickerGroup(StickerData stickerData)
    {
        // Looks the category up by the sticker's categoryId and scans its groups linearly,
        // returning the first group with the same groupId.
        StickerCategory category = StickerLocalPackage.shared().getCategory(stickerData.categoryId);
        for (int j = 0; j < category.datas.size(); j++)
        {
            StickerGroup group = category.datas.get(j);

            if (group.groupId == stickerData.groupId)
            {
                return group;
            }
        }

        return null;
    }

    /**
     * 贴纸选择控制器 选择操作
     */
    @Override
    public void onTuStickerChooseFragmentSelected(TuStickerChooseFragment fragment, StickerData stickerItem)
    {
        // The order matters: showStickerGroupStickers must run before chooseStickerData is
        // updated, so that it compares against the previous pick.
        appendStickerItem(stickerItem);
        showStickerGroupStickers(stickerItem);
        this.chooseStickerData = stickerItem;
        if (fragment != null)
        {
            fragment.dismissActivityWithAnim();
        }
    }

    /**
     * 在线贴纸控制器 选择操作
     */
    @Override
    public void onTuStickerOnlineFragmentSelected(TuStickerOnlineFragment fragment, StickerData stickerItem)
    {
        // Same order as the local chooser, so the group check still sees the previous pick.
        appendStickerItem(stickerItem);
        showStickerGroupStickers(stickerItem);
        this.chooseStickerData = stickerItem;
        if (fragment != null)
        {
            fragment.dismissActivityWithAnim();
        }
    }

    public int getGridWidth()
    {
        return gridWidth;
    }

    public int getGridHeight()
    {
        return gridHeight;
    }

    public int getGridPadding()
    {
        return gridPadding;
    }

    public int getGridLayoutId()
    {
        return gridLayoutId;
    }

    public TuEditStickerFragmentDelegate getDelegate()
    {
        return delegate;
    }

    public StickerView.StickerViewDelegate getStickerViewDelegate()
    {
        return stickerViewDelegate;
    }

    public List<StickerCategory> getCategories()
    {
        return categories;
    }

    public void setGridWidth(int gridWidth)
    {
        this.gridWidth = gridWidth;
    }

    public void setGridHeight(int gridHeight)
    {
        this.gridHeight = gridHeight;
    }

    public void setGridPadding(int gridPadding)
    {
        this.gridPadding = gridPadding;
    }

    public void setGridLayoutId(int gridLayoutId)
    {
        this.gridLayoutId = gridLayoutId;
    }

    public void setDelegate(TuEditStickerFragmentDelegate delegate)
    {
        this.delegate = delegate;
        // The delegate doubles as the component error listener, so passing null clears both.
        setErrorListener(this.delegate);
    }

    public void setStickerViewDelegate(StickerView.StickerViewDelegate stickerViewDelegate)
    {
        this.stickerViewDelegate = stickerViewDelegate;
    }

    public void setCategories(List<StickerCategory> categories)
    {
        this.categories = categories;
    }

    /**
     * Sticker组件编辑控制器委托
     */
    public interface TuEditStickerFragmentDelegate extends TuSdkComponentErrorListener
    {
        /**
         * Sticker组件编辑结束
         *
         * @param fragment 组件控制器
         * @param result   编辑组件处理结果
         */
        void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        /**
         * Sticker组件异步编辑结束
         *
         * @param fragment 组件控制器
         * @param result   编辑组件处理结果
         * @return 是否交由开发者处理页面流程 (返回 true 将不会做默认处理)
         */
        boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }


}
