/*
 * Builds the photo adjust editing screen on top of a base fragment. onCreateView sets the layout
 * id before the base inflates it. loadView then fetches the option and action containers, hides
 * the parameter config view, tints the image background, rebuilds the action buttons and selects
 * action 0. Each action button carries its index as a tag, so dispatcherViewClick routes its
 * clicks to handleAction, which highlights the matching button. Each view getter looks its view up
 * by resource name, caches it in a field and attaches its listener or delegate on the first
 * successful lookup.
 */
package org.lasque.tusdk.geev2.impl.components.filter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.tusdk.FilterImageViewInterface;
import org.lasque.tusdk.core.view.widget.button.TuSdkImageButton;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.view.widget.ParameterConfigViewInterface;
import org.lasque.tusdk.modules.components.filter.TuMutibleEditAdjustFragmentBase;

/**
 * 修图调节 视图内容
 */
public class TuEditAdjustFragment extends TuMutibleEditAdjustFragmentBase
{
    /** 配置视图 */
    private ParameterConfigViewInterface configView;

    /** 图片视图封装 */
    private RelativeLayout imageWrapView;


    /** 图片取消按钮  */
    private TuSdkImageButton cancelButton;
    /** 图片完成按钮 */
    private TuSdkImageButton completeButton;

    /** 功能按钮包装容器 */
    private LinearLayout actionsWrap;

    /** 选项容器视图 */
    private View optionsWrap;

    public TuEditAdjustFragment()
    {
        super();
    }

    /**
     * 获取当前布局文件标识
     *
     * @return
     */
    public static int getLayoutId()
    {
        // The layout is resolved by resource name at run time; onCreateView and TuEditAdjustOption
        // both use this id, so a renamed layout must be changed here.
        return TuSdkContext.getLayoutResId("tusdk_geev2_impl_component_edit_adjust_fragment");
    }

    /**
     * 加载自定义视图
     *
     * @param viewGroup 视图容器
     */
    @Override
    protected void loadView(ViewGroup viewGroup)
    {
        super.loadView(viewGroup);

        // Both calls are made only to fill the cached fields before later steps use them; their
        // return values are dropped.
        getOptionsWrap();
        getActionsWrap();

        // The config view starts hidden and is shown later through setConfigViewShowState.
        showViewIn(getConfigView(),false);

        ((FilterImageViewInterface)getImageView()).setImageBackgroundColor(TuSdkContext.getColor("lsq_geev2_background_editor"));

        // 构建功能列表
        getActionsWrap().removeAllViews();
        // The container is cleared first so that a repeated load does not duplicate buttons;
        // buildActionButton appends each button it creates to this container.
        buildActionButtons();

        // 默认选中第一个功能
        handleAction(0);
    }

    /**
     * 构建功能按钮
     *
     * @param iconName  图标标识
     * @param index 索引
     * @return
     */
    @Override
    protected View buildActionButton(String iconName, int index)
    {
        // A null icon name yields no button, and nothing is added to the container.
        if(iconName == null) return  null;

        // The label string and the icon drawable are both looked up by names derived from the icon
        // name; for example "brightness" gives lsq_filter_set_brightness and
        // lsq_geev2_style_default_edit_icon_brightness.
        String name = String.format("lsq_filter_set_%s", iconName);
        String icon = String.format("lsq_geev2_style_default_edit_icon_%s",iconName);
        TuSdkTextButton textButton = new TuSdkTextButton(getActivity());

        // 参数定义
        LinearLayout.LayoutParams linearParams   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only buttons after the first get a 45dp left gap, so the button at index 0 sits flush at
        // the start of the row.
        linearParams.leftMargin = (index > 0) ? TuSdkContext.dip2px(45) : 0;
        textButton.setLayoutParams(linearParams);
        textButton.setGravity(Gravity.CENTER);
        textButton.setTextColor(TuSdkContext.getColor("lsq_text_bottombar_color"));
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textButton.setText(TuSdkContext.getString(name));

        // 图标
        Drawable drawable = TuSdkContext.getDrawable(icon);
        // The icon is placed above the label.
        textButton.setCompoundDrawables(null, drawable, null, null);
        textButton.setCompoundDrawablePadding(TuSdkContext.dip2px(8));

        textButton.setSelectedColor(TuSdkContext.getColor("lsq_color_blue"));
        // dispatcherViewClick reads this Integer tag back to choose which action to handle.
        textButton.setTag(index);
        textButton.setOnClickListener(mButtonClickListener);
        // The button is still returned when the container is missing, but in that case it is never
        // shown.
        if(getActionsWrap() != null) getActionsWrap().addView(textButton);
        return textButton;
    }

