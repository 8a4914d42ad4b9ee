/*
 * Runs a screen with two labelled buttons, a close button and a rating bar, reading its texts,
 * link prefixes and placement names from the "expiration" prefs in onCreate. The stored counters
 * "getaway", "smiley", "recurrence", "elton", "viruses" and "ventures", together with the
 * Gson-decoded "hanuman" config, decide which text and which buttons appear. onCreate stores the
 * "hook" value under "number", and onDestroy and each later onResume write it back. One listener
 * writes a different value there before launching a link. The three listeners are inner classes
 * that read this activity's fields and prefs.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

/**
 * Two rule strings from the stored config, once31 and once32, gate calls into AdManager. Stored
 * counters show or hide the rating bar and buttons. onResume closes the screen unless "number"
 * holds an expected value.
 */
public class posix extends Activity {

    private InterstitialAd interstitialAd;

    /**
     * Replaced by the Gson output right after it is constructed. Later code reads this copy and
     * may fill in once32 in place.
     */
    RemoteConfig config;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Flags added to the link intent in GrowerClickListener. Parsed from "commercial", falling
     * back to the "acme" string.
     */
    int intentFlags;

    /**
     * Read once in onCreate. operaValue, showtimesValue and savedNumber are the "number" values
     * onResume accepts. primaryPlacement, secondaryPlacement and totalPlacement name the slots
     * passed to AdManager. shootValue and desireValue are compared with config.salomon.
     */
    String
            savedNumber, primaryPlacement, secondaryPlacement, operaValue, totalPlacement, shootValue,
            desireValue, targetPackage, emptyString, breakoutValue, podcastingValue, californiaValue,
            wingsValue, toothValue, byrneValue, jessieValue, viewPrefix, showtimesValue, shareUrl,
            linkPrefix, umeshValue, acmeValue, ilamparidhiValue, suhridValue;

    Button growerButton, expandButton;

    /**
     * resumeCount counts onResume calls for this instance. The others mirror stored longs of the
     * same names read in onCreate. virusesCount and venturesCount are also bumped in memory
     * whenever their stored value is incremented.
     */
    long resumeCount, getawayCount, smileyCount, recurrenceCount, eltonCount, feastCount, virusesCount, venturesCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Starts at 0 for each instance, so the first onResume after creation only counts and runs
        // no checks.
        resumeCount = 0;

        config = new RemoteConfig();

        prefs = getSharedPreferences("expiration", MODE_PRIVATE);

        savedNumber = prefs.getString("hook", "");
        primaryPlacement = prefs.getString("packard", "");
        secondaryPlacement = prefs.getString("listings", "");
        operaValue = prefs.getString("opera", "");
        showtimesValue = prefs.getString("showtimes", "");
        suhridValue = prefs.getString("suhrid", "");
        totalPlacement = prefs.getString("became", "");
        shootValue = prefs.getString("shoot", "");
        desireValue = prefs.getString("desire", "");
        targetPackage = prefs.getString("dwight", "");
        emptyString = "";
        breakoutValue = prefs.getString("breakout", "");
        podcastingValue = prefs.getString("podcasting", "");
        californiaValue = prefs.getString("california", "");
        wingsValue = prefs.getString("wings", "");
        toothValue = prefs.getString("tooth", "");
        byrneValue = prefs.getString("byrne", "");
        jessieValue = prefs.getString("jessie", "");
        viewPrefix = prefs.getString("lancaster", "");
        shareUrl = prefs.getString("supposedly", "");
        linkPrefix = prefs.getString("jyotiranjan", "");
        umeshValue = prefs.getString("umesh", "");
        acmeValue = prefs.getString("acme", "");
        ilamparidhiValue = prefs.getString("ilamparidhi", "");

        // Integer.parseInt throws NumberFormatException when the chosen string is not a decimal
        // int, and that stops onCreate.
        intentFlags = Integer.parseInt(prefs.getString("commercial", acmeValue));

