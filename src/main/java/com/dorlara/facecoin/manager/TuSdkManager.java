/*
 * Launches TuSDK camera and album components and forwards the resulting image paths to
 * SendPhotoActivity. On the camera path, a captured photo is reloaded from its saved file as a
 * Bitmap and handed to prettyPhoto, which opens the multi-edit component. The album path opens the
 * rich-edit component instead. Both completion callbacks refill the shared dataList, pass it as
 * the "list_string" extra, and finish the host when isFinishActivity is set. The album and edit
 * callbacks cast the stored Context to Activity, so that context must be an Activity.
 */
package com.dorlara.facecoin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dorlara.facecoin.activity.SendPhotoActivity;
import com.dorlara.facecoin.utils.Logger;
import com.dorlara.facecoin.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.geev2.TuSdkGeeV2;
import org.lasque.tusdk.geev2.impl.components.TuAlbumMultipleComponentOption;
import org.lasque.tusdk.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdk.geev2.impl.components.album.TuAlbumMultipleListOption;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public class TuSdkManager {

    private String TAG = "TuSdkManager";

    private Context mContext;
    private Activity mActivity;
    /**
     * Shared by both completion callbacks and cleared before each fill, so it holds only the
     * latest result's paths; the same list instance goes into every Intent.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    /**
     * When true, the host is finished right after SendPhotoActivity is started, from either the
     * album or the edit callback.
     */
    boolean isFinishActivity;

    /**
     * activity presents the camera and the first edit component; context is used for toasts,
     * intents and the album component, and is cast to Activity in several places.
     */
    public TuSdkManager(Activity activity, Context context, boolean isFinishActivity) {
        this.mContext = context;
        this.mActivity = activity;
        this.isFinishActivity = isFinishActivity;
    }

    public void startTuSDKCamera() {

        // 开启前检查摄像头是否可用
        if (CameraHelper.showAlertIfNotSupportCamera(mContext)) {
            // When the check returns true, only a toast is shown and no component is built or
            // presented.
            ToastUtil.showShort(mContext, "手机摄像头可能存在问题，请检修手机");
            return;
        }

        // 使用TuSDK相机组件拍摄照片
        TuCameraOption mOption = new TuCameraOption();

        // 设置拍摄完成后自动关闭页面
        mOption.setAutoReleaseAfterCaptured(true);
        // 设置拍摄界面自动选择默认滤镜
        mOption.setAutoSelectGroupDefaultFilter(true);
        // 设置拍照界面滤镜切换菜单是否显示滤镜名标题
        mOption.setDisplayFiltersSubtitles(true);
        // 是否开启滤镜功能
        mOption.setEnableFilters(true);
        // 设置拍摄后将图片保存到系统相册
        mOption.setSaveToAlbum(true);
        // 不显示相册封面
        mOption.setDisplayAlbumPoster(false);
        // 开启结果预览功能
        mOption.setEnablePreview(true);

        // The fragment takes its settings from the option at this point, so every setter above
        // must run before this call.
        TuCameraFragment mFragment = mOption.fragment();

        mFragment.setDelegate(new TuCameraFragment.TuCameraFragmentDelegate() {
            @Override
            public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
                Logger.e(TAG, "tu相机，图片保存位置 : " + tuSdkResult.imageSqlInfo.path);

                // The photo is re-read from the file it was saved to and wrapped in a fresh
                // TuSdkResult with only image set, so prettyPhoto gets no imageSqlInfo or
                // imageFile.
                Bitmap bitmap = BitmapHelper.getBitmap(new File(tuSdkResult.imageSqlInfo.path), true);

                TuSdkResult newTuSdkResult = new TuSdkResult();
                newTuSdkResult.image = bitmap;

                // A null lastFragment makes prettyPhoto start the edit component from mActivity.
                prettyPhoto(newTuSdkResult, null, null);
            }

            @Override
            public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
                Logger.e(TAG, "异步tuSdkResult : " + tuSdkResult.toString());

                // Only logs the result; the captured callback above does the forwarding.
                return false;
            }

            @Override
            public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

            }

            @Override
            public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {
                // Errors are only logged; nothing is forwarded and the user is shown nothing.
                Logger.e(TAG, "涂SDK相机组件错误");

                Logger.e(TAG, "error : " + error.getMessage());
                Logger.e(TAG, "tuSdkResult : " + tuSdkResult.toString());
            }
        });

        TuSdkHelperComponent helper = new TuSdkHelperComponent(mActivity);
        helper.presentModalNavigationActivity(mFragment, true);
    }

    public void startTuSDKAlbum() {

        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // A cancelled or empty selection returns early, leaving dataList with its previous
                // contents and the host open.
                if (null == result || null == result.images) {
                    Logger.e(TAG, "onComponentFinished() -> null==result || null==result.images");
                    return;
                }

                dataList.clear();
                // Copies each selected image's path in order; for example, three selected images
                // give a three-element list.
                for (int i = 0; i < result.images.size(); i++) {
                    String localPath = result.images.get(i).path;

                    Logger.e(TAG, "相册选择图片地址:" + localPath);

                    dataList.add(localPath);
                }

                Intent intent = new Intent(mContext, SendPhotoActivity.class);
                intent.putExtra("list_string", dataList);
                mContext.startActivity(intent);

                if (isFinishActivity) {
                    ((Activity) mContext).finish();
                }
            }
        };

        // mContext is cast to Activity here, so a non-Activity context throws ClassCastException
        // before anything is shown.
        TuRichEditComponent commponent = TuSdkGeeV2.richEditCommponent((Activity) mContext, delegate);

        TuAlbumMultipleComponentOption albumMultipleComponentOption = commponent.componentOption().albumMultipleComponentOption();
        TuAlbumMultipleListOption multipleListOption = albumMultipleComponentOption.albumListOption();
        // Hides the camera cell in the album grid and caps the selection at nine images.
        multipleListOption.setDisplayCameraCell(false);
        multipleListOption.setMaxSelection(9);

        commponent.setAutoDismissWhenCompleted(true).showComponent();
    }

    /*
     * 美化照片
     */
    private void prettyPhoto(TuSdkResult result, Error error, TuFragment lastFragment) {
        // 创建编辑组件
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // Only the edited image's saved path is forwarded; a result without imageSqlInfo
                // ends the flow silently.
                if (null == result || null == result.imageSqlInfo) return;

                Logger.e(TAG, "美化后的result : " + result.imageSqlInfo.path);

                dataList.clear();
                // After editing, dataList holds exactly one path, replacing any earlier album
                // selection.
                dataList.add(result.imageSqlInfo.path);

                Intent intent = new Intent(mContext, SendPhotoActivity.class);
                intent.putExtra("list_string", dataList);
                mContext.startActivity(intent);

                if (isFinishActivity) {
                    ((Activity) mContext).finish();
                }
            }
        };

        TuEditMultipleComponent component;

        // 有前置组件时使用前置组件启动
        if (null == lastFragment) {

            /**
             * mActivity ：当前activity。不能为空
             * delegate：涂SDK回调
             */
            component = TuSdkGeeV1.editMultipleCommponent(mActivity, delegate);
        }
        else {
            // From the camera path this branch is never taken, because startTuSDKCamera passes a
            // null lastFragment.
            component = TuSdkGeeV1.editMultipleCommponent(lastFragment, delegate);
        }

        // 设置当前图片
        component.setImage(result.image)
                .setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile)
                // 完成后自动关闭组件
                .setAutoDismissWhenCompleted(true)
                .showComponent();
    }

}
