/*
 * Builds a screen whose texts and link ids all come from the "expiration" SharedPreferences. On
 * create it copies the "raging" value into "number". openAppPage turns an id into a view URI with
 * the "lancaster" prefix and hands it to the "dwight" package's activity when that package can
 * handle it; otherwise it uses a URI with the "supposedly" prefix. The share menu item sends the
 * "supposedly" prefix followed by this app's package name. Activity results go straight to
 * AdManager.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Shows eight entries from the "expiration" prefs, each of which opens a link through openAppPage. It
 * ends with one call pair that is gated by the once41 rule.
 */
public class jess extends Activity {

    /**
     * Opened in onCreate. Every later read in this class goes through it, including the reads
     * inside the click listeners.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * All are filled once in onCreate. viewPrefix, shareUrl and targetPackage feed openAppPage.
     * shareUrl and shareType also feed the share action. primaryPlacement names the slot whose
     * counters AdManager checks.
     */
    String primaryPlacement, savedNumber, viewPrefix, shareUrl, linkPrefix, umeshValue, targetPackage, shareType, emptyString, economistsValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below; otherwise those lookups return
        // null.
        setContentView(R.layout.cancelled);

        Button okButton = findViewById(R.id.maui);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // finish closes only this screen, so the activity that started it comes back to
                // the front.
                jess.this.finish();

            }

        });

        prefs = getSharedPreferences("expiration", MODE_PRIVATE);

        // Shared default for every lookup below, so an absent key gives an empty text or id
        // instead of null.
        emptyString = "";

        savedNumber = prefs.getString("raging", emptyString);
        primaryPlacement = prefs.getString("vegan", emptyString);
        viewPrefix = prefs.getString("lancaster", emptyString);
        shareUrl = prefs.getString("supposedly", emptyString);
        linkPrefix = prefs.getString("jyotiranjan", emptyString);
        umeshValue = prefs.getString("umesh", emptyString);
        targetPackage = prefs.getString("dwight", emptyString);
        shareType = prefs.getString("linker", emptyString);
        economistsValue = prefs.getString("economists", emptyString);

        // Writes the "raging" value under "number". posix.onResume reads this key to decide
        // whether its screen stays open after this one returns. apply updates the in-memory value
        // at once, so a read right after sees it.
        getSharedPreferences("expiration", MODE_PRIVATE).edit().putString("number", savedNumber).apply();

        TextView textView = findViewById(R.id.bonuses);
        // Each entry pairs a title, the shared "manhattan" label and an image that passes its own
        // stored id to openAppPage.
        textView.setText(prefs.getString("judging", emptyString));

        textView = findViewById(R.id.steals);
        textView.setText(prefs.getString("replaces", emptyString));

        ImageView imageView = findViewById(R.id.arising);

        textView = findViewById(R.id.cosponsors);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The id is read from prefs at click time, not in onCreate, so a later change to
                // "voted" is picked up.
                openAppPage(jess.this, prefs.getString("voted", emptyString));

            }

        });

        textView = findViewById(R.id.clearly);
        textView.setText(prefs.getString("pagerank", emptyString));

        imageView = findViewById(R.id.sonic);

        textView = findViewById(R.id.routed);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same pattern as the first entry, keyed by "tactical". Each entry shows its own
                // title, the shared label and its own id key.
                openAppPage(jess.this, prefs.getString("tactical", emptyString));

            }

        });

        textView = findViewById(R.id.highest);
        textView.setText(prefs.getString("cookie", emptyString));

        imageView = findViewById(R.id.rear);

        textView = findViewById(R.id.pumping);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppPage(jess.this, prefs.getString("service", emptyString));

            }

        });

        textView = findViewById(R.id.glazing);
        textView.setText(prefs.getString("linus", emptyString));

        imageView = findViewById(R.id.obliged);

        textView = findViewById(R.id.particles);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppPage(jess.this, prefs.getString("raider", emptyString));

            }

        });

        textView = findViewById(R.id.nord);
        textView.setText(prefs.getString("founding", emptyString));

        imageView = findViewById(R.id.learned);

        textView = findViewById(R.id.blink);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppPage(jess.this, prefs.getString("teenage", emptyString));

            }

        });

        textView = findViewById(R.id.berry);
        textView.setText(prefs.getString("tribal", emptyString));

        imageView = findViewById(R.id.hahn);

        textView = findViewById(R.id.anuttam);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppPage(jess.this, prefs.getString("sherwood", emptyString));

            }

        });

        textView = findViewById(R.id.aspects);
        textView.setText(prefs.getString("lateral", emptyString));

        imageView = findViewById(R.id.accredited);

        textView = findViewById(R.id.woody);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppPage(jess.this, prefs.getString("readers", emptyString));

            }

        });

        textView = findViewById(R.id.endorsed);
        textView.setText(prefs.getString("assurance", emptyString));

        imageView = findViewById(R.id.thirty);

        textView = findViewById(R.id.confession);
        textView.setText(prefs.getString("manhattan", emptyString));

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAppPage(jess.this, prefs.getString("panchanan", emptyString));

            }

        });

        // Setting the colour in code overrides any background the layout gives mainLL.
        RelativeLayout relativeLayout = findViewById(R.id.mainLL);

        relativeLayout.setBackgroundColor(Color.rgb(0, 0, 0));

        Gson gson = new Gson();

        String json = prefs.getString("hanuman", emptyString);

        // Expects "hanuman" to hold a JSON object whose keys match RemoteConfig's field names.
        // Gson ignores unknown keys and leaves missing fields at null or 0.
        RemoteConfig config = gson.fromJson(json, RemoteConfig.class);

        // Null is replaced so RuleParser can split the string. An empty rule takes RuleParser's
        // fallback, which leaves every limit at 0.
        if (config.once41 == null) config.once41 = "";

        // initPrefs is called before the AdManager count lookups that follow.
        AdManager.initPrefs(this);

        RuleParser primaryRule = new RuleParser(config.once41);

        // All five conditions must hold. Because && short-circuits, shouldShowAd runs only after the
        // cheaper checks pass. The "viruses" and "goldstein" values are read fresh from prefs.
        if (AdManager.getDailyShowCount(this, primaryPlacement) < primaryRule.dailyShowLimit && AdManager.getDailyClickCount(this, primaryPlacement) < primaryRule.dailyClickLimit
                && prefs.getLong("viruses", 0) < 1 && prefs.getBoolean("goldstein", false)
                && AdManager.shouldShowAd(this, primaryPlacement, primaryRule.callDelay, primaryRule.callFrequency, primaryRule.drawLimit)) {

            // The lowercased network name is set first, then loadAd gets the rule's code, its wait
            // time and this screen's placement.
            AdManager.setAdNetwork(primaryRule.adNetwork);

            AdManager.loadAd(primaryRule.adCode, this, primaryRule.adWaitMillis, primaryPlacement);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tumors, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Public with a single View parameter, which is the signature a layout onClick attribute
     * needs. It only closes the screen.
     */
    public void exits(View view) {

        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The share action sends plain text made of shareUrl followed by the package name, using
        // the MIME type read from "linker". startActivity throws ActivityNotFoundException if no
        // app accepts it.
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl + getPackageName());
            sendIntent.setType(shareType);
            startActivity(sendIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    /**
     * Builds the view URI viewPrefix + newId. If any activity that resolves it belongs to
     * targetPackage, that activity is launched explicitly, and the first match wins. For example,
     * newId "x" tries viewPrefix + "x" first, then falls back to shareUrl + "x".
     */
    public void openAppPage(Context context, String newId) {

        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewPrefix + newId));

        PackageManager pm = context.getPackageManager();

        // With flag 0, queryIntentActivities lists the activities that match the implicit intent,
        // in the order PackageManager returns them.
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

                // NEW_TASK starts the target in its own task, RESET_TASK_IF_NEEDED resets an
                // existing task as it comes to the front, and CLEAR_TOP removes activities above
                // the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.setComponent(componentName);

                context.startActivity(intent);

                break;

            }

        }

        // The fallback reuses the same intent with only its data replaced, and with no component
        // or flags set, so the system picks any handler. ActivityNotFoundException propagates if
        // there is none.
        if (!appInstalled) {

            intent.setData(Uri.parse(shareUrl + newId));

            context.startActivity(intent);

        }

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is forwarded to AdManager, and super is not called.
        AdManager.onActivityResult(requestCode, resultCode, data);

    }

}
