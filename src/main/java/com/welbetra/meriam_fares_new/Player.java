package com.welbetra.meriam_fares_new;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Implements MediaPlayerControl itself, so the MediaController reads position and duration from
 * the static mediaPlayer and routes its play, pause and seek buttons through start, pause and
 * seekTo below; it is also the click listener for the download, share and rate icons.
 */
public class Player extends AppCompatActivity implements View.OnClickListener,MediaController.MediaPlayerControl{
    TextView txt_song,text_lyrics;
    String play_song_name;
    /**
     * 1-based position of the current track in array_name_contents; static, so it outlives this
     * screen. Every step wraps it into 1..play_to_code_mp3_number before a play_function reads
     * index play_song_number-1.
     */
    static int play_song_number;
    /**
     * Holds the favorites position while play_function3 has play_song_number swapped for a
     * resource number.
     */
    int play_song_number_fav;
    /**
     * play_to_code_mp3_number is the length of array_name_contents and bounds every wrap;
     * play_song_id picks the source: 1 raw resources by position, 2 file paths, 3 favorites mapped
     * to resource numbers.
     */
    int play_to_code_mp3_number,play_song_id;
    /**
     * Raw audio resource id set by myresid from play_song_number; numbers outside 1..45 leave it
     * as an earlier call set it.
     */
    int resid;
    /**
     * Stream field shared by both lyrics readers; layrics1 reads whatever it holds when no branch
     * matches the number.
     */
    InputStream inputStream;
    String[] array_name_contents;
    String[] array_path_contents;
    int []array_id_contents;
    /**
     * Count taken from the extras; the shuffle list holds 1..contents_size_num, while wrapping
     * uses the array length instead.
     */
    int contents_size_num;
    /**
     * Set to 1 once back is pressed, so the controller's back key stops calling onBackPressed
     * again while the ad or navigation is pending; onCreate resets it to 0.
     */
    static int play_song_id_onback=0;
    MediaController controller;
    /**
     * Static so the static call listeners, the media-session callback and any later Player screen
     * control this same player; each play_function releases it before building the next.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Duration of the current track in milliseconds, read right after start; the file-path source
     * leaves it unchanged when no player could be built.
     */
    static int maxtime;
    ImageView download;
    /**
     * Candidate positions for a shuffle pick, rebuilt by music_shuffle1_fun before each pick.
     */
    ArrayList<Integer> music_shuffle1;
    int min, max;
    int random;
    String song_path;
    ImageView share;
    ImageView rate;

    /**
     * Favorites extras kept only to be handed back to the favorites screen when back leaves source
     * 3.
     */
    int contents_size_all_favorite_player,add_songs_check_player;

    private RotateAnimation rotate;
    /**
     * 0 while the spin should run, 1 after the controller paused, so onResume does not restart the
     * spin on a paused track.
     */
    private int rotate_check=0;

    /**
     * Set by the media-session previous and next keys; in repeat mode it makes the following
     * completion advance one track instead of replaying, then it is cleared.
     */
    static boolean just_recever=false;
    /**
     * When 1, a shuffle completion lowers play_song_number by two before the pick and clears it;
     * this class only reads and clears it.
     */
    static int shuffle_recever=0;

    /**
     * Pending-action code for showAds1 and onResume: 1 back to the list, 2 back to downloaded
     * songs, 3 next or previous, 4 pause, 5, 6 and 55 completion of sources 1, 2 and 3, 7 back to
     * favorites; 0 means nothing pending.
     */
    private int count_ad_player_int=0;
    Button repeat_player,shuffle_player,more_apps_player;
    /**
     * Repeat and shuffle exclude each other: toggling one clears the other and resets its icon, so
     * the completion listeners see at most one mode on.
     */
    private boolean isButtonClickedrepeat=false;
    private boolean isButtonClickedshiffle=false;

    /**
     * Playing state shared with the static listeners: 1 after a play_function or the controller's
     * play, 0 after the controller's pause, 3 after a call paused the track, which tells the idle
     * state to resume it.
     */
    static int id_play_song_is_playing=0;
    /**
     * Click counter toward an interstitial; it is saved to preferences after each counted change
     * and read back in onCreate, so it carries over between Player screens.
     */
    int id_total_clickes_player=0;

    /**
     * True while the screen is not in front (set in onPause and onBackPressed, cleared in
     * onResume); track changes then play directly and skip both the counter save and the ad path.
     */
    private boolean just_player;

    private com.google.android.gms.ads.AdView mAdViewplayer;
    /**
     * Loaded interstitial, or null when none is ready; showAds sets it on load, and it is nulled
     * once shown, on a failed show or load, and when back takes the no-ad path.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAdplayer;


    /**
     * Static copy of the play_pause_data preferences so the static call listeners can read the
     * persisted playing state.
     */
    static SharedPreferences settings_play_pause_phonelicener;
    /**
     * Static, so the call listener registered by the first Player screen stays registered for
     * later ones.
     */
    static TelephonyCallback mTelephonyCallback;
    static TelephonyManager mTelephonyMgr;
    /**
     * Registration outcome across screens: 0 not yet tried, 1 registered, 2 refused with
     * SecurityException, 3 IllegalStateException; only 1 stops a later onCreate from trying again.
     */
    static int id_mTelephonyMgr=0;
    /**
     * Extras passed back to the favorites screen when back leaves source 3.
     */
    Bundle bundle_player_to_fav;