    /**
     * 功能按钮点击事件
     *
     * @param view
     */
    @Override
    protected void dispatcherViewClick(View view)
    {
        super.dispatcherViewClick(view);

        // Cancel, complete and any other view without an Integer tag stop here after the base
        // handling; only action buttons go on.
        if(view.getTag() == null || !(view.getTag() instanceof Integer)) return;

        handleAction((Integer)view.getTag());
    }

    /**
     * 选择当前选项
     *
     * @param index 当前选项索引
     */
    @Override
    protected void handleAction(final Integer index)
    {
        // The base class handles the action first, and only then are the button highlights
        // refreshed.
        super.handleAction(index);

        // Every child is cast to TuSdkTextButton, so the container must hold only buttons built by
        // buildActionButton; the child position i is compared with index, which assumes position
        // equals the tag.
        for (int i = 0; i < getActionsWrap().getChildCount(); i++)
        {
            TuSdkTextButton button = (TuSdkTextButton)getActionsWrap().getChildAt(i);
            boolean isSelected = (i == index.intValue());
            button.setSelected(isSelected);
            // The text colour follows the selection state: blue for the chosen button and the
            // bottom bar colour for the others.
            button.setTextColor(TuSdkContext.getColor(button.isSelected() ? "lsq_color_blue" : "lsq_text_bottombar_color"));
        }
    }

    /**
     * 创建视图
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 设置布局文件
        setRootViewLayoutId(getLayoutId());
        // The layout id must be set before super inflates the root view, otherwise the base would
        // not use this fragment's layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 构建方法完成后
     *
     * @param viewGroup 加载完成后的物件
     */
    @Override
    protected void viewDidLoad(ViewGroup viewGroup)
    {

        // 加载图片
        loadImageWithThread();
    }

    /**
     * 切换配置视图展示状态
     *
     * @param isShow
     */
    @Override
    protected void setConfigViewShowState(boolean isShow) {
        // The visibility of the config view is switched without calling back into the selected
        // action.
        showView(getConfigView(), isShow);
    }

    /**
     * 获取功能按钮包装容器
     *
     * @return
     */
    public LinearLayout getActionsWrap()
    {
        // The view is looked up once and cached; a failed lookup leaves the field null, so the
        // next call tries again.
        if (actionsWrap == null)
            actionsWrap = (LinearLayout) getViewById("lsq_actions_wrapview");
        return actionsWrap;
    }

    /**
     * 获取取消按钮
     *
     * @return
     */
    @Override
    public TuSdkImageButton getCancelButton()
    {
        if (cancelButton == null)
        {
            // The click listener is attached only when the lookup first succeeds, so it is never
            // attached twice.
            cancelButton = (TuSdkImageButton) getViewById("lsq_cancelButton");
            if (cancelButton != null)
                cancelButton.setOnClickListener(mButtonClickListener);
        }
        return cancelButton;
    }

    /**
     * 获取完成按钮
     *
     * @return
     */
    @Override
    public TuSdkImageButton getCompleteButton()
    {
        if (completeButton == null)
        {
            completeButton = (TuSdkImageButton) getViewById("lsq_completeButton");
            if (completeButton != null)
                completeButton.setOnClickListener(mButtonClickListener);
        }
        return completeButton;
    }

    /**
     * 获取配置视图
     *
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View & ParameterConfigViewInterface> T getConfigView()
    {
        if (this.configView == null)
        {
            View view = getViewById("lsq_param_config_view");
            // A missing view, or one that does not implement ParameterConfigViewInterface, returns
            // null without caching, so the lookup repeats on the next call.
            if (view == null || !(view instanceof ParameterConfigViewInterface)) return null;
            this.configView = (ParameterConfigViewInterface) view;
            if (this.configView != null)
            {
                // This fragment becomes the config view's delegate, and the view's own background
                // is removed.
                this.configView.setDelegate(this);
                ((View) this.configView).setBackground(null);
            }
        }
        // The cast is unchecked: T is whatever the caller expects, and it must be both a View and
        // a ParameterConfigViewInterface.
        return (T) this.configView;
    }

    /**
     * 图片渲染视图封装
     *
     * @return
     */
    @Override
    public RelativeLayout getImageWrapView()
    {
        if (imageWrapView == null)
            imageWrapView = (RelativeLayout) getViewById("lsq_imageWrapView");
        return imageWrapView;
    }

    /**
     * 选项容器视图
     *
     * @return
     */
    public View getOptionsWrap() {
        // The view is looked up lazily and cached the same way as the other views.
        if(optionsWrap == null) optionsWrap = getViewById("lsq_option_wrap");
        return optionsWrap;
    }
}
