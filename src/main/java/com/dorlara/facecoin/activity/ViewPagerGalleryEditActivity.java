/*
 * Shows a pager of local image files from the intent and lets the user delete the current image or
 * open it in the TuSDK multi-edit component. currentIndex follows the selected page through the
 * page-change listener and is the index both actions use. Each action changes the images list and
 * posts an event on the default EventBus so the caller can mirror the change. A delete posts
 * delete_photo_vpedit with the index, and an edit posts pretty_success_vpedit with an index and
 * new path pair. The screen then installs a fresh adapter and reselects the page. Unlike the
 * view-only galleries, tapping a page does not close the screen.
 */
package com.dorlara.facecoin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.utils.Logger;
import com.dorlara.facecoin.view.ExtendedViewPager;
import com.dorlara.facecoin.view.TouchImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.image.BitmapHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;
import org.simple.eventbus.EventBus;

public class ViewPagerGalleryEditActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ExtendedViewPager viewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.img_edit)
    ImageView imgEdit;

    /**
     * Mutable copy of the intent array. The adapter counts and loads from it, so every removal or
     * replacement is followed by installing a new adapter.
     */
    private ArrayList<String> images = new ArrayList<>();
    private int currentIndex;

    private TouchImageAdapter adapter;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_viewpager_gallery_edit;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String[] intentImages = intent.getStringArrayExtra("arr_string");
        currentIndex = intent.getIntExtra("int_index", 0);

        // Collections.addAll needs a non-null array, so the caller must supply arr_string.
        Collections.addAll(images, intentImages);
    }

    @Override
    protected void bodyMethod() {
        adapter = new TouchImageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes; delete and edit both act on this index.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imgDelete.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("是否删除这张照片?");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("删除", (dialog, which) -> {
                // The posted index is the removed position, because currentIndex does not change
                // until after the adapter reset.
                images.remove(currentIndex);
                EventBus.getDefault().post(currentIndex, "delete_photo_vpedit");
                // Removing the last remaining image closes the screen.
                if (images.size() == 0) {
                    finish();
                }

                // A new adapter is installed rather than relying on notifyDataSetChanged alone, so
                // every page is rebuilt from the shortened list.
                adapter = new TouchImageAdapter();
                viewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Deleting the last item moves the selection back one. For example, with 3 images
                // and index 2, removal leaves 2 images and currentIndex becomes 1. Deleting a
                // middle image keeps the index, so the next image shows.
                if (currentIndex >= images.size()) {
                    currentIndex = images.size() - 1;
                }
                viewPager.setCurrentItem(currentIndex);
            });
            builder.create().show();
        });

        // 美化
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decodes the current file into a bitmap and wraps it in a new TuSdkResult. No
                // fragment is passed, so prettyPhoto opens the editor from this activity.
                Bitmap bitmap = BitmapHelper.getBitmap(new File(images.get(currentIndex)), true);

                TuSdkResult result = new TuSdkResult();
                result.image = bitmap;

                prettyPhoto(result, null, null);
            }
        });
    }

    /**
     * 用美化编辑组件编辑图片
     *
     * @param result       编辑结果
     * @param error        组件错误
     * @param lastFragment 最后一个视图控制器
     */
    private void prettyPhoto(TuSdkResult result, Error error, TuFragment lastFragment)
    {
        // Applies only a result that carries imageSqlInfo. It first notifies the caller with the
        // index and new path, then replaces the entry at currentIndex in place, so the list size
        // and the selected page stay the same.
        TuSdkComponent.TuSdkComponentDelegate delegate = new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                if (result != null && result.imageSqlInfo != null){
                    Logger.e(TAG, "美化后的result : " + result.imageSqlInfo.path);
                    Pair<Integer, String> pair = new Pair<>(currentIndex, result.imageSqlInfo.path);
                    EventBus.getDefault().post(pair, "pretty_success_vpedit");

                    images.remove(currentIndex);
                    images.add(currentIndex, result.imageSqlInfo.path);

                    adapter = new TouchImageAdapter();
                    viewPager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(currentIndex);
                }
            }
        };

        TuEditMultipleComponent component = null;

        // Chooses where the component is created: from this activity when lastFragment is null,
        // otherwise from the given fragment. The edit click always passes null.
        if (lastFragment == null)
        {
            // 创建美化编辑组件
            component = TuSdkGeeV1.editMultipleCommponent(this, delegate);
        }
        else
        {
            // 创建美化编辑组件
            component = TuSdkGeeV1.
                    editMultipleCommponent(lastFragment, delegate);
        }

        // Passes the result's image, sql info and temp file through as given. The component is set
        // to close itself once editing completes.
        component.setImage(result.image)
                .setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile)
                // 设置完成后自动关闭组件
                .setAutoDismissWhenCompleted(true)
                .showComponent();
    }

    private class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());

            // Pages load from File objects, so the entries must be local paths, unlike the other
            // galleries that pass the string straight to Picasso.
            Picasso.with(mContext).load(new File(images.get(position))).into(img);

            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its view, matching the img returned from instantiateItem.
            return view == object;
        }
    }
}
