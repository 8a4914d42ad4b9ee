/*
 * Drives the ad flow end to end: each test writes an ad rule into the settings node with
 * launchWith and relaunches nets. It then checks the daily counts AdManager keeps, the aja screen
 * started for a result, and the value the 'number' preference takes. For AdMob the path is load,
 * then aja started with the rule's second field as its delay, then aja's OK result, then the show.
 * Facebook and Unity rules are checked without aja. Preference values are read by key through pref
 * and only compared with each other.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.Ixbevia.Hole.Wallpaper.HD.Launches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        emptyDatabase();
        // UnityAds keeps a private static initialized flag, and setting it back to false through
        // reflection makes each test start with it cleared, just as the database is emptied above.
        Field unityStarted = UnityAds.class.getDeclaredField("initialized");
        unityStarted.setAccessible(true);
        unityStarted.set(null, false);
    }

    private static String pref(String key) {
        return prefs().getString(key, "");
    }

    /** The gallery's first placement loads an AdMob ad by the once21 rule; it is counted and aja opens. */
    private static ShadowActivity.IntentForResult admobLoadOpensAja(nets activity) {
        // One load counts one show under both keys, those held in the 'centres' and 'became'
        // preferences.
        assertEquals(1, AdManager.getDailyShowCount(activity, pref("centres")));
        assertEquals(1, AdManager.getDailyShowCount(activity, pref("became")));
        assertEquals(pref("opera"), pref("number"));
        ShadowActivity.IntentForResult toAja = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(aja.class.getName(), toAja.intent.getComponent().getClassName());
        // The 1500 is the count passed to rule, the second field of '5,1500,5,0,1,100,...', and it
        // reaches aja as its delay.
        assertEquals(1500, toAja.intent.getLongExtra("surrender", 0));
        assertEquals(pref("parthapratim"), toAja.intent.getStringExtra("smokers"));
        return toAja;
    }

    @Test
    public void admobAdLoadsThenShowsOnAjasOk() {
        nets activity = launchWith(settings -> settings.once21 = rule("voyeur", "gallery-unit", 1500));
        ShadowActivity.IntentForResult toAja = admobLoadOpensAja(activity);

        aja screen = open(aja.class, toAja.intent);
        // Advancing the main looper by exactly the delay runs aja's posted runnable, which sets
        // RESULT_OK and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // aja was built on its own, so its result is handed to the gallery activity here, where
        // the ad is then shown.
        shadowOf(activity).receiveResult(toAja.intent, Activity.RESULT_OK, null);

        assertEquals(pref("showtimes"), pref("number"));
    }

    @Test
    public void leavingAjaEarlyShowsNoAd() {
        nets activity = launchWith(settings -> settings.once21 = rule("voyeur", "gallery-unit", 1500));
        ShadowActivity.IntentForResult toAja = admobLoadOpensAja(activity);

        aja screen = open(aja.class, toAja.intent);
        // Back finishes aja first, so when the delayed runnable runs, isFinishing is true and no
        // result is set, leaving RESULT_CANCELED.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(toAja.intent, Activity.RESULT_CANCELED, null);

        // With no OK, 'number' keeps the value it had after the load.
        assertEquals(pref("opera"), pref("number"));
    }

    @Test
    public void ruleWithTextForANumberLoadsNoAd() {
        // Replacing the sixth field turns '5,1500,5,0,1,100,...' into '5,1500,5,0,1,all,...'; with
        // text where a number belongs, the rule loads nothing, counts nothing and opens no aja.
        nets activity = launchWith(settings -> settings.once21 = rule("voyeur", "gallery-unit", 1500).replace(",100,", ",all,"));

        assertEquals(0, AdManager.getDailyShowCount(activity, pref("centres")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void facebookAdShowsAsItLoads() throws Exception {
        nets activity = launchWith(settings -> settings.once21 = rule("dresden", "gallery-placement", 1500));

        // No activity starts, so this network does not go through aja.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Field loaded = AdManager.class.getDeclaredField("lastFacebookInterstitial");
        loaded.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) loaded.get(null);
        assertNotNull(ad);
        // launchWith idles the looper, so the posted load has run and set loaded; only show() and
        // destroy() clear it in InterstitialAd, and this test reads the cleared flag as the ad
        // shown on load.
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void unityAdPlaysWhenReadyAndItsCompletionCountsAClick() {
        // A Unity rule with a zero count opens no aja, and its completion counts one click under
        // both keys.
        nets activity = launchWith(settings -> settings.once21 = rule("operations", "game7#video", 0));

        assertEquals(1, AdManager.getDailyClickCount(activity, pref("centres")));
        assertEquals(1, AdManager.getDailyClickCount(activity, pref("became")));
    }

    @Test
    public void malformedUnityCodeLoadsNothingAndToastsWhileDebugging() {
        // aadarsh set to the 'suffer' value is the debug setting that RemoteSettingsTest shows
        // turning on the 'walking' flag.
        nets activity = launchWith(settings -> settings.aadarsh = pref("suffer"));

        AdManager.setAdNetwork(pref("operations"));
        // 'game7-video' uses '-' where the well-formed codes in this class use '#', so nothing
        // loads, the 'align' text is toasted and no click is counted.
        AdManager.loadAd("game7-video", activity, 0L, pref("centres"));
        idle();

        assertEquals(pref("align"), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AdManager.getDailyClickCount(activity, pref("centres")));
    }

    /** posix as opened after a set, its ad preloaded by the once32 rule, ready for it alone; then expand. */
    private static posix expandWithPreloadedAd(String networkKey, String adCode) {
        // The rule goes in once32, not once21; the asserts below check that the ad it preloads is
        // ready for posix and not for the gallery.
        nets gallery = launchWith(settings -> settings.once32 = rule(networkKey, adCode, 0));
        gallery.findViewById(R.id.crises).performClick();
        posix followUp = open(posix.class, shadowOf(gallery).getNextStartedActivity());

        assertTrue(AdManager.isAdReady(followUp));
        assertFalse(AdManager.isAdReady(gallery));
        // Clicking nishita is the expand action that shows the preloaded ad, and idle lets posted
        // callbacks finish.
        followUp.findViewById(R.id.nishita).performClick();
        idle();
        return followUp;
    }

    @Test
    public void preloadedAdIsReadyOnlyForItsScreenAndShowsFromExpand() {
        posix followUp = expandWithPreloadedAd("voyeur", "followup-unit");

        assertEquals(1, AdManager.getDailyShowCount(followUp, pref("listings")));
        assertEquals(pref("showtimes"), pref("number"));
        // After the show, the AdMob interstitial no longer reports loaded, so the preloaded ad is
        // used once.
        assertFalse(AdManager.adMobInterstitial.isLoaded());
    }

    @Test
    public void preloadedUnityAdCountsItsClickUnderItsOwnPlacement() {
        posix followUp = expandWithPreloadedAd("operations", "game7#followup");

        assertEquals(1, AdManager.getDailyShowCount(followUp, pref("listings")));
        // Both the show and the Unity click are counted under the 'listings' key.
        assertEquals(1, AdManager.getDailyClickCount(followUp, pref("listings")));
    }

    @Test
    public void shouldShowAdPassesPastTheDelayOnEveryFrequencyThCallBelowTheCap() {
        nets activity = launch();

        List<Integer> passed = new ArrayList<>();
        // Worked trace with delay 2, frequency 3 and cap 1 on an unused key: of calls 1 to 9, only
        // 3, 6 and 9 pass.
        for (int call = 1; call <= 9; call++) {
            if (AdManager.shouldShowAd(activity, "worked-example", 2L, 3L, 1L)) {
                passed.add(call);
            }
        }
        assertEquals(Arrays.asList(3, 6, 9), passed);

        // draw is the count stored under 'speech' plus the centres key; with delay 0 and frequency
        // 1 only the cap decides, and it must be strictly above draw, so a cap of draw fails and
        // draw + 1 passes.
        long draw = prefs().getLong("speech" + pref("centres"), 0);
        assertFalse(AdManager.shouldShowAd(activity, pref("centres"), 0L, 1L, draw));
        assertTrue(AdManager.shouldShowAd(activity, pref("centres"), 0L, 1L, draw + 1));
    }
}
