/*
 * Shows a bottom menu that slides in over a fading background and offers two ways to post. The ad
 * button opens WebViewActivity with index 4. The news button opens a camera/album popup. On the
 * camera path, the shot is reloaded from its saved file and passed through prettyPhoto's edit
 * component. On the album path, up to nine picks are returned at once. Both paths collect image
 * paths in dataList and hand them to SendPhotoActivity. Closing plays reverse animations and
 * finishes 200 ms later with no system transition. Back is routed through the same close button.
 */
package com.dorlara.facecoin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.app.App;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.popup.MyCameraAlbumWindows;
import com.dorlara.facecoin.utils.Logger;
import com.dorlara.facecoin.utils.MaterialDesignUtil;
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

/**
 * 选择发帖方式的页面
 */
public class ChoosePhotoMenuActivity extends BaseActivity {

    /**
     * Bound by ChoosePhotoMenuActivity_ViewBinding; the menu panel that slides in on open and out
     * on close.
     */
    @BindView(R.id.ll_bottomMenu)
    LinearLayout llBottomMenu;
    @BindView(R.id.img_publishAd)
    ImageView imgPublishAd;
    @BindView(R.id.img_publishNews)
    ImageView imgPublishNews;
    @BindView(R.id.img_close)
    ImageView imgClose;
    /**
     * Root view that fades in and out and also serves as the anchor for the camera/album popup.
     */
    @BindView(R.id.ac_root)
    View acRoot;

    /**
     * Collects image paths from the album or edit callbacks and is sent as the "list_string"
     * extra. Nothing in this class clears it, so repeated callbacks on the same instance append to
     * earlier paths.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_choose_photo_menu;
    }

    @Override
    protected void initHeadView() {
        MaterialDesignUtil.changeStatusTextColor(getWindow(), true);
    }

    @Override
    protected void initView() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_transparent);
        // Fill-after keeps the end frame once the animation stops, so the menu stays in place
        // instead of snapping back to its start position.
        anim.setFillAfter(true);
        llBottomMenu.startAnimation(anim);

        Animation animAcIn = AnimationUtils.loadAnimation(this, R.anim.transparent_in);
        animAcIn.setFillAfter(true);
        acRoot.startAnimation(animAcIn);

        // 向下箭头的旋转动画
        Animation animArrow = AnimationUtils.loadAnimation(this, R.anim.rotate_in_choose_menu);
        animArrow.setFillAfter(true);
        imgClose.startAnimation(animArrow);

        // Starts the exit animations, then waits 200 ms before finishing so they can play.
        // finish() itself suppresses the window transition.
        imgClose.setOnClickListener(v -> {
                finishAnimation();
                // 延迟200毫秒，等待动画的播放结束
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
        });
    }

    private void finishAnimation() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_transparent);
        anim.setFillAfter(true);
        llBottomMenu.startAnimation(anim);
        Animation transparentOut = AnimationUtils.loadAnimation(mContext,R.anim.transparent_out);
        transparentOut.setFillAfter(true);
        acRoot.startAnimation(transparentOut);
        // 向下箭头的旋转动画
        Animation animArrow = AnimationUtils.loadAnimation(this, R.anim.rotate_out_choose_menu);
        animArrow.setFillAfter(true);
        imgClose.startAnimation(animArrow);
    }

    @Override
    protected void bodyMethod() {
        // Publishing an ad skips the photo flow entirely and hands off to the web page.
        imgPublishAd.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // index = 4就是 发布广告墙内容
            intent.putExtra("int_index", 4);
            startActivity(intent);
            // The menu closes right after launching, so it does not stay in the back stack behind
            // the web page.
            finish();
        });

        imgPublishNews.setOnClickListener(v -> {
            // Both choices are hidden so the popup shown next replaces them visually; they are
            // never made visible again in this class.
            imgPublishAd.setVisibility(View.INVISIBLE);
            imgPublishNews.setVisibility(View.INVISIBLE);
            showSendNewsPopup();
        });
    }

    /**
     * 选择相机或者相册
     */
    private void showSendNewsPopup() {
        // The popup gets three listeners in order: camera, album and cancel, plus the shared error
        // manager.
        final MyCameraAlbumWindows publishPopup = new MyCameraAlbumWindows(mContext);

        publishPopup.init(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTuSDKCamera();
                publishPopup.dismiss();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTuSDKAlbum();
                publishPopup.dismiss();
                // Only the album path stores this app-wide flag; the camera path does not set it.
                App.getInstance().putParam("jump_friend_circle","1");
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, mErrorManager);
        publishPopup.show(acRoot);
    }

