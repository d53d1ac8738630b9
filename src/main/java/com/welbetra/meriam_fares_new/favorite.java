/*
 * Shows the saved favorite songs in a searchable list and hands the chosen song, with the whole
 * list, to the Player screen. onCreate reads the entries from the "favorite_list_db_new"
 * preferences and builds fullsongpathfavorite plus parallel name and id arrays. It then wires the
 * adapter, the search box and the click handlers. A click counter kept in the "play_pause_data"
 * preferences decides whether a preloaded interstitial is shown before leaving.
 * count_ad_favorite_int records the pending destination, so showAdsfavorite1 starts it when there
 * is no ad and onResume starts it after an ad closes. The play/pause button drives
 * Player.mediaPlayer directly and stores the playing flag in the same preferences.
 */
package com.welbetra.meriam_fares_new;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

public class favorite extends AppCompatActivity {
    ListView lsfavorite;
    /**
     * Full, unfiltered favorites in display order; position p holds the entry whose order number
     * is p + 1, which the item click relies on.
     */
    ArrayList<Songinfofavorite> fullsongpathfavorite;
    Button media_player_play_pause_favorite, more_apps_favorite, no_favorite;
    SharedPreferences settings_favorite1;
    String song_name_txt_favorite;
    /**
     * play_song_is_playing_favorite is 1 while playing and 0 when paused; add_songs_check_favorite
     * is the number of key slots above 200 that the caller passes in.
     */
    int song_number_favorite, contents_size_favorite, contents_size_favorite1, add_songs_check_favorite, play_song_is_playing_favorite;

    /**
     * The arrays ending in 1 mirror fullsongpathfavorite index by index and go into the Player
     * bundle; the other arrays are scratch space for each key range while the preferences are
     * read.
     */
    int[] content_id_favorite,content_id_favorite_200over,content_id_favorite1;

