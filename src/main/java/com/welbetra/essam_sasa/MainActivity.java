/*
 * Hosts the home screen's search field and the single song player. Each change of the query text
 * is sent to HomeFragment.myadapter's filter. play_song_function builds one shared MediaPlayer on
 * its first call, then reuses it for every song. It reads song_number_list, so callers must set
 * that first. The public static fields carry state between this activity and HomeFragment, and it
 * survives when the activity is recreated.
 */
package com.welbetra.essam_sasa;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.SearchView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welbetra.essam_sasa.ui.home.HomeFragment;

import java.io.IOException;

/**
 * The home screen: a search field above the song list (HomeFragment, which activity_main.xml
 * creates), and the player that the list's taps start.
 */
public class MainActivity extends FragmentActivity {

    // Shared with HomeFragment, which says what each one means.
    public static int play_song_id_search;
    public static int contents_size_list;
    public static String[] content_name_list;
    public static int add_songs_check;
    public static int song_number_list;
    public static int play_song_id_list;
    public static MediaPlayer mediaPlayer;
    public static boolean mp_setOnPreparedListener;
    public static int count_ad_int;
    public static int count_ad_int_id;
    public static boolean is_active_ads;
    public static int is_active_number;
    public static boolean mIsintshown;
    public static boolean is_active_ads_on;
    public static InterstitialAd mInterstitialAd_int;
    public static int play_song_favorite_change_check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // findViewById can only find the search field after setContentView above has inflated the
        // layout.
        SearchView searchView = findViewById(R.id.search_home);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to SearchView's default handling, because the
                // list has already been filtered on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // HomeFragment.myadapter must already be set by the time text changes, or this
                // line throws NullPointerException.
                HomeFragment.myadapter.getFilter().filter(newText);
                return true;
            }
        });
    }

    /** Streams song number song_number_list from the address that R.string.song_url_base gives. */
    public static void play_song_function(Activity activity) {
        // Created once and kept in the static field, so later calls reuse the same player and its
        // prepared listener.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // prepareAsync returns before the stream is ready, so playback starts here,
                    // once preparation ends.
                    mp.start();
                }
            });
            mp_setOnPreparedListener = true;
        }
        // The tap may only have paused the last song.
        mediaPlayer.reset();
        // reset above puts the player back in the idle state that setDataSource needs, whatever it
        // was doing before.
        try {
            // With song_number_list 6, the source is the song_url_base string followed by 6.mp3.
            mediaPlayer.setDataSource(activity.getString(R.string.song_url_base) + song_number_list + ".mp3");
        } catch (IOException e) {
            Log.d("TAG_play", "The song can't be opened", e);
            // Returning here skips prepareAsync, which is not allowed on a player that has no data
            // source, and leaves the player idle.
            return;
        }
        mediaPlayer.prepareAsync();
    }
}
