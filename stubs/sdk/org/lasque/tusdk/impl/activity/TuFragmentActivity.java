// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the SDK's own activity, which hosts each screen
// (fragment) the SDK presents, as the real SDK shows its camera, album and editor in activities of its own.
package org.lasque.tusdk.impl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class TuFragmentActivity extends AppCompatActivity
{
    private static final Map<Integer, Fragment> pending = new HashMap<>();
    private static int nextKey;

    /** Starts a new SDK activity showing the fragment. */
    public static void present(Activity from, Fragment fragment)
    {
        int key;
        synchronized (pending)
        {
            key = ++nextKey;
            pending.put(key, fragment);
        }
        from.startActivity(new Intent(from, TuFragmentActivity.class).putExtra("fragment_key", key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(null);
        Fragment fragment;
        synchronized (pending)
        {
            fragment = pending.remove(getIntent().getIntExtra("fragment_key", 0));
        }
        if (fragment == null)
        {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "tusdk_" + fragment.getClass().getSimpleName())
                .commitNow();
    }
}
