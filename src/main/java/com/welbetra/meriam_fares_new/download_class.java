package com.welbetra.meriam_fares_new;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;

/**
 * Dialog for the song that Player is playing: download it with its lyrics, show the download
 * help (info_download), or close.
 */
public class download_class extends DialogFragment implements View.OnClickListener {
    Button btu_download, btu_info, btu_exit;
    TextView txt_download_song;
    View form;
    Player player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        form = inflater.inflate(R.layout.download_class, container, false);
        player = (Player) getActivity();
        txt_download_song = form.findViewById(R.id.txt_download_song);
        txt_download_song.setText(player.play_song_name);
        btu_download = form.findViewById(R.id.btu_download);
        btu_info = form.findViewById(R.id.btu_info);
        btu_exit = form.findViewById(R.id.btu_exit);
        btu_download.setOnClickListener(this);
        btu_info.setOnClickListener(this);
        btu_exit.setOnClickListener(this);
        return form;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btu_exit) {
            dismiss();
        }
        if (v.getId() == R.id.btu_info) {
            new info_download().show(getParentFragmentManager(), null);
        }
        if (v.getId() == R.id.btu_download) {
            download_song();
        }
    }

    /**
     * Enqueues the song into the "songs" folder and its lyrics into the "lyrics" folder, both
     * named after the title, and stores the two ids and the title in "dm_enqueue_data" until both
     * have ended (download_receiver). Only one download runs at a time, and a downloaded song is
     * not fetched again.
     */
    public void download_song() {
        final Context context = getActivity().getApplicationContext();
        SharedPreferences settings_download = context.getSharedPreferences("dm_enqueue_data", Context.MODE_PRIVATE);
        if (settings_download.getString("id_enqueue_1", null) != null && settings_download.getString("id_enqueue_2", null) != null) {
            Toast.makeText(context, settings_download.getString("id_enqueue_song_name", null) + " : " + getString(R.string.toast_download_unfineshed_continue), Toast.LENGTH_SHORT).show();
            return;
        }
        String song_name = player.play_song_name;
        if (new File(context.getExternalFilesDir("songs"), song_name + ".mp3").exists()) {
            Toast.makeText(context, getString(R.string.toast_download_already), Toast.LENGTH_SHORT).show();
            return;
        }
        // A favorite's position maps to its bundled track number, as in Player.play_function3.
        int song_number = Player.play_song_number;
        if (player.play_song_id == 3) {
            song_number = player.array_id_contents[song_number - 1];
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id_enqueue_1 = dm.enqueue(new DownloadManager.Request(Uri.parse(getString(R.string.download_url) + "saakh" + song_number + ".mp3"))
                .setTitle(song_name)
                .setDestinationInExternalFilesDir(context, "songs", song_name + ".mp3"));
        long id_enqueue_2 = dm.enqueue(new DownloadManager.Request(Uri.parse(getString(R.string.download_url) + "txt" + song_number + ".txt"))
                .setTitle(song_name)
                .setDestinationInExternalFilesDir(context, "lyrics", song_name + ".txt"));
        SharedPreferences.Editor editor = settings_download.edit();
        editor.putString("id_enqueue_1", String.valueOf(id_enqueue_1));
        editor.putString("id_enqueue_2", String.valueOf(id_enqueue_2));
        editor.putString("id_enqueue_song_name", song_name);
        editor.commit();

        dismiss();
    }

    /**
     * Declared in the manifest, so the system starts it for each finished download even when no
     * screen of the app is alive: once neither stored download is still pending, running or
     * paused (a failed one has ended too), the pending download is cleared.
     */
    public static class download_receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences settings_download = context.getSharedPreferences("dm_enqueue_data", Context.MODE_PRIVATE);
            String id_enqueue_1 = settings_download.getString("id_enqueue_1", null);
            String id_enqueue_2 = settings_download.getString("id_enqueue_2", null);
            String id = String.valueOf(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            if (!id.equals(id_enqueue_1) && !id.equals(id_enqueue_2)) {
                return;
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(Long.parseLong(id_enqueue_1), Long.parseLong(id_enqueue_2)));
            int downloads_left = 0;
            while (cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if ((status & (DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED)) != 0) {
                    downloads_left++;
                }
            }
            cursor.close();
            if (downloads_left == 0) {
                settings_download.edit().remove("id_enqueue_1").remove("id_enqueue_2").remove("id_enqueue_song_name").commit();
            }
        }
    }
}