        // Lets a later onResume find savedNumber under "number" and stay open, unless something
        // overwrites the key first.
        getSharedPreferences("expiration", MODE_PRIVATE).edit().putString("number", savedNumber).apply();

        Gson gson = new Gson();
        String json = prefs.getString("hanuman", "");
        // Overwrites the empty RemoteConfig built above. Later reads of once31, colorado and
        // aniston use this decoded copy.
        config = gson.fromJson(json, RemoteConfig.class);

        getawayCount = prefs.getLong("getaway", 0);
        smileyCount = prefs.getLong("smiley", 0);
        recurrenceCount = prefs.getLong("recurrence", 0);
        eltonCount = prefs.getLong("elton", 0);
        feastCount = prefs.getLong("feast", 0);
        virusesCount = prefs.getLong("viruses", 0);
        venturesCount = prefs.getLong("ventures", 0);

        // Set after the counters are read and before any findViewById.
        setContentView(R.layout.scripting);

        growerButton = findViewById(R.id.fletcher);
        growerButton.setText(prefs.getString("intensive", ""));

        expandButton = findViewById(R.id.nishita);
        expandButton.setText(prefs.getString("redskins", ""));

        // GrowerClickListener decodes the config in its constructor, so its onClick sees the
        // config as it is stored at this moment.
        growerButton.setOnClickListener(new GrowerClickListener(this));

        expandButton.setOnClickListener(new ExpandClickListener(this));

        Button mythsButton = findViewById(R.id.myths);

        RatingBar rateButton = findViewById(R.id.characters);

        // Hidden by default. Only the branch below that shows the "illnesses" text makes it
        // visible.
        rateButton.setVisibility(View.GONE);

        mythsButton.setOnClickListener(new MythsClickListener(this));

        if (config.once31 == null) config.once31 = "";

        AdManager.initPrefs(this);

        // Same null guard and five-part check as in jess, this time with the once31 rule.
        RuleParser primaryRule = new RuleParser(config.once31);

        // Kept as a flag so the primary calls can run later, after the layout is bound. shouldShowAd
        // runs only if every earlier check passes.
        boolean showAd = AdManager.getDailyShowCount(this, primaryPlacement) < primaryRule.dailyShowLimit && AdManager.getDailyClickCount(this, primaryPlacement) < primaryRule.dailyClickLimit
                && prefs.getLong("viruses", 0) < 1 && prefs.getBoolean("goldstein", false)
                && AdManager.shouldShowAd(this, primaryPlacement, primaryRule.callDelay, primaryRule.callFrequency, primaryRule.drawLimit);

