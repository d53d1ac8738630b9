package com.welbetra.meriam_fares_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as its users do: List from the launcher intent, and each next screen from the
 * intent that the previous one started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;

    @Before
    public void newProcess() {
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process for the player's static state.
        Player.mediaPlayer = null;
        Player.id_mTelephonyMgr = 0;
        Player.id_play_song_is_playing = 0;
        Player.mMediaSession = null;
        // The host's decoder: every track and file lasts ten minutes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    ActivityController<List> launchList() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(List.class, launch).setup();
    }

    List startList() {
        return launchList().get();
    }

    /** Marks the songs at these List positions as favorites, then opens favorite from List. */
    favorite favoritesFromList(int... positions) {
        List list = startList();
        ListView songs = list.findViewById(R.id.l_v);
        for (int position : positions) {
            songs.getAdapter().getView(position, null, songs).findViewById(R.id.favoraite_button).performClick();
        }
        list.findViewById(R.id.to_favorites).performClick();
        return next(list, favorite.class);
    }

    /** Only this intent finds an activity to handle it, as on a device without the usual apps. */
    void onlyHandled(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "handler";
        handler.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
        shadowOf(app).checkActivities(true);
    }

    /** Starts the screen that the given one asked for, after checking that it is the expected one. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextShown(from, expected).get();
    }

    <T extends Activity> ActivityController<T> nextShown(Activity from, Class<T> expected) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return screen;
    }

    /** The screen goes behind another (an ad, a chooser, the next screen) and shows again. */
    static void leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop().restart().resume();
        idle();
    }

    /** Plays the ad SDK's part: the screen holds a loaded interstitial, which covers it when shown. */
    static void holdAd(Activity screen, String field) {
        ReflectionHelpers.setField(screen, field, new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
            }
        });
    }

    Player playFromList(int position) {
        List list = startList();
        ListView songs = list.findViewById(R.id.l_v);
        click(songs, position);
        return next(list, Player.class);
    }

    void click(ListView listView, int position) {
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, listView.getAdapter().getItemId(position));
    }

    /** Types into the search box and waits for the list's filter to publish. */
    void search(SearchView searchView, ListView listView, String query) throws InterruptedException {
        boolean[] published = {false};
        listView.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }
        });
        searchView.setQuery(query, false);
        for (int i = 0; i < 500 && !published[0]; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
