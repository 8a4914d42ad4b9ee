/*
 * Checks a first plain launch of nets: the config preferences are filled, the launch is counted
 * once under 'feast', and the gallery holds one entry per name in the velocity array, four in all,
 * with the first one selected.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.Ixbevia.Hole.Wallpaper.HD.Launches.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        emptyDatabase();
    }

    @Test
    public void launchLoadsConfigCountsLaunchAndFillsGallery() {
        nets activity = launch();

        assertTrue(number("sabrang") > 0);
        assertFalse(prefs().getString("voyeur", "").isEmpty());
        assertEquals(1, prefs().getLong("feast", 0));
        Gallery gallery = activity.findViewById(R.id.bahrain);
        assertEquals(activity.getResources().getStringArray(R.array.velocity).length, gallery.getCount());
        assertEquals(4, gallery.getCount());
        assertEquals(0, gallery.getSelectedItemPosition());
    }
}
