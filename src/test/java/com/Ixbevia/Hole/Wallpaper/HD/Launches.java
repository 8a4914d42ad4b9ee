package com.Ixbevia.Hole.Wallpaper.HD;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;

import java.util.function.Consumer;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Launches the app as its icon does and reaches the state it keeps, for the tests. */
class Launches {

    /** Empties the database replacement, which lives as long as the test process. */
    static void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference("/").setValue(null);
    }

    static nets launch() {
        nets activity = Robolectric.buildActivity(nets.class).setup().get();
        idle();
        return activity;
    }

    /** A first launch, then the settings put into the database as a newer node, then a second launch. */
    static nets launchWith(Consumer<RemoteConfig> change) {
        launch();
        AdSettings node = new AdSettings();
        node.startTime = number("sabrang") + 1;
        node.settings = defaults();
        change.accept(node.settings);
        settingsNode().setValue(node);
        return launch();
    }

    /** Settings as saveLocalSettings builds them, to be changed by a test. */
    static RemoteConfig defaults() {
        RemoteConfig settings = new RemoteConfig();
        settings.herman = number("sabrang");
        settings.aadarsh = prefs().getString("biomass", "");
        settings.colorado = prefs().getString("shevantilal", "");
        settings.salomon = prefs().getString("shades", "");
        return settings;
    }

    /** A rule string as RuleParser reads it: limits that pass, the network's key and the ad code. */
    static String rule(String networkKey, String adCode, long count) {
        return "5," + count + ",5,0,1,100," + prefs().getString(networkKey, "") + "," + adCode;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static DatabaseReference settingsNode() {
        return FirebaseDatabase.getInstance().getReference(prefs().getString("punished", "") + prefs().getString("hampshire", ""));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("expiration", 0);
    }

    static long number(String key) {
        return Long.parseLong(prefs().getString(key, ""));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
