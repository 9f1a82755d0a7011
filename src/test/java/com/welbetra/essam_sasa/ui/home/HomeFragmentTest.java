/*
 * Drives the real MainActivity and its home list through Robolectric. Each test first clears the
 * shared player and ad counter, then registers media info for the 59 song addresses so the shadow
 * player can prepare them. The helpers build fresh rows through the adapter and click rows as a
 * user would. After each click they run the main looper so the asynchronous prepare finishes.
 * Playback is checked on the shadow of MainActivity.mediaPlayer.
 */
package com.welbetra.essam_sasa.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.welbetra.essam_sasa.MainActivity;
import com.welbetra.essam_sasa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The home screen's jobs, with MainActivity started as the system starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void startApp() {
        // MainActivity's statics outlive an activity, as they do in a running app.
        MainActivity.mediaPlayer = null;
        // Reset so the counter asserted in tapPlaysThatSongAndAdCounterHoldsWithNoAd starts at
        // zero, whatever test ran before.
        MainActivity.count_ad_int = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.l_v_home);
        // Each entry gives a 60,000 ms track with no preparation delay. There are 59, one for each
        // song in the list.
        for (int song = 1; song <= 59; song++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songUrl(song)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    @Test
    public void listShowsEverySong() {
        assertEquals(59, list.getAdapter().getCount());
        // Position 58 is the last of the 59 rows.
        assertEquals("نفسي افوق انا مخنوق", rowName(58));
    }

    @Test
    public void starMarksAndUnmarksStoredFavorite() {
        SharedPreferences favorites = activity.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
        // The second song has song_id_fav 1.
        star(1).performClick();
        // Both keys end in the song_id_fav, and the id is stored as a string.
        assertEquals(" 2024 اتنين بمقام ملايين - طول ما الدنيا دي بينا بتلف", favorites.getString("favorite_song_name1", null));
        assertEquals("1", favorites.getString("favorite_song_id1", null));
        assertEquals(activity.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());

        // A row shown again reads the stored favorite and shows it lit.
        Button star = star(1);
        // The shadow records which drawable resource the background came from.
        assertEquals(R.drawable.favourite_icon_on, shadowOf(star.getBackground()).getCreatedFromResId());
        star.performClick();
        assertEquals(R.drawable.favourite_icon, shadowOf(star.getBackground()).getCreatedFromResId());
        // Unstarring removes the keys rather than writing empty values.
        assertNull(favorites.getString("favorite_song_name1", null));
        assertNull(favorites.getString("favorite_song_id1", null));
        assertEquals(activity.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapPlaysThatSongAndAdCounterHoldsWithNoAd() {
        tap(0);
        // In the unfiltered list, position p plays song p + 1, so position 0 gives song 1 and
        // position 5 gives song 6.
        assertPlaying(1);
        tap(5);
        assertPlaying(6);
        tap(2);
        tap(3);
        // Fourth and fifth taps: no interstitial is ready, so the song plays at once.
        tap(4);
        assertPlaying(5);
        tap(7);
        assertPlaying(8);
        // Six taps, with no interstitial ever shown, leave the counter at this value.
        assertEquals(3, MainActivity.count_ad_int);
    }

    @Test
    public void searchFiltersByNameAndTapPlaysTheFoundSong() {
        SearchView search = activity.findViewById(R.id.search_home);
        View noResults = activity.findViewById(R.id.text_noresults_home);

        // Passing false means the query is not submitted, so only onQueryTextChange runs, and it
        // filters the list.
        search.setQuery("في يوم فراقك", false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(" 2021 في يوم فراقك", rowName(1));
        tap(1);
        // Filtered row 1 plays song 43, so the track follows the song's id, not its row.
        assertPlaying(43);

        search.setQuery("لا يوجد", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, noResults.getVisibility());

        search.setQuery("", false);
        assertEquals(59, list.getAdapter().getCount());
        assertEquals(View.GONE, noResults.getVisibility());

        // Typed quickly: the worker filters the next query before the first result is published.
        HomeFragment.MyCustomAdapter.CustomFilter filter = (HomeFragment.MyCustomAdapter.CustomFilter) HomeFragment.myadapter.getFilter();
        var first = filter.performFiltering("في يوم فراقك");
        filter.performFiltering("لا يوجد");
        // The older result is published after the newer one was computed. publishResults must show
        // the result it is handed, not what the latest filtering left behind.
        filter.publishResults("في يوم فراقك", first);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, noResults.getVisibility());
    }

    private String songUrl(int song) {
        return activity.getString(R.string.song_url_base) + song + ".mp3";
    }

    private View row(int position) {
        // A null convertView makes the adapter build a new row each time, so a row reflects the
        // current state.
        return list.getAdapter().getView(position, null, list);
    }

    private String rowName(int position) {
        return ((TextView) row(position).findViewById(R.id.textView)).getText().toString();
    }

    private Button star(int position) {
        return row(position).findViewById(R.id.favoraite_button);
    }

    private void tap(int position) {
        list.performItemClick(row(position), position, list.getAdapter().getItemId(position));
        // Running the main looper delivers the completed prepare, and that is when onPrepared
        // starts the song.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlaying(int song) {
        ShadowMediaPlayer player = shadowOf(MainActivity.mediaPlayer);
        assertEquals(DataSource.toDataSource(songUrl(song)), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
