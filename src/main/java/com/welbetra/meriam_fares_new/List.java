/*
 * Shows a searchable list of 45 songs with a favorite toggle per song, a play/pause button for the
 * shared player, and buttons that open the player, favorites, downloads, a second list screen and
 * the store page. Each action that opens another screen of the app bumps a click counter saved in
 * SharedPreferences, stores a destination code in count_ad_list_int and calls showAdslist1. If an
 * interstitial is held, showAdslist1 shows it and onResume carries out the stored destination when
 * the activity returns to the front. Otherwise showAdslist1 navigates at once. Both paths then
 * reset the code to 0, so each navigation runs once.
 */
package com.welbetra.meriam_fares_new;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.ArrayList;

public class List extends AppCompatActivity {

    /**
     * Master list built in onCreate. Index n-1 holds the song whose song_id is n, and the item
     * click depends on that.
     */
    ArrayList<Songinfofavorite> fullsongpath;
    /**
     * Number of songs whose song_id_fav is above 200. With the ids 1 to 45 set in onCreate it
     * stays 0. It is passed to the favorites screen.
     */
    int add_songs_check = 0;
    /**
     * Song names in list order, handed to the player with the song number.
     */
    String[] content_name_list;
    int contents_size_list;
    int song_number_list=0;
    /**
     * 1 while the shared player is playing and 0 while it is paused. It is restored from
     * "play_pause_data" in onCreate and flipped by play_pause_list.
     */
    int play_song_is_playing_list = 0;
    final int play_song_id_list = 1;
    /**
     * Counted actions since the last interstitial slot, saved under "id_total_clickes". A loaded
     * interstitial is kept and shown only when this passes 4 and wraps, so there is at most one
     * show per five counted actions.
     */
    int id_total_clickes_list;
    SharedPreferences settings_favorite;
    /**
     * Name of the pending download read from "dm_enqueue_data". It appears in the
     * unfinished-download toast.
     */
    String id_enqueue_song_name_list;
    File applictionFile_list,applictionFile_list1;
    SearchView search_place_list;
    String song_name_txt_list;
    Button media_player_play_pause_list,all_downloaded_list,list_to_favorite,new_old_list,more_apps_list;
    /**
     * Extras shared by the player and favorites intents. The same Bundle is reused, so keys put by
     * an earlier song click stay in it.
     */
    Bundle bundle1_list;
    ListView ls;
    /**
     * 1 before the first back press and 2 after it. It is never lowered again.
     */
    int doubleBackToExitPressed=1;
    final int to_code_mp3_number_list = 45;
    /**
     * Loop bound in onItemClick and size of isButtonClickedfavorite. It is one more than the 45
     * songs, so song ids 1..45 and row positions 0..44 both fit.
     */
    final int to_code_mp3_number_on_click_list = 46;
    private AdView mAdViewlist;
    private InterstitialAd mInterstitialAdlist;
    /**
     * Destination code: 1 player, 2 new_old, 3 downloads plus the unfinished-download toast, 33
     * downloads, 4 interstitial reload only, 5 favorites, and 0 means nothing is pending.
     */
    private int count_ad_list_int=0;
    public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Favorite state per visible row position, not per song id. Each getView rewrites its row's
     * entry from preferences.
     */
    boolean[] isButtonClickedfavorite = new boolean[to_code_mp3_number_on_click_list];