    /**
     * Static, so a new Player screen releases the session of the one before it: only one session
     * takes the media buttons.
     */
    static MediaSessionCompat mMediaSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player);

        // Re-enables the controller's back key for this screen; onBackPressed sets it to 1.
        play_song_id_onback=0;

        // Releases the session that an earlier Player screen left active, then builds this one's.
        if (mMediaSession != null) {
            mMediaSession.release();
            mMediaSession = null;
        }
        if (mMediaSession == null) {
            // The session gets no receiver component or pending intent; only the callback set
            // below reacts to buttons.
            mMediaSession = new MediaSessionCompat(this, "PlayerMediaSession", null, null);
        }
        // An active session is eligible to receive media button events.
        if(!mMediaSession.isActive())
        {
            mMediaSession.setActive(true);
        }

        // Acts on key-down only; each branch does its work and then falls through to the default
        // handling, whose result is returned.
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(@NonNull Intent mediaButtonEvent) {
                String intentAction = mediaButtonEvent.getAction();
                if (!(Intent.ACTION_MEDIA_BUTTON.equals(intentAction))) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }

                // A button intent without a key event is left to the default handling.
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                int keycode = event.getKeyCode();
                int action = event.getAction();

                // Up events are ignored so one press acts once.
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            // Stop only pauses, so play can continue from the same position.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }

                            Log.i("TAG_KEYCODE_MEDIA_STOP", "KEYCODE_MEDIA_STOPPPPPP");

                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            // Resumes only in state 1: a media-key pause leaves the state at 1, so
                            // play undoes it, but a controller pause (0) or a call pause (3) is
                            // left alone.
                            if (id_play_song_is_playing == 1) {
                                mediaPlayer.start();
                            }
                            Log.i("KEYCODE_MEDIA_PLAY", "KEYCODE_MEDIA_PLAYYYYYY");

                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                            Log.i("KEYCODE_MEDIA_PAUSE", "KEYCODE_MEDIA_PAUSEEEEE");

                            break;
                        // Play-pause and, below, the headset hook toggle: pause when playing,
                        // otherwise resume under the same state-1 rule as play.
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            } else if (id_play_song_is_playing == 1) {
                                mediaPlayer.start();
                            }
                            Log.i("KEYCODE_MEDIA_PLAYPAUSE", "KEYCODE_MEDIA_PLAY_PAUSEEEEE");
                            break;

                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            // Setting just_recever before the step means a repeat-mode completion
                            // of the new track advances once instead of replaying it.
                            if (id_play_song_is_playing == 1) {
                                just_recever = true;
                                playPrev();
                            }
                            Log.i("KEYCODE_MEDIA_PREVIOUS", "KEYCODE_MEDIA_PREVIOUSSSSS");

                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            if (id_play_song_is_playing == 1) {
                                just_recever = true;
                                playNext();
                            }
                            Log.i("KEYCODE_MEDIA_NEXT", "KEYCODE_MEDIA_NEXTTTTTT");

                            break;
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            } else if (id_play_song_is_playing == 1) {
                                mediaPlayer.start();
                            }
                            Log.i("KEYCODE_HEADSETHOOK", "KEYCODE_HEADSETHOOKKKK");


                            break;
                        default:
                            break;
                    }
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            } });

        // Cleared here so a flag left by an earlier screen does not make this screen's first
        // repeat completion advance.
        just_recever=false;
        bundle_player_to_fav=new Bundle();

        more_apps_player=findViewById(R.id.more_apps_player);
        more_apps_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_apps_player();
            }
        });

        repeat_player=findViewById(R.id.repeaticone);
        shuffle_player=findViewById(R.id.shuffleicone);

        repeat_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.repeaticone) {

                    // Example: turning repeat on while shuffle is on turns shuffle off and puts
                    // its plain icon back.
                    isButtonClickedrepeat=!isButtonClickedrepeat;
                    isButtonClickedshiffle = false;
                    shuffle_player.setBackgroundResource(R.drawable.shuffle);
                    view.setBackgroundResource(isButtonClickedrepeat ? R.drawable.repeat1 : R.drawable.repeat);

                    if (isButtonClickedrepeat) {
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_repeat_on), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_repeat_off), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        shuffle_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.shuffleicone) {

                    isButtonClickedshiffle = !isButtonClickedshiffle;
                    isButtonClickedrepeat=false;
                    repeat_player.setBackgroundResource(R.drawable.repeat);
                    view.setBackgroundResource(isButtonClickedshiffle ? R.drawable.shuffle1 : R.drawable.shuffle);

                    if (isButtonClickedshiffle){
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_shuffle_on), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_shuffle_off), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Must be found before showbanneradsplayer, which loads into it.
        mAdViewplayer = findViewById(R.id.adViewplayer);
        showbanneradsplayer();

        mAdViewplayer.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("TAG_benner_player", "banner onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i("TAG_benner_player", "banner failed to Load  "+adError.getMessage());

            }

            @Override
            public void onAdOpened() {
                Log.i("TAG_benner_player", "banner ad opened");
            }

            @Override
            public void onAdClicked() {
                Log.i("TAG_benner_player", "banner ad clicked");
            }

            @Override
            public void onAdClosed() {
                Log.i("TAG_benner_player", "banner ad closed");
                // A closed banner is replaced by a fresh load.
                showbanneradsplayer();
            }
        });

        // Starts loading the first interstitial early so one may be ready when the counter reaches
        // its threshold.
        showAds();

        SharedPreferences sharedPrefs;
        sharedPrefs = getSharedPreferences("play_pause_data", Context.MODE_PRIVATE);
        // The counter is stored as a string; a missing key starts it at 0.
        String id_tot_clickes = sharedPrefs.getString("id_total_clickes", null);
        if (id_tot_clickes != null) {

            id_total_clickes_player = Integer.parseInt(id_tot_clickes);
        } else {
            id_total_clickes_player = 0;
        }

        FrameLayout frame_layout_for_all = findViewById(R.id.my_view_container);

        // Must be built before any play_function runs below, since each one calls setController on
        // it.
        controller = new MediaController(Player.this) {

            @Override
            public void show(int timeout) {
                // keep the controller visible permanently
                super.show(0);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {

                // Back reaches onBackPressed only while play_song_id_onback is 0, so a second
                // press while the ad or navigation is pending does nothing; the key is consumed
                // either way.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {


                    if(play_song_id_onback==0) {
                        onBackPressed();

                    }

                    return true;

                }
                else
                {
                    if(event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT)
                    {
                        // Next and previous act on key-down only; the up event returns false and
                        // is not consumed.
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                            return false;
                        playNext();
                        Log.i("TAG_KEYCODE_controller","KEYCODE_MEDIA_NEXT");
                        return true;

                    }
                    else if(event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                    {
                        if (event.getAction() != KeyEvent.ACTION_DOWN)
                            return false;
                        playPrev();
                        Log.i("TAG_KEYCODE_controller","KEYCODE_MEDIA_PREVIOUS");

                        return true;
                    }
                    else {
                        return super.dispatchKeyEvent(event);
                    }
                }

            }
        };

        // The first listener serves the controller's next button and the second its previous
        // button.
        controller.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrev();
            }
        });

        download = findViewById(R.id.btn_download);
        share = findViewById(R.id.btn_share);
        rate = findViewById(R.id.btn_rate);
        download.setOnClickListener(this);
        share.setOnClickListener(this);
        rate.setOnClickListener(this);

        // Assigned before the call listener is registered, because the listener's callbacks read
        // from it.
        settings_play_pause_phonelicener = getSharedPreferences("play_pause_data", Context.MODE_PRIVATE);

        // API 31 and above register a TelephonyCallback on the main executor; API 30 and below use
        // the PhoneStateListener. The two checks cover every level and only one runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (id_mTelephonyMgr == 1) {
                Log.i("KEYCODE_Telephony", "alredyregisted");
            } else {
                try {
                    mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    mTelephonyCallback = new CustomTelephonyCallbackk();
                    mTelephonyMgr.registerTelephonyCallback(getMainExecutor(), mTelephonyCallback);
                    id_mTelephonyMgr = 1;
                    Log.i("KEYCODE_Telephony", "yyyyyyyyyyyyyyyyyyy00000000000000");
                } catch (SecurityException e) {
                    Log.e("Error", e.toString());

                    //displaying the toast
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_permission_phone), Toast.LENGTH_LONG).show();
                    id_mTelephonyMgr = 2;
                    AlertDialog.Builder builder = new AlertDialog.Builder(Player.this);

                    builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
                    // Add the buttons
                    builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button

                            dialog.dismiss();
                            // Yes requests the storage permission listed here and then opens this
                            // app's details page in the system settings.
                            String[] permissions = {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,

                            };
                            ActivityCompat.requestPermissions(Player.this, permissions, 1);

                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", Player.this.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            dialog.dismiss();
                        }
                    });
                    // Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }catch (IllegalStateException e) {
                    // IllegalStateException is recorded as 3 with no message to the user.
                    id_mTelephonyMgr = 3;
                }
            }


        }



        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {

            if (id_mTelephonyMgr == 1) {
                Log.i("KEYCODE_Telephony", "alredyregisted");
            } else {
                try {
                    mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                    id_mTelephonyMgr = 1;
                    Log.i("KEYCODE_Telephony", "yyyyyyyyyyyyyyyyyyy000000000000000");
                } catch (SecurityException e) {
                    Log.e("Error", e.toString());
                    //displaying the toast
                    id_mTelephonyMgr = 2;
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_permission_phone), Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Player.this);
                    builder.setMessage(R.string.dialog_message).setTitle(R.string.dialog_title);
                    // Add the buttons
                    builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button

                            dialog.dismiss();
                            // Below API 23 only the settings page opens; from 23 on, the
                            // permission request is made first.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                } else {

                                    //Android M Permission check
                                    String[] permissions = {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,

                                    };
                                    ActivityCompat.requestPermissions(Player.this, permissions, 1);
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.dialog_No, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            dialog.dismiss();
                        }
                    });
                    // Create the AlertDialog
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }catch (IllegalStateException e) {
                    id_mTelephonyMgr = 3;
                }
            }


        }

        // getExtras must be non-null: every launch of this screen has to pass play_song_id and
        // contents_size_num, and an id other than 1, 2 or 3 starts no track.
        play_song_id=getIntent().getExtras().getInt("play_song_id");
        contents_size_num=getIntent().getExtras().getInt("contents_size_num");

        // Source 1: names only; audio and lyrics come from raw resources numbered by position.
        if (play_song_id==1){




            array_name_contents=getIntent().getExtras().getStringArray("array_name_contents");
            play_song_number=getIntent().getExtras().getInt("play_song_number");


            // The array length, not contents_size_num, is the wrap bound.
            play_to_code_mp3_number=array_name_contents.length;
            play_function1();



        }

        // Source 2: names and paths are parallel arrays, both read at index position-1.
        if (play_song_id==2){


            array_name_contents=getIntent().getExtras().getStringArray("array_name_contents");
            array_path_contents=getIntent().getExtras().getStringArray("array_path_contents");

            play_song_number=getIntent().getExtras().getInt("play_song_number");
            play_to_code_mp3_number=array_name_contents.length;
            play_function2();


        }


        // Source 3: content_id_favorite maps each favorites position to a resource number; the two
        // counts are only carried back on back.
        if (play_song_id==3){

            add_songs_check_player=getIntent().getExtras().getInt("add_songs_check");
            contents_size_all_favorite_player=getIntent().getExtras().getInt("contents_size_list");



            array_name_contents=getIntent().getExtras().getStringArray("array_name_contents");


            array_id_contents=getIntent().getExtras().getIntArray("content_id_favorite");


            play_song_number=getIntent().getExtras().getInt("play_song_number");
            play_to_code_mp3_number=array_name_contents.length;
            play_function3();



        }

        // The controller is anchored once the container is laid out; the listener stays
        // registered, so every layout pass re-anchors and re-shows it, and a failed show is logged
        // and tried again on the next pass.
        frame_layout_for_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                controller.setAnchorView(findViewById(R.id.my_view_container));
                controller.setEnabled(true);
                try {
                    controller.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("TAG_controller", "controller showing failes "+e.getMessage());
                }
            }
        });

    }




