package com.welbetra.essam_sasa;

/**
 * One song of a list: its display name, the song_id that picks its track, and the song_id_fav
 * that keys its favorite entries in shared preferences.
 */
public class Songinfofavorite {

    public String song_name;
    public int song_id;
    public int song_id_fav;

    public Songinfofavorite(String song_name, int song_id, int song_id_fav) {
        this.song_name = song_name;
        this.song_id = song_id;
        this.song_id_fav = song_id_fav;
    }
}