    /**
     * Sets up ads, push messaging, the buttons, the song list and search. It also restores the
     * play state and click counter from "play_pause_data".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);


        // Starts the Mobile Ads SDK. The completion callback is empty, so the ad requests below do
        // not wait for it.
        MobileAds.initialize(getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // OneSignal logs everything to logcat and shows no on-screen alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // Initialize OneSignal
        OneSignal.initWithContext(getApplicationContext());
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        // Each button listener only forwards to the method of the same purpose further down.
        list_to_favorite = findViewById(R.id.to_favorites);
        list_to_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_to_favorites();
            }
        });
        media_player_play_pause_list = findViewById(R.id.media_player_play_pause_list);
        media_player_play_pause_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play_pause_list();
            }
        });
        all_downloaded_list = findViewById(R.id.all_downloaded_list);
        all_downloaded_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_downloaded_list();
            }
        });
        new_old_list = findViewById(R.id.new_old_list);
        new_old_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new_old_list();
            }
        });

        more_apps_list = findViewById(R.id.more_apps_list);
        more_apps_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_apps_list();
            }
        });

        // Starts empty and is filled by a song click or by list_to_favorites before an intent
        // copies it.
        bundle1_list = new Bundle();
        mAdViewlist = findViewById(R.id.adViewlist);
        
        showbanneradslist();

        mAdViewlist.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i("TAG_benner_list", "banner onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.i("TAG_benner_list", "banner failed to Load  " + adError.getMessage());

            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.i("TAG_benner_list", "banner ad opened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.i("TAG_benner_list", "banner ad clicked");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.i("TAG_benner_list", "banner ad closed");
                // Requests a new banner once the user comes back from the banner's overlay.
                showbanneradslist();
            }
        });

        // Preloads an interstitial at startup. It survives the next counted action only if the
        // restored counter is already 4, because any action that leaves the counter at 4 or below
        // drops the held ad.
        showAdslist();

        // The stored play state decides whether the play/pause button is shown at all. With no
        // stored value the button is hidden and the state stays 0. Values are stored as strings
        // and parsed back with Integer.parseInt.
        SharedPreferences settings_list = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        String play_song_is_playing_list_s = settings_list.getString("id_play_song_is_playing", null);
        String id_total_clickes_list_s = settings_list.getString("id_total_clickes", null);
        if (play_song_is_playing_list_s != null) {
            play_song_is_playing_list = Integer.parseInt(play_song_is_playing_list_s);
            media_player_play_pause_list.setVisibility(View.VISIBLE);

        } else {
            media_player_play_pause_list.setVisibility(View.GONE);

        }
        // Restores the counter so the five-action rhythm carries across launches. It is 0 on first
        // run.
        if (id_total_clickes_list_s != null) {
            id_total_clickes_list = Integer.parseInt(id_total_clickes_list_s);

        } else {
            id_total_clickes_list = 0;

        }

        search_place_list = findViewById(R.id.search_place);

        fullsongpath = new ArrayList<>();

        // Each entry takes a name, song_id and song_id_fav. Here both ids equal the 1-based
        // position, which the item click's get(id - 1) relies on.
        fullsongpath.add(new Songinfofavorite(" 2021 غدارة يا دنيا", 1,1));

        fullsongpath.add(new Songinfofavorite(" 2021 حالة حلوة مع اسر ياسين", 2,2));

        fullsongpath.add(new Songinfofavorite(" غمرني", 3,3));

        fullsongpath.add(new Songinfofavorite(" نفسي أقولهالك", 4,4));

        fullsongpath.add(new Songinfofavorite(" إية اللى بيحصل", 5,5));

        fullsongpath.add(new Songinfofavorite(" أنا والشوق", 6,6));

        fullsongpath.add(new Songinfofavorite(" دقوا الطبول", 7,7));

        fullsongpath.add(new Songinfofavorite(" كيفك إنت", 8,8));

        fullsongpath.add(new Songinfofavorite(" مش أنانية", 9,9));

        fullsongpath.add(new Songinfofavorite(" قومي", 10,10));

        fullsongpath.add(new Songinfofavorite("Wild Ones مع فلو ريدا", 11,11));

        fullsongpath.add(new Songinfofavorite("اتلاح", 12,12));

        fullsongpath.add(new Songinfofavorite("أحبك هيل", 13,13));
        
        fullsongpath.add(new Songinfofavorite("ارتاح", 14,14));

        fullsongpath.add(new Songinfofavorite("الزير", 15,15));

        fullsongpath.add(new Songinfofavorite("القصايد", 16,16));

        fullsongpath.add(new Songinfofavorite("المس ايديا + لما بدى يتثنى مع عمار الكوفي", 17,17));

        fullsongpath.add(new Songinfofavorite("آمان", 18,18));

        fullsongpath.add(new Songinfofavorite("أنا غير", 19,19));

        fullsongpath.add(new Songinfofavorite("إنت الحياة", 20,20));

        fullsongpath.add(new Songinfofavorite("أه يمه", 21,21));

        fullsongpath.add(new Songinfofavorite("أيام الشتى", 22,22));

        fullsongpath.add(new Songinfofavorite("بتروح", 23,23));

        fullsongpath.add(new Songinfofavorite("بذمتك", 24,24));

        fullsongpath.add(new Songinfofavorite("بسك تيجي حارتنا", 25,25));

        fullsongpath.add(new Songinfofavorite("بين العصر والمغرب", 26,26));

        fullsongpath.add(new Songinfofavorite("حسسني بيك", 27,27));

        fullsongpath.add(new Songinfofavorite("خلانى", 28,28));

        fullsongpath.add(new Songinfofavorite("شو بحب", 29,29));

        fullsongpath.add(new Songinfofavorite("شو بدو يصير", 30,30));

        fullsongpath.add(new Songinfofavorite("شوف حالك عليي", 31,31));

        fullsongpath.add(new Songinfofavorite("طير الحمامي", 32,32));

        fullsongpath.add(new Songinfofavorite("على العين موليتين مع ابو الخير", 33,33));

        fullsongpath.add(new Songinfofavorite("غافي", 34,34));

        fullsongpath.add(new Songinfofavorite("غروك", 35,35));

        fullsongpath.add(new Songinfofavorite("غنيلي شوي شوي", 36,36));

        fullsongpath.add(new Songinfofavorite("كما الريشة مع ابو الخير", 37,37));

        fullsongpath.add(new Songinfofavorite("لا تسألني", 38,38));

        fullsongpath.add(new Songinfofavorite("مكانه وين", 39,39));

        fullsongpath.add(new Songinfofavorite("من عيوني", 40,40));

        fullsongpath.add(new Songinfofavorite("ناديني", 41,41));

        fullsongpath.add(new Songinfofavorite("هالله يا الصبايا", 42,42));

        fullsongpath.add(new Songinfofavorite("هقلق راحتك", 43,43));

        fullsongpath.add(new Songinfofavorite("وحشني ايه", 44,44));

        fullsongpath.add(new Songinfofavorite("يا سارية", 45,45));

        contents_size_list = fullsongpath.size();
        content_name_list = new String[contents_size_list];
        for (int i1 = 0; i1 < fullsongpath.size(); i1++)
        {
            content_name_list[i1] = fullsongpath.get(i1).song_name;
            if(fullsongpath.get(i1).song_id_fav > 200)
            {
                add_songs_check++;
            }
        }

        // The adapter keeps this same list as its unfiltered source, so the list must be complete
        // before this line.
        final MyCustomAdapter myadapter = new MyCustomAdapter(fullsongpath);

        ls = findViewById(R.id.l_v);
        ls.setAdapter(myadapter);

        search_place_list.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, and an empty query restores the full list. Returning
                // false leaves the SearchView's default handling in place.
                myadapter.getFilter().filter(newText);
                return false;
            }
        });

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Goes on only when the clicked id is between 0 and 45. Any other id leaves the
                // loop with no effect. The id comes from getItemId, so it is the song_id, not the
                // row position. This stays correct while a search is active: with only song 12
                // showing at position 0, the click reports id 12 and reads index 11.
                for (int i1 = 0; i1 < to_code_mp3_number_on_click_list; i1++)
                {
                    if (i1 != id)
                    {
                        continue;
                    }
                    // The item id is the song id, which starts at 1
                    song_number_list = (int) id;

                    // Reads from the activity's full list, not the adapter's filtered one.
                    song_name_txt_list = fullsongpath.get(song_number_list-1).song_name;

                    bundle1_list.putInt("play_song_id",play_song_id_list);
                    bundle1_list.putInt("contents_size_num",contents_size_list);
                    bundle1_list.putStringArray("array_name_contents",content_name_list);
                    bundle1_list.putInt("play_song_number",song_number_list);
                    bundle1_list.putString("play_song_name",song_name_txt_list);
                    // Drops focus from the search field before leaving the screen.
                    search_place_list.clearFocus();

                    // Counter rule shared by the navigation actions. Past 4 it wraps to 0 and any
                    // loaded interstitial is kept for showing. Otherwise the held ad is dropped,
                    // so showAdslist1 navigates directly. Example from 0: the first four actions
                    // give 1..4 with no ad, and the fourth makes showAdslist1 load one. The fifth
                    // gives 5, wraps to 0 and shows that ad.
                    id_total_clickes_list++;
                    if (id_total_clickes_list>4)
                    {
                        id_total_clickes_list = 0;
                    }else {
                        if (mInterstitialAdlist != null)
                        {
                            mInterstitialAdlist = null;

                        }
                    }                    total_clickes_function_list();

                    // Code 1 opens the player, either right away or from onResume after the
                    // interstitial.
                    count_ad_list_int = 1;

                    showAdslist1();

                    // Only one value of i1 can match, so the loop ends there.
                    break;
                }

            }
        });
       }
    /**
     * Opens the new_old screen with code 2, through the same counter and interstitial path as a
     * song click.
     */
    public void new_old_list() {


        id_total_clickes_list++;
        if (id_total_clickes_list>4)
        {
            id_total_clickes_list = 0;
        }else {
            if (mInterstitialAdlist != null)
            {
                mInterstitialAdlist = null;

            }
        }
        total_clickes_function_list();

         count_ad_list_int = 2;

        showAdslist1();

    }

