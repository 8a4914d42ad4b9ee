/*
 * Covers the posix screen that the gallery opens after a set, and the jess screen. The tests check
 * the texts these screens show, where fletcher's first and second clicks lead, and which store
 * intents are sent. They also check how leaving and coming back is marked in the 'number'
 * preference. Each test starts from an emptied database and a fresh nets launch, and followUp
 * keeps posix in an ActivityController so that its lifecycle can be stepped by hand.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.Ixbevia.Hole.Wallpaper.HD.Launches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowUpAndMoreAppsTest {

    private nets gallery;

    @Before
    public void setUp() {
        emptyDatabase();
        gallery = launch();
    }

    private static String pref(String key) {
        return prefs().getString(key, "");
    }

    /** posix as the gallery opens it after a wallpaper is set. */
    private ActivityController<posix> followUp() {
        gallery.findViewById(R.id.crises).performClick();
        // setup() runs create, start and resume on the intent that the set click started.
        ActivityController<posix> controller = Robolectric.buildActivity(posix.class, shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    private static Intent clickForNextScreen(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void followUpShowsItsTextsAndGrowerOpensTheStoreAppWhenItTakesTheLink() {
        String ownPackage = gallery.getPackageName();
        // Registering a ResolveInfo for the view intent on the 'lancaster' link makes the package
        // manager report an app in the 'dwight' package that handles it; in the next test nothing
        // is registered, so nothing resolves.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = pref("dwight");
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pref("lancaster") + ownPackage)), store);
        posix screen = followUp().get();

        assertEquals(pref("bhanu"), ((TextView) screen.findViewById(R.id.ordinator)).getText().toString());
        assertEquals(pref("illnesses"), ((TextView) screen.findViewById(R.id.booster)).getText().toString());
        Intent opened = clickForNextScreen(screen, R.id.fletcher);
        // With a handler present, the intent names that package, and one click counts one under
        // 'viruses'.
        assertEquals(pref("dwight"), opened.getComponent().getPackageName());
        assertEquals(Uri.parse(pref("lancaster") + ownPackage), opened.getData());
        assertEquals(1, prefs().getLong("viruses", 0));
    }

    @Test
    public void growerOpensTheStoresWebPageWithoutTheStoreAppThenMoreApps() {
        posix screen = followUp().get();

        Intent opened = clickForNextScreen(screen, R.id.fletcher);
        // Without the handler, the intent has no component and carries the 'supposedly' web link
        // instead.
        assertNull(opened.getComponent());
        assertEquals(Uri.parse(pref("supposedly") + gallery.getPackageName()), opened.getData());

        // A second fletcher click on the same screen opens jess rather than the store.
        assertEquals(jess.class.getName(), clickForNextScreen(screen, R.id.fletcher).getComponent().getClassName());
    }

    @Test
    public void expandClosesTheScreenWhenNoAdIsDue() {
        posix screen = followUp().get();

        screen.findViewById(R.id.nishita).performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void comingBackStaysWithItsOwnMarkAndClosesAfterMoreApps() {
        ActivityController<posix> controller = followUp();
        clickForNextScreen(controller.get(), R.id.fletcher);
        // Coming back after only the store visit leaves posix open.
        controller.pause().stop().restart().resume();
        assertFalse(controller.get().isFinishing());

        Intent moreApps = clickForNextScreen(controller.get(), R.id.fletcher);
        controller.pause().stop();
        // Finishing jess while posix is stopped sets 'number' to the 'raging' value; posix's
        // resume then finishes posix and sets 'hook'.
        open(jess.class, moreApps).finish();
        assertEquals(pref("raging"), pref("number"));
        controller.restart().resume();

        assertTrue(controller.get().isFinishing());
        assertEquals(pref("hook"), pref("number"));
    }

    @Test
    public void moreAppsEntryOpensItsStorePageAndOkCloses() {
        jess screen = open(jess.class, new Intent(gallery, jess.class));

        assertEquals(pref("judging"), ((TextView) screen.findViewById(R.id.bonuses)).getText().toString());
        assertEquals(pref("manhattan"), ((TextView) screen.findViewById(R.id.confession)).getText().toString());
        // thirty opens the 'supposedly' link for the 'panchanan' package, not for this app's own
        // package.
        Intent opened = clickForNextScreen(screen, R.id.thirty);
        assertEquals(Uri.parse(pref("supposedly") + pref("panchanan")), opened.getData());

        screen.findViewById(R.id.maui).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsShareSendsTheStoreLinkOfThisApp() {
        jess screen = open(jess.class, new Intent(gallery, jess.class));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));

        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text is the 'supposedly' link plus this app's package name, and its type is
        // the 'linker' value.
        assertEquals(pref("supposedly") + screen.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(pref("linker"), sent.getType());
    }
}
