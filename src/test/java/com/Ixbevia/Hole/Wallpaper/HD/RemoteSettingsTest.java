/*
 * Checks how a launch reconciles the settings node in the database with the settings cached in
 * preferences. An absent node gets the defaults written with a startTime, and a newer node is
 * fetched, cached and applied. Offline, the cache is used only if its version is not below the
 * bundled one. 'diecast' holds the cached version and 'hanuman' the cached settings as JSON, which
 * read and cached fetch back for the asserts.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.Ixbevia.Hole.Wallpaper.HD.Launches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {

    @Before
    public void setUp() {
        emptyDatabase();
    }

    private static <T> T read(DatabaseReference reference, Class<T> type) {
        // A one-slot array carries the value out of the listener, because a local captured by the
        // inner class must be effectively final.
        Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener fires on the main looper, so idling it is what fills the slot; a cancelled
        // read leaves the slot null.
        idle();
        return type.cast(value[0]);
    }

    private static RemoteConfig cached() {
        return new Gson().fromJson(prefs().getString("hanuman", ""), RemoteConfig.class);
    }

    @Test
    public void absentNodeGetsTheDefaultsPublishedAndCached() {
        launch();

        long version = number("sabrang");
        assertEquals(Long.valueOf(version), read(settingsNode().child("startTime"), Long.class));
        AdSettings published = read(settingsNode(), AdSettings.class);
        // The published herman is the 'statistic' number, while the startTime is the 'sabrang'
        // number.
        assertEquals(number("statistic"), published.settings.herman);
        assertEquals(prefs().getString("shades", ""), published.settings.salomon);
        assertEquals(version, prefs().getLong("diecast", 0));
        assertEquals(prefs().getString("biomass", ""), cached().aadarsh);
    }

    @Test
    public void newerNodeIsFetchedCachedAndApplied() {
        launchWith(settings -> {
            settings.salomon = "fetched";
            settings.herman = 0;
        });

        assertEquals(number("sabrang") + 1, prefs().getLong("diecast", 0));
        assertEquals("fetched", cached().salomon);
        // With herman 0 in the fetched settings, 'goldstein' reads false.
        assertFalse(prefs().getBoolean("goldstein", true));
    }

    @Test
    public void offlineAppliesTheCacheOnlyAtOrAboveTheBundledVersion() {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next launches take the cache path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RemoteConfig settings = defaults();
        settings.herman = 0;
        prefs().edit().putString("hanuman", new Gson().toJson(settings)).putLong("diecast", number("sabrang")).commit();

        launch();
        // The default of true makes this check fail if the flag was never written.
        assertFalse(prefs().getBoolean("goldstein", true));

        // One below the bundled version, the cache is skipped and 'goldstein' is true again.
        prefs().edit().putLong("diecast", number("sabrang") - 1).commit();
        launch();
        assertTrue(prefs().getBoolean("goldstein", false));
    }

    @Test
    public void debugValueTurnsOnErrorToastsAndSkipsTheAds() {
        nets activity = launchWith(settings -> {
            settings.aadarsh = prefs().getString("suffer", "");
            settings.once21 = rule("voyeur", "gallery-unit", 1);
        });

        // The 'suffer' value turns on 'walking', and even with a once21 rule no aja starts and no
        // show is counted.
        assertTrue(prefs().getBoolean("walking", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, AdManager.getDailyShowCount(activity, prefs().getString("centres", "")));
    }
}