    /**
     * Passes the song count and add_songs_check to the favorites screen, then navigates with code
     * 5 through the counter and interstitial path.
     */
    public void list_to_favorites() {

        bundle1_list.putInt("contents_size_list", contents_size_list);
        bundle1_list.putInt("add_songs_check",add_songs_check);

        id_total_clickes_list++;
        if (id_total_clickes_list>4)
        {
            id_total_clickes_list = 0;
        }else {
            if (mInterstitialAdlist != null)
            {
                mInterstitialAdlist = null;

            }
        }                       total_clickes_function_list();

        count_ad_list_int = 5;

        showAdslist1();

    }
    public void all_downloaded_list(){
        // On API 18 and below, opening downloads needs WRITE_EXTERNAL_STORAGE to be granted, and a
        // toast is shown otherwise. Newer versions skip the check.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            if (ismyPermissionGrantedlist())
            {
                alldownloadsintent();
            }else
            Toast.makeText(getApplicationContext(), getString(R.string.toast_permission), Toast.LENGTH_SHORT).show();

        }else
            alldownloadsintent();

    }
    /**
     * Opens the downloads screen only when the app's "songs" folder exists and holds at least one
     * file. Otherwise it shows the no-downloads toast.
     */
    public void alldownloadsintent()
    {


        applictionFile_list = new File(String.valueOf(getExternalFilesDir("songs")));
        applictionFile_list1 = new File(String.valueOf(getExternalFilesDir("lyrics")));

        SharedPreferences settings_download_list = getSharedPreferences("dm_enqueue_data", MODE_PRIVATE);
        // When both keys are present, a download was enqueued and is still recorded, so its name
        // is read for the toast.
        String id_enqueue_list = settings_download_list.getString("id_enqueue_1", null);
        String id_enqueue1_list = settings_download_list.getString("id_enqueue_2", null);
        id_enqueue_song_name_list = settings_download_list.getString("id_enqueue_song_name", null);

        if (applictionFile_list.exists()) {
            File[] dirFiles = applictionFile_list.listFiles();
            // listFiles returns null when the folder cannot be listed, and that counts as empty.
            if ((dirFiles != null ? dirFiles.length : 0) > 0) {

                if ((id_enqueue_list != null) && (id_enqueue1_list != null)) {
                    // With a recorded download and exactly one file, only the unfinished-download
                    // toast appears and nothing opens. With two or more files the downloads screen
                    // opens with code 3, which shows that toast again.
                    if (dirFiles.length == 1)
                    {
                        Toast.makeText(getApplicationContext(), id_enqueue_song_name_list + " : " + getString(R.string.toast_download_unfineshed_continue), Toast.LENGTH_SHORT).show();
                    } else
                    {

                        id_total_clickes_list++;
                        if (id_total_clickes_list>4)
                        {
                            id_total_clickes_list = 0;
                        }else {
                            if (mInterstitialAdlist != null)
                            {
                                mInterstitialAdlist = null;

                            }
                        }                     total_clickes_function_list();

                        count_ad_list_int = 3;

                        showAdslist1();

                    }
                } else
                {

                    id_total_clickes_list++;
                    if (id_total_clickes_list>4) {
                        id_total_clickes_list = 0;
                    }else {
                        if (mInterstitialAdlist != null)
                        {
                            mInterstitialAdlist = null;

                        }
                    }                 total_clickes_function_list();

                   // With no recorded download, code 33 opens the downloads screen without the
                   // toast.
                   count_ad_list_int = 33;

                    showAdslist1();

                }
            } else
                Toast.makeText(getApplicationContext(), (getString(R.string.toast_no_downloads)), Toast.LENGTH_SHORT).show();
        } else

            Toast.makeText(getApplicationContext(), (getString(R.string.toast_no_downloads)), Toast.LENGTH_SHORT).show();

    }
    /**
     * Row source with search and favorites. fullsongpath here is what is displayed and is replaced
     * by the filter. filterfullsongpath stays the activity's master list, and every search runs
     * against it.
     */
    public class MyCustomAdapter extends BaseAdapter implements Filterable
    {

        ArrayList<Songinfofavorite> fullsongpath,myfiltered1;
        final ArrayList<Songinfofavorite> filterfullsongpath;
        CustomFilter filter;

        MyCustomAdapter(ArrayList<Songinfofavorite> fullsongpath) {
            this.fullsongpath = fullsongpath;
            this.filterfullsongpath=fullsongpath;

        }

        @Override
        public int getCount() { return fullsongpath.size(); }

        /**
         * getItem returns the name. getItemId returns song_id, which the click handler uses to
         * find the song.
         */
        @Override
        public Object getItem(int i) { return fullsongpath.get(i).song_name; }

        @Override
        public long getItemId(int i) { return fullsongpath.get(i).song_id; }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Inflates a new row on every call without reusing the old view, so each row's icon
            // and listener are set fresh.
            @SuppressLint({"ViewHolder", "InflateParams"})
            View view1 = getLayoutInflater().inflate(R.layout.items, viewGroup,false);
            TextView textview = view1.findViewById(R.id.textView);
            textview.setText(fullsongpath.get(i).song_name);
            final Button imgBtn = view1.findViewById(R.id.favoraite_button);
            // Reset before the lookup so a position does not keep the state of a song shown there
            // earlier, for example before a search.
            isButtonClickedfavorite[i] = false;
            settings_favorite = getSharedPreferences("favorite_list_db_new", MODE_PRIVATE);
            // Favorites live in "favorite_list_db_new" as two string keys per song, name and id,
            // each with song_id_fav appended. Song 7 uses "favorite_song_name7" and
            // "favorite_song_id7".
            String favorite_song_name_from_db = settings_favorite.getString("favorite_song_name"+fullsongpath.get(i).song_id_fav, null);
            String favorite_song_id_from_db = settings_favorite.getString("favorite_song_id"+fullsongpath.get(i).song_id_fav, null);

            if (favorite_song_name_from_db != null)
            {
                // A row counts as a favorite only if a name is stored and the stored id parses to
                // this song's song_id_fav.
                if (Integer.parseInt(favorite_song_id_from_db) == fullsongpath.get(i).song_id_fav)
                {
                    isButtonClickedfavorite[i] = true;
                    imgBtn.setBackgroundResource(R.drawable.favorite_icon2);
                }
            }

            imgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.favoraite_button) {
                        // Flips this position's state and swaps the icon before touching
                        // preferences.
                        isButtonClickedfavorite[i] = !isButtonClickedfavorite[i];
                        v.setBackgroundResource(isButtonClickedfavorite[i] ? R.drawable.favorite_icon2 : R.drawable.favorite_icon1);

                        if (isButtonClickedfavorite[i])
                        {
                            settings_favorite = getSharedPreferences("favorite_list_db_new", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings_favorite.edit();
                            editor.putString("favorite_song_name"+fullsongpath.get(i).song_id_fav, fullsongpath.get(i).song_name);
                            editor.putString("favorite_song_id"+fullsongpath.get(i).song_id_fav, String.valueOf(fullsongpath.get(i).song_id_fav));
                            // commit writes synchronously, so a favorites screen opened right
                            // after reads the new entry.
                            editor.commit();
                            Toast.makeText(getApplicationContext(), getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();
                        } else
                            {

                            // Removes both keys only if the name key exists. The toast appears
                            // either way.
                            String favorite_song_name_from_db = settings_favorite.getString("favorite_song_name"+fullsongpath.get(i).song_id_fav, null);
                            if (favorite_song_name_from_db != null)
                            {
                                settings_favorite = getSharedPreferences("favorite_list_db_new", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings_favorite.edit();
                                editor.remove("favorite_song_name"+fullsongpath.get(i).song_id_fav);
                                editor.remove("favorite_song_id"+fullsongpath.get(i).song_id_fav);
                                editor.commit();
                            }
                            Toast.makeText(getApplicationContext(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            return view1;
        }

        @Override
        public Filter getFilter()
        {
            // One filter is created on first use and reused after that.
            if(filter == null)
            {
                filter =new CustomFilter();
            }
            return filter;
        }
        class CustomFilter extends Filter
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {

                // Runs on a background worker thread. The result is passed in results.values, which
                // publishResults reads on the UI thread.
                FilterResults results=new FilterResults();
                // Set here and handed to publishResults through results.values.
                myfiltered1 = new ArrayList<>();

                // Case-insensitive substring match, since both the query and the names are
                // upper-cased. A query "abc" matches a name containing "ABC".
                if (constraint != null && constraint.length() > 0) {
                    //CHANGE TO UPPER
                    constraint = constraint.toString().toUpperCase();

                    //STORE OUR FILTERED SONGS
                    ArrayList<Songinfofavorite> filters = new ArrayList<Songinfofavorite>();
                    for (int i = 0; i < filterfullsongpath.size(); i++) {
                        if (filterfullsongpath.get(i).song_name.toUpperCase().contains(constraint)) {
                            // Matches are copied into new objects with the same three fields.
                            Songinfofavorite p = new Songinfofavorite(filterfullsongpath.get(i).song_name,filterfullsongpath.get(i).song_id,filterfullsongpath.get(i).song_id_fav);
                            filters.add(p);
                        }
                    }
                    myfiltered1 = filters;
                    //SET THE COUNT
                    results.count = filters.size();
                } else {
                    // A null or empty query gives back the master list itself, not a copy.
                    myfiltered1 = filterfullsongpath;
                    results.count = filterfullsongpath.size();

                }
                results.values = myfiltered1;
                return results;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {

                // Replaces the displayed list and redraws. getCount, getItem and getView then read
                // the filtered list.
                fullsongpath = (ArrayList<Songinfofavorite>) results.values;
                notifyDataSetChanged();

            }



        }

    }

    @Override
    protected void onPause() {
        // Pauses the banner while the activity is in the background.
        if (mAdViewlist != null) {

            mAdViewlist.pause();
        }
        super.onPause();
    }
    /** Called when resuming the activity */
    @Override
    protected void onResume() {

        super.onResume();

        if (mAdViewlist != null) {

            mAdViewlist.resume();
        }
        // Carries out the navigation left pending when an interstitial was shown. The ad covers
        // this activity, and its dismissal brings the activity back here. The banner is destroyed
        // before leaving, as in showAdslist1.
        if (count_ad_list_int == 1)
        {
            if (mAdViewlist != null) {

                mAdViewlist.destroy();
            }
            Intent intent = new Intent(this, Player.class);
            intent.putExtras(bundle1_list);
            startActivity(intent);
        }else if (count_ad_list_int == 2)
        {
            if (mAdViewlist != null) {

                mAdViewlist.destroy();
            }
            startActivity(new Intent(this, new_old.class));
        }else if (count_ad_list_int == 3)
        {
            if (mAdViewlist != null) {

                mAdViewlist.destroy();
            }
            // Same toast as the direct path for code 3.
            Toast.makeText(getApplicationContext(), id_enqueue_song_name_list + " : " + getString(R.string.toast_download_unfineshed_continue), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, already_downloaded.class));
        }else if (count_ad_list_int == 33)
        {
            if (mAdViewlist != null) {

                mAdViewlist.destroy();
            }
            startActivity(new Intent(this, already_downloaded.class));
        }else if (count_ad_list_int == 4)
        {
            // Here code 4 reloads only when no ad is held.
            if (mInterstitialAdlist == null)
            {
                showAdslist();
            }
        }else if (count_ad_list_int == 5)
        {
            if (mAdViewlist != null) {

                mAdViewlist.destroy();
            }
            Intent intent = new Intent(this, favorite.class);
            intent.putExtras(bundle1_list);
            startActivity(intent);
        }
        // Carried out once, so a later return to this screen does not repeat it.
        count_ad_list_int = 0;
    }

    /**
     * Sends a fresh banner request to the AdView found in onCreate, so it needs mAdViewlist to be
     * assigned first.
     */
    public void showbanneradslist() {
        Log.i("TAG_benner_list", "banner requested");
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdViewlist.loadAd(adRequest);

    }
    /**
     * Loads an interstitial with the ad unit from R.string.int_id. It is stored only when loading
     * succeeds, and each loaded ad gets its own full-screen callback.
     */
    public void showAdslist() {

        Log.i("TAG_int_list", "int requested");
        AdRequest adRequest = new AdRequest.Builder().build();


        InterstitialAd.load(this,getString(R.string.int_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAdlist reference will be null until
                        // an ad is loaded.
                        mInterstitialAdlist = interstitialAd;
                        Log.i("TAG_int_list", "onAdLoaded");
                        mInterstitialAdlist.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG_int_list", "The ad was dismissed.");

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                if (mInterstitialAdlist != null) {
                                    mInterstitialAdlist = null;
                                }
                                Log.d("TAG_int_list", "The ad failed to show.");

                                // If showing fails, the counter is set to 4 and saved.
                                // showAdslist1 then finds no ad, navigates to the pending
                                // destination at once, and loads a new ad for the next counted
                                // action.
                                id_total_clickes_list = 4 ;

                                total_clickes_function_list();

                                showAdslist1();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                if (mInterstitialAdlist != null) {
                                    mInterstitialAdlist = null;
                                }
                                Log.d("TAG_int_list", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        if (mInterstitialAdlist != null) {
                            mInterstitialAdlist = null;
                        }
                        Log.i("TAG_int_list", "The int ad failed to load " + loadAdError.getMessage());

                    }

                }
        );

    }
    
    /**
     * Central step for every counted action. With a held ad it only shows the ad and leaves
     * count_ad_list_int for onResume. Without one it carries out the destination code directly.
     */
    public void showAdslist1() {


        if (mInterstitialAdlist != null) {

                mInterstitialAdlist.show(this);


        } else {
            Log.d("TAG_int_list", "The interstitial ad wasn't ready yet.");

            if (count_ad_list_int == 1)
            {
                if (mAdViewlist != null) {

                    mAdViewlist.destroy();
                }
                Intent intent = new Intent(this, Player.class);
                intent.putExtras(bundle1_list);
                startActivity(intent);
            }else if (count_ad_list_int == 2)
            {
                if (mAdViewlist != null) {

                    mAdViewlist.destroy();
                }
                startActivity(new Intent(this, new_old.class));
            }else if (count_ad_list_int == 3)
            {
                if (mAdViewlist != null) {

                    mAdViewlist.destroy();
                }
                Toast.makeText(getApplicationContext(), id_enqueue_song_name_list + " : " + getString(R.string.toast_download_unfineshed_continue), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, already_downloaded.class));
            }else if (count_ad_list_int == 33)
            {
                if (mAdViewlist != null) {

                    mAdViewlist.destroy();
                }
                startActivity(new Intent(this, already_downloaded.class));
            }else if (count_ad_list_int == 4)
            {
                // Code 4 opens nothing. It loads a new interstitial when none is held.
                if (mInterstitialAdlist == null)
                {
                    count_ad_list_int = 0;
                    showAdslist();
                }
            }else if (count_ad_list_int == 5)
            {
                if (mAdViewlist != null) {

                    mAdViewlist.destroy();
                }
                Intent intent = new Intent(this, favorite.class);
                intent.putExtras(bundle1_list);
                startActivity(intent);
            }
            // Carried out now, so onResume does not repeat it when this screen shows again.
            count_ad_list_int = 0;
            // The held ad was dropped below the threshold: the next counted action is the fifth,
            // so load the interstitial that it may show.
            if (id_total_clickes_list == 4)
            {
                showAdslist();
            }

        }
    }

    /**
     * Opens the developer page in the store app through a market: URI. If no app handles it, the
     * same page opens on the web instead, over http on API 20 and below and https above.
     */
    public void more_apps_list()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Studio"));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
            {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
            }else
            {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));


            }
        }
    }
    @Override
    public void onBackPressed() {

        // The first press only raises the counter and shows a toast. The counter is never reset,
        // so any later press closes every activity of the task and ends the process.
        if(doubleBackToExitPressed==2)
        {
            if (mAdViewlist != null) {

                mAdViewlist.destroy();
            }
            finishAffinity();
            System.exit(0);

        }else {

            doubleBackToExitPressed++;

            Toast.makeText(getApplicationContext(),getString(R.string.toast_exit),Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * Toggles the static player in Player. Only pausing counts toward ads, and it wraps when the
     * counter passes 3, so from 0 the fourth pause sets code 4. Below that threshold the new count
     * is not saved and any held ad is kept.
     */
    public void play_pause_list()
    {
        if (play_song_is_playing_list == 1)
        {
            Player.mediaPlayer.pause();
            play_song_is_playing_list = 0;
            // Saves the new state so the next launch shows the button with the matching state.
            play_pause_1_list();

              id_total_clickes_list++;
                if (id_total_clickes_list>3)
                {
                    id_total_clickes_list = 0;
                    total_clickes_function_list();

                     count_ad_list_int = 4;

                    showAdslist1();

                } }else if (play_song_is_playing_list == 0) {
            Player.mediaPlayer.start();
            play_song_is_playing_list = 1;
            play_pause_1_list();
        }
            
    }
 /**
  * Saves the counter as a string under "id_total_clickes". The remove is followed by a put of the
  * same key, so the stored value ends as the current counter.
  */
 public void total_clickes_function_list()
 {
     SharedPreferences settings_list = getSharedPreferences("play_pause_data", MODE_PRIVATE);
     String id_total_clickes_list_s = settings_list.getString("id_total_clickes", null);
     if (id_total_clickes_list_s != null) {
         SharedPreferences.Editor editor = settings_list.edit();
         editor.remove("id_total_clickes");
         editor.commit();
     }
     SharedPreferences.Editor editor = settings_list.edit();
     editor.putString("id_total_clickes", String.valueOf(id_total_clickes_list));
     editor.commit();
 }

    /**
     * Clears the stored play state through play_pause_2_list, then writes the current value.
     */
    public void play_pause_1_list()
    {
         play_pause_2_list();

        SharedPreferences settings_list = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings_list.edit();
        editor.putString("id_play_song_is_playing", String.valueOf(play_song_is_playing_list));
        editor.commit();

    }
    public void play_pause_2_list()
    {
        SharedPreferences settings_list = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        String play_song_is_playing_list_s1 = settings_list.getString("id_play_song_is_playing", null);
        if (play_song_is_playing_list_s1 != null) {
            SharedPreferences.Editor editor = settings_list.edit();
            editor.remove("id_play_song_is_playing");
            editor.commit();
        }
    }

    /**
     * True when WRITE_EXTERNAL_STORAGE is granted. Only the API 18 and below path calls it.
     */
    public boolean ismyPermissionGrantedlist() {
        return (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


}