    String[] content_name_favorite,content_name_favorite_200over,content_name_favorite1;
    /**
     * favorite_counter_order numbers entries 1, 2, 3 and so on across both key ranges;
     * over200conter indexes only the found slots of the over-200 arrays.
     */
    int favorite_counter_order=0,over200conter=0;
    private InterstitialAd mInterstitialAdfavorite;
    int add_songs_check_favorite_200over= 0;
    final int play_song_id_favorite = 3;
    /**
     * id_total_clickes_favorite counts clicks toward the next interstitial and is persisted under
     * "id_total_clickes".
     */
    int to_code_mp3_number_favorite, to_code_mp3_number_on_click_favorite, id_total_clickes_favorite;
    Bundle bundle_favorite;
    /**
     * Pending action once the interstitial is handled: 1 opens Player, 2 opens List, 3 opens
     * nothing, 0 means nothing is pending.
     */
    private int count_ad_favorite_int = 0;
    private AdView mAdViewfavorite;
    SearchView search_place_favorite;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        media_player_play_pause_favorite = findViewById(R.id.media_player_play_pause_fav);
        media_player_play_pause_favorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                play_pause_favorite();
            }
        });
        more_apps_favorite = this.findViewById(R.id.more_apps_fav);
        more_apps_favorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                more_apps_favorite();
            }
        });
        bundle_favorite = new Bundle();
        mAdViewfavorite =  findViewById(R.id.adViewfav);
        // The banner request is sent before the listener is attached; onAdClosed requests a fresh
        // banner.
        showbanneradsfavorite();
        mAdViewfavorite.setAdListener(new AdListener() {
            @Override
            public  void onAdLoaded() {
                Log.i("TAG_benner_favorite", "banner onAdLoaded");
            }
            @Override
            public  void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.i("TAG_benner_favorite", "banner failed to Load  " + adError.getMessage());
            }
            @Override
            public  void onAdOpened() {
                Log.i("TAG_benner_favorite", "banner ad opened");
            }
            @Override
            public  void onAdClicked() {
                Log.i("TAG_benner_favorite", "banner ad clicked");
            }
            @Override
            public  void onAdClosed() {
                Log.i("TAG_benner_favorite", "banner ad closed");
                showbanneradsfavorite();
            }
        });
        // The interstitial is loaded only here, once per onCreate, so it may be ready by the first
        // click.
        showAdsfavorite();
        SharedPreferences settings_favorite = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        String play_song_is_playing = settings_favorite.getString("id_play_song_is_playing", null);
        String id_total_clickes = settings_favorite.getString("id_total_clickes", null);
        // A missing flag hides the play/pause button; a stored value that is not a number makes
        // parseInt throw.
        if (play_song_is_playing != null) {
            play_song_is_playing_favorite = Integer.parseInt(play_song_is_playing);
            media_player_play_pause_favorite.setVisibility(View.VISIBLE);
        } else {
            media_player_play_pause_favorite.setVisibility(View.GONE);
        }
        if (id_total_clickes != null) {
            id_total_clickes_favorite = Integer.parseInt(id_total_clickes);
        } else {
            id_total_clickes_favorite = 0;
        }
        search_place_favorite = findViewById(R.id.search_place);
        no_favorite= findViewById(R.id.button_no_favorites);
        fullsongpathfavorite =new ArrayList<>();
        // getExtras() must be non-null; a missing key gives 0 from getInt, which yields an empty
        // range.
        contents_size_favorite = this.getIntent().getExtras().getInt("contents_size_list");
        add_songs_check_favorite = this.getIntent().getExtras().getInt("add_songs_check"); //الاغانى الاكتر من 200 الى 100*2
        //************************** الاغانى الاكتر من 200 الى 100*2 ***************************
        if (add_songs_check_favorite > 0) {
            content_name_favorite_200over = new String[add_songs_check_favorite];
            content_id_favorite_200over=new int[add_songs_check_favorite];
            // Slots are read from the highest down, e.g. add_songs_check 3 reads keys 203, 202 and
            // 201. Empty slots are skipped, so the arrays may end in unused null or 0 entries. The
            // third Songinfofavorite argument is the running count of entries found here, 1 to n.
            for (int counter = add_songs_check_favorite+200; counter > 200; counter--) {
                settings_favorite1 = getSharedPreferences("favorite_list_db_new", MODE_PRIVATE);
                content_name_favorite_200over[over200conter] = settings_favorite1.getString("favorite_song_name" +counter, null);
                if(content_name_favorite_200over[over200conter]!=null){
                    favorite_counter_order++;
                    // Each stored name needs an id under the same suffix; a null or non-numeric id
                    // makes parseInt throw NumberFormatException.
                    content_id_favorite_200over[over200conter]= Integer.parseInt(settings_favorite1.getString("favorite_song_id" + counter, null));
                    add_songs_check_favorite_200over++;
                    fullsongpathfavorite.add(new Songinfofavorite(content_name_favorite_200over[over200conter],favorite_counter_order, add_songs_check_favorite_200over));
                    over200conter++;
                }
            }
        }
        //********************** /// الاغانى الاقل من 200 الى 100*2 ************************
        content_name_favorite = new String[contents_size_favorite];
        content_id_favorite = new int [contents_size_favorite];
        // Keys 1 to contents_size are read in ascending order after the over-200 entries, so their
        // order numbers continue from where the first loop stopped. Their ids are shifted by
        // add_songs_check_favorite, e.g. stored id 5 with add 3 becomes 8.
        for (int counter=1;counter<=content_name_favorite.length;counter++)
        {
            settings_favorite1 = getSharedPreferences("favorite_list_db_new", MODE_PRIVATE);
            content_name_favorite[counter-1]=settings_favorite1.getString("favorite_song_name"+counter,null);
            if(content_name_favorite[counter-1]!=null)
            {
                favorite_counter_order++;
                content_id_favorite[counter-1] = Integer.parseInt(settings_favorite1.getString("favorite_song_id" + counter, null));
                fullsongpathfavorite.add(new Songinfofavorite(content_name_favorite[counter-1],favorite_counter_order, content_id_favorite[counter-1]+add_songs_check_favorite));
            }
        }
        // An empty list shows the no-favorites button; a non-empty list leaves it at its layout
        // visibility.
        if (fullsongpathfavorite.size()>0){
        }else {
            no_favorite.setVisibility(View.VISIBLE);
        }
        contents_size_favorite1 = fullsongpathfavorite.size();
        to_code_mp3_number_favorite = fullsongpathfavorite.size();
        // Upper bound for the click loop, so that every id from 1 to size can be matched.
        to_code_mp3_number_on_click_favorite = to_code_mp3_number_favorite + 1;
        content_name_favorite1 = new String[fullsongpathfavorite.size()];
        content_id_favorite1 = new int[fullsongpathfavorite.size()];
        // Index i of both arrays describes the same entry as fullsongpathfavorite.get(i).
        for (int counter = 0; counter < fullsongpathfavorite.size(); counter++) {
            content_name_favorite1[counter] = fullsongpathfavorite.get(counter).song_name;
            content_id_favorite1[counter] = fullsongpathfavorite.get(counter).song_id_fav;
        }
        MyCustomAdapter_fav myadapter_fav = new MyCustomAdapter_fav(fullsongpathfavorite);
        lsfavorite = findViewById(R.id.l_v_fav);
        lsfavorite.setAdapter(myadapter_fav);
        search_place_favorite.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            public boolean onQueryTextChange(String s) {
                // Filtering runs asynchronously; the adapter swaps in its new list in
                // publishResults.
                myadapter_fav.getFilter().filter(s);
                return false;
            }
        });
        lsfavorite.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // item ids are the 1-based order numbers of the favorites
                for (int counter = 0; counter < to_code_mp3_number_on_click_favorite; counter++) {
                    if (counter != id) {
                        continue;
                    }
                    // id is the order number, not the row position, so get(id - 1) on the
                    // activity's full list picks the right song even while a search shows the rows
                    // at other positions.
                    song_number_favorite = (int) id;
                    song_name_txt_favorite = fullsongpathfavorite.get(song_number_favorite - 1).song_name;
                    bundle_favorite.putInt("play_song_id", play_song_id_favorite);
                    bundle_favorite.putInt("contents_size_num", contents_size_favorite1);
                    bundle_favorite.putInt("contents_size_list", contents_size_favorite);
                    bundle_favorite.putIntArray("content_id_favorite", content_id_favorite1);
                    bundle_favorite.putStringArray("array_name_contents", content_name_favorite1);
                    bundle_favorite.putInt("play_song_number", song_number_favorite);
                    bundle_favorite.putString("play_song_name", song_name_txt_favorite);
                    bundle_favorite.putInt("add_songs_check", add_songs_check_favorite);
                    search_place_favorite.clearFocus();
                    // The counter goes up by one per click, e.g. stored 4 becomes 5, is reset to 0
                    // and keeps a loaded interstitial for showing. On any other click the ad is
                    // dropped, so showAdsfavorite1 opens Player at once.
                    id_total_clickes_favorite = id_total_clickes_favorite + 1;
                    if (id_total_clickes_favorite > 4) {
                        id_total_clickes_favorite = 0;
                    } else {
                        if(mInterstitialAdfavorite != null){
                            mInterstitialAdfavorite =null;
                        }
                    }
                    // The new count is persisted before navigation starts.
                    total_clickes_function_favorite();
                    // Must be set before showAdsfavorite1, which reads it on the no-ad path; when
                    // an ad is shown, onResume reads it after the ad closes.
                    count_ad_favorite_int = 1;
                    showAdsfavorite1();
                    break;
                }
            }
        });
    }
    /**
     * Holds the displayed list and, separately, the original list that the filter searches. Both
     * start as the same object, and publishResults replaces only the displayed reference.
     */
    public class MyCustomAdapter_fav extends BaseAdapter implements Filterable
    {
        ArrayList<Songinfofavorite>fullsongpathfavorite;
        final ArrayList<Songinfofavorite> filterfullsongpathfavorite;
        ArrayList<Songinfofavorite> myfiltered1_favorites;
        CustomFilter filter;
        MyCustomAdapter_fav(ArrayList<Songinfofavorite>fullsongpathfavorite)
        {
            this.fullsongpathfavorite=fullsongpathfavorite;
            this.filterfullsongpathfavorite = fullsongpathfavorite;
        }
        @Override
        public int getCount() {
            return fullsongpathfavorite.size();
        }
        @Override
        public Object getItem(int position) {
            return fullsongpathfavorite.get(position).song_name;
        }
        @Override
        public long getItemId(int position) {
            // Returns the order number rather than the position; the click listener turns it back
            // into an index in the full list.
            return fullsongpathfavorite.get(position).song_id;
        }
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater=getLayoutInflater();
            // A fresh row is inflated on every call; convertView is not reused.
            View myview=mInflater.inflate(R.layout.items_download,parent,false);
            TextView mv = myview.findViewById(R.id.textView);
            mv.setText(fullsongpathfavorite.get(position).song_name);
            return myview;
        }
        @Override
        public Filter getFilter() {
            if(filter==null) {
                filter=new CustomFilter();
            }
            return filter;
        }
        class CustomFilter extends Filter{
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results=new FilterResults();
                // The result reaches publishResults in FilterResults.values. performFiltering runs
                // on a worker thread and publishResults on the UI thread.
                myfiltered1_favorites=new ArrayList<>();
                if(charSequence!=null && charSequence.length()>0) {
                    // Query and names are both upper-cased, so matching is a case-insensitive
                    // substring test, e.g. "ab" matches "Xaby".
                    charSequence = charSequence.toString().toUpperCase();
                    ArrayList<Songinfofavorite> filterfullsongpath1=new ArrayList<>();
                    for (int i=0;i<filterfullsongpathfavorite.size();i++) {
                        if (filterfullsongpathfavorite.get(i).song_name.toUpperCase().contains(charSequence)) {
                            // The copies keep song_id, so filtered rows still report their
                            // original order number through getItemId.
                            filterfullsongpath1.add(new Songinfofavorite(filterfullsongpathfavorite.get(i).song_name,
                                    filterfullsongpathfavorite.get(i).song_id,
                                    filterfullsongpathfavorite.get(i).song_id_fav));
                        }
                    }
                    myfiltered1_favorites = filterfullsongpath1;
                    results.count=myfiltered1_favorites.size() ;
                }else {
                    // A null or empty query restores the original list object.
                    myfiltered1_favorites=filterfullsongpathfavorite;
                    results.count=filterfullsongpathfavorite.size();
                }
                results.values = myfiltered1_favorites;
                return results;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                fullsongpathfavorite = (ArrayList<Songinfofavorite>) filterResults.values;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        if (mAdViewfavorite != null) {
            mAdViewfavorite.pause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdViewfavorite != null) {
            mAdViewfavorite.resume();
        }
        // Runs when the screen comes back after an interstitial: 1 opens Player with the bundle
        // built on click, 2 opens List, and 3 and 0 start nothing. The banner is destroyed before
        // leaving.
        if(count_ad_favorite_int==1) {
            if (mAdViewfavorite != null) {
                mAdViewfavorite.destroy();
            }
            Intent intent = new Intent(this, Player.class);
            intent.putExtras(bundle_favorite);
            startActivity(intent);
        }else if(count_ad_favorite_int==2){
            if (mAdViewfavorite != null) {
                mAdViewfavorite.destroy();
            }
            Intent intent = new Intent(this, List.class);
            startActivity(intent);
        }
        // Carried out once, so a later return to this screen does not repeat it.
        count_ad_favorite_int = 0;
    }
    public void showbanneradsfavorite() {
        Log.i("TAG_benner_favorite", "banner requested");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewfavorite.loadAd(adRequest);
    }

    public void showAdsfavorite() {
        Log.i("TAG_int_favorite", "int ad requested");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.int_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAdfavorite = interstitialAd;
                        Log.i("TAG_int_favorite", "onAdLoaded");
                        // onAdShowedFullScreenContent clears the reference, so a loaded ad is
                        // shown at most once.
                        mInterstitialAdfavorite.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG_int_favorite", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                if(mInterstitialAdfavorite != null){
                                    mInterstitialAdfavorite =null;
                                }
                                Log.d("TAG_int_favorite", "The ad failed to show.");
                                // Setting the counter to 4 makes the next click the fifth, so that
                                // click can show an ad again; showAdsfavorite1 then finds no ad
                                // and carries out the pending navigation at once.
                                id_total_clickes_favorite = 4;
                                total_clickes_function_favorite();
                                showAdsfavorite1();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                if(mInterstitialAdfavorite != null){
                                    mInterstitialAdfavorite =null;
                                }
                                Log.d("TAG_int_favorite", "The ad was shown.");
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // After a failed load the reference stays null, so every later click takes
                        // the no-ad path.
                        if(mInterstitialAdfavorite != null){
                            mInterstitialAdfavorite =null;
                        }
                        Log.i("TAG_int_favorite", "The int ad failed to load " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * When an interstitial is held, it is shown and navigation waits for onResume after it closes;
     * otherwise count_ad_favorite_int is carried out right away.
     */
    public void showAdsfavorite1() {
        if (mInterstitialAdfavorite!= null) {
            mInterstitialAdfavorite.show(this);
        } else {
            Log.d("TAG_int_favorite", "The interstitial ad wasn't ready yet.");
            if(count_ad_favorite_int==1) {
                if (mAdViewfavorite != null) {
                    mAdViewfavorite.destroy();
                }
                Intent intent = new Intent(this, Player.class);
                intent.putExtras(bundle_favorite);
                startActivity(intent);
            }else  if(count_ad_favorite_int==2){
                if (mAdViewfavorite != null) {
                    mAdViewfavorite.destroy();
                }
                Intent intent = new Intent(this, List.class);
                startActivity(intent);
            }
            // Carried out now, so onResume does not repeat it when this screen shows again.
            count_ad_favorite_int = 0;
        }
    }
    public void more_apps_favorite(){
        // Tries the Play Store app scheme first; if no activity handles it, the web page opens
        // instead, over http up to API 20 and over https above.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Developer")));
        } catch (ActivityNotFoundException e) {
            if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT_WATCH)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Developer")));
            }
            else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }
        }
    }
    /**
     * super is not called, so Back does not finish this screen. It counts toward the interstitial
     * by the same every-fifth rule as list clicks, then opens List either directly or after the
     * ad.
     */
    @Override
    public void onBackPressed() {
        id_total_clickes_favorite=id_total_clickes_favorite+1;
        if (id_total_clickes_favorite > 4) {
            id_total_clickes_favorite = 0;
        } else {
            if(mInterstitialAdfavorite != null){
                mInterstitialAdfavorite =null;
            }
        }
        total_clickes_function_favorite();
        count_ad_favorite_int = 2;
        showAdsfavorite1();
    }
    /**
     * Toggles Player.mediaPlayer according to the stored flag; any value other than 0 or 1 does
     * nothing. Only pausing counts toward an ad, and the threshold is lower: once the counter
     * passes 3 it is reset and persisted, and a loaded interstitial is shown with action 3, which
     * navigates nowhere. Below the threshold the new count stays in memory only.
     */
    public void play_pause_favorite() {
        if (play_song_is_playing_favorite == 1) {
            Player.mediaPlayer.pause();
            play_song_is_playing_favorite = 0;
            play_pause_1_favorite();
            id_total_clickes_favorite = id_total_clickes_favorite + 1;
            if (id_total_clickes_favorite > 3) {
                id_total_clickes_favorite = 0;
                total_clickes_function_favorite();
                count_ad_favorite_int = 3;
                showAdsfavorite1();
            }
        } else if (play_song_is_playing_favorite == 0) {
            Player.mediaPlayer.start();
            play_song_is_playing_favorite = 1;
            play_pause_1_favorite();
        }
    }
    /**
     * Rewrites "id_total_clickes" with the in-memory count; the removal and the write each commit
     * synchronously, in that order.
     */
    public void total_clickes_function_favorite() {
        SharedPreferences settings_favorite = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        String id_total_clickes = settings_favorite.getString("id_total_clickes", null);
        if (id_total_clickes != null) {
            SharedPreferences.Editor editor = settings_favorite.edit();
            editor.remove("id_total_clickes");
            editor.commit();
        }
        SharedPreferences.Editor editor = settings_favorite.edit();
        editor.putString("id_total_clickes", String.valueOf(id_total_clickes_favorite));
        editor.commit();
    }
    /**
     * Clears the playing flag and then writes the new value, so the next onCreate sees the current
     * state.
     */
    public void play_pause_1_favorite() {
        play_pause_2_favorite();
        SharedPreferences settings = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("id_play_song_is_playing", String.valueOf(play_song_is_playing_favorite));
        editor.commit();
    }
    public void play_pause_2_favorite() {
        SharedPreferences settings_favorite = getSharedPreferences("play_pause_data", MODE_PRIVATE);
        String play_song_is_playing = settings_favorite.getString("id_play_song_is_playing", null);
        if (play_song_is_playing != null) {
            SharedPreferences.Editor edit_favorite = settings_favorite.edit();
            edit_favorite.remove("id_play_song_is_playing");
            edit_favorite.commit();
        }
    }
}
