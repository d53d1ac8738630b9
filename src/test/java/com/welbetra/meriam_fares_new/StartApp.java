package com.welbetra.meriam_fares_new;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the launcher activity that the manifest names under
 * Robolectric, the app's host, and prints the song titles that its list holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        android.app.Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class), launch).setup().get();
        ListAdapter songs = ((ListView) activity.findViewById(R.id.l_v)).getAdapter();
        System.out.println(activity.getTitle() + ": " + songs.getCount() + " songs");
        for (int i = 0; i < songs.getCount(); i++) {
            System.out.println(songs.getItemId(i) + ". " + songs.getItem(i));
        }
    }
}