    /**
     * TuSdk的相机
     */
    private void startTuSDKCamera() {
        // 判断是否有摄像头
        if (CameraHelper.showAlertIfNotSupportCamera(mContext)) {
            ToastUtil.showShort(mContext, "手机摄像头可能存在问题，请检修手机");
            return;
        }
        // 创建相机选项
        TuCameraOption option = new TuCameraOption();

        // 设置是否在拍摄后关闭页面
        option.setAutoReleaseAfterCaptured(true);

        // 设置是否自动应用默认滤镜
        option.setAutoSelectGroupDefaultFilter(true);

        // 设置是否显示滤镜名称
        option.setDisplayFiltersSubtitles(true);

        // 设置是否显示滤镜列表
        option.setEnableFilters(true);

        // 设置拍取的图片是否存入系统相册
        option.setSaveToAlbum(true);

        option.setDisplayAlbumPoster(false);

        // 设置直接进入预览模式
        option.setEnablePreview(true);
        // 创建 TuSDK 相机
        TuCameraFragment fragment = option.fragment();
        // 设置委托
        fragment.setDelegate(new TuCameraFragment.TuCameraFragmentDelegate() {

            @Override
            public void onTuCameraFragmentCaptured(TuCameraFragment tuFragment, TuSdkResult tuSdkResult) {
                Logger.e(TAG, "tu相机，图片保存位置 : " + tuSdkResult.imageSqlInfo.path);
                // 从文件路径中得到bitmap对象
                Bitmap bitmap = BitmapHelper.getBitmap(new File(tuSdkResult.imageSqlInfo.path), true);
                tuSdkResult = new TuSdkResult();
                tuSdkResult.image = bitmap;
                prettyPhoto(tuSdkResult,null,null);
            }

            @Override
            public boolean onTuCameraFragmentCapturedAsync(final TuCameraFragment tuFragment, TuSdkResult tuSdkResult) {
                Logger.e(TAG, "异步tuSdkResult : " + tuSdkResult.toString());
                // Only logs the async result; returning false leaves the capture to the
                // synchronous callback above.
                return false;
            }

            @Override
            public void onTuAlbumDemand(final TuCameraFragment tuFragment) {
            }

            @Override
            public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {
                // Camera errors are only logged; the user sees no message and nothing is added to
                // dataList.
                Logger.e(TAG, "涂SDK相机组件错误");
                Logger.e(TAG, "error : " + error.getMessage());
                Logger.e(TAG, "tuSdkResult : " + tuSdkResult.toString());
            }
        });

        // 以模态导航方式弹出相机
        TuSdkHelperComponent componentHelper = new TuSdkHelperComponent(this);
        componentHelper.presentModalNavigationActivity(fragment, true);
    }

    /**
     * TuSdk的相册功能
     */
    private void startTuSDKAlbum() {
        // With a null result or image list, the callback logs and stops without navigating.
        // Otherwise it appends each picked path in selection order and opens SendPhotoActivity.
        // For example, three picks add three paths.
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {

                if (null == result || null == result.images) {
                    Logger.e(TAG, "onComponentFinished() -> null==result || null==result.images");
                    return;
                }
                for (int i = 0; i < result.images.size(); i++) {
                    String path = result.images.get(i).path;
                    Logger.e(TAG, "相册选择图片地址:" + path);
                    dataList.add(path);
                }
                // 跳转后要finish()
                Intent intent = new Intent(mContext, SendPhotoActivity.class);
                intent.putExtra("list_string", dataList);
                startActivity(intent);
                finish();
            }
        };
        // 创建组件负责器
        TuRichEditComponent component = TuSdkGeeV2.richEditCommponent((Activity) mContext, delegate);

        // 获取多选相册选项
        TuAlbumMultipleComponentOption albumMultipleComponentOption = component.componentOption().albumMultipleComponentOption();

        // 获取相册列表选项
        TuAlbumMultipleListOption multipleListOption = albumMultipleComponentOption.albumListOption();

        // 禁用显示照相 Cell **
        multipleListOption.setDisplayCameraCell(false);

        // 设置最大多选数量 **
        multipleListOption.setMaxSelection(9);

        // 显示组件
        component.setAutoDismissWhenCompleted(true).showComponent();
    }

    /**
     * 美化图片的method
     */
    private void prettyPhoto(TuSdkResult result, Error error, TuFragment lastFragment) {
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                // The edited path is added and the post screen opened only when the result carries
                // imageSqlInfo; otherwise the edit ends with no navigation.
                if (null != result && null != result.imageSqlInfo) {
                    Logger.e(TAG, "美化后的result : " + result.imageSqlInfo.path);
                    dataList.add(result.imageSqlInfo.path);
                    // 跳转后要finish()
                    Intent intent = new Intent(mContext, SendPhotoActivity.class);
                    intent.putExtra("list_string", dataList);
                    startActivity(intent);
                    finish();
                }
            }
        };

        TuEditMultipleComponent component;
        if (lastFragment == null) {
            // 创建组件工厂
            component = TuSdkGeeV1.editMultipleCommponent(this, delegate);
        } else {
            component = TuSdkGeeV1.editMultipleCommponent(lastFragment, delegate);
        }
        // On the camera path only the image is set here; imageSqlInfo and imageFile are null
        // because of the fresh result built in the capture callback.
        component.setImage(result.image)
                .setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile)
                .setAutoDismissWhenCompleted(true)
                .showComponent();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations after super.finish() turn off the system exit transition, since the exit
        // is drawn by the view animations instead.
        overridePendingTransition(0,0);
    }

    @Override
    public void onBackPressed() {
        // 实现了退出时的动画，所以采用performClick()而不是finish()
        imgClose.performClick();
    }
}
