/*
 * Shows a swipeable gallery of zoomable images from the intent's string array, using the same
 * layout as ViewPagerGalleryActivity. Each page is a ZoomImageView filled by Picasso, and the
 * pager opens at int_index. Tapping a page finishes the activity, and finish then plays
 * gallery_out with no enter animation.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.view.ExtendedViewPager;
import com.dorlara.facecoin.view.ZoomImageView;
import com.squareup.picasso.Picasso;

public class ViewPagerGalleryZoomImgActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ExtendedViewPager viewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Filled in initView. getCount reads it directly, so it must be set before bodyMethod installs
     * the adapter.
     */
    private String[] intentImages;
    private int intentIndex;

    private TouchImageAdapter adapter;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_viewpager_gallery;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentImages = intent.getStringArrayExtra("arr_string");
        // Defaults to 0 when absent. ViewPager clamps out-of-range values: with 3 images, index 5
        // opens page 2.
        intentIndex = intent.getIntExtra("int_index", 0);
    }

    @Override
    protected void bodyMethod() {
        adapter = new TouchImageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(intentIndex);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish to take effect for this exit: 0 leaves the screen behind
        // unanimated, and gallery_out animates this one.
        overridePendingTransition(0, R.anim.gallery_out);
    }

    /**
     * 可缩放图片的viewPager适配器
     */
    private class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return intentImages.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            ZoomImageView img = new ZoomImageView(container.getContext());

            // Picasso loads the string as a URI or URL into a view created per page. destroyItem
            // removes it once the pager drops that page.
            Picasso.with(mContext).load(intentImages[position]).into(img);

            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its view, since instantiateItem returns img as the key
            // object.
            return view == object;
        }
    }
}