/**
 * Starts a new full turn of circular_image about its center, one turn per 20 seconds at constant
 * speed, repeating without end; each call replaces the rotate field, so pause and onPause cancel
 * the latest one.
 */
public void myrotation(){
    rotate = new RotateAnimation(0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    rotate.setDuration(20000);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setRepeatCount(Animation.INFINITE);


    ImageView circular_image=findViewById(R.id.circular_image);
    circular_image.startAnimation(rotate);


}


    // Pauses playback during a call and resumes it once the call ends (API <= 30)
    public static final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // The persisted state is "1" unless the controller paused, and a media key pause
            // leaves it so: only a track that is playing is paused. Ringing and off-hook both
            // pause and mark state 3.
            String mplaying = settings_play_pause_phonelicener.getString("id_play_song_is_playing", null);

            // Both pausing branches set state 3 in memory only, not in preferences; the idle
            // branch relies on that in-memory value.
            if (state==TelephonyManager.CALL_STATE_RINGING)
            {
                if(mplaying != null && mplaying.equals("1") && mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    id_play_song_is_playing=3;
                }

            }

            else if (state==TelephonyManager.CALL_STATE_OFFHOOK)
            {
                if(mplaying != null && mplaying.equals("1") && mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    id_play_song_is_playing=3;
                }


            }

            else if (state==TelephonyManager.CALL_STATE_IDLE)
            {
                // Idle resumes only a track a call paused, so a call ending on a paused track
                // leaves it paused; the state goes back to 1.
                if(id_play_song_is_playing==3)
                {
                    mediaPlayer.start();
                    id_play_song_is_playing=1;
                }

            }

            super.onCallStateChanged(state, incomingNumber);

        }
    };

    // Same call handling as mPhoneStateListener for API 31 and above
    public static class CustomTelephonyCallbackk extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            // Read on every event, so it reflects the latest persisted play or pause.
            String mplaying = settings_play_pause_phonelicener.getString("id_play_song_is_playing", null);


            if (state == TelephonyManager.CALL_STATE_RINGING)
            {
                if(mplaying != null && mplaying.equals("1") && mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    id_play_song_is_playing=3;
                }

            }

            else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
            {
                if(mplaying != null && mplaying.equals("1") && mediaPlayer.isPlaying())
                {
                    mediaPlayer.pause();
                    id_play_song_is_playing=3;
                }


            }

            else if (state==TelephonyManager.CALL_STATE_IDLE)
            {
                if(id_play_song_is_playing==3)
                {
                    mediaPlayer.start();
                    id_play_song_is_playing=1;
                }

            }


        }
    }


    /**
     * These three return true so the controller enables its pause and seek buttons.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Reports no buffering, so the seek bar shows no secondary progress.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }



    /**
     * Binds the controller to this activity; each play_function calls it after building the new
     * player, and the controller then reads the static mediaPlayer through the methods here.
     */
    public void setController() {
        controller.setMediaPlayer(this);



    }

    /**
     * Steps to a random other track in shuffle, otherwise to position+1, then wraps: with 10
     * tracks, 10 gives 11, which wraps to 1. The counter rises by one; in front, a value above 3
     * resets it to 0 and hands playback to showAds1 with code 3, and any lower value is saved and
     * the track plays at once.
     */
    public void playNext() {

        // Pausing first keeps the old track silent while an ad may show; the play_function then
        // releases it.
        mediaPlayer.pause();

        if (isButtonClickedshiffle) {
            // With one track the shuffle list would be empty, so position 1 is chosen directly.
            if(contents_size_num == 1)
            {
                play_song_number = 1;
            }
            else {
                music_shuffle1_fun();
                play_song_number = getRandomSong(music_shuffle1);
            }
        }
        else
        {
            play_song_number++;
        }

        // Both bounds are checked so any value, from a step or a pick, lands in
        // 1..play_to_code_mp3_number.
        if(play_song_number <= 0)
        {
            play_song_number = play_to_code_mp3_number;
        }
        if(play_song_number > play_to_code_mp3_number)
        {
            play_song_number = 1;
        }



        // Raised even while hidden, but saved only on the in-front path; the next save includes
        // it.
        id_total_clickes_player = id_total_clickes_player + 1;

        if (!just_player) {

            if (id_total_clickes_player > 3) {

                id_total_clickes_player=0;

                total_clickes_function_player();
                count_ad_player_int = 3;
                showAds1();

            } else {
                total_clickes_function_player();

                // Exactly one of these matches the source.
                if (play_song_id == 1) {
                    play_function1();
                }


                if (play_song_id == 2) {
                    play_function2();
                }


                if (play_song_id == 3) {
                    play_function3();
                }

            }
        }

        else {

            if (play_song_id == 1) {
                play_function1();
            }


            if (play_song_id == 2) {
                play_function2();
            }

            if (play_song_id == 3) {
                play_function3();
            }

        }

    }

    /**
     * Mirror of playNext with position-1: at 1 the step gives 0, which wraps to
     * play_to_code_mp3_number. Shuffle, counting and the code-3 hand-off are the same.
     */
    public void playPrev() {

        mediaPlayer.pause();

        if (isButtonClickedshiffle) {
            if(contents_size_num == 1)
            {
                play_song_number = 1;
            }
            else {
                music_shuffle1_fun();
                play_song_number = getRandomSong(music_shuffle1);
            }
        }
        else
        {
            play_song_number--;
        }

        if(play_song_number <= 0)
        {
            play_song_number = play_to_code_mp3_number;
        }
        if(play_song_number > play_to_code_mp3_number)
        {
            play_song_number = 1;
        }


        id_total_clickes_player = id_total_clickes_player + 1;

        if (!just_player) {
            if (id_total_clickes_player > 3) {

                id_total_clickes_player=0;
                total_clickes_function_player();
                count_ad_player_int = 3;
                showAds1();

            } else {
                total_clickes_function_player();

                if (play_song_id==1){
                    play_function1();
                }


                if (play_song_id==2){
                    play_function2();
                }

                if (play_song_id==3){
                    play_function3();
                }

            }
        }

        else {

            if (play_song_id==1){
                play_function1();
            }


            if (play_song_id==2){
                play_function2();
            }

            if (play_song_id==3){
                play_function3();
            }

        }


    }


    /**
     * Controller play: starts a fresh spin, marks state 1 and persists it, so the call listeners
     * will pause this track when a call comes in.
     */
    @Override
    public void start() {
        myrotation();
        rotate_check=0;
        mediaPlayer.start();
        id_play_song_is_playing=1;
        play_pause_1();

    }

    /**
     * Controller pause: stops the spin and sets rotate_check so onResume leaves it stopped, sets
     * state 0 and removes the persisted state, so a call neither pauses nor resumes this track. A
     * pause in front also counts, handing off code 4 at the threshold, which only reloads an ad
     * and leaves the track paused.
     */
    @Override
    public void pause() {
        rotate.cancel();
        rotate_check=1;
        mediaPlayer.pause();
        id_play_song_is_playing=0;


        play_pause_2();

        if (!just_player) {
            id_total_clickes_player = id_total_clickes_player + 1;

            if (id_total_clickes_player > 3) {

                id_total_clickes_player=0;
                total_clickes_function_player();
                count_ad_player_int = 4;
                showAds1();

            } else {
                total_clickes_function_player();
            }
        }

    }

    /**
     * Return 0 with no player so the controller can still draw.
     */
    @Override
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if(mediaPlayer != null)
        {
            return mediaPlayer.getCurrentPosition();
        }
        else {
            return 0;
        }
    }

    @Override
    public void seekTo(int i) {

        mediaPlayer.seekTo(i);


    }

    @Override
    public boolean isPlaying() {

        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }



    }



    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /**
     * Plays source 1 at play_song_number: releases the old player, marks and persists state 1,
     * shows the name, builds a player from the resource myresid picks, starts it, binds the
     * controller and loads lyrics for the same number. Its completion listener picks the next
     * position and either replays directly or hands off to showAds1 with code 5, which reaches
     * play_function1 again through showAds1 or onResume.
     */
    public void play_function1(){
        // Release comes first so only one player holds audio and the static reference never points
        // at a released player afterward.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        id_play_song_is_playing=1;
        play_pause_1();

        txt_song=findViewById(R.id.txt_song);
        // Index is position-1, so the position must lie in 1..array length.
        play_song_name=array_name_contents[play_song_number-1];
        txt_song.setText(play_song_name);

        myresid();


        mediaPlayer= MediaPlayer.create(getApplicationContext(),resid);
        mediaPlayer.start();
        maxtime=mediaPlayer.getDuration();


        setController();
        layrics1();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Shuffle: with shuffle_recever at 1 the number drops by two, which only changes
                // which track the rebuilt list leaves out, since a random pick or 1 then replaces
                // it.
                if (isButtonClickedshiffle) {
                    if (shuffle_recever == 1) {
                        play_song_number=play_song_number-1;
                        play_song_number=play_song_number-1;
                        shuffle_recever = 0;
                    }


                    if (contents_size_num == 1) {
                        play_song_number = 1;
                    }else {
                        music_shuffle1_fun();
                        play_song_number = getRandomSong(music_shuffle1);
                    }
                }
                else if(isButtonClickedrepeat)
                {
                    // Repeat: right after a media-key skip the position advances once and wraps;
                    // otherwise the position is unchanged, so the replay below plays the same
                    // track again, and looping is also set on the finished player.
                    if (just_recever) {

                        just_recever=false;

                        play_song_number=play_song_number+1;

                        if(play_song_number <= 0)
                        {
                            play_song_number = play_to_code_mp3_number;
                        }
                        if(play_song_number > play_to_code_mp3_number)
                        {
                            play_song_number = 1;
                        }

                    }

                    else{
                        mediaPlayer.setLooping(true);


                    }
                }
                else
                {
                    // Plain order: next position, wrapping from the last back to 1.
                    play_song_number=play_song_number+1;

                    if(play_song_number > play_to_code_mp3_number)
                    {
                        play_song_number = 1;
                    }
                    if(play_song_number <= 0)
                    {
                        play_song_number = play_to_code_mp3_number;
                    }
                }

                // In front, a completion always resets the counter and goes through showAds1 with
                // code 5, so a loaded interstitial shows between tracks; hidden, the next track
                // plays at once.
                if (!just_player) {

                    id_total_clickes_player = 0;

                    total_clickes_function_player();
                    count_ad_player_int = 5;
                    showAds1();
                }
                else {
                    play_function1();
                }

            }
        });

    }


    /**
     * Same flow as play_function1 for file paths: the player is built from array_path_contents at
     * the same index, lyrics come from layrics2, and completion hands off with code 6.
     */
    public void play_function2(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        id_play_song_is_playing=1;
        play_pause_1();
        txt_song=findViewById(R.id.txt_song);
        play_song_name=array_name_contents[play_song_number-1];
        txt_song.setText(play_song_name);

        song_path = array_path_contents[play_song_number-1];

        mediaPlayer = new MediaPlayer();



        // If setting the path or preparing fails, the player is released and rebuilt with
        // MediaPlayer.create on the same path parsed as a URI.
        try {
            mediaPlayer.setDataSource(song_path);
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();

                mediaPlayer =MediaPlayer.create(Player.this, Uri.parse(song_path) );

            }
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();

            mediaPlayer = MediaPlayer.create(Player.this, Uri.parse(song_path) );


        }
        // create returns null when the file cannot be played either way. An empty player then
        // stands in, unstarted, so the screen and its controls keep working; the errors that its
        // calls report are taken as handled, so it never reports the song complete.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return true;
                }
            });
        } else {
            mediaPlayer.start();

            maxtime=mediaPlayer.getDuration();
        }


        setController();
        // Lyrics are looked up by the track's name, not its position.
        layrics2();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {


                // Same next-track rules as the source 1 listener.
                if (isButtonClickedshiffle) {
                    if (shuffle_recever == 1) {
                        play_song_number=play_song_number-1;
                        play_song_number=play_song_number-1;
                        shuffle_recever = 0;
                    }


                    if (contents_size_num == 1) {
                        play_song_number = 1;
                    }else {
                        music_shuffle1_fun();
                        play_song_number = getRandomSong(music_shuffle1);
                    }
                }
                else if(isButtonClickedrepeat)
                {
                    if (just_recever) {

                        just_recever=false;

                        play_song_number=play_song_number+1;

                        if(play_song_number <= 0)
                        {
                            play_song_number = play_to_code_mp3_number;
                        }
                        if(play_song_number > play_to_code_mp3_number)
                        {
                            play_song_number = 1;
                        }

                    }

                    else{
                        mediaPlayer.setLooping(true);


                    }
                }
                else
                {
                    play_song_number=play_song_number+1;

                    if(play_song_number > play_to_code_mp3_number)
                    {
                        play_song_number = 1;
                    }
                    if(play_song_number <= 0)
                    {
                        play_song_number = play_to_code_mp3_number;
                    }
                }




                // Code 6 makes showAds1 or onResume call play_function2 for the chosen position.
                if (!just_player) {

                    id_total_clickes_player = 0;

                    total_clickes_function_player();
                    count_ad_player_int = 6;
                    showAds1();

                }
                else {
                    play_function2();
                }

            }
        });


    }



    /**
     * Plays source 3 with the same flow as play_function1, but the favorites position is mapped to
     * a resource number for the audio and lyrics; completion walks favorites positions and hands
     * off with code 55.
     */
    public void play_function3(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        id_play_song_is_playing=1;
        play_pause_1();
        txt_song=findViewById(R.id.txt_song);
        play_song_name=array_name_contents[play_song_number-1];
        txt_song.setText(play_song_name);

        // temporarily map the favorite position to the song id to pick the resources
        play_song_number_fav=play_song_number;
        play_song_number=array_id_contents[play_song_number_fav-1];

        myresid();

        mediaPlayer= MediaPlayer.create(Player.this,resid);




        mediaPlayer.start();

        maxtime=mediaPlayer.getDuration();


        setController();
        layrics1();


        // Restored before the listener is set, so completion steps through favorites positions.
        // Example: ids {7, 3} at position 2 play resource 3 with lyrics 3, then play_song_number
        // is 2 again.
        play_song_number=play_song_number_fav;

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                if (isButtonClickedshiffle) {
                    if (shuffle_recever == 1) {
                        play_song_number=play_song_number-1;
                        play_song_number=play_song_number-1;
                        shuffle_recever = 0;
                    }


                    if (contents_size_num == 1) {
                        play_song_number = 1;
                    }else {
                        music_shuffle1_fun();
                        play_song_number = getRandomSong(music_shuffle1);
                    }
                }
                else if(isButtonClickedrepeat)
                {
                    if (just_recever) {

                        just_recever=false;

                        play_song_number=play_song_number+1;

                        if(play_song_number <= 0)
                        {
                            play_song_number = play_to_code_mp3_number;
                        }
                        if(play_song_number > play_to_code_mp3_number)
                        {
                            play_song_number = 1;
                        }

                    }

                    else{
                        mediaPlayer.setLooping(true);


                    }
                }
                else
                {
                    play_song_number=play_song_number+1;

                    if(play_song_number > play_to_code_mp3_number)
                    {
                        play_song_number = 1;
                    }
                    if(play_song_number <= 0)
                    {
                        play_song_number = play_to_code_mp3_number;
                    }
                }

                // Code 55 sends the replay to play_function3.
                if(!just_player) {


                    id_total_clickes_player = 0;

                    total_clickes_function_player();
                    count_ad_player_int=55;
                    showAds1();
                }
                else{
                    play_function3();
                }

            }
        });



    }

    /**
     * Picks a uniform element: nextInt(size) gives an index in 0..size-1. Example: from [1, 3, 4]
     * index 2 yields track 4. The list must be non-empty, as nextInt needs a positive bound.
     */
    private int getRandomSong(ArrayList<Integer> arr){
        max = arr.size()-1;
        min=0;
        random = new Random().nextInt((max - min) + 1) + min;

        return arr.get(random);
    }

    // builds the list of song numbers without the one currently playing
    public void  music_shuffle1_fun(){
        music_shuffle1 = new ArrayList<Integer>();

        // Each number is added and, if it is the current one, removed at once from index i-1,
        // where it was just placed, since no earlier removal has shortened the list. Example: 4
        // tracks with current 2 gives [1, 3, 4].
        for(int i=1; i< contents_size_num+1;i++)
        {
            music_shuffle1.add(i);

            if(i == play_song_number)
            {
                music_shuffle1.remove(i-1);
            }
        }
    }

    /**
     * Loads lyrics for a file-path track from name.txt in the app's external files folder lyrics,
     * falling back to raw resource txt0 when the file is missing or a read fails; bytes are copied
     * one at a time and decoded with the platform default charset.
     */
    public void layrics2() {

        text_lyrics = findViewById(R.id.txt_lyrics);

        File root = new File(String.valueOf(getExternalFilesDir("lyrics")));
        String FileName_choice = play_song_name+".txt";


        File lyrics_file = new File(root, FileName_choice);

        FileInputStream fis = null;
        int lyrics_found=0;
        try {
            // lyrics_found records whether the file opened; only then is it read.
            fis = new FileInputStream(lyrics_file);
            lyrics_found=1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            lyrics_found=0;

        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        if(lyrics_found ==1 )
        {

            try {

                int i2 = fis.read();
                while (i2 != -1) {
                    byteArrayOutputStream.write(i2);
                    i2 = fis.read();
                }
                fis.close();

            } catch (IOException e) {
                // On a read error the fallback text is appended after any bytes already copied.
                e.printStackTrace();

                inputStream = getResources().openRawResource(R.raw.txt0);

                try {

                    int i2 = inputStream.read();
                    while (i2 != -1) {
                        byteArrayOutputStream.write(i2);
                        i2 = inputStream.read();
                    }
                    inputStream.close();

                } catch (IOException e2) {
                    e2.printStackTrace();

                }
            }

        }
        else
        {
            inputStream = getResources().openRawResource(R.raw.txt0);

            try {

                int i2 = inputStream.read();
                while (i2 != -1) {
                    byteArrayOutputStream.write(i2);
                    i2 = inputStream.read();
                }
                inputStream.close();

            } catch (IOException e2) {
                e2.printStackTrace();

            }




        }

        String text = byteArrayOutputStream.toString();

        text_lyrics.setText(text);



    }


    /**
     * Loads lyrics from raw resource txt1..txt45 matching play_song_number, which is the resource
     * number for sources 1 and 3, copying bytes into memory and decoding with the platform default
     * charset.
     */
    public void layrics1() {

        text_lyrics = findViewById(R.id.txt_lyrics);


        // A number outside 1..45 opens nothing, and the read below uses whatever stream the field
        // already held.
        if(play_song_number==1)
        {
            inputStream = getResources().openRawResource(R.raw.txt1);
        }

        else if(play_song_number==2)
        {
            inputStream = getResources().openRawResource(R.raw.txt2);
        }
        else if(play_song_number==3)
        {
            inputStream = getResources().openRawResource(R.raw.txt3);
        }
        else if(play_song_number==4)
        {
            inputStream = getResources().openRawResource(R.raw.txt4);
        }
        else if(play_song_number==5)
        {
            inputStream = getResources().openRawResource(R.raw.txt5);
        }
        else if(play_song_number==6)
        {
            inputStream = getResources().openRawResource(R.raw.txt6);
        }
        else if(play_song_number==7)
        {
            inputStream = getResources().openRawResource(R.raw.txt7);
        }
        else if(play_song_number==8)
        {
            inputStream = getResources().openRawResource(R.raw.txt8);
        }
        else if(play_song_number==9)
        {
            inputStream = getResources().openRawResource(R.raw.txt9);
        }
        else if(play_song_number==10)
        {
            inputStream = getResources().openRawResource(R.raw.txt10);
        }

        else if(play_song_number==11)
        {
            inputStream = getResources().openRawResource(R.raw.txt11);
        }

        else if(play_song_number==12)
        {
            inputStream = getResources().openRawResource(R.raw.txt12);
        }

        else if(play_song_number==13)
        {
            inputStream = getResources().openRawResource(R.raw.txt13);
        }

        else if(play_song_number==14)
        {
            inputStream = getResources().openRawResource(R.raw.txt14);
        }
        else if(play_song_number==15)
        {
            inputStream = getResources().openRawResource(R.raw.txt15);
        }
        else if(play_song_number==16)
        {
            inputStream = getResources().openRawResource(R.raw.txt16);
        }

        else if(play_song_number==17)
        {
            inputStream = getResources().openRawResource(R.raw.txt17);
        }

        else if(play_song_number==18)
        {
            inputStream = getResources().openRawResource(R.raw.txt18);
        }
        else if(play_song_number==19)
        {
            inputStream = getResources().openRawResource(R.raw.txt19);
        }

        else if(play_song_number==20)
        {
            inputStream = getResources().openRawResource(R.raw.txt20);
        }
        else if(play_song_number==21)
        {
            inputStream = getResources().openRawResource(R.raw.txt21);
        }
        else if(play_song_number==22)
        {
            inputStream = getResources().openRawResource(R.raw.txt22);
        }

        else if(play_song_number==23)
        {
            inputStream = getResources().openRawResource(R.raw.txt23);
        }
        else if(play_song_number==24)
        {
            inputStream = getResources().openRawResource(R.raw.txt24);
        }

        else if(play_song_number==25)
        {
            inputStream = getResources().openRawResource(R.raw.txt25);
        }

        else if(play_song_number==26)
        {
            inputStream = getResources().openRawResource(R.raw.txt26);
        }
        else if(play_song_number==27)
        {
            inputStream = getResources().openRawResource(R.raw.txt27);
        }
        else if(play_song_number==28)
        {
            inputStream = getResources().openRawResource(R.raw.txt28);
        }
        else if(play_song_number==29)
        {
            inputStream = getResources().openRawResource(R.raw.txt29);
        }

        else if(play_song_number==30)
        {
            inputStream = getResources().openRawResource(R.raw.txt30);
        }
        else if(play_song_number==31)
        {
            inputStream = getResources().openRawResource(R.raw.txt31);
        }

        else if(play_song_number==32)
        {
            inputStream = getResources().openRawResource(R.raw.txt32);
        }

        else if(play_song_number==33)
        {
            inputStream = getResources().openRawResource(R.raw.txt33);
        }

        else if(play_song_number==34)
        {
            inputStream = getResources().openRawResource(R.raw.txt34);
        }
        else if(play_song_number==35)
        {
            inputStream = getResources().openRawResource(R.raw.txt35);
        }
        else if(play_song_number==36)
        {
            inputStream = getResources().openRawResource(R.raw.txt36);
        }
        else if(play_song_number==37)
        {
            inputStream = getResources().openRawResource(R.raw.txt37);
        }

        else if(play_song_number==38)
        {
            inputStream = getResources().openRawResource(R.raw.txt38);
        }
        else if(play_song_number==39)
        {
            inputStream = getResources().openRawResource(R.raw.txt39);
        }

        else if(play_song_number==40)
        {
            inputStream = getResources().openRawResource(R.raw.txt40);
        }

        else if(play_song_number==41)
        {
            inputStream = getResources().openRawResource(R.raw.txt41);
        }
        else if(play_song_number==42)
        {
            inputStream = getResources().openRawResource(R.raw.txt42);
        }

        else if(play_song_number==43)
        {
            inputStream = getResources().openRawResource(R.raw.txt43);
        }
        else if(play_song_number==44)
        {
            inputStream = getResources().openRawResource(R.raw.txt44);
        }
        else if(play_song_number==45)
        {
            inputStream = getResources().openRawResource(R.raw.txt45);
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {

            int i2 = inputStream.read();
            while (i2 != -1) {
                byteArrayOutputStream.write(i2);
                i2 = inputStream.read();
            }
            inputStream.close();

        } catch (IOException e) {
            // A read error appends txt0 after any bytes already copied.
            e.printStackTrace();

            inputStream = getResources().openRawResource(R.raw.txt0);

            try {

                int i2 = inputStream.read();
                while (i2 != -1) {
                    byteArrayOutputStream.write(i2);
                    i2 = inputStream.read();
                }
                inputStream.close();

            } catch (IOException e2) {
                e2.printStackTrace();

            }


        }

        String text = byteArrayOutputStream.toString();

        text_lyrics.setText(text);


    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_share) {

            // Shares a plain-text message with this app's store link through a chooser; if no
            // activity can take it, nothing happens.
            try {
                Intent share_intent = new Intent();
                String strsharelink;

                share_intent.setAction(Intent.ACTION_SEND);
                strsharelink = "\n\n https://play.google.com/store/apps/details?id=" + getPackageName() + "\n";
                share_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share2) + strsharelink + "\n " + getString(R.string.share1));
                share_intent.setType("text/plain");
                startActivity(Intent.createChooser(share_intent, null));
            } catch (ActivityNotFoundException e) {
            }

        }

        if (v.getId() == R.id.btn_rate) {

            // Opens this package's store page through the market scheme; without a handler it
            // opens the web page, over http up to API 19 and https after.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            final Intent rate_intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(rate_intent);
            } catch (ActivityNotFoundException e) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                }
            }

        }
        if (v.getId() == R.id.btn_download) {

            // Shows download_class as a dialog fragment over this screen.
            FragmentManager fm = getSupportFragmentManager();
            download_class dialogFragment = new download_class();
            dialogFragment.show(fm, null);

        }

    }

    /**
     * Pauses the banner and the spin and marks the screen hidden, so track changes during an ad or
     * in the background skip the ad path; playback itself keeps going.
     */
    @Override
    protected void onPause() {

        if (mAdViewplayer != null) {
            mAdViewplayer.pause();
        }

        if (rotate != null) {
            rotate.cancel();
        }
        just_player = true;



        super.onPause();

    }

    /**
     * Back never calls the default handler: the screen leaves by starting the list,
     * downloaded-songs or favorites screen for the current source. Each branch raises the counter;
     * above 4 it resets to 0 and keeps a loaded interstitial, so showAds1 shows it and onResume
     * navigates after it closes, otherwise the interstitial is dropped and showAds1 navigates at
     * once. Example: saved counter 4 becomes 5, resets and tries an ad.
     */
    @Override
    public void onBackPressed() {
        // Set first so a completion while the ad shows replays directly instead of starting a new
        // hand-off.
        just_player = true;



        if (play_song_id == 1) {
            play_song_id_onback=1;
            id_total_clickes_player = id_total_clickes_player + 1;
            if (id_total_clickes_player > 4) {

                id_total_clickes_player = 0;
            } else {
                if (rotate != null) {
                    rotate.cancel();
                }

                if (mInterstitialAdplayer != null) {
                    mInterstitialAdplayer = null;
                }


            }
            total_clickes_function_player();
            count_ad_player_int = 1;
            showAds1();
        }

        if (play_song_id == 2) {
            play_song_id_onback=1;
            id_total_clickes_player = id_total_clickes_player + 1;
            if (id_total_clickes_player > 4) {

                id_total_clickes_player = 0;
            } else {
                if (rotate != null) {
                    rotate.cancel();
                }

                if (mInterstitialAdplayer != null) {
                    mInterstitialAdplayer = null;
                }


            }
            total_clickes_function_player();
            count_ad_player_int = 2;
            showAds1();
        }


        if (play_song_id == 3) {
            play_song_id_onback=1;
            id_total_clickes_player = id_total_clickes_player + 1;

            // Packed now, since showAds1 may start the favorites screen at once.
            bundle_player_to_fav.putInt("contents_size_list",contents_size_all_favorite_player);
            bundle_player_to_fav.putInt("add_songs_check",add_songs_check_player);
            if (id_total_clickes_player > 4) {

                id_total_clickes_player = 0;
            } else {
                if (rotate != null) {
                    rotate.cancel();
                }

                if (mInterstitialAdplayer != null) {
                    mInterstitialAdplayer = null;
                }


            }
            total_clickes_function_player();
            count_ad_player_int = 7;
            showAds1();
        }


    }

    /**
     * Resumes the banner and, unless the controller paused, the spin, and marks the screen in
     * front; the branches below run the code showAds1 left when an ad was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mAdViewplayer != null) {
            mAdViewplayer.resume();
        }


        if (rotate_check == 0) {
            myrotation();
        }
        just_player = false;

        // continue the action that was pending while the interstitial ad was shown
        if (count_ad_player_int == 1) {

            // The banner is destroyed before leaving for another screen.
            if (mAdViewplayer != null) {
                mAdViewplayer.destroy();
            }

            Intent listsong1 = new Intent(this, List.class);
            startActivity(listsong1);
        }

        if (count_ad_player_int == 2) {

            if (mAdViewplayer != null) {
                mAdViewplayer.destroy();
            }

            Intent downloaded_songs = new Intent(this, already_downloaded.class);
            startActivity(downloaded_songs);
        }

        if (count_ad_player_int == 3) {

            // A shown ad was cleared on display, so a new one is loaded for the next threshold.
            if (mInterstitialAdplayer == null) {
                showAds();
            }
            // The chosen track plays only if nothing is playing.
            if (mediaPlayer.isPlaying()) {
                Log.d("TAG_song_playingg", "iiiiiiis playing");

            } else {
                if (play_song_id == 1) {
                    play_function1();
                }


                if (play_song_id == 2) {
                    play_function2();
                }

                if (play_song_id == 3) {
                    play_function3();
                }

            }


        }
        // After a counted pause only a new ad is loaded; the track stays paused.
        if (count_ad_player_int == 4) {

            if (mInterstitialAdplayer == null) {
                showAds();
            }


        }

        if (count_ad_player_int == 5) {


            if (mInterstitialAdplayer == null) {
                showAds();
            }
            if (mediaPlayer.isPlaying()) {
                Log.d("TAG_song_playingg", "iiiiiiis playing");

            } else {
                play_function1();
            }


        }

        if (count_ad_player_int == 6) {

            if (mInterstitialAdplayer == null) {
                showAds();
            }
            if (mediaPlayer.isPlaying()) {
                Log.d("TAG_song_playingg", "iiiiiiis playing");

            } else {
                play_function2();
            }


        }

        if (count_ad_player_int == 7) {

            if (mAdViewplayer != null) {
                mAdViewplayer.destroy();
            }

            Intent favorite_player = new Intent(this, favorite.class);
            favorite_player.putExtras(bundle_player_to_fav);
            startActivity(favorite_player);
        }

        if (count_ad_player_int == 55) {

            // Counter 3, saved, means the next counted next, previous or pause passes the
            // threshold and tries an ad again.
            id_total_clickes_player=3;
            total_clickes_function_player();


            if (mInterstitialAdplayer == null) {
                showAds();
            }
            if (mediaPlayer.isPlaying()) {
                Log.d("TAG_song_playingg", "iiiiiiis playing");

            } else {
                play_function3();
            }


        }
        // Carried out once, so a later return to this screen does not repeat it.
        count_ad_player_int=0;
    }

    /**
     * Requests a banner into mAdViewplayer with a default request.
     */
    public void showbanneradsplayer() {

        Log.i("TAG_benner_player", "banner requested");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewplayer.loadAd(adRequest);

    }

    /**
     * Starts an asynchronous interstitial load with the ad unit id from resources; on success the
     * ad is kept with callbacks that clear it when shown or when showing fails, and on failure the
     * field stays null, so showAds1 takes its direct path.
     */
    public void showAds() {
        Log.i("TAG_int_player", "int ad requested");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.int_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAdplayer reference will be null until
                        // an ad is loaded.
                        mInterstitialAdplayer = interstitialAd;
                        Log.i("TAG_int_player", "onAdLoaded");
                        mInterstitialAdplayer.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Only logs: closing the ad resumes this activity, and onResume runs
                            // the pending action.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG_int_player", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                if(mInterstitialAdplayer!=null){mInterstitialAdplayer=null;

                                }
                                Log.d("TAG_int_player", "The ad failed to show.");

                                // For back navigation the counter is set to 4 and saved, so the
                                // next back press passes 4 and tries an ad again.
                                if (count_ad_player_int == 1 || count_ad_player_int == 2) {
                                    id_total_clickes_player=4;
                                    total_clickes_function_player();
                                }

                                // With the field now null, showAds1 carries out the pending action
                                // itself.
                                showAds1();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.

                                if(mInterstitialAdplayer!=null){mInterstitialAdplayer=null;

                                }
                                Log.d("TAG_int_player", "The ad was shown.");



                            }
                        });



                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error

                        if(mInterstitialAdplayer!=null){mInterstitialAdplayer=null;
                        }

                        Log.i("TAG_int_player", "The int ad failed to load "+loadAdError.getMessage());

                    }
                });


    }



    /**
     * Shows the loaded interstitial, leaving the pending code for onResume, or with none loaded
     * performs the action for count_ad_player_int here and clears it. Codes 1, 2 and 7 leave for
     * another screen; 3, 5, 6 and 55 set the counter to 3, start a new ad load and play the chosen
     * track if nothing is playing; 4 only does the first two.
     */
    public void showAds1() {




        if (mInterstitialAdplayer!=null) {

            mInterstitialAdplayer.show(Player.this);


        }

        else {
            Log.d("TAG_int_player", "The interstitial ad wasn't ready yet.");


            if (count_ad_player_int == 1) {

                if (mAdViewplayer != null) {
                    mAdViewplayer.destroy();
                }

                Intent listsong1 = new Intent(this, List.class);
                startActivity(listsong1);
            }

            if (count_ad_player_int == 2) {

                if (mAdViewplayer != null) {
                    mAdViewplayer.destroy();
                }

                Intent downloaded_songs = new Intent(this, already_downloaded.class);
                startActivity(downloaded_songs);
            }

            if (count_ad_player_int == 3) {
                // Counter 3 means the next counted step passes the threshold again.
                id_total_clickes_player=3;
                total_clickes_function_player();

                if (mInterstitialAdplayer == null) {
                    showAds();
                }
                if (mediaPlayer.isPlaying()) {
                    Log.d("TAG_song_playingg", "iiiiiiis playing");

                } else {
                    if (play_song_id == 1) {
                        play_function1();
                    }


                    if (play_song_id == 2) {
                        play_function2();
                    }

                    if (play_song_id == 3) {
                        play_function3();
                    }

                }


            }
            if (count_ad_player_int == 4) {
                id_total_clickes_player=3;
                total_clickes_function_player();





                if (mInterstitialAdplayer == null) {
                    showAds();
                }

                count_ad_player_int=0;

            }

            if (count_ad_player_int == 5) {

                id_total_clickes_player=3;
                total_clickes_function_player();


                if (mInterstitialAdplayer == null) {
                    showAds();
                }
                if (mediaPlayer.isPlaying()) {
                    Log.d("TAG_song_playingg", "iiiiiiis playing");

                } else {
                    play_function1();
                }


            }

            if (count_ad_player_int == 6) {


                id_total_clickes_player=3;
                total_clickes_function_player();


                if (mInterstitialAdplayer == null) {
                    showAds();
                }
                if (mediaPlayer.isPlaying()) {
                    Log.d("TAG_song_playingg", "iiiiiiis playing");

                } else {
                    play_function2();
                }


            }

            if (count_ad_player_int == 7) {

                if (mAdViewplayer != null) {
                    mAdViewplayer.destroy();
                }

                Intent favorite_player = new Intent(this, favorite.class);
                favorite_player.putExtras(bundle_player_to_fav);
                startActivity(favorite_player);
            }

            if (count_ad_player_int == 55) {

                id_total_clickes_player=3;
                total_clickes_function_player();


                if (mInterstitialAdplayer == null) {
                    showAds();
                }
                if (mediaPlayer.isPlaying()) {
                    Log.d("TAG_song_playingg", "iiiiiiis playing");

                } else {
                    play_function3();
                }


            }
            // Carried out now, so onResume does not repeat it when this screen shows again.
            count_ad_player_int=0;


        }


    }

    /**
     * Opens the store's developer page for the fixed name through the market scheme, falling back
     * to the web page when nothing handles it, over http up to API 20 and https after.
     */
    public void more_apps_player(){

        final String appName="Example+Developer";



        try {
            Intent more_apps =new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + appName));
            startActivity(more_apps);

        } catch ( ActivityNotFoundException anfe) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=" + appName)));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=" + appName)));

            }

        }


    }


    /**
     * Persists the in-memory playing state under id_play_song_is_playing after removing the old
     * entry; commit writes synchronously, so the call listeners read the new value at once.
     */
    public void play_pause_1() {
        play_pause_2();
        SharedPreferences settings = getSharedPreferences("play_pause_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editsave = settings.edit();
        editsave.putString("id_play_song_is_playing", String.valueOf(id_play_song_is_playing));
        editsave.commit();

    }

    /**
     * Removes the persisted playing state; with no entry, the call listeners neither pause nor
     * mark the track.
     */
    public void play_pause_2() {
        SharedPreferences settings_p_delete;
        settings_p_delete = getSharedPreferences("play_pause_data", Context.MODE_PRIVATE);
        String play_song_is_playing = settings_p_delete.getString("id_play_song_is_playing", null);
        if (play_song_is_playing != null) {

            SharedPreferences.Editor Edit_delete = settings_p_delete.edit();
            Edit_delete.remove("id_play_song_is_playing").commit();
        }

    }

    /**
     * Saves id_total_clickes_player as a string under id_total_clickes, replacing any old value;
     * onCreate parses it back.
     */
    public void total_clickes_function_player(){

        SharedPreferences settings_id_total_clickes;
        settings_id_total_clickes = getSharedPreferences("play_pause_data", Context.MODE_PRIVATE);
        String m_id_total_clickes = settings_id_total_clickes.getString("id_total_clickes", null);
        if (m_id_total_clickes != null) {

            SharedPreferences.Editor Edit_id_total_clickes = settings_id_total_clickes.edit();
            Edit_id_total_clickes.remove("id_total_clickes").commit();
        }

        SharedPreferences.Editor editsave_id_total_clickes = settings_id_total_clickes.edit();
        editsave_id_total_clickes.putString("id_total_clickes", String.valueOf(id_total_clickes_player));
        editsave_id_total_clickes.commit();


    }
 /**
  * Maps play_song_number 1..45 to the matching raw audio resource; other numbers leave resid as an
  * earlier call set it.
  */
 public void myresid(){
     if (play_song_number==1) {

         resid = R.raw.saakh1;
     }

     else if (play_song_number==2) {

         resid = R.raw.saakh2;
     }

     else if (play_song_number==3) {

         resid = R.raw.saakh3;
     }

     else if (play_song_number==4) {

         resid = R.raw.saakh4;
     }

     else if (play_song_number==5) {

         resid = R.raw.saakh5;
     }

     else if (play_song_number==6) {

         resid = R.raw.saakh6;
     }

     else if (play_song_number==7) {

         resid = R.raw.saakh7;
     }

     else if (play_song_number==8) {

         resid = R.raw.saakh8;
     }

     else if (play_song_number==9) {

         resid = R.raw.saakh9;
     }

     else if (play_song_number==10) {

         resid = R.raw.saakh10;
     }


     else if (play_song_number==11) {

         resid = R.raw.saakh11;
     }


     else if (play_song_number==12) {

         resid = R.raw.saakh12;
     }

     else if (play_song_number==13) {

         resid = R.raw.saakh13;
     }

     else if (play_song_number==14) {

         resid = R.raw.saakh14;
     }


     else if (play_song_number==15) {

         resid = R.raw.saakh15;
     }

     else if (play_song_number==16) {

         resid = R.raw.saakh16;
     }

     else if (play_song_number==17) {

         resid = R.raw.saakh17;
     }

     else if (play_song_number==18) {

         resid = R.raw.saakh18;
     }

     else if (play_song_number==19) {

         resid = R.raw.saakh19;
     }

     else if (play_song_number==20) {

         resid = R.raw.saakh20;
     }


     else if (play_song_number==21) {

         resid = R.raw.saakh21;
     }



     else if (play_song_number==22) {

         resid = R.raw.saakh22;
     }

     else if (play_song_number==23) {

         resid = R.raw.saakh23;
     }

     else if (play_song_number==24) {

         resid = R.raw.saakh24;
     }


     else if (play_song_number==25) {

         resid = R.raw.saakh25;
     }

     else if (play_song_number==26) {

         resid = R.raw.saakh26;
     }

     else if (play_song_number==27) {

         resid = R.raw.saakh27;
     }

     else if (play_song_number==28) {

         resid = R.raw.saakh28;
     }

     else if (play_song_number==29) {

         resid = R.raw.saakh29;
     }


  else if (play_song_number==30) {

         resid = R.raw.saakh30;
     }

  else if (play_song_number==31) {

         resid = R.raw.saakh31;
     }

  else if (play_song_number==32) {

         resid = R.raw.saakh32;
     }


  else if (play_song_number==33) {

         resid = R.raw.saakh33;
     }


  else if (play_song_number==34) {

         resid = R.raw.saakh34;
     }

  else if (play_song_number==35) {

         resid = R.raw.saakh35;
     }

  else if (play_song_number==36) {

         resid = R.raw.saakh36;
     }


  else if (play_song_number==37) {

         resid = R.raw.saakh37;
     }



  else if (play_song_number==38) {

         resid = R.raw.saakh38;
     }

  else if (play_song_number==39) {

         resid = R.raw.saakh39;
     }

  else if (play_song_number==40) {

         resid = R.raw.saakh40;
     }


  else if (play_song_number==41) {

         resid = R.raw.saakh41;
     }


  else if (play_song_number==42) {

         resid = R.raw.saakh42;
     }


  else if (play_song_number==43) {

         resid = R.raw.saakh43;
     }

  else if (play_song_number==44) {

         resid = R.raw.saakh44;
     }

  else if (play_song_number==45) {

         resid = R.raw.saakh45;
     }
 }


}