        // The rating branch needs no shows yet for totalPlacement, no primary call pending,
        // "viruses" below 1 and "ventures" below 5. Otherwise the "importer" text is shown.
        if (AdManager.getDailyShowCount(this, totalPlacement) == 0 && !showAd && virusesCount < 1 && venturesCount < 5) {

            TextView textView = findViewById(R.id.booster);
            textView.setText(prefs.getString("illnesses", ""));

            rateButton.setVisibility(View.VISIBLE);
            // Re-decoded so once32 can be read. From here on the config field holds this new copy.
            json = prefs.getString("hanuman", "");
            config = gson.fromJson(json, RemoteConfig.class);
            if (config.once32 == null) config.once32 = "";
            RuleParser secondaryRule = new RuleParser(config.once32);
            // When this holds, both buttons stay; otherwise the else branch runs. Inside this
            // branch the totalPlacement show count was just 0, so the first alternative holds only
            // if that count has changed since. Example: getaway 3 + smiley 2 = 5 with aniston 4
            // and colorado equal to ilamparidhiValue makes the first group false, so the else
            // branch runs. config.colorado must be non-null when this is evaluated.
            if (
                    ((prefs.getBoolean("goldstein", false) && AdManager.getDailyShowCount(this, totalPlacement) != 0) || (getawayCount + smileyCount) <= config.aniston || !config.colorado.equals(ilamparidhiValue)) &&
                            ((recurrenceCount + eltonCount) <= 15 || (getawayCount + smileyCount) <= 1)
                    ) {

            } else {

                // Hides the second button and recentres the first. addRule with 0 removes the
                // right-alignment rule before centring is added.
                expandButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) growerButton.getLayoutParams();

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                growerButton.setLayoutParams(layoutParams);

                editor = prefs.edit();

                // Counts how often the button was hidden. Once "ventures" reaches 5, the outer
                // check no longer enters this branch.
                editor.putLong("ventures", prefs.getLong("ventures", 0) + 1);

                editor.apply();

                // getSharedPreferences returns the same cached instance for a given name, so prefs
                // keeps pointing at the same store.
                prefs = getSharedPreferences("expiration", MODE_PRIVATE);

                // Keeps the in-memory copy in step with the stored value, because
                // GrowerClickListener reads venturesCount.
                venturesCount = venturesCount + 1;

            }

        } else {

            TextView textView = findViewById(R.id.booster);
            textView.setText(prefs.getString("importer", ""));

        }

        TextView textView = findViewById(R.id.painting);
        textView.setText(prefs.getString("prajesh", ""));

        textView = findViewById(R.id.ordinator);
        textView.setText(prefs.getString("raghav", ""));

        // Deferred from the check above. It runs whether or not the rating branch ran.
        if (showAd) {

            AdManager.setAdNetwork(primaryRule.adNetwork);

            AdManager.loadAd(primaryRule.adCode, this, primaryRule.adWaitMillis, primaryPlacement);

        }

        // config may be the copy re-decoded in the rating branch. The guard is still needed
        // because the "importer" path never set once32.
        if (config.once32 == null) config.once32 = "";

        RuleParser secondaryRule = new RuleParser(config.once32);

        // Unlike the primary rule, this condition has no shouldShowAd check, and it calls loadAdForPlacement
        // instead of loadAd.
        if (AdManager.getDailyShowCount(this, secondaryPlacement) < secondaryRule.dailyShowLimit && AdManager.getDailyClickCount(this, secondaryPlacement) < secondaryRule.dailyClickLimit
                && prefs.getLong("viruses", 0) < 1 && prefs.getBoolean("goldstein", false)) {

            AdManager.setAdNetwork(secondaryRule.adNetwork);

            AdManager.loadAdForPlacement(secondaryRule.adCode, this, secondaryPlacement);

        }

    }

    /**
     * Resets "number" to savedNumber as the screen goes away, replacing any value a listener
     * wrote.
     */
    @Override
    protected void onDestroy() {

        getSharedPreferences("expiration", MODE_PRIVATE).edit().putString("number", savedNumber).apply();

        super.onDestroy();

    }

    /**
     * The first call after onCreate only counts. From the second call on, "number" is compared in
     * turn with operaValue, showtimesValue and savedNumber, and the first match decides. With no
     * match the screen closes. Example: returning from the link GrowerClickListener opens finds
     * suhridValue there, so the screen stays only if suhridValue equals one of those three values.
     */
    @Override
    protected void onResume() {

        super.onResume();

        resumeCount = resumeCount + 1;

        if (resumeCount > 1) {

            boolean stayOpen = false;

            if (resumeCount > 1) {

                // Each comparison re-reads "number" from prefs, so a value written by another
                // screen, such as jess, is seen here.
                if (getSharedPreferences("expiration", MODE_PRIVATE).getString("number", "").equals(operaValue)) {

                    stayOpen = true;

                } else {

                    if (getSharedPreferences("expiration", MODE_PRIVATE).getString("number", "").equals(showtimesValue)) {

                        // Along this path, the screen stays open only when the static currentPlacement
                        // equals primaryPlacement.
                        if (!AdManager.currentPlacement.equals(primaryPlacement)) {

                            if (AdManager.currentPlacement.equals(secondaryPlacement)) {

                            }

                        } else {

                            stayOpen = true;

                        }

                    } else {

                        if (getSharedPreferences("expiration", MODE_PRIVATE).getString("number", "").equals(savedNumber)) {

                            stayOpen = true;

                        }

                    }

                }

            }

            // When the screen stays open, a secondary call may run under the same four checks used
            // at the end of onCreate.
            if (stayOpen) {

                Gson gson = new Gson();

                String json = prefs.getString("hanuman", "");

                RemoteConfig config = gson.fromJson(json, RemoteConfig.class);

                if (config.once32 == null) config.once32 = "";

                RuleParser secondaryRule = new RuleParser(config.once32);

                if (AdManager.getDailyShowCount(this, secondaryPlacement) < secondaryRule.dailyShowLimit && AdManager.getDailyClickCount(this, secondaryPlacement) < secondaryRule.dailyClickLimit
                        && prefs.getLong("viruses", 0) < 1 && prefs.getBoolean("goldstein", false)) {

                    // When isAdReady is true, the secondary calls also require lastAdPlacement to differ
                    // from secondaryPlacement and are preceded by destroyAds. Otherwise they run
                    // directly.
                    if (AdManager.isAdReady(this)) {

                        if (!AdManager.lastAdPlacement.equals(secondaryPlacement)) {

                            AdManager.destroyAds(this);

                            AdManager.setAdNetwork(secondaryRule.adNetwork);

                            AdManager.loadAdForPlacement(secondaryRule.adCode, this, secondaryPlacement);

                        }

                    } else {

                        AdManager.setAdNetwork(secondaryRule.adNetwork);

                        AdManager.loadAdForPlacement(secondaryRule.adCode, this, secondaryPlacement);

                    }

                }

            }

            // Both branches rewrite "number" to savedNumber, so the next onResume starts from that
            // value unless something changes it in between.
            if (!stayOpen) {

                getSharedPreferences("expiration", MODE_PRIVATE).edit().putString("number", savedNumber).apply();

                this.finish();

            } else {

                getSharedPreferences("expiration", MODE_PRIVATE).edit().putString("number", savedNumber).apply();

            }

        }

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // super is not called, the same as in jess.
        AdManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Same lookup and fallback as jess.openAppPage, using this activity's viewPrefix, shareUrl and
     * targetPackage, which are read from the same keys.
     */
    public void openAppPage(Context context, String newId) {

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewPrefix + newId));

        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);

        boolean appInstalled = false;

        for (int i = 0; i < otherApps.size(); i++) {

            if (otherApps.get(i).activityInfo.applicationInfo.packageName.equals(targetPackage)) {

                ActivityInfo otherAppActivity = otherApps.get(i).activityInfo;

                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                appInstalled = true;

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.setComponent(componentName);

                context.startActivity(intent);

                break;

            }

        }

        if (!appInstalled) {

            intent.setData(Uri.parse(shareUrl + newId));

            context.startActivity(intent);

        }

    }

    /**
     * Handles the first button. Its config copy is decoded once, when the listener is built in
     * onCreate, so later changes to "hanuman" are not seen by onClick.
     */
    class GrowerClickListener implements View.OnClickListener {

        final posix activity;

        RemoteConfig settings;

        GrowerClickListener(posix activityIn) {

            activity = activityIn;

            Gson gson = new Gson();

            // Uses the outer activity's prefs, which onCreate sets before it builds this listener.
            String json = prefs.getString("hanuman", "");

            settings = gson.fromJson(json, RemoteConfig.class);

        }

        @Override
        public void onClick(View v) {

            // While totalPlacement's getDailyShowCount is 0 and the counters allow it, a click opens this app's
            // own entry through openAppPage. Otherwise the else branch handles it.
            if (AdManager.getDailyShowCount(activity, totalPlacement) == 0 && activity.virusesCount < 1 && activity.venturesCount < 5) {

                try {

                    // The id passed is this app's package name, so the link points at this app's
                    // own entry.
                    openAppPage(activity, activity.getPackageName());

                    activity.editor = activity.prefs.edit();

                    // Incremented only after openAppPage returns. If the launch throws, the counter is
                    // left unchanged and the screen closes.
                    activity.editor.putLong("viruses", 1 + activity.prefs.getLong("viruses", 0));

                    activity.editor.apply();

                    prefs = getSharedPreferences("expiration", MODE_PRIVATE);

                    // Keeps virusesCount in step, so the next click fails the check above and
                    // takes the else branch.
                    activity.virusesCount = activity.virusesCount + 1;

                } catch (android.content.ActivityNotFoundException anfe) {

                    activity.finish();

                }

            } else {

                // salomon must be non-null and is compared after lower-casing. getaway 2 + smiley
                // 1 = 3 is odd, so only the desireValue match can pass.
                if ((((activity.getawayCount + activity.smileyCount) % 2) == 0 && settings.salomon.toLowerCase().equals(shootValue)) ||
                        settings.salomon.toLowerCase().equals(desireValue)
                        ) {

                    // The link is linkPrefix plus the stored "europe" value, with the intentFlags
                    // parsed in onCreate added.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + activity.prefs.getString("europe", "")));

                    intent.addFlags(intentFlags);

                    try {

                        // Written before launching, so the onResume check on return sees
                        // suhridValue.
                        getSharedPreferences("expiration", MODE_PRIVATE).edit().putString("number", suhridValue).apply();

                        activity.startActivity(intent);

                    } catch (android.content.ActivityNotFoundException anfe) {

                        activity.finish();

                    }

                } else {

                    // When neither salomon match holds, the jess screen opens above this one. jess
                    // writes its "raging" value to "number", so on return onResume keeps this
                    // screen only if that value matches one of its three.
                    Intent intent = new Intent(activity, jess.class);

                    activity.startActivity(intent);

                }

            }

        }

    }

    /**
     * Handles the second button, decoding the config again on every click.
     */
    class ExpandClickListener implements View.OnClickListener {

        final posix activity;

        ExpandClickListener(posix activityIn) {

            activity = activityIn;

        }

        @Override
        public void onClick(View v) {

            Gson gson = new Gson();

            String json = prefs.getString("hanuman", "");

            RemoteConfig config = gson.fromJson(json, RemoteConfig.class);

            if (config.once32 == null) config.once32 = "";

            RuleParser secondaryRule = new RuleParser(config.once32);

            // Uses the secondary rule with all five checks, including shouldShowAd, unlike the
            // secondary call at the end of onCreate.
            if (AdManager.getDailyShowCount(activity, secondaryPlacement) < secondaryRule.dailyShowLimit && AdManager.getDailyClickCount(activity, secondaryPlacement) < secondaryRule.dailyClickLimit
                    && prefs.getLong("viruses", 0) < 1 && prefs.getBoolean("goldstein", false) && AdManager.shouldShowAd(activity, secondaryPlacement, secondaryRule.callDelay, secondaryRule.callFrequency, secondaryRule.drawLimit)) {

                // When isAdReady is false or any rule check fails, the screen closes.
                if (AdManager.isAdReady(activity)) {

                    // showAd gets the rule's wait time and the secondary placement, and this
                    // screen is not closed here.
                    AdManager.showAd(activity, secondaryRule.adWaitMillis, secondaryPlacement);

                } else {

                    activity.finish();

                }

            } else {

                activity.finish();

            }

        }

    }

    /**
     * Close button. It finishes the screen without changing prefs, and onDestroy then writes
     * savedNumber.
     */
    class MythsClickListener implements View.OnClickListener {

        final posix activity;

        MythsClickListener(posix activityIn) {

            activity = activityIn;

        }

        @Override
        public void onClick(View v) {

            activity.finish();

        }

    }

}
