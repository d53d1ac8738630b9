/*
 * Robolectric tests for the player screen, read through the shared static Player.mediaPlayer,
 * whose source resource id names the loaded raw track. Tests reach the player from the list or
 * favorites. They act through the media controller's own buttons, its key events, media-button
 * intents sent to the player's media session, telephony call states, and the looper clock to end a
 * track. Track numbers wrap at both ends of the 45 songs. The pause state lives in
 * play_pause_data, and a user pause is told apart from a pause caused by a call.
 */
package com.welbetra.meriam_fares_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

public class PlayerTest extends AppTest {
    static int track() {
        // R.raw.saakhN stands for song N, so tests compare tracks by resource id instead of by
        // title text.
        return shadowOf(Player.mediaPlayer).getSourceResId();
    }

    static String text(Player player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** One of the media controller's own buttons (pause, next, prev). */
    static View control(Player player, String name) {
        // The controller's buttons are platform views, so their ids are looked up by name in the
        // android package.
        return player.controller.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
    }

    /** The system hands a media button to the player's media session. */
    static void mediaButton(Player player, int keyCode) {
        // Builds an ACTION_MEDIA_BUTTON intent holding a key-down event. It calls the session's
        // hidden dispatchMediaButton by reflection, as a caller with uid 1000.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ReflectionHelpers.callInstanceMethod(player.mMediaSession.getMediaSession(), "dispatchMediaButton",
                ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo("android", 1000, 1000)),
                ClassParameter.from(Intent.class, button));
        // Idling lets the session callback run before the caller asserts.
        idle();
    }

    static void endTrack() {
        // Advances the main looper ten minutes so the player's end-of-track handling runs; the
        // tests rely on each track ending within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
    }

    @Test
    public void playsThePickedTrackWithItsTitleAndLyrics() {
        // Position 6 is song 7, so saakh7 plays. The lyrics text ends with a newline, and the
        // cover has an animation set while playing.
        Player player = playFromList(6);
        assertEquals(" دقوا الطبول", text(player, R.id.txt_song));
        assertEquals("دقوا الطبول\n", text(player, R.id.txt_lyrics));
        assertEquals(R.raw.saakh7, track());
        assertTrue(Player.mediaPlayer.isPlaying());
        assertNotNull(player.findViewById(R.id.circular_image).getAnimation());
    }

    @Test
    public void aFavoritePlaysItsOwnTrackAndNextAndPreviousMoveThroughTheFavorites() {
        // The tracks show the favorites are songs 3 and 12. Next from 12 wraps to 3 and prev from
        // 3 wraps to 12, so navigation stays inside the favorites and wraps at both ends.
        favorite screen = favoritesFromList(2, 11);
        click(screen.findViewById(R.id.l_v_fav), 1);
        Player player = next(screen, Player.class);
        assertEquals(R.raw.saakh12, track());
        assertEquals("اتلاح\n", text(player, R.id.txt_lyrics));
        control(player, "next").performClick();
        assertEquals(R.raw.saakh3, track());
        assertEquals(" غمرني", text(player, R.id.txt_song));
        control(player, "prev").performClick();
        assertEquals(R.raw.saakh12, track());
        control(player, "prev").performClick();
        assertEquals(R.raw.saakh3, track());
    }

    @Test
    public void nextAndPreviousWrapFromButtonsControllerKeysAndMediaKeys() {
        // Starting on the last song, next wraps to saakh1 and previous wraps back to saakh45. The
        // same wrap holds for controller clicks, controller key events and session media keys, and
        // playback keeps running throughout.
        Player player = playFromList(44);
        control(player, "next").performClick();
        assertEquals(R.raw.saakh1, track());
        assertEquals("2021 غدارة يا دنيا\n", text(player, R.id.txt_lyrics));
        player.controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertEquals(R.raw.saakh45, track());
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(R.raw.saakh1, track());
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(R.raw.saakh2, track());
        control(player, "prev").performClick();
        control(player, "prev").performClick();
        assertEquals(R.raw.saakh45, track());
        assertTrue(Player.mediaPlayer.isPlaying());
    }

    @Test
    public void repeatAndShuffleToggleEachOtherOff() {
        // Turning shuffle on switches repeat off, so its icon goes back to plain repeat. The icon
        // ids encode the state: repeat1 and shuffle1 mean on.
        Player player = playFromList(0);
        View repeat = player.findViewById(R.id.repeaticone);
        View shuffle = player.findViewById(R.id.shuffleicone);
        repeat.performClick();
        assertEquals(app.getString(R.string.toast_repeat_on), toast());
        assertEquals(R.drawable.repeat1, shadowOf(repeat.getBackground()).getCreatedFromResId());
        shuffle.performClick();
        assertEquals(app.getString(R.string.toast_shuffle_on), toast());
        assertEquals(R.drawable.shuffle1, shadowOf(shuffle.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.repeat, shadowOf(repeat.getBackground()).getCreatedFromResId());
        shuffle.performClick();
        assertEquals(app.getString(R.string.toast_shuffle_off), toast());
        assertEquals(R.drawable.shuffle, shadowOf(shuffle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void atTheEndOfATrackTheNextOnePlays() {
        // At the end of song 45 the next track wraps to song 1.
        playFromList(44);
        endTrack();
        assertEquals(R.raw.saakh1, track());
        assertTrue(Player.mediaPlayer.isPlaying());
    }

    @Test
    public void repeatReplaysTheSameTrack() {
        Player player = playFromList(9);
        player.findViewById(R.id.repeaticone).performClick();
        Object first = Player.mediaPlayer;
        endTrack();
        // Repeat replays the same track on a new MediaPlayer object rather than the old one. Code
        // that holds a reference must therefore re-read Player.mediaPlayer after each track ends.
        assertNotSame(first, Player.mediaPlayer);
        assertEquals(R.raw.saakh10, track());
        assertTrue(Player.mediaPlayer.isPlaying());
    }

    @Test
    public void shuffleNeverPicksThePlayingSong() {
        Player player = playFromList(4);
        player.findViewById(R.id.shuffleicone).performClick();
        // Twenty track ends under shuffle each pick a track other than the one just playing. This
        // samples the random choice; it does not prove it.
        for (int i = 0; i < 20; i++) {
            int playing = track();
            endTrack();
            assertNotEquals(playing, track());
            assertTrue(Player.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void theControllerPausesAndRestartsTheSongAndTheCover() {
        Player player = playFromList(0);
        View pause = control(player, "pause");
        // A controller pause stops playback and ends the cover animation. Here the flag reads null
        // after the pause, not "0" as the list's button stores, and "1" after resuming.
        pause.performClick();
        assertFalse(Player.mediaPlayer.isPlaying());
        assertTrue(player.findViewById(R.id.circular_image).getAnimation().hasEnded());
        assertNull(app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).getString("id_play_song_is_playing", null));
        pause.performClick();
        assertTrue(Player.mediaPlayer.isPlaying());
        assertFalse(player.findViewById(R.id.circular_image).getAnimation().hasEnded());
        assertEquals("1", app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).getString("id_play_song_is_playing", null));
    }

    @Test
    public void mediaKeysActOnTheSong() {
        Player player = playFromList(0);
        // Pause, play, play-pause and headset-hook each act on playback, and stop pauses it.
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(Player.mediaPlayer.isPlaying());
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(Player.mediaPlayer.isPlaying());
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(Player.mediaPlayer.isPlaying());
        mediaButton(player, KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(Player.mediaPlayer.isPlaying());
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(Player.mediaPlayer.isPlaying());
        // A song paused from the controller stays paused on a play key.
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PLAY);
        // A pause from the controller, made while playing, counts as a user pause that a later
        // play key does not undo; the track stays saakh1.
        control(player, "pause").performClick();
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertFalse(Player.mediaPlayer.isPlaying());
        assertEquals(R.raw.saakh1, track());
    }

    @Test
    public void aCallPausesAPlayingSongAndItsEndResumesIt() {
        Player player = playFromList(0);
        TelephonyManager telephony = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Idling after each state change lets the call listener run. Ringing pauses playback, and
        // idle resumes it because the pause came from the call. Off-hook pauses again.
        idle();
        assertFalse(Player.mediaPlayer.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(Player.mediaPlayer.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle();
        assertFalse(Player.mediaPlayer.isPlaying());
    }

    @Test
    public void aCallEndDoesNotResumeASongTheUserPaused() {
        Player player = playFromList(0);
        // Once the user has paused with the controller, the end of a call must not resume
        // playback.
        control(player, "pause").performClick();
        TelephonyManager telephony = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertFalse(Player.mediaPlayer.isPlaying());
        // Paused with a media key instead.
        control(player, "pause").performClick();
        // The controller click resumes playback first. A pause from a media key then also survives
        // the end of a call.
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PAUSE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertFalse(Player.mediaPlayer.isPlaying());
    }

    @Test
    public void aPausedSongStaysPausedWhenThePlayerShowsAgain() {
        // Seeding "2" makes the list tap the third counted action, so the player's first next is
        // the fourth.
        app.getSharedPreferences("play_pause_data", Context.MODE_PRIVATE).edit().putString("id_total_clickes", "2").commit();
        List list = startList();
        click(list.findViewById(R.id.l_v), 0);
        ActivityController<Player> shown = nextShown(list, Player.class);
        Player player = shown.get();
        // The fourth counted action takes the ad turn; with no ad the next song plays at once.
        control(player, "next").performClick();
        assertEquals(R.raw.saakh2, track());
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PAUSE);
        // The controller stops and resumes the player, and a pause from a media key must survive
        // onResume.
        leaveAndReturn(shown);
        assertFalse(Player.mediaPlayer.isPlaying());
        // With an ad held, the next song plays once the ad closes.
        mediaButton(player, KeyEvent.KEYCODE_MEDIA_PLAY);
        // With the ad in mInterstitialAdplayer, next stops playback until the screen returns, then
        // song 3 plays. A later controller pause also survives a return.
        holdAd(player, "mInterstitialAdplayer");
        control(player, "next").performClick();
        assertFalse(Player.mediaPlayer.isPlaying());
        leaveAndReturn(shown);
        assertEquals(R.raw.saakh3, track());
        assertTrue(Player.mediaPlayer.isPlaying());
        control(player, "pause").performClick();
        leaveAndReturn(shown);
        assertFalse(Player.mediaPlayer.isPlaying());
    }

    @Test
    public void shareRateAndMoreAppsOpenTheStoreLinks() {
        Player player = playFromList(0);
        player.findViewById(R.id.btn_share).performClick();
        // Share wraps ACTION_SEND in a chooser, so the inner intent is read from EXTRA_INTENT.
        // Rate and more apps start market links directly.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.welbetra.meriam_fares_new"));
        player.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.welbetra.meriam_fares_new", shadowOf(player).getNextStartedActivity().getDataString());
        player.findViewById(R.id.more_apps_player).performClick();
        assertEquals("market://developer?id=Example+Developer", shadowOf(player).getNextStartedActivity().getDataString());
    }
}
