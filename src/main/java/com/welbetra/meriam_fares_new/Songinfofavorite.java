package com.welbetra.meriam_fares_new;

/**
 * One row of the song lists: its title, its id in the list and its favorite id.
 */
public class Songinfofavorite {
    String song_name;
    int song_id;
    int song_id_fav;

    public Songinfofavorite(String song_name, int song_id, int song_id_fav) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_id_fav = song_id_fav;
    }
}
