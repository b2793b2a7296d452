// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the album. Lists the device's images (MediaStore, newest
// first) with check boxes, at most getMaxSelection() picked; "OK" hands back result.images (each with its path).
// The camera cell, when shown, takes a photo with the stand-in camera and hands it back as the picked image.
package org.lasque.tusdk.geev2.impl.components.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdk.geev2.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.geev2.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TuAlbumMultipleFragment extends TuFragment
{
    private int maxSelection = 9;
    private boolean displayCameraCell;
    private TuCameraOption cameraOption;
    private TuAlbumMultipleFragmentDelegate delegate;
    private final List<String> paths = new ArrayList<String>();
    private ListView listView;

    public void setMaxSelection(int maxSelection) { this.maxSelection = maxSelection; }

    public int getMaxSelection() { return maxSelection; }

    public void setDisplayCameraCell(boolean displayCameraCell) { this.displayCameraCell = displayCameraCell; }

    public void setCameraOption(TuCameraOption cameraOption) { this.cameraOption = cameraOption; }

    public void setDelegate(TuAlbumMultipleFragmentDelegate delegate) { this.delegate = delegate; }

    @Override
    protected ViewGroup buildDefaultView(Context context)
    {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, "×", "lsq_cancelButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { dismissActivityWithAnim(); }
        }));
        if (displayCameraCell) bar.addView(button(context, "Camera", "lsq_cameraCell", new View.OnClickListener()
        {
            @Override public void onClick(View v) { openCamera(); }
        }));
        bar.addView(button(context, "OK", "lsq_completeButton", new View.OnClickListener()
        {
            @Override public void onClick(View v) { completeWithPaths(checkedPaths()); }
        }));
        root.addView(bar);
        listView = new ListView(context);
        listView.setTag("lsq_albumListView");
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (listView.getCheckedItemCount() > maxSelection) listView.setItemChecked(position, false);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private static Button button(Context context, String text, String tag, View.OnClickListener listener)
    {
        Button button = new Button(context);
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void viewDidLoad(ViewGroup view)
    {
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final List<String> found = queryImages(context);
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        paths.clear();
                        paths.addAll(found);
                        List<String> names = new ArrayList<String>();
                        for (String path : paths) names.add(new File(path).getName());
                        if (getActivity() != null && listView != null) listView.setAdapter(new ArrayAdapter<String>(
                                getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
                    }
                });
            }
        }, "tusdk-album").start();
    }

    private static List<String> queryImages(Context context)
    {
        List<String> found = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext())
            {
                String path = cursor.getString(0);
                if (path != null) found.add(path);
            }
        }
        catch (Exception e)
        {
            TLog.w("album query failed: %s", e);
        }
        finally
        {
            if (cursor != null) cursor.close();
        }
        return found;
    }

    private List<String> checkedPaths()
    {
        List<String> picked = new ArrayList<String>();
        if (listView == null) return picked;
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++)
        {
            int position = checked.keyAt(i);
            if (checked.valueAt(i) && position < paths.size()) picked.add(paths.get(position));
        }
        return picked;
    }

    /** Hands back these images (at most getMaxSelection()); nothing happens when there is none. */
    public void completeWithPaths(List<String> picked)
    {
        if (picked == null || picked.isEmpty()) return;
        TuSdkResult result = new TuSdkResult();
        result.images = new ArrayList<ImageSqlInfo>();
        for (String path : picked)
        {
            if (result.images.size() >= maxSelection) break;
            result.images.add(new ImageSqlInfo(path));
        }
        if (delegate != null) delegate.onTuAlbumMultipleFragmentSelected(this, result);
    }

    private void openCamera()
    {
        TuCameraFragment camera = (cameraOption != null ? cameraOption : new TuCameraOption()).fragment();
        camera.setDelegate(new TuCameraFragment.TuCameraFragmentDelegate()
        {
            @Override
            public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result)
            {
                fragment.dismissActivity();
                List<String> picked = new ArrayList<String>();
                picked.add(result.imageSqlInfo.path);
                completeWithPaths(picked);
            }

            @Override
            public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) { return false; }

            @Override
            public void onTuAlbumDemand(TuCameraFragment fragment) { fragment.dismissActivity(); }

            @Override
            public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) { TLog.w("camera: %s", error); }
        });
        presentModalNavigationActivity(camera, true);
    }

    public interface TuAlbumMultipleFragmentDelegate
    {
        void onTuAlbumMultipleFragmentSelected(TuAlbumMultipleFragment fragment, TuSdkResult result);
    }
}
