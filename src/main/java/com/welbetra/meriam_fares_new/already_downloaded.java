/*
 * Builds the downloads screen from the files in the app's "songs" folder. It reads
 * "dm_enqueue_data" to find a download still under way, sorts the folder's files and drops that
 * one. It then fills two arrays that share indices: the titles without ".mp3" and the absolute
 * paths. The title array backs the list, and a tap hands both arrays, their length and the 1-based
 * row number to Player; back starts List.
 */
package com.welbetra.meriam_fares_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the songs downloaded into the app's "songs" folder by title, leaving out the one that is
 * still downloading, and plays a picked one in Player from its file (play_song_id 2).
 */
public class already_downloaded extends AppCompatActivity {
    ListView ls_download;
    String[] array_name_contents, array_path_contents;
    final int play_song_id_download = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_downloaded);

        // While both enqueue ids are stored, the song under id_enqueue_song_name is unfinished.
        SharedPreferences settings_download = getSharedPreferences("dm_enqueue_data", MODE_PRIVATE);
        // Stays null unless both ids are stored; in that case the check below compares against the
        // text "null.mp3", so only a file of that name would be left out.
        String id_enqueue_song_name = null;
        if (settings_download.getString("id_enqueue_1", null) != null && settings_download.getString("id_enqueue_2", null) != null) {
            id_enqueue_song_name = settings_download.getString("id_enqueue_song_name", null);
        }
        ArrayList<File> songs = new ArrayList<>();
        File[] dirFiles = getExternalFilesDir("songs").listFiles();
        // listFiles gives null when the folder cannot be listed, and the list then stays empty.
        if (dirFiles != null) {
            // File compares by path name, so rows appear in file-name order.
            Arrays.sort(dirFiles);
            for (File file : dirFiles) {
                if (!file.getName().equals(id_enqueue_song_name + ".mp3")) {
                    songs.add(file);
                }
            }
        }
        array_name_contents = new String[songs.size()];
        array_path_contents = new String[songs.size()];
        for (int i = 0; i < songs.size(); i++) {
            // Only a trailing ".mp3" is cut: "broken.mp3" shows as "broken", and a name without it
            // stays whole.
            array_name_contents[i] = songs.get(i).getName().replaceFirst("\\.mp3$", "");
            array_path_contents[i] = songs.get(i).getAbsolutePath();
        }

        ls_download = findViewById(R.id.l_v_download);
        ls_download.setAdapter(new ArrayAdapter<>(this, R.layout.items_download, R.id.textView, array_name_contents));
        ls_download.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle_download = new Bundle();
                bundle_download.putInt("play_song_id", play_song_id_download);
                bundle_download.putInt("contents_size_num", array_name_contents.length);
                bundle_download.putStringArray("array_name_contents", array_name_contents);
                bundle_download.putStringArray("array_path_contents", array_path_contents);
                // Player takes a 1-based number, so row 0 is song 1.
                bundle_download.putInt("play_song_number", position + 1);
                Intent intent = new Intent(already_downloaded.this, Player.class);
                intent.putExtras(bundle_download);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, List.class));
    }
}
