/*
 * Lets the user write a short text and attach up to nine local images, then uploads the images and
 * posts the text with the uploaded paths. Images arrive from the launching intent, from later
 * intents delivered to onNewIntent, and from EventBus events for camera confirmation, deletion and
 * edits made in the gallery screen. dataList is the single store that the grid adapter reads and
 * that each of those paths changes, and every change is followed by notifyDataSetChanged.
 * Submission runs the upload first and sends the signed request only from the upload's completion
 * callback.
 */
package com.dorlara.facecoin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlara.facecoin.R;
import com.dorlara.facecoin.base.BaseActivity;
import com.dorlara.facecoin.http.Signer;
import com.dorlara.facecoin.manager.QiniuManager;
import com.dorlara.facecoin.manager.TuSdkManager;
import com.dorlara.facecoin.popup.MyCameraAlbumWindows;
import com.dorlara.facecoin.utils.ADKDisplayUtil;
import com.dorlara.facecoin.utils.CustomDialog;
import com.dorlara.facecoin.utils.ToastUtil;
import com.dorlara.facecoin.view.LabelImageView;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 发布动态：写一段话，最多9张图片；图片先传七牛，再提交动态
 * 加图片时 TuSdkManager 把结果发回本页面（singleTop，onNewIntent）
 */
public class SendPhotoActivity extends BaseActivity {

    /**
     * addPhotos and the adapter's plus cell both enforce this cap; the edit event replaces an
     * entry and never adds one.
     */
    private static final int MAX_PHOTO = 9;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_right1)
    ImageView imgRight1;
    @BindView(R.id.img_right2)
    ImageView imgRight2;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.edit_input)
    EditText editInput;

    /**
     * Local file paths in display order. Grid positions map straight onto these indexes, and the
     * delete and edit events use the same indexes.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private PhotoAdapter adapter;
    // 拍照加的图片要先确认
    private boolean isFromCamera;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_send_photo;
    }

    @Override
    protected void initHeadView() {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("发布动态");
        txtRightText.setText("发布");
        txtRightText.setOnClickListener(v -> sendPhoto());
    }

    @Override
    protected void initView() {
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // While the list is under the cap, the grid shows one extra cell after the photos, so
            // position == size is the plus cell. With nine photos no such position exists, and
            // every tap opens the gallery.
            if (position == dataList.size()) {
                showAddPhotoPopup();
                return;
            }
            Intent intent = new Intent(mContext, ViewPagerGalleryEditActivity.class);
            // The gallery receives the paths as an array plus the tapped index; its changes come
            // back through the delete and edit events.
            intent.putExtra("arr_string", dataList.toArray(new String[dataList.size()]));
            intent.putExtra("int_index", position);
            startActivity(intent);
        });
    }

    @Override
    protected void bodyMethod() {
        // A missing extra yields null, which addPhotos ignores.
        addPhotos(getIntent().getStringArrayListExtra("list_string"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<String> paths = intent.getStringArrayListExtra("list_string");
        // For a camera result, only the first path is sent for confirmation, and the confirmed
        // path returns through the camera_path event. Album results, and empty or missing lists,
        // go straight to addPhotos.
        if (isFromCamera && paths != null && paths.size() > 0) {
            Intent confirm = new Intent(mContext, ShowTuCameraPhotoActivity.class);
            confirm.putExtra("string_camera_path", paths.get(0));
            startActivity(confirm);
        } else {
            addPhotos(paths);
        }
    }

    private void addPhotos(List<String> paths) {
        // Copies paths in order until the list holds nine, and any extras are dropped silently.
        // Example: with 7 already chosen and 4 incoming, only the first 2 are added.
        for (int i = 0; paths != null && i < paths.size() && dataList.size() < MAX_PHOTO; i++) {
            dataList.add(paths.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    private void showAddPhotoPopup() {
        final MyCameraAlbumWindows popup = new MyCameraAlbumWindows(mContext);
        popup.init(v -> {
            popup.dismiss();
            // The flag is set before the picker starts so that onNewIntent can tell which source
            // the result came from; it stays set until the next choice.
            isFromCamera = true;
            new TuSdkManager(this, mContext, false).startTuSDKCamera();
        }, v -> {
            popup.dismiss();
            isFromCamera = false;
            new TuSdkManager(this, mContext, false).startTuSDKAlbum();
        }, mErrorManager);
        popup.show(gridView);
    }

    @Subscriber(tag = "camera_path")
    private void onCameraPhotoConfirmed(String path) {
        addPhotos(Collections.singletonList(path));
    }

    @Subscriber(tag = "delete_photo_vpedit")
    private void onDeletePhoto(int index) {
        // The index must lie within dataList, or remove throws.
        dataList.remove(index);
        adapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "pretty_success_vpedit")
    private void onPrettyPhoto(Pair<Integer, String> pair) {
        // Replaces the path at pair.first with the edited path in pair.second, so the photo count
        // stays the same.
        dataList.set(pair.first, pair.second);
        adapter.notifyDataSetChanged();
    }

    private void sendPhoto() {
        // At least one image is required, but the text may be empty.
        if (dataList.size() == 0) {
            ToastUtil.showShort(mContext, "请至少选择一张图片");
            return;
        }
        String describe = editInput.getText().toString().trim();
        // The lambda captures the trimmed text now, so later edits to the input don't change what
        // is posted. submit runs only from the upload's completion callback.
        QiniuManager.getInstance("photo_").startSubmit(mContext, dataList, dataList,
                (qiniuPaths, qiniuPathsType) -> submit(describe, qiniuPaths), getSupportFragmentManager());
    }

    private void submit(String describe, List<String> qiniuPaths) {
        CustomDialog.showProgressDialog(mContext, "发布中...");
        Map<String, String> params = new HashMap<>();
        params.put("describe", describe);
        // Uploaded paths are joined with commas; for example, a list of a and b becomes "a,b".
        params.put("image", TextUtils.join(",", qiniuPaths));
        // sign is put after the other two entries, so the map given to joinParams holds only
        // describe and image.
        params.put("sign", Signer.joinParams(params));

        // The request runs on an IO thread, and both callbacks run on the main thread, where the
        // dialog and toasts are touched.
        getApiService()
                .submitTimeLine(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CustomDialog.closeProgressDialog();
                    // A result of 1 counts as success; any other code goes to the shared error
                    // handler together with the server message.
                    if (response.result == 1) {
                        ToastUtil.showShort(mContext, "发布成功");
                        // 首页和动态列表刷新
                        EventBus.getDefault().post(0, "send_photo_success");
                        finishDelayed(1000);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.result, response.message);
                    }
                }, throwable -> {
                    // Both outcomes close the progress dialog.
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                });
    }

    /**
     * 已选的图片，不满9张时最后一格是加号
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: 3 photos give 4 cells, the last being the plus cell; 9 photos give exactly
            // 9 cells.
            return dataList.size() < MAX_PHOTO ? dataList.size() + 1 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // The plus cell has no backing path, so it returns null.
            return position < dataList.size() ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built for every cell and convertView is not reused, so nothing carries
            // over between cells.
            ImageView img = new LabelImageView(mContext);
            // 100 dp is converted to pixels and used both as the cell height and as the decode
            // size, so Picasso loads a centre-cropped square of that size.
            int size = ADKDisplayUtil.dip2px(mContext, 100);
            img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (position < dataList.size()) {
                Picasso.with(mContext).load(new File(dataList.get(position))).resize(size, size).centerCrop().into(img);
            } else {
                img.setImageResource(R.drawable.ic_publish_placeholder);
                img.setContentDescription("添加照片");
            }
            return img;
        }
    }
}
