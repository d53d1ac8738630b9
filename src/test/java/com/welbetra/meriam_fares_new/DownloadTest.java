/*
 * Drives downloads through the app's own screens on Robolectric's download manager, which only
 * records requests. download enqueues through Player's dialog and marks the enqueued ids running.
 * status and complete then play the manager: they write the destination file or fail, and
 * broadcast the completion so download_receiver decides whether the pending entry in
 * "dm_enqueue_data" clears. The tests check the request sources and destinations, one download at
 * a time, skipping a file already on disk, and the favorite-to-track mapping. They also cover the
 * help dialog's settings fallback and the downloads screen that List opens and plays from.
 */
package com.welbetra.meriam_fares_new;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DownloadTest extends AppTest {
    /**
     * The same preferences file that download_class and already_downloaded read; it holds the two
     * ids and the title while a download is pending.
     */
    SharedPreferences pending() {
        return app.getSharedPreferences("dm_enqueue_data", Context.MODE_PRIVATE);
    }

    DownloadManager downloadManager() {
        return (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Player's download button, then the fragment that it shows. */
    static Fragment openDownload(Player player) {
        player.findViewById(R.id.btn_download).performClick();
        // Lets the dialog's show transaction commit, so the newest fragment in the list is the
        // dialog.
        idle();
        java.util.List<Fragment> shown = player.getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }

    /** Downloads the song at this List position through Player's dialog; returns the two ids. */
    long[] download(int position) {
        Player player = playFromList(position);
        openDownload(player).getView().findViewById(R.id.btu_download).performClick();
        idle();
        // A missing id reads as 0. When the dialog refused to enqueue, nothing new is stored, so
        // the ids are 0 or those of the download already pending.
        long[] ids = {Long.parseLong(pending().getString("id_enqueue_1", "0")), Long.parseLong(pending().getString("id_enqueue_2", "0"))};
        // The download manager starts what was enqueued.
        for (long id : ids) {
            if (id != 0) {
                // Marking it running makes download_receiver count it as left until complete
                // changes its status.
                status(id, DownloadManager.STATUS_RUNNING);
            }
        }
        return ids;
    }

    void status(long id, int status) {
        // The first shadow is the manager's, which finds the request by id; the second is the
        // request's own, whose status a later query of the manager reports.
        shadowOf(shadowOf(downloadManager()).getRequest(id)).setStatus(status);
    }

    /** Plays the download manager: writes the file (or fails without one) and reports the download complete. */
    void complete(long id, String content) throws Exception {
        // Null content means a failed download: a failed status and no file, as happens to missing
        // lyrics.
        status(id, content == null ? DownloadManager.STATUS_FAILED : DownloadManager.STATUS_SUCCESSFUL);
        if (content != null) {
            // The file goes where the request was told to save it, under the app's external files
            // folder, so the screens find it by title.
            File file = new File(shadowOf(shadowOf(downloadManager()).getRequest(id)).getDestination().getPath());
            Files.write(file.toPath(), content.getBytes(UTF_8));
        }
        // The broadcast reaches download_receiver, and idle runs it on the main looper before the
        // test reads the preferences.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    @Test
    public void downloadsTheSongAndItsLyricsAndKeepsThemPending() {
        // List position 6 is song number 7, so the requests end in saakh7.mp3 and txt7.txt.
        Player player = playFromList(6);
        Fragment dialog = openDownload(player);
        assertEquals(" دقوا الطبول", ((TextView) dialog.getView().findViewById(R.id.txt_download_song)).getText().toString());
        dialog.getView().findViewById(R.id.btu_download).performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertEquals(" دقوا الطبول", pending().getString("id_enqueue_song_name", null));
        DownloadManager.Request song = shadowOf(downloadManager()).getRequest(Long.parseLong(pending().getString("id_enqueue_1", null)));
        assertEquals("http://localhost/songs/saakh7.mp3", shadowOf(song).getUri().toString());
        assertEquals(new File(app.getExternalFilesDir("songs"), " دقوا الطبول.mp3").getPath(), shadowOf(song).getDestination().getPath());
        DownloadManager.Request lyrics = shadowOf(downloadManager()).getRequest(Long.parseLong(pending().getString("id_enqueue_2", null)));
        assertEquals("http://localhost/songs/txt7.txt", shadowOf(lyrics).getUri().toString());
        assertEquals(new File(app.getExternalFilesDir("lyrics"), " دقوا الطبول.txt").getPath(), shadowOf(lyrics).getDestination().getPath());
    }

    @Test
    public void thePendingDownloadClearsOnceBothHaveEndedThoughTheAppWasClosed() throws Exception {
        // An earlier run of the app enqueued both and ended; no screen of it is started here.
        long song = downloadManager().enqueue(new DownloadManager.Request(Uri.parse("http://localhost/songs/saakh7.mp3")));
        long lyrics = downloadManager().enqueue(new DownloadManager.Request(Uri.parse("http://localhost/songs/txt7.txt")));
        pending().edit().putString("id_enqueue_1", String.valueOf(song)).putString("id_enqueue_2", String.valueOf(lyrics)).putString("id_enqueue_song_name", " دقوا الطبول").commit();
        status(lyrics, DownloadManager.STATUS_RUNNING);
        // A failed download has ended too, but the lyrics are still running.
        complete(song, null);
        assertEquals(" دقوا الطبول", pending().getString("id_enqueue_song_name", null));
        // Now both have ended, so the count is 0 and the receiver removes the ids and the title.
        complete(lyrics, null);
        assertNull(pending().getString("id_enqueue_1", null));
        assertNull(pending().getString("id_enqueue_2", null));
        assertNull(pending().getString("id_enqueue_song_name", null));
    }

    @Test
    public void aSecondDownloadWaitsForThePendingOne() {
        download(6);
        // The second dialog finds both ids stored, so it toasts the pending title and enqueues
        // nothing. The count stays at the first download's two requests.
        download(7);
        assertEquals(" دقوا الطبول : " + app.getString(R.string.toast_download_unfineshed_continue), toast());
        assertEquals(2, shadowOf(downloadManager()).getRequestCount());
        assertEquals(" دقوا الطبول", pending().getString("id_enqueue_song_name", null));
    }

    @Test
    public void aDownloadedSongIsNotFetchedAgain() throws Exception {
        // One byte is enough, because download_song only checks that a file with that title
        // exists.
        Files.write(new File(app.getExternalFilesDir("songs"), " قومي.mp3").toPath(), new byte[] {1});
        download(9);
        assertEquals(app.getString(R.string.toast_download_already), toast());
        // Neither the song nor its lyrics was enqueued.
        assertEquals(0, shadowOf(downloadManager()).getRequestCount());
    }

    @Test
    public void aFavoriteDownloadsItsOwnTrack() {
        // Favorite row 0 is List position 11. With play_song_id 3, download_song maps it through
        // array_id_contents to track 12, not 1.
        favorite screen = favoritesFromList(11);
        click(screen.findViewById(R.id.l_v_fav), 0);
        openDownload(next(screen, Player.class)).getView().findViewById(R.id.btu_download).performClick();
        DownloadManager.Request song = shadowOf(downloadManager()).getRequest(Long.parseLong(pending().getString("id_enqueue_1", null)));
        assertEquals("http://localhost/songs/saakh12.mp3", shadowOf(song).getUri().toString());
    }

    @Test
    public void theDownloadHelpClosesOrOpensTheDownloadManagerSettings() {
        Player player = playFromList(0);
        Fragment dialog = openDownload(player);
        dialog.getView().findViewById(R.id.btu_info).performClick();
        idle();
        // Index 0 is the download dialog, and index 1 is the help shown over it.
        Fragment help = player.getSupportFragmentManager().getFragments().get(1);
        assertTrue(help instanceof info_download);
        help.getView().findViewById(R.id.btu_dm_sittings).performClick();
        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());

        // Without that details page, the list of all applications opens.
        onlyHandled(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        help.getView().findViewById(R.id.btu_dm_sittings).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());

        help.getView().findViewById(R.id.btu_exit1).performClick();
        dialog.getView().findViewById(R.id.btu_exit).performClick();
        idle();
        // Each exit button dismisses its own dialog, leaving no fragment.
        assertTrue(player.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theDownloadsButtonWarnsWhileNothingIsFinished() throws Exception {
        List list = startList();
        list.findViewById(R.id.all_downloaded_list).performClick();
        // With an empty folder, List toasts that there are no downloads.
        assertEquals(app.getString(R.string.toast_no_downloads), toast());
        long[] ids = download(6);
        complete(ids[0], "part of the song");
        // The lyrics are still downloading: the one file there is unfinished.
        list = startList();
        list.findViewById(R.id.all_downloaded_list).performClick();
        assertEquals(" دقوا الطبول : " + app.getString(R.string.toast_download_unfineshed_continue), toast());
        // List does not open the downloads screen when its only file is the pending one.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void downloadedSongsArePlayedFromTheirFilesWithTheirLyrics() throws Exception {
        // Position 6 ends fully, and position 9's song ends while its lyrics fail, so both clear.
        // Position 44's song is written but its lyrics still run, which leaves it pending.
        long[] seven = download(6);
        complete(seven[0], "song");
        complete(seven[1], "words of seven");
        long[] ten = download(9);
        complete(ten[0], "song");
        complete(ten[1], null);
        long[] last = download(44);
        complete(last[0], "part of the song");

        List list = startList();
        list.findViewById(R.id.all_downloaded_list).performClick();
        // The pending title is still toasted, yet the screen opens because other files exist.
        assertEquals("يا سارية : " + app.getString(R.string.toast_download_unfineshed_continue), toast());
        already_downloaded downloads = next(list, already_downloaded.class);
        ListView rows = downloads.findViewById(R.id.l_v_download);
        // Three songs are on disk, but the pending one is left out.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(" دقوا الطبول", rows.getAdapter().getItem(0));
        assertEquals(" قومي", rows.getAdapter().getItem(1));

        click(rows, 0);
        Player player = next(downloads, Player.class);
        File file = new File(app.getExternalFilesDir("songs"), " دقوا الطبول.mp3");
        // Player plays the file by its absolute path, which is the path array entry for row 0.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(Player.mediaPlayer).getDataSource());
        assertTrue(Player.mediaPlayer.isPlaying());
        assertEquals("words of seven", ((TextView) player.findViewById(R.id.txt_lyrics)).getText().toString());
        PlayerTest.control(player, "next").performClick();
        assertEquals(" قومي", ((TextView) player.findViewById(R.id.txt_song)).getText().toString());
        // The failed lyrics left no file, so Player shows its fallback text.
        assertEquals("No lyrics for this song yet.\n", ((TextView) player.findViewById(R.id.txt_lyrics)).getText().toString());
        PlayerTest.control(player, "next").performClick();
        // Next from the last of the two rows wraps to the first.
        assertEquals(" دقوا الطبول", ((TextView) player.findViewById(R.id.txt_song)).getText().toString());
        // Back from Player returns to the downloads screen, and back from there goes to List.
        player.onBackPressed();
        next(player, already_downloaded.class);
        downloads.onBackPressed();
        next(downloads, List.class);
    }

    @Test
    public void aFileThatCannotBePlayedLeavesThePlayerWorking() throws Exception {
        // "broken" sorts before "fine", so row 0 is the file that cannot be played.
        File broken = new File(app.getExternalFilesDir("songs"), "broken.mp3");
        File fine = new File(app.getExternalFilesDir("songs"), "fine.mp3");
        Files.write(broken.toPath(), new byte[] {1});
        Files.write(fine.toPath(), new byte[] {1});
        // Setting this path as the data source throws, as an unsupported file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("unsupported"));
        List list = startList();
        list.findViewById(R.id.all_downloaded_list).performClick();
        already_downloaded downloads = next(list, already_downloaded.class);
        click(downloads.findViewById(R.id.l_v_download), 0);
        Player player = next(downloads, Player.class);
        assertEquals("broken", ((TextView) player.findViewById(R.id.txt_song)).getText().toString());
        // Player shows the title but does not play, and next still reaches the playable file.
        assertFalse(Player.mediaPlayer.isPlaying());
        PlayerTest.control(player, "next").performClick();
        assertEquals(DataSource.toDataSource(fine.getAbsolutePath()), shadowOf(Player.mediaPlayer).getDataSource());
        assertTrue(Player.mediaPlayer.isPlaying());
    }
}
