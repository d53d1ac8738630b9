/*
 * Checks the favorites screen. It is reached from List after marking rows, or built straight from
 * an intent over favorites written into "favorite_list_db_new" as name and id keys. The tests
 * cover the row order, the empty state, search and the extras handed to Player, and the back
 * route. They also cover the play/pause button once a song has played, and how a counted tap waits
 * for an interstitial before opening Player.
 */
package com.welbetra.meriam_fares_new;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavoriteTest extends AppTest {
    /**
     * The adapter behind the favorites list, whether filtered or not.
     */
    static ListAdapter rows(favorite screen) {
        return ((ListView) screen.findViewById(R.id.l_v_fav)).getAdapter();
    }

    @Test
    public void listsTheFavoritesInTheirStoredOrder() {
        // Marked as 6 then 2, yet position 2 comes first: rows follow the stored ids, 3 before 7.
        favorite screen = favoritesFromList(6, 2);
        assertEquals(2, rows(screen).getCount());
        assertEquals(" غمرني", rows(screen).getItem(0));
        assertEquals(" دقوا الطبول", rows(screen).getItem(1));
        assertEquals(View.GONE, screen.findViewById(R.id.button_no_favorites).getVisibility());
    }

    @Test
    public void noFavoritesShowsItsButton() {
        // No rows are marked, so the list is empty and its button shows.
        favorite screen = favoritesFromList();
        assertEquals(0, rows(screen).getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_no_favorites).getVisibility());
    }

    @Test
    public void favoritesAbove200ComeFirstWhenCounted() {
        // Written by hand: id 5 and two ids above 200.
        app.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE).edit()
                .putString("favorite_song_name5", "five").putString("favorite_song_id5", "5")
                .putString("favorite_song_name201", "first added").putString("favorite_song_id201", "201")
                .putString("favorite_song_name202", "second added").putString("favorite_song_id202", "202").commit();
        // These are the extras List would pass. With add_songs_check 2 the ids above 200 lead, 202
        // before 201, and then 5.
        Intent intent = new Intent(app, favorite.class).putExtra("contents_size_list", 45).putExtra("add_songs_check", 2);
        favorite screen = Robolectric.buildActivity(favorite.class, intent).setup().get();
        assertEquals("second added", rows(screen).getItem(0));
        assertEquals("first added", rows(screen).getItem(1));
        assertEquals("five", rows(screen).getItem(2));
        click(screen.findViewById(R.id.l_v_fav), 2);
        Intent player = shadowOf(screen).getNextStartedActivity();
        // Row 2, "five", opens Player as number 3, the 1-based row.
        assertArrayEquals(new int[] {1, 2, 7}, player.getIntArrayExtra("content_id_favorite"));
        assertEquals(3, player.getIntExtra("play_song_number", 0));
    }

    @Test
    public void searchFiltersAndATapOpensThePlayerOnThatFavorite() throws Exception {
        favorite screen = favoritesFromList(2, 6, 11);
        ListView songs = screen.findViewById(R.id.l_v_fav);
        search(screen.findViewById(R.id.search_place), songs, "الطبول");
        // Only one favorite matches the query.
        assertEquals(1, songs.getAdapter().getCount());
        click(songs, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Player.class.getName(), intent.getComponent().getClassName());
        // play_song_id 3 is the favorites mode that download_class maps through array_id_contents.
        assertEquals(3, intent.getIntExtra("play_song_id", 0));
        // Number 2 is its place among all three favorites, not in the one-row filtered list. Ids
        // 3, 7 and 12 are List positions 2, 6 and 11 plus one.
        assertEquals(2, intent.getIntExtra("play_song_number", 0));
        assertEquals(" دقوا الطبول", intent.getStringExtra("play_song_name"));
        assertArrayEquals(new int[] {3, 7, 12}, intent.getIntArrayExtra("content_id_favorite"));
    }

    @Test
    public void backOpensList() {
        favorite screen = favoritesFromList(0);
        screen.onBackPressed();
        next(screen, List.class);
    }

    @Test
    public void playPauseAndMoreAppsWorkAsOnList() {
        favorite screen = favoritesFromList(3);
        // The button is hidden while nothing has played yet.
        assertEquals(View.GONE, screen.findViewById(R.id.media_player_play_pause_fav).getVisibility());
        click(screen.findViewById(R.id.l_v_fav), 0);
        Player player = next(screen, Player.class);
        player.onBackPressed();
        screen = next(player, favorite.class);
        assertEquals(1, rows(screen).getCount());
        View playPause = screen.findViewById(R.id.media_player_play_pause_fav);
        // After a song has played and back returned here, the button shows and each click toggles
        // the shared player.
        assertEquals(View.VISIBLE, playPause.getVisibility());
        playPause.performClick();
        assertFalse(Player.mediaPlayer.isPlaying());
        playPause.performClick();
        assertEquals(true, Player.mediaPlayer.isPlaying());
        screen.findViewById(R.id.more_apps_fav).performClick();
        // More apps opens the developer's store page.
        assertEquals("market://developer?id=Example+Developer", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTapOpensThePlayerOnceThoughTheScreenShowsAgain() {
        app.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE).edit().putString("favorite_song_name5", "five").putString("favorite_song_id5", "5").commit();
        // Four counted actions have happened so far, so the next tap is the fifth.
        app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).edit().putString("id_total_clickes", "4").commit();
        Intent intent = new Intent(app, favorite.class).putExtra("contents_size_list", 45).putExtra("add_songs_check", 0);
        ActivityController<favorite> shown = Robolectric.buildActivity(favorite.class, intent).setup();
        favorite screen = shown.get();
        // The fifth counted action shows the held ad first, and the player opens once it closes.
        holdAd(screen, "mInterstitialAdfavorite");
        click(screen.findViewById(R.id.l_v_fav), 0);
        // The tap shows the ad instead of opening Player.
        assertNull(shadowOf(screen).getNextStartedActivity());
        leaveAndReturn(shown);
        assertEquals(Player.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        leaveAndReturn(shown);
        // A second return starts nothing, because the tap opened Player only once.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Below the threshold the player opens at once.
        click(screen.findViewById(R.id.l_v_fav), 0);
        assertEquals(Player.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        leaveAndReturn(shown);
        // Returning after a direct open starts nothing more.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
