package com.welbetra.essam_sasa;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under its host here, Robolectric (the README's start command; the plain test
 * command leaves it out): sets MainActivity up as the system launches it and prints what the home
 * screen lists, a song's name a line.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.l_v_home);
        ListAdapter songs = list.getAdapter();
        for (int i = 0; i < songs.getCount(); i++) {
            TextView name = songs.getView(i, null, list).findViewById(R.id.textView);
            System.out.println(name.getText());
        }
    }
}
