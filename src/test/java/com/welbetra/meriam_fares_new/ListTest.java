/*
 * Robolectric tests for the song list screen. Each test starts the list and acts on it through its
 * views, adapter rows or back presses. It then checks the rows shown, the next started intent, the
 * toasts, and the two preference files the screen writes: the favorites store, and
 * play_pause_data, which holds the click counter and the playing flag. Several tests depend on
 * call order, such as the counter reaching four before the ad turn, or a stopped and restarted
 * controller before a held action runs.
 */
package com.welbetra.meriam_fares_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

public class ListTest extends AppTest {
    /**
     * Opens the favorites store that the list reads and writes. Each favorite is a pair of keys
     * suffixed with the song's 1-based number, such as favorite_song_name3 and favorite_song_id3
     * for the third song.
     */
    SharedPreferences favorites() {
        return app.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
    }

    /**
     * Reads the click counter as a string; null means no counted action has been stored yet.
     */
    String storedClicks() {
        return app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).getString("id_total_clickes", null);
    }

    @Test
    public void showsTheSongsWithTheirStoredFavoriteState() {
        // Seeds song 3 as a favorite before the activity starts, so the list must read the store
        // while it builds its rows. commit writes synchronously, so the value is present at
        // launch.
        favorites().edit().putString("favorite_song_name3", " غمرني").putString("favorite_song_id3", "3").commit();
        ListView songs = startList().findViewById(R.id.l_v);
        // 45 is the full catalogue. The child count check proves the rows were actually laid out,
        // not only counted.
        assertEquals(45, songs.getAdapter().getCount());
        assertTrue(songs.getChildCount() > 0);
        // Adapter position 2 is song number 3, the seeded favorite, so its button uses
        // favorite_icon2. Position 44, the last song, has no stored entry and keeps
        // favorite_icon1.
        View row = songs.getAdapter().getView(2, null, songs);
        assertEquals(" غمرني", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.favorite_icon2, shadowOf(row.findViewById(R.id.favoraite_button).getBackground()).getCreatedFromResId());
        View other = songs.getAdapter().getView(44, null, songs);
        assertEquals("يا سارية", ((TextView) other.findViewById(R.id.textView)).getText().toString());
        assertEquals(R.drawable.favorite_icon1, shadowOf(other.findViewById(R.id.favoraite_button).getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersIgnoringCaseAndAnEmptyQueryShowsAll() throws Exception {
        List list = startList();
        ListView songs = list.findViewById(R.id.l_v);
        SearchView searchView = list.findViewById(R.id.search_place);
        // The mixed-case query "wILD" matches "Wild Ones", so the filter ignores case. An Arabic
        // phrase then matches two titles, and the empty query restores all 45.
        search(searchView, songs, "wILD");
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("Wild Ones مع فلو ريدا", songs.getAdapter().getItem(0));
        search(searchView, songs, "مع ابو الخير");
        assertEquals(2, songs.getAdapter().getCount());
        search(searchView, songs, "");
        assertEquals(45, songs.getAdapter().getCount());
    }

    @Test
    public void tappingARowOpensThePlayerOnThatSong() {
        List list = startList();
        // Position 9 goes out as play_song_number 10, the position plus one. The whole 45-title
        // array travels with the intent.
        click(list.findViewById(R.id.l_v), 9);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Player.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("play_song_id", 0));
        assertEquals(10, intent.getIntExtra("play_song_number", 0));
        assertEquals(" قومي", intent.getStringExtra("play_song_name"));
        assertEquals(45, intent.getStringArrayExtra("array_name_contents").length);
    }

    @Test
    public void tappingAFilteredRowOpensTheSongItShows() throws Exception {
        List list = startList();
        ListView songs = list.findViewById(R.id.l_v);
        search(list.findViewById(R.id.search_place), songs, "سارية");
        // After filtering, the only row sits at position 0, yet the intent must carry number 45.
        // The click therefore maps the shown item back to its place in the full list, not to the
        // row index.
        click(songs, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(45, intent.getIntExtra("play_song_number", 0));
        assertEquals("يا سارية", intent.getStringExtra("play_song_name"));
    }

    @Test
    public void theFavoriteButtonAddsAndRemovesTheSong() {
        ListView songs = startList().findViewById(R.id.l_v);
        // Row 4 is song 5. The first click writes both keys for 5 and shows the added toast and
        // the filled icon. The second click removes both keys, so no half pair is left behind.
        View button = songs.getAdapter().getView(4, null, songs).findViewById(R.id.favoraite_button);
        button.performClick();
        assertEquals(" إية اللى بيحصل", favorites().getString("favorite_song_name5", null));
        assertEquals("5", favorites().getString("favorite_song_id5", null));
        assertEquals(app.getString(R.string.favorite_added_true), toast());
        assertEquals(R.drawable.favorite_icon2, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertNull(favorites().getString("favorite_song_name5", null));
        assertNull(favorites().getString("favorite_song_id5", null));
        assertEquals(app.getString(R.string.favorite_added_false), toast());
    }

    @Test
    public void theFavoritesButtonOpensFavorite() {
        List list = startList();
        list.findViewById(R.id.to_favorites).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(favorite.class.getName(), intent.getComponent().getClassName());
        assertEquals(45, intent.getIntExtra("contents_size_list", 0));
        assertEquals(0, intent.getIntExtra("add_songs_check", -1));
    }

    @Test
    public void theNewOldButtonOpensItsScreenAndBackReturns() {
        // The controller is kept so the test can pause, stop, restart and resume the list around
        // the back press on the new_old screen.
        ActivityController<List> controller = launchList();
        List list = controller.get();
        list.findViewById(R.id.new_old_list).performClick();
        new_old screen = next(list, new_old.class);
        // The title is read as the first child of the content root, so the screen's title view
        // must stay the first view it sets.
        TextView title = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.label_new_old_title), title.getText().toString());
        controller.pause().stop();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Returning to the list must start nothing further once back has finished the new_old
        // screen.
        controller.restart().resume();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensTheStoreOrElseTheWebPage() {
        List list = startList();
        list.findViewById(R.id.more_apps_list).performClick();
        // When the store link can be handled, the market URI is the one started.
        assertEquals("market://developer?id=Example+Studio", shadowOf(list).getNextStartedActivity().getDataString());

        // No store app: only a browser handles the link.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
        // After this, the same button must start the https form of the same developer page instead
        // of the market link.
        onlyHandled(web);
        list.findViewById(R.id.more_apps_list).performClick();
        assertEquals(web.getDataString(), shadowOf(list).getNextStartedActivity().getDataString());
    }

    @Test
    public void thePlayPauseButtonShowsOnlyWithAStoredStateAndPausesAndResumes() {
        // A fresh start has no stored playing state, so the button is GONE. Playing song 1 and
        // pressing back stores that state, and the list then shows the button.
        assertEquals(View.GONE, startList().findViewById(R.id.media_player_play_pause_list).getVisibility());
        Player player = playFromList(0);
        player.onBackPressed();
        List list = next(player, List.class);
        View playPause = list.findViewById(R.id.media_player_play_pause_list);
        assertEquals(View.VISIBLE, playPause.getVisibility());
        // Each press toggles the shared static Player.mediaPlayer and the id_play_song_is_playing
        // flag: "0" when paused, "1" when playing.
        playPause.performClick();
        assertFalse(Player.mediaPlayer.isPlaying());
        assertEquals("0", app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).getString("id_play_song_is_playing", null));
        playPause.performClick();
        assertTrue(Player.mediaPlayer.isPlaying());
        assertEquals("1", app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).getString("id_play_song_is_playing", null));
    }

    @Test
    public void backOnceWarnsAndBackAgainClosesTheApp() {
        List list = startList();
        // The first back press only shows the exit toast and keeps the activity; the second one
        // calls System.exit.
        list.onBackPressed();
        assertEquals(app.getString(R.string.toast_exit), toast());
        assertFalse(list.isFinishing());
        // This manager allows every permission check so the run goes on. It turns checkExit into a
        // SecurityException that carries the status, so the test can assert exit code 0 without
        // ending the JVM.
        SecurityManager host = new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(host);
        try {
            list.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // The manager is cleared in finally so a failed assertion cannot leave exits blocked
            // for later tests.
            System.setSecurityManager(null);
        }
        // Finishing is already set when exit is reached, so finish was called before the exit.
        assertTrue(list.isFinishing());
    }

    static long adRequests() {
        // Counts "int requested" lines under TAG_int_list, one per interstitial load request the
        // list logs.
        return ShadowLog.getLogsForTag("TAG_int_list").stream().filter(log -> log.msg.equals("int requested")).count();
    }

    @Test
    public void countedActionsAreStoredAndResetPastFourAndTheFourthLoadsTheAd() {
        // The first click stores "1", and the third click has logged one ad request. The fourth
        // logs a second request and stores "4". A new list then reads that count, and its next
        // action resets the counter to "0" while still opening favorites.
        List list = startList();
        list.findViewById(R.id.new_old_list).performClick();
        assertEquals("1", storedClicks());
        list.findViewById(R.id.new_old_list).performClick();
        list.findViewById(R.id.new_old_list).performClick();
        assertEquals(1, adRequests());
        // The held ad is dropped below the threshold, so the fifth action needs one loaded now.
        list.findViewById(R.id.new_old_list).performClick();
        assertEquals(2, adRequests());
        assertEquals("4", storedClicks());
        list = startList();
        list.findViewById(R.id.to_favorites).performClick();
        assertEquals("0", storedClicks());
        assertEquals(favorite.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anActionHeldForAnAdRunsOnceWhenTheAdCloses() {
        // The counter starts at "4", so the first tap falls on the ad turn.
        app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).edit().putString("id_total_clickes", "4").commit();
        ActivityController<List> screen = launchList();
        List list = screen.get();
        // The ad is placed in the list's mInterstitialAdlist field, so the tap below is held
        // rather than run.
        holdAd(list, "mInterstitialAdlist");
        click(list.findViewById(R.id.l_v), 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        // The held tap opens the player only after the screen returns. A second return starts
        // nothing, so the held action is cleared after it runs once.
        leaveAndReturn(screen);
        assertEquals(Player.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        leaveAndReturn(screen);
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
