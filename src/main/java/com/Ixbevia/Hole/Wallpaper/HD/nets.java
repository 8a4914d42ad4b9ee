/*
 * Shows bundled raw images in a Gallery with a larger preview, and offers three buttons that set
 * the selected image as wallpaper, copy it into Downloads, or share it as a cached PNG. onCreate
 * first decodes a bundled config resource into the "expiration" preferences with
 * loadPreferenceConfig, reads many string fields back from there, resets per-launch counters and
 * builds the views. It then compares the cached settings version under "diecast" with a version
 * node in Firebase. A matching or acceptable version goes straight to applyWallpaperSettings;
 * otherwise fetchRemoteSettings first caches the remote JSON under "hanuman".
 * applyWallpaperSettings, rotateSlot, onResume and the adapter's getView all use that cached JSON,
 * passing its once21 or once22 string to RuleParser to gate AdManager calls.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Gallery activity over bundled images that can set the selected one as wallpaper, save it to
 * Downloads or share it. At start it loads config into the "expiration" preferences, syncs a
 * settings JSON with Firebase, and gates calls into AdManager on counters and flags.
 */
public class nets extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Full-size raw resource ids in the order of the velocity array, with names that getIdentifier
     * cannot resolve dropped; preview, wallpaper, save and share all index it by gallery position.
     */
    private ArrayList<Integer> resourceIds;
    /**
     * Bitmap now shown in previewView; WallpaperLoadTask recycles it before storing a new one.
     */
    private Bitmap previewBitmap;

    private ImageView previewView;

    /**
     * Settings last parsed from "hanuman"; onResume reads once22 from this field without parsing
     * again, so it depends on an earlier parse by applyWallpaperSettings, rotateSlot or getView.
     */
    RemoteConfig currentSettings;
    /**
     * Counts getView calls since the last rotateSlot trigger, and is reset to zero after each
     * trigger.
     */
    int viewCount = 0;

    /**
     * Preview decode in flight; it is cancelled on a new selection or on destroy, and cleared
     * after a decoded bitmap is shown.
     */
    private WallpaperLoadTask loadTask;

    /**
     * 1 means save and 2 means share; it is set before asking for storage permission so the grant
     * callback knows what to resume.
     */
    int pendingAction;

    /**
     * Name of the subdirectory under the app cache that holds the file to share.
     */
    String cacheDir;
    /**
     * Thumbnail resource ids from the swing array; the adapter's item count comes from this list.
     */
    private ArrayList<Integer> thumbnailIds ;
    AdSettings remoteSettings;
    String selectedName;
    String fileName;
    DatabaseReference versionRef;
    /**
     * Counts onResume calls since onCreate reset it.
     */
    long resumeCount;
    FirebaseDatabase database;
    String fileBase;
    String keyHook;
    RemoteConfig localSettings;
    String keyOpera;

    AdSettings wrapper;
    String dateColumn;
    String databasePath;
    RemoteConfig localConfig;

    String keyBiomass;
    boolean dataLoaded;
    String keyShowtimes;
    private Gallery gallery;
    int maxCount;
    Long remoteVersionValue;
    String keyRaging;
    Long lastVersion;
    /**
     * Random draw from 1 to maxCount, compared with the herman setting to decide whether
     * "goldstein" stays set for this launch.
     */
    long randomSlot;
    String keyClerk;
    long rangeMax;
    String keyEmoticons;
    AdSettings remoteSettingsCopy;
    SharedPreferences prefs;
    String titleColumn;

    String keyPackard;
    String keyWeld;
    String fileExtension;

    String keyBreakout;

    String keyAcme;
    /**
     * Counts rotateSlot triggers from getView; the first trigger uses the jumping threshold and
     * later ones use cobalt.
     */
    long loadCount;

    String keyOne;
    SharedPreferences.Editor editor;
    String numericDefault;
    /**
     * Keeps Java's default of 0, since nothing here assigns it; onRequestPermissionsResult does
     * not look at the code.
     */
    int permissionRequestCode;
    String keyVegan;

    String resourceType;

    /**
     * When true, a selection starts no preview decode; it keeps its default of false here.
     */
    boolean skipLoad;


    String emptyString;
    String pathSuffix;
    String keyListings;
    String pathExtension;
    String cacheSeparator;
    String keyWillis;
    String keyIlamparidhi;
    String keyClarendon;
    String keyWings;
    String keyAgencies;
    String keyAgrees;
    String chooserTitle;
    /**
     * Version parsed from "sabrang"; cached settings count as usable when lastVersion is at least
     * this value.
     */
    long targetVersion;
    String numberValue;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        resumeCount=0;
        loadCount=0;
        // All state of this activity lives in the "expiration" preferences; the editor is opened
        // here so loadPreferenceConfig can write through it.
        prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Must run before the getString calls below, because they read keys that it writes from
        // the bundled resource.
        loadPreferenceConfig();




        // Fallback for every getString in this class.
        emptyString = "" ;

        // Fallback for the numeric keys; if "hospital" is missing too, the parse calls below get
        // an empty string and throw NumberFormatException, which ends onCreate.
        numericDefault = prefs.getString("hospital", emptyString);

        keyAcme = prefs.getString("acme", emptyString);
        keyAgrees = prefs.getString("agrees", emptyString);
        keyEmoticons = prefs.getString("emoticons", emptyString);
        keyWillis = prefs.getString("lambodar", emptyString);
        numberValue = prefs.getString("chars", emptyString);
        keyOne = prefs.getString("centres", emptyString);
        keyClarendon = prefs.getString("clarendon", emptyString);
        keyHook =prefs.getString("hook", emptyString);

        keyPackard = prefs.getString("packard", emptyString);

        keyListings = prefs.getString("listings", emptyString);
        keyRaging = prefs.getString("raging", emptyString);
        keyVegan = prefs.getString("vegan", emptyString);
        keyClerk = prefs.getString("clerk", emptyString);
        databasePath = prefs.getString("punished", emptyString);

        keyShowtimes = prefs.getString("showtimes", emptyString);
        keyOpera = prefs.getString("opera", emptyString);
        keyWeld = prefs.getString("suffer", emptyString);
        keyBiomass = prefs.getString("biomass", emptyString);
        keyBreakout = prefs.getString("breakout", emptyString);
        fileBase = prefs.getString("podcasting", emptyString);
        cacheDir = prefs.getString("pediatric", emptyString);
        fileExtension = prefs.getString("california", emptyString);
        pathExtension = prefs.getString("economists", emptyString);

        keyWings = prefs.getString("wings", emptyString);
        cacheSeparator = prefs.getString("tooth", emptyString);
        fileName = prefs.getString("byrne", emptyString);
        pathSuffix = prefs.getString("jessie", emptyString);
        keyAgencies = prefs.getString("agencies", emptyString);
        dateColumn = prefs.getString("vent", emptyString);
        titleColumn = prefs.getString("hotel", emptyString);

        keyIlamparidhi = prefs.getString("ilamparidhi", emptyString);
        resourceType = prefs.getString("rubbing", emptyString);
        chooserTitle = prefs.getString("wrap", emptyString);



        // "sabrang" is parsed twice, as a long here and as an int for maxCount, so its value must
        // fit in an int.
        targetVersion = Long.parseLong(prefs.getString("sabrang", numericDefault));

        rangeMax = Long.parseLong(prefs.getString("ranges", numericDefault));



        maxCount = Integer.parseInt(prefs.getString("sabrang", numericDefault));
        viewCount = 0;
        AdManager.initPrefs(this);

        Random rand = new Random();
        // nextInt(maxCount) gives 0 to maxCount-1 and the increment shifts that to 1..maxCount;
        // with maxCount 5 the slot is 1 to 5. nextInt throws IllegalArgumentException when
        // maxCount is zero or negative.
        int i = rand.nextInt(maxCount);
        i++;
        randomSlot = i;

        int randomNumber;
        editor = prefs.edit();
        // Copies "chars" into "number", which onResume compares with keyAgrees.
        editor.putString("number",numberValue);

        // "feast" counts launches and keeps growing, while "getaway", "smiley" and "ventures"
        // restart at zero on every launch; recordApplied and recordSetAndOpen increment the first
        // two.
        editor.putLong("feast", 1 +  prefs.getLong("feast", 0));
        editor.putLong("getaway", 0);
        editor.putLong("smiley", 0);
        editor.putLong("ventures", 0);

        randomNumber = new Random().nextInt(maxCount) + 1;
        // Each of eight placement keys gets its own "speech" entry, drawn independently from 1 to
        // maxCount.
        editor.putLong("speech" + keyEmoticons, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyWillis, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyOne, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyClarendon, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyPackard, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyListings, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyVegan, randomNumber);

        randomNumber = new Random().nextInt(maxCount) + 1;
        editor.putLong("speech" + keyClerk, randomNumber);

        // "goldstein" is set at every launch and applyWallpaperSettings may clear it; "walking"
        // starts false and controls the diagnostic toasts.
        editor.putBoolean("goldstein", true);
        editor.putBoolean("walking", false);

        editor.putString("smokers", prefs.getString("parthapratim", emptyString));

        editor.apply();
        prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);


        // Views are built before the network check, so the gallery appears whatever the settings
        // sync does.
        initViews();



        Gson gson = new Gson();
        String string1 = emptyString;
        // "hanuman" holds the cached RemoteConfig JSON and "diecast" its version; lastVersion
        // stays 0 when there is no cache.
        String json = prefs.getString("hanuman", string1 );
        wrapper = new AdSettings();
        this.lastVersion=new Long(0);

        if (! json.equals(string1)) {
            wrapper.settings=gson.fromJson(json, RemoteConfig.class);
            this.lastVersion = prefs.getLong("diecast", 0);
            wrapper.startTime =this.lastVersion;
        }

        // A missing cache, or one stored with version 0, gets defaults written and is treated as
        // targetVersion. Trace on first run: no JSON, lastVersion 0, saveLocalSettings stores
        // diecast = targetVersion, and lastVersion becomes targetVersion so the >= checks below
        // pass.
        if (this.lastVersion.longValue() == 0)
        {
            saveLocalSettings();
            this.lastVersion = targetVersion;

        }

        // Offline, the cached settings are applied only when their version reaches targetVersion.
        if (isNetworkAvailable())
        {

            try {

                // Firebase is used only when Play services report success; otherwise the code
                // falls through to the local fallback below.
                if (isPlayServicesAvailable(this)) {
                    this.remoteVersionValue = null;

                        this.database = FirebaseDatabase.getInstance();

                        // The node at databasePath + the "hampshire" value holds the full
                        // settings; its "startTime" child holds their version.
                        this.versionRef = this.database.getReference(this.databasePath+prefs.getString("hampshire", emptyString)).child("startTime");

                        this.dataLoaded = false;
                        // Queries the version child with a one-shot listener, so the decision
                        // below runs once, on the main thread, after onCreate returns.
                        this.database.getReference(this.databasePath+prefs.getString("hampshire", emptyString)).child("startTime").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                nets.this.dataLoaded = true;
                                nets.this.remoteVersionValue = (Long) snapshot.getValue(Long.class);


                                // A null value means the remote node is absent: defaults are
                                // published and the remote version is taken as targetVersion,
                                // which on first run equals lastVersion and so applies the local
                                // cache.
                                if (nets.this.remoteVersionValue == null) {
                                    nets.this.publishNewSettings();
                                    nets.this.remoteVersionValue = new Long(nets.this.targetVersion);
                                }

                                // Equal versions mean the cache is current. A remote version of
                                // 999 keeps the cache when it is at least targetVersion; any other
                                // mismatch downloads the full node before applying.
                                if (nets.this.remoteVersionValue.equals(nets.this.lastVersion)) {
                                    nets.this.applyWallpaperSettings();
                                } else if ((nets.this.remoteVersionValue.longValue() == 999) && (nets.this.lastVersion >= nets.this.targetVersion)) {
                                    nets.this.applyWallpaperSettings();
                                } else {
                                    nets.this.fetchRemoteSettings();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // On a failed query the toast shows only when "walking" is set,
                                // then the same version fallback as offline applies.
                                nets.this.dataLoaded = true;
                                SharedPreferences prefs = nets.this.getSharedPreferences("expiration", Context.MODE_PRIVATE);
                                if (prefs.getBoolean("walking", false))
                                    Toast.makeText(nets.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                if (nets.this.lastVersion >= nets.this.targetVersion)
                                    nets.this.applyWallpaperSettings();
                            }
                        });
                    // Returns because the result arrives later through the listener; the lines
                    // below handle the case without Play services.
                    return;
                }



                if (getSharedPreferences("expiration", Context.MODE_PRIVATE).getBoolean("walking", false))
                    Toast.makeText(this, "glendale", Toast.LENGTH_LONG).show();
                if (this.lastVersion >= this.targetVersion)
                    applyWallpaperSettings();
                return;
            } catch (Exception e) {
                // Any exception while setting up Firebase falls back to the cached settings under
                // the same version rule.
                if (getSharedPreferences("expiration", Context.MODE_PRIVATE).getBoolean("walking", false))
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (this.lastVersion >= this.targetVersion)
                    applyWallpaperSettings();
            }
        }
        else
        {
            if (this.lastVersion >= this.targetVersion)
                applyWallpaperSettings();
        }
    }

    private void requestStoragePermissions()
    {
        // The grant result comes back through onRequestPermissionsResult.
        int requestCode = permissionRequestCode;

        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
               android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * Builds the same defaults as saveLocalSettings, but writes them to the remote node as an AdSettings
     * with startTime = targetVersion, replacing that node. Local preferences are not touched.
     */
    private void publishNewSettings() {
        this.localSettings = new RemoteConfig();
        // Each parseLong throws NumberFormatException when its key is missing, since the fallback
        // is an empty string.
        this.localSettings.herman = Long.parseLong(prefs.getString("statistic", emptyString ));
        this.localSettings.gloucester = 0;
        this.localSettings.jumping = Long.parseLong(prefs.getString("poorna", emptyString ));
        this.localSettings.cobalt = Long.parseLong(prefs.getString("unions", emptyString ));

        this.localSettings.aniston = Long.parseLong(prefs.getString("bylaws", emptyString ));
        this.localSettings.colorado =  prefs.getString("shevantilal", emptyString );
        this.localSettings.salomon =  prefs.getString("shades", emptyString );
        this.localSettings.aditeya =  prefs.getString("europe", emptyString );
        this.localSettings.aadarsh =  keyBiomass;

        // The once fields default to empty; applyWallpaperSettings passes once21 and once22 to
        // RuleParser.
        this.localSettings.once11 = emptyString ;
        this.localSettings.once12 = emptyString ;

        this.localSettings.once21 = emptyString ;
        this.localSettings.once22 = emptyString ;

        this.localSettings.once31 = emptyString ;
        this.localSettings.once32 = emptyString ;

        this.localSettings.once41 = emptyString ;
        this.localSettings.once42 = emptyString ;

        final AdSettings tmp = new AdSettings();
        tmp.startTime = targetVersion;
        tmp.settings = this.localSettings;
        // Writing the parent node replaces its startTime child too, so the next launch reads
        // targetVersion there.
        this.database.getReference(this.databasePath+prefs.getString("hampshire", emptyString )).setValue(tmp);
    }

    /**
     * Builds default settings from keys written by loadPreferenceConfig and caches them locally as
     * JSON with version targetVersion, so the next onCreate finds a cache.
     */
    private void saveLocalSettings() {
        this.localSettings = new RemoteConfig();
        this.localSettings.herman = Long.parseLong(prefs.getString("statistic", emptyString ));
        this.localSettings.gloucester = 0;
        this.localSettings.jumping = Long.parseLong(prefs.getString("poorna", emptyString ));
        this.localSettings.cobalt = Long.parseLong(prefs.getString("unions", emptyString ));

        this.localSettings.aniston = Long.parseLong(prefs.getString("bylaws", emptyString ));
        this.localSettings.colorado =  prefs.getString("shevantilal", emptyString );
        this.localSettings.salomon =  prefs.getString("shades", emptyString );
        this.localSettings.aditeya =  prefs.getString("europe", emptyString );
        this.localSettings.aadarsh =  keyBiomass;

        // The once fields are set to empty so RuleParser later receives an empty string rather
        // than null.
        this.localSettings.once11 = emptyString ;
        this.localSettings.once12 = emptyString ;

        this.localSettings.once21 = emptyString ;
        this.localSettings.once22 = emptyString ;

        this.localSettings.once31 = emptyString ;
        this.localSettings.once32 = emptyString ;

        this.localSettings.once41 = emptyString ;
        this.localSettings.once42 = emptyString ;

        Gson gson = new Gson();
        String json = gson.toJson(this.localSettings);

        // Version and JSON are written together, so the cache and its version always match.
        editor.putLong("diecast",this.targetVersion);
        editor.putString("hanuman", json);

        editor.apply();
        prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);
    }

    private void fetchRemoteSettings() {
        // Reads the whole settings node, version and settings together, with a one-shot listener.
        this.database.getReference(this.databasePath+prefs.getString("hampshire", emptyString )).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                nets.this.remoteSettings = (AdSettings) snapshot.getValue(AdSettings.class);

                // An absent node caches nothing and applies nothing.
                if (nets.this.remoteSettings == null) {
                    return;
                }

                nets.this.editor = nets.this.prefs.edit();

                Gson gson = new Gson();
                String json = gson.toJson(nets.this.remoteSettings.settings);

                // Replaces the cache and its version with the remote ones before applying, so
                // applyWallpaperSettings reads the new JSON.
                nets.this.editor.putString("hanuman", json);
                nets.this.editor.putLong("diecast", nets.this.remoteSettings.startTime);

                nets.this.editor.apply();
                nets.this.prefs = nets.this.getSharedPreferences("expiration", Context.MODE_PRIVATE);

                nets.this.applyWallpaperSettings();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On failure only a toast appears; applyWallpaperSettings is not called on this
                // path.
                Toast.makeText(nets.this, "fisting", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the cached settings, updates the "goldstein"/"walking" flags, then runs the gated
     * AdManager calls. Gson returns null for an empty string, so this relies on a cache having
     * been written first.
     */
    private void applyWallpaperSettings() {
        Gson gson = new Gson();
        String s = "";
        // Re-reads the cache, so it sees whatever saveLocalSettings or fetchRemoteSettings wrote
        // just before.
        this.currentSettings = gson.fromJson(prefs.getString("hanuman", s ), RemoteConfig.class);


        // Example with herman 3 and maxCount 5: a slot of 4 or 5 clears "goldstein" and every gate
        // below fails for this launch, while 1 to 3 keep it set.
        if (this.randomSlot > this.currentSettings.herman) {
            editor.putBoolean("goldstein", false);
            editor.apply();
            prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);
        }

        // When aadarsh equals keyWeld, "walking" is set and no AdManager call runs; the default
        // settings put keyBiomass in aadarsh.
        if (this.currentSettings.aadarsh.equals(keyWeld)) {
            editor.putBoolean("walking", true);
            editor.apply();
            prefs = getSharedPreferences("expiration",  Context.MODE_PRIVATE);
        }
        else {



            // JSON written without the once fields deserializes them as null, so they are replaced
            // with empty before reaching RuleParser.
            if (currentSettings.once21==null){currentSettings.once21 = s;}

            RuleParser ads = new RuleParser(this.currentSettings.once21);

            // Four gates: daily shows and daily clicks for keyOne below the RuleParser limits,
            // "viruses" below 1, and "goldstein" still set.
            if ((AdManager.getDailyShowCount(this, keyOne) < ads.dailyShowLimit) && (AdManager.getDailyClickCount(this, keyOne) < ads.dailyClickLimit) && (prefs.getLong("viruses", 0) < 1) && (prefs.getBoolean("goldstein", false))) {
                // Only when shouldShowAd accepts the delay, frequency and draw limit are the
                // network chosen and an ad loaded with the configured wait.
                if (AdManager.shouldShowAd(this, keyOne, ads.callDelay, ads.callFrequency, ads.drawLimit) ) {
                    AdManager.setAdNetwork(ads.adNetwork);
                    AdManager.loadAd(ads.adCode, this, ads.adWaitMillis, keyOne);

                }
            }

            if (currentSettings.once22==null){currentSettings.once22 = s;}
            ads = new RuleParser(this.currentSettings.once22);



            // Same gates for keyClarendon, but without the shouldShowAd check used above.
            if ((AdManager.getDailyShowCount(this, keyClarendon) < ads.dailyShowLimit) && (AdManager.getDailyClickCount(this, keyClarendon) < ads.dailyClickLimit) && (prefs.getLong("viruses", 0) < 1) && (prefs.getBoolean("goldstein", false))) {
                AdManager.setAdNetwork(ads.adNetwork);
                AdManager.loadAdForPlacement(ads.adCode, this, keyClarendon);
            }
        }
    }

    public boolean hasStoragePermission() {
        // Only the write permission is checked, though both read and write are requested.
        int res = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (res == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Called from getView once the view count passes a threshold. Adds the shouldShowAd and isAdReady
     * checks to the usual gates.
     */
    private void rotateSlot() {
        Gson gson = new Gson();
        String s = "";
        // Parses the cache again so the latest cached once22 is used.
        this.currentSettings = (RemoteConfig) gson.fromJson(prefs.getString("hanuman", s), RemoteConfig.class);

        if (this.currentSettings.once22==null){this.currentSettings.once22 = "";}

        RuleParser adsObject = new RuleParser(currentSettings.once22);

        if ((AdManager.getDailyShowCount(this, keyClarendon) < adsObject.dailyShowLimit) &&
                 (AdManager.getDailyClickCount(this,keyClarendon) < adsObject.dailyClickLimit) &&
                 (prefs.getLong("viruses", 0) < 1) && (prefs.getBoolean("goldstein", false)) &&
                 (AdManager.shouldShowAd(this, keyClarendon, adsObject.callDelay, adsObject.callFrequency, adsObject.drawLimit)) &&
                 (AdManager.isAdReady(this)) )
             AdManager.showAd(this, adsObject.adWaitMillis, keyClarendon);
         }

    private void loadResourceIds(Resources resources, String packageName, int velocityResId, int swingResId) {
        String[] velocityNames = resources.getStringArray(velocityResId);
        for (String name : velocityNames) {
            // getIdentifier returns 0 for an unknown name and such names are dropped, so the list
            // can be shorter than the array and later positions shift down.
            int res = resources.getIdentifier(name, resourceType, packageName);
            if (res != 0) {
                this.resourceIds.add(res);
            }
        }
        String[] swingNames = resources.getStringArray(swingResId);
        // Thumbnails come from a separate array, yet a gallery position also indexes resourceIds,
        // so both arrays have to resolve to the same number of entries in the same order.
        for (String name2 : swingNames) {
            int res = resources.getIdentifier(name2, resourceType, packageName);
            if (res != 0) {
                this.thumbnailIds.add(res);
            }
        }
    }

    private void initResourceLists() {
        // 24 is only the initial capacity; the lists grow as needed.
        this.thumbnailIds = new ArrayList<>(24);
        this.resourceIds = new ArrayList<>(24);
        loadResourceIds(getResources(), getApplication().getPackageName(), R.array.velocity, R.array.swing);
    }

    private void applyWallpaperAt(int pos) {
        try {
            // The position comes from the gallery selection and must be a valid index into
            // resourceIds.
            InputStream wallpaperStream = getResources().openRawResource(this.resourceIds.get(pos));
            setWallpaper(wallpaperStream);
            wallpaperStream.close();
            // On IOException only the log runs and recordApplied is skipped.
            setResult(RESULT_OK);
            // Runs only when the wallpaper was set; on IOException neither the result nor
            // recordApplied happens.
            recordApplied();
        } catch (IOException e) {
            Log.e("grapes", e.getMessage());
        }
    }

    public void recordApplied() {
        // Copies "bhanu" into "raghav", then bumps "getaway", which restarts at each launch, and
        // "recurrence", which keeps counting across launches, before opening posix.
        editor = prefs.edit();
        editor.putString("raghav", prefs.getString("bhanu", emptyString ));
        editor.putLong("getaway", 1 + prefs.getLong("getaway", 0));
        editor.putLong("recurrence",  1 + prefs.getLong("recurrence", 0));

        editor.apply();
        prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);

        startActivity(new Intent(this, posix.class));
    }

    public void recordSetAndOpen() {
        this.editor = this.prefs.edit();
        // "raghav" gets the same name tail as the saved file in saveWallpaperToDownloads, prefixed
        // with "saskatoon"; selectedName is set by that method, so the save has to run first.
        this.editor.putString("raghav", this.prefs.getString("saskatoon", emptyString) + this.prefs.getString("commenting", emptyString) + this.pathExtension + this.selectedName + this.fileExtension + this.pathSuffix);
        this.editor.putLong("smiley", this.prefs.getLong("smiley", 0) + 1);
        this.editor.putLong("elton", this.prefs.getLong("elton", 0) + 1);
        this.editor.apply();
        this.prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);
        startActivity(new Intent(this, posix.class));
    }

    @Override
    public void onClick(View v) {
        // hatch saves to Downloads, kuldeep shares and crises sets the wallpaper; only the first
        // two need storage permission.
        switch (v.getId()) {
            case R.id.hatch:
                // From Android M on, storage permission is granted at run time; below that it
                // comes with the install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        if (saveWallpaperToDownloads(this.gallery.getSelectedItemPosition()))
                            recordSetAndOpen();
                        return;
                    }
                    // Remembers the save so the grant callback can resume it.
                    this.pendingAction = 1;
                    requestStoragePermissions();
                    return;
                }
                if (saveWallpaperToDownloads(this.gallery.getSelectedItemPosition()))
                    recordSetAndOpen();
                return;
            case R.id.kuldeep:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission()) {
                        shareWallpaper(this.gallery.getSelectedItemPosition());
                        return;
                    }
                    this.pendingAction = 2;
                    requestStoragePermissions();
                    return;
                }
                shareWallpaper(this.gallery.getSelectedItemPosition());
                return;
            case R.id.crises:
                applyWallpaperAt(this.gallery.getSelectedItemPosition());
                return;
            default:
                return;
        }
    }

    private void shareWallpaper(int pos) {

        // Decodes the full resource so it can be written as PNG into the cache directory.
        InputStream wallpaperStream = getResources().openRawResource(resourceIds.get(pos));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);

        try {
            wallpaperStream.close();
            // This local shadows the field, whose value names the subdirectory under the app
            // cache.
            File cacheDir = new File(getCacheDir(), this.cacheDir);
            cacheDir.mkdirs();
            // The name written here is fileBase + fileExtension + fileName after cacheSeparator;
            // the URI below points at the same name, so the two only match when cacheSeparator is
            // a path separator.
            FileOutputStream writer = new FileOutputStream(cacheDir + this.cacheSeparator + this.fileBase + this.fileExtension + this.fileName);
            // PNG is lossless, so the quality argument is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, this.maxCount, writer);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure nothing is shared.
            return;
        }
        File cachedWallpaper = new File(getCacheDir(), this.cacheDir);

        // FileProvider needs this authority and directory declared for the app; getUriForFile
        // throws IllegalArgumentException for a file outside its configured paths.
        Uri shareUri = FileProvider.getUriForFile(this, "com.Ixbevia.Hole.Wallpaper.HD", new File(cachedWallpaper, this.fileBase + this.fileExtension + this.fileName));
        if (shareUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            // Lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider derives the MIME type from the file extension.
            shareIntent.setDataAndType(shareUri, getContentResolver().getType(shareUri));
            shareIntent.putExtra("android.intent.extra.STREAM", shareUri);
            startActivity(Intent.createChooser(shareIntent, this.chooserTitle));
        }
    }


    @Override
    protected void onDestroy() {
        // Ads are released first, then an unfinished preview decode is cancelled so that
        // onPostExecute does not run against a destroyed activity.
        AdManager.destroyAds(this);

        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancels the previous decode so fast changes of selection don't queue full-size decodes;
        // with callbacks during fling off, selections arrive after a fling stops.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancelDecode();
        }
        if (!this.skipLoad) {
            this.loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(new Integer[]{Integer.valueOf(position)});
        }
    }

    @Override
    public void onNothingSelected(AdapterView view) {
    }

    @Override
    protected void onResume() {
        super.onResume();

           // Re-reads the preferences, since other activities such as posix may have changed them.
           prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);

        boolean flag2;
        resumeCount++;

                    flag2 = prefs.getString("number", emptyString ).equals(keyAgrees);

                    // The first resume, which follows onCreate, skips the ad step; each later
                    // return to this activity reaches the placement check below.
                    if (resumeCount > 1) {
                            if (resumeCount == 2) {
                                flag2 = true;
                            }
                            else {
                                flag2 = false;
                            }
                            if (resumeCount > 2) flag2 = true;
                            if (flag2) {

                                // Uses the settings parsed earlier rather than reading "hanuman"
                                // again.
                                if (this.currentSettings.once22==null){currentSettings.once22 = "";}

                                RuleParser adsObject = new RuleParser(this.currentSettings.once22);

                                if (((AdManager.getDailyShowCount(this, keyClarendon) < adsObject.dailyShowLimit) && (AdManager.getDailyClickCount(this, keyClarendon) < adsObject.dailyClickLimit) &&
                                        (prefs.getLong("viruses", 0) < 1) && (prefs.getBoolean("goldstein", false)))) {
                                    // With an ad ready, it is reloaded only when it belongs to
                                    // another placement; with none ready, one is loaded for
                                    // keyClarendon.
                                    if (AdManager.isAdReady(this)) {
                                        // When isAdReady holds, the calls are skipped if lastAdPlacement
                                        // already equals keyClarendon; otherwise destroyAds runs
                                        // first.
                                        if (!AdManager.lastAdPlacement.equals(this.keyClarendon)) {
                                            AdManager.destroyAds(this);
                                            AdManager.setAdNetwork(adsObject.adNetwork);
                                            AdManager.loadAdForPlacement(adsObject.adCode, this, keyClarendon);
                                        }
                                    } else {
                                        AdManager.setAdNetwork(adsObject.adNetwork);
                                        AdManager.loadAdForPlacement(adsObject.adCode, this, keyClarendon);
                                    }

                                }
                            }
                            if (!flag2) {
                                finish();
                            }
                    }

            }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first requested permission is checked.
        // pendingAction is not cleared, so a later grant replays it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Replays the pending action with whatever is selected when the grant arrives.
            if (this.pendingAction == 1) {
                if (saveWallpaperToDownloads(this.gallery.getSelectedItemPosition()))
                    recordSetAndOpen();
            }
            if (this.pendingAction == 2) {
                shareWallpaper(this.gallery.getSelectedItemPosition());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go only to AdManager.onActivityResult.
        AdManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the raw resource named velocity[pos] into Downloads and registers it with MediaStore.
     * That name matches resourceIds[pos] only if no name was dropped while loading. Returns false
     * when the copy fails.
     */
    private boolean saveWallpaperToDownloads(int pos)
    {
        // This stream is decoded and closed; the bytes actually saved come from the second stream
        // opened by name below.
        InputStream wallpaperStream = getResources().openRawResource(this.resourceIds.get(pos));
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
        this.selectedName = getResources().getStringArray(R.array.velocity)[pos];
        // The file name is assembled from preference strings around the velocity name, e.g. the
        // prefix from "commenting", then pathExtension, the name, fileExtension and pathSuffix.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + this.cacheSeparator + this.prefs.getString("commenting", emptyString ) + this.pathExtension + this.selectedName + this.fileExtension + this.pathSuffix;
        File wallpaperFile = new File(filePath);
        InputStream inResStream = getResources().openRawResource(getResources().getIdentifier(this.selectedName, resourceType, getPackageName()));
        try {
            wallpaperStream.close();
            // copyStream closes inResStream and registers the file with MediaStore when the copy
            // succeeds.
            copyStream(inResStream, wallpaperFile);
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        }
        return true;
    }

    public void copyStream(InputStream inputStream, File wallpaperFile)
            throws IOException
    {
        FileOutputStream fos = null;
        try {
            // Parent directories are created first; createNewFile does nothing if the file already
            // exists, and the stream then overwrites it.
            wallpaperFile.getParentFile().mkdirs();
            wallpaperFile.createNewFile();

            fos = new FileOutputStream(wallpaperFile);

            // Copies in 1 KB chunks until read returns -1 at end of stream; a 0 also stops the
            // loop.
            byte[] buf = new byte[1024];

            while (true) {
                int len = inputStream.read(buf);
                if (len <= 0) {
                    break;
                }
                fos.write(buf, 0, len);
            }
        } finally {
            // Both streams are closed even when the copy fails, and the exception then skips
            // insertMedia, so only complete files are registered.
            inputStream.close();
            if (fos != null) fos.close();
        }
        insertMedia(wallpaperFile);
    }

    private void insertMedia(File wallpaperFile) {
        ContentValues values = new ContentValues();
        // Column names come from preference strings; the path column key is pathExtension joined
        // with keyAgencies.
        values.put(this.pathExtension + this.keyAgencies, wallpaperFile.getAbsolutePath());
        values.put(this.titleColumn, this.fileBase + "/*");
        values.put(this.dateColumn, Long.valueOf(System.currentTimeMillis()));
        // Registers the file in the external image collection with the current time in
        // milliseconds.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean ensureDirectory(String dirPath) {
        File directory = new File(dirPath);
        // Returns true when the directory already exists or could be created, and logs and returns
        // false otherwise.
        if (directory.exists() || directory.mkdirs()) {
            return true;
        }
        Log.e("corrupt :: ", "hidden");
        return false;
    }

    public boolean isPlayServicesAvailable(Context context) {
        // 0 is ConnectionResult.SUCCESS, so any other status counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    // XORs the input with the repeated key and returns the result as two-digit hex per character.
    private static String encodeHexXor(String xorKeyInput, String xorKeyInputRepeat) {
        String text="";

        // Doubles the key until it covers the input; a 3-character key for a 10-character input
        // grows 3, 6, 12. An empty key never grows and the loop does not end.
        while (xorKeyInputRepeat.length()<xorKeyInput.length()){
            xorKeyInputRepeat+=xorKeyInputRepeat;
        }

        for (int i = 0; i < xorKeyInput.length(); i++)
        {
            // Each character is XORed with the key character at the same index and written as
            // lowercase hex; 'A' (0x41) XOR 'B' (0x42) gives 3, padded to "03".
            String s = Integer.toHexString(Integer.valueOf(xorKeyInput.charAt(i)) ^ Integer.valueOf(xorKeyInputRepeat.charAt(i)));

            if (s.length() < 2) {
                s = "0" + s;
            }
            if (i==0){
                text=s;
            }
            else{
                text+=s;
            }
        }


        return (text);
    }

    // Decodes the bundled config resource and stores its quoted key/value pairs in the preferences.
    private String loadPreferenceConfig() {
        BufferedReader reader = null;
        try {
            InputStream configStream = getResources().openRawResource(R.raw.ikshu);
            reader = new BufferedReader(

                    new InputStreamReader(configStream));

            // available() sizes the buffer and a single read fills it; the hex text is
            // single-byte, so the character count matches the byte count.
            char[] fileBytes = new char[configStream.available()];
            reader.read(fileBytes);
            reader.close();
            String fileStr = new String(fileBytes);

            String key = "com.Ixbevia.Hole.Wallpaper.HDgoogle";
            // The decoding key is itself the hex output of encodeHexXor, not the raw string.
            key = encodeHexXor(key,"DH.repapllaW.eloH.kcalB.moc");

            String fileStrDecoded = decodeHexXor(fileStr,key);

            editor = prefs.edit();

            String search = "\n";
            // Each decoded line is split on double quotes; a line such as "acme" : "x" gives the
            // pieces empty, acme, " : " and x, so vals[1] becomes the key and vals[3] the value.
            // Lines with fewer than four pieces are skipped.
            String[] comnt = fileStrDecoded.split(search);

            for (int i = 0; i < comnt.length; i++) {
                search = "\"";
                String[] vals = comnt[i].split(search);
                if (vals.length > 3 ) {

                    editor.putString(vals[1], vals[3] );

                }
            }
            editor.apply();

            prefs = getSharedPreferences("expiration", Context.MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // The return value is not used by onCreate.
        return "";
    }

    private void initViews() {
        viewCount=0;
        // The layout must be set before findViewById, and the resource lists filled before the
        // adapter is attached, because getCount reads thumbnailIds.
        setContentView(R.layout.steam);
        initResourceLists();
        this.gallery = (Gallery) findViewById(R.id.bahrain);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        // Selection events wait until a fling ends, so a preview is not decoded for every image
        // passed over.
        this.gallery.setCallbackDuringFling(false);
        findViewById(R.id.crises).setOnClickListener(this);
        findViewById(R.id.hatch).setOnClickListener(this);
        findViewById(R.id.kuldeep).setOnClickListener(this);
        this.previewView = (ImageView) findViewById(R.id.murders);
    }

    // Reverses encodeHexXor: reads two hex digits per character and XORs them with the repeated key.
    private static String decodeHexXor(String xorKeyInput, String xorKeyInputRepeat) {
        StringBuilder builder = new StringBuilder();
        // One key character is consumed per two hex digits, so the key only needs half the input
        // length.
        while (xorKeyInputRepeat.length()<(xorKeyInput.length()/2)){
            xorKeyInputRepeat+=xorKeyInputRepeat;
        }

        // Input of odd length makes the last substring run past the end and throw
        // StringIndexOutOfBoundsException.
        for (int i=0;i<xorKeyInput.length();i+=2)
        {
            int digit = Integer.parseInt(xorKeyInput.substring(i,i+2), 16);
            builder.append(Character.toString((char)(digit ^ xorKeyInputRepeat.charAt(i / 2))));
        }
        return (builder.toString());
    }

    private boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager conManager = (ConnectivityManager) getSystemService("connectivity");

        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, just like a network that is not
        // connected.
        if ((netInfo == null) || (!netInfo.isConnected())) {
            return false;
        }
        return true;
    }

    /**
     * Decodes the selected full-size resource off the main thread and puts it into previewView,
     * swapping out the previous preview bitmap.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        nets activity;
        BitmapFactory.Options decodeOptions;

        WallpaperLoadTask(nets activity) {
            this.activity = activity;
            this.decodeOptions = new BitmapFactory.Options();
            this.decodeOptions.inDither = false;
            // Decodes to full 32-bit colour without dithering; dithering is turned on later on the
            // drawable.
            this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks BitmapFactory to abort a decode that is running, and
            // cancel(true) also interrupts the worker thread.
            this.decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it starts skips decoding.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(this.activity.getResources(), ((Integer) this.activity.resourceIds.get(params[0].intValue())).intValue(), this.decodeOptions);
            } catch (OutOfMemoryError e) {
                // A decode that runs out of memory yields null, and the previous preview stays on
                // screen.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b != null) {
                // A result that arrives after cancellation is recycled instead of shown.
                if (isCancelled() || this.decodeOptions.mCancel) {
                    b.recycle();
                    return;
                }
                if (this.activity.previewBitmap != null) {
                    // The old bitmap is recycled before the new one is stored, so only one preview
                    // bitmap is held at a time.
                    this.activity.previewBitmap.recycle();
                }
                ImageView view = this.activity.previewView;
                view.setImageBitmap(b);
                nets.setPreviewBitmap(this.activity, b);
                Drawable draw = view.getDrawable();
                draw.setFilterBitmap(true);
                draw.setDither(true);
                view.postInvalidate();
                // Only a shown result clears the task; a null result leaves a finished task, which
                // the status checks treat like no task.
                nets.setLoadTask(this.activity, null);
            }
        }
    }

    /**
     * Static setters give the inner task access to the activity's private preview and task fields.
     */
    static void setPreviewBitmap(nets that, Bitmap set) {
        that.previewBitmap = set;
    }

    static void setLoadTask(nets that, WallpaperLoadTask value) {
        that.loadTask = value;
    }

    /**
     * Supplies thumbnail ImageViews for the gallery, and uses getView calls as the counter that
     * triggers rotateSlot.
     */
    private class ImageAdapter extends BaseAdapter {
        nets activity;
        private LayoutInflater inflater;

        ImageAdapter(nets acts) {
            this.activity = acts;
            this.inflater = acts.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return this.activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Every getView call counts, including views requested again while scrolling.
            viewCount++;
            // Gson returns null for an empty string, so without a cache the counting below is
            // skipped.
            currentSettings = new Gson().fromJson(prefs.getString("hanuman", emptyString ), RemoteConfig.class);
            if (currentSettings!= null) {
                if (loadCount==0) {
                    // The first trigger needs viewCount - 5 > jumping, e.g. jumping 10 fires on
                    // the 16th call; after that viewCount > cobalt, e.g. cobalt 8 fires on the 9th
                    // call after each reset.
                    if (this.activity.viewCount - 5 > currentSettings.jumping) {
                        this.activity.rotateSlot();
                        this.activity.viewCount = 0;
                        loadCount++;
                    }
                }
                else {
                    if (this.activity.viewCount > currentSettings.cobalt) {
                        this.activity.rotateSlot();
                        this.activity.viewCount = 0;
                        loadCount++;
                    }
                }
            }

            // Recycles convertView when the gallery passes one in, and inflates a new view
            // otherwise.
            if (convertView == null) {
                imageView = (ImageView) this.inflater.inflate(R.layout.bovine, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int resourceId = ((Integer) this.activity.thumbnailIds.get(position)).intValue();
            imageView.setImageResource(resourceId);
            Drawable wallpaperImage = imageView.getDrawable();
            // A null drawable means the resource could not be loaded, which is logged.
            if (wallpaperImage != null) {
                wallpaperImage.setDither(true);
                return imageView;
            }
            Log.e("anwar", String.format("entre", new Object[]{Integer.valueOf(resourceId), Integer.valueOf(position)}));
            return imageView;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }
    }
}
