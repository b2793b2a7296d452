/*
 * Runs an image pick-and-edit flow. Showing the component opens a multi-select album, and
 * openCamera offers a camera path. When multi-image editing is enabled in the option, a successful
 * album or camera result goes to a multi-edit component. Otherwise, or on error, the result goes
 * straight to the delegate through notifyResult. The lazily created option object is read by all
 * three steps, and its sub-options configure the album, camera and editor.
 */
package org.lasque.tusdk.geev2.impl.components;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.geev2.TuSdkGeeV2;
import org.lasque.tusdk.geev2.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TuRichEditComponent extends TuSdkComponent
{
    public TuRichEditComponent(Activity activity)
    {
        super(activity);
    }

    public TuRichEditComponent(TuFragment fragment)
    {
        this(fragment.getActivity());
    }

    public static TuRichEditComponent component(Activity activity, TuSdkComponentDelegate delegate)
    {
        TuRichEditComponent component = new TuRichEditComponent(activity);
        component.setDelegate(delegate);
        return component;
    }

    public static TuRichEditComponent component(TuFragment fragment, TuSdkComponentDelegate delegate)
    {
        TuRichEditComponent component = new TuRichEditComponent(fragment);
        component.setDelegate(delegate);
        return component;
    }

    private TuRichEditComponentOption option;
    /**
     * Creates a default option on first access. If setComponentOption is given null, the next call
     * creates a fresh default.
     */
    public TuRichEditComponentOption componentOption()
    {
        if (option == null)
        {
            option = new TuRichEditComponentOption();
        }

        return option;
    }

    /** 组件配置 */
    public void setComponentOption(TuRichEditComponentOption componentOption)
    {
        this.option = componentOption;
    }

    @Override
    protected void initComponent()
    {

    }

    public void openAlbumComponent()
    {
        // The album cap is the smaller of the editor's max image count and the album's own max
        // selection. For example, an editor limit of 9 and an album limit of 6 gives 6, so the
        // user can't pick more images than the editor accepts.
        int maxSelection = Math.min(componentOption().editMultipleComponentOption().getMaxEditImageCount(), componentOption().albumMultipleComponentOption().albumListOption().getMaxSelection());
        TuAlbumMultipleComponent albumComponent = TuSdkGeeV2.albumMultipleCommponent(activity(), new TuSdkComponentDelegate()
        {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment)
            {
                if (error == null && componentOption().isEnableEditMultiple())
                    openMultipleEditComponentWithResult(result, fragment);
                else
                    notifyResult(result, error, fragment);
            }
        }, maxSelection);
        albumComponent.setComponentOption(componentOption().albumMultipleComponentOption());
        // 相册选取配置
        albumComponent.componentOption().albumListOption().setMaxSelection(maxSelection);
        // Without multi-edit, the album's camera option has preview turned off.
        if(!componentOption().isEnableEditMultiple()) {
            albumComponent.componentOption().cameraOption().setEnablePreview(false);
        }

        // Auto-dismiss is off so the album stays on screen while the editor opens from its
        // fragment. The edit callback dismisses that fragment later.
        albumComponent.setAutoDismissWhenCompleted(false)
                .showComponent();
    }

    /**
     * 打开相机
     *
     */
    public void openCamera()
    {
        // Returns early when CameraHelper reports no usable camera.
        if (CameraHelper.showAlertIfNotSupportCamera(activity())) return;
        TuCameraFragment cameraFragment = componentOption().cameraOption().fragment();
        // This changes the stored option itself, so preview stays off for later calls too.
        if(!componentOption().isEnableEditMultiple()) {
            componentOption().cameraOption().setEnablePreview(false);
        }
        cameraFragment.setDelegate(new TuCameraFragment.TuCameraFragmentDelegate()
        {
            @Override
            public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result)
            {
                // 如果开启了多图编辑,则由onTuCameraFragmentCaptured回调返回结果
                return componentOption().isEnableEditMultiple();
            }

            @Override
            public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result)
            {
                if (componentOption().isEnableEditMultiple())
                {
                    // This returns false only for a null result, which is then reported as a
                    // capture error.
                    if (!openMultipleEditComponentWithResult(result, fragment))
                    {
                        notifyResult(result, new Error("相机拍照结果异常"), fragment);
                    }
                }
                else notifyResult(result, null, fragment);

            }

            @Override
            public void onComponentError(TuFragment fragment, TuSdkResult result, Error error)
            {
                // 出错时直接返回结果
                notifyResult(result, error, fragment);
            }

            @Override
            public void onTuAlbumDemand(TuCameraFragment fragment)
            {
                // The camera is dismissed before the album opens, so the two screens don't stack.
                fragment.dismissActivity();
                openAlbumComponent();
            }
        });

        TuSdkHelperComponent helperComponent = new TuSdkHelperComponent(activity());
        helperComponent.presentModalNavigationActivity(cameraFragment, true);
    }

    public boolean openMultipleEditComponentWithResult(TuSdkResult result)
    {
        return openMultipleEditComponentWithResult(result, null);
    }

    /**
     * Returns false only for a null result. Otherwise it always shows the editor and returns true.
     * The editor opens on the source fragment's activity when one is given, else on this
     * component's activity.
     */
    public boolean openMultipleEditComponentWithResult(TuSdkResult result, final TuFragment sourceFragment)
    {
        if (null == result) return false;

        TuEditMultipleComponent editComponent = TuSdkGeeV2.editMultipleCommponentWithResult(result, sourceFragment == null? activity() : sourceFragment.getActivity(), new TuSdkComponentDelegate()
        {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment fragment)
            {
                // The source screen (album or camera) is closed only after editing finishes, so it
                // stays underneath during editing.
                if(sourceFragment != null) {
                    sourceFragment.dismissActivity();
                }
                notifyResult(result, error, fragment);
            }
        });

        // 编辑器配置
        editComponent.setComponentOption(componentOption().editMultipleComponentOption());

        // Uses this component's own auto-dismiss setting, unlike the album, which always gets
        // false.
        editComponent.setAutoDismissWhenCompleted(isAutoDismissWhenCompleted()).showComponent();
        return true;
    }

    /**
     * Overridden to return this type so calls can be chained.
     */
    @Override
    public TuRichEditComponent setAutoDismissWhenCompleted(boolean autoDismissWhenCompleted) {
        super.setAutoDismissWhenCompleted(autoDismissWhenCompleted);

        return this;
    }

    /**
     * Showing the component always starts at the album. The camera opens only through openCamera
     * or the album's camera option.
     */
    @Override
    public TuSdkComponent showComponent()
    {
        openAlbumComponent();

        return this;
    }
}
