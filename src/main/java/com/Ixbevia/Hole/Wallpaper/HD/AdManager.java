/*
 * Loads and shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads, picking the
 * network by comparing adNetwork with three keys read from the "expiration" preferences. Two paths
 * share the static state. loadAd shows an ad as soon as it arrives. loadAdForPlacement only
 * preloads, and a later isAdReady and showAd display that ad. Both show methods bump per-day show
 * counters, optionally launch aja for a result first, and end in displayAd, directly or through
 * onActivityResult. Listeners bump per-day click counters in the same preferences, and toasts
 * appear only when the boolean "walking" preference is true.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Every member is static, so there is one set of ad objects, placements and counters per process,
 * and each load call replaces the references left by the previous one.
 */
public class AdManager {

	/**
	 * Placement of the latest loadAd call. Its click listeners read this field when they fire, so
	 * a newer loadAd changes which placement a late click is counted under.
	 */
	public static String adPlacement;
	/**
	 * Game id and placement split from a "gameId#placement" ad code by loadAd. displayAd shows
	 * unityPlacement when adAlreadyLoaded is true.
	 */
	public static String unityPlacement = "";
	public static String unityGameId = "";

	/**
	 * Counterparts of the three fields above, written by loadAdForPlacement and read by its
	 * listeners, by isAdReady and by displayAd's preloaded branch.
	 */
	public static String adPlacementAlt;
	public static String unityPlacementAlt = "";
	public static String unityGameIdAlt = "";

	public static String currentPlacement;
	public static String lastAdPlacement;

	private static InterstitialAd facebookInterstitial;
	private static AdRequest adRequest;

	/**
	 * Lower-cased name set by setAdNetwork. Each dispatch compares it with admobKey, facebookKey
	 * and unityKey in that order, so the first matching key decides the branch.
	 */
	private static String adNetwork;
	/**
	 * dateSeparator and empty are set in initPrefs, and every date-keyed counter passes them to
	 * replace. initPrefs must therefore run before any counter method.
	 */
	private static String dateSeparator;
	private static String empty;
	/**
	 * Default value used when reading requestCode's preference in initPrefs.
	 */
	private static String hospitalPref;
	/**
	 * Appended to logged and toasted AdMob error codes and to "sized" log lines.
	 */
	private static String errorSuffix;
	/**
	 * The three network keys come from stored preferences rather than constants, so the names
	 * setAdNetwork accepts depend on what was stored.
	 */
	private static String admobKey;
	private static String facebookKey;
	private static String unityKey;

	/**
	 * Preloaded AdMob ad from loadAdForPlacement, checked by isAdReady and shown by displayAd when
	 * adAlreadyLoaded is false.
	 */
	public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	/**
	 * AdMob ad from loadAd. Its onAdLoaded hands it to showAfterLoad.
	 */
	private static com.google.android.gms.ads.InterstitialAd pendingAdMobInterstitial;
	/**
	 * Activity passed to showAd. It launches aja so that the result comes back to that activity.
	 */
	private static Activity pendingActivity;

	/**
	 * toastContext is the activity of the last load call. appContext is the application context
	 * set by showAd and used for toasts in isAdReady, showAd, displayAd and the unknown-network
	 * branch.
	 */
	private static Context toastContext;
	private static Context appContext;

	private static SharedPreferences prefs;
	/**
	 * Activity of the last load call. isAdReady and showAd compare its local class name with the
	 * caller's, so an ad loaded on one screen class is not shown from another.
	 */
	private static Activity currentActivity;
	private static InterstitialAd lastFacebookInterstitial;
	/**
	 * Set true by showAfterLoad and false by showAd. displayAd uses it to choose between the
	 * loadAd objects (true) and the loadAdForPlacement objects (false).
	 */
	private static boolean adAlreadyLoaded;

	/**
	 * requestCode is parsed from preferences and tags the aja launch so onActivityResult can
	 * recognise its result. requestCount counts load calls and keeps isAdReady false until one has
	 * happened.
	 */
	private static int requestCode;
	private static int requestCount;

//set ad network dynamically
	public static void setAdNetwork(String network) {
		// The keys are compared with case-sensitive equals, so a stored key containing upper case
		// can never match the lower-cased name.
		AdManager.adNetwork = network.toLowerCase();
	}

	public static void initPrefs(final Activity activity)
	{
		// The body runs only once per process. getString is given a non-null default, so after the
		// first call facebookKey is never null again.
		if (facebookKey == null)
		{
			prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
			requestCount = 0;
			empty = "";
			errorSuffix = prefs.getString("breakout", empty);
			hospitalPref = prefs.getString("hospital", empty);
			facebookKey = prefs.getString("dresden", empty);
			admobKey = prefs.getString("voyeur", empty);
			unityKey = prefs.getString("operations", empty);
			// Reads the "playoff" value, falling back to the "hospital" value. A result that is
			// not a number makes parseInt throw NumberFormatException out of this method.
			requestCode = Integer.parseInt(prefs.getString("playoff", hospitalPref));
			dateSeparator = "-";
		}
	}

	public static long getDailyShowCount(Activity activity,String placement)
	{
		// java.sql.Date.toString gives yyyy-mm-dd, and removing the separators leaves an
		// eight-digit yyyymmdd day. The key is therefore "thailand" + day + placement, so the
		// count starts again at 0 each new day. It reads the counter that showAd and showAfterLoad
		// increment.
		String adShowCountKey = "thailand" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		return Long.valueOf(prefs.getLong(adShowCountKey, 0));
	}

	public static long getDailyClickCount(Activity activity,String placement)
	{
		// Same day-keyed scheme with the "existed" prefix. It reads the counter bumped by the
		// click listeners and the Unity finish listeners.
		String adShowCountKey = "existed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, empty) + placement;
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		return Long.valueOf(prefs.getLong(adShowCountKey, 0));
	}

	// Counts calls per placement; true once past the delay, on every freq-th call, while the draw nets stores per launch under "speech"+placement is below the cap.
	public static Boolean shouldShowAd(Activity activity,String placement, Long delay, Long freq, Long drawLimit)
	{
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String currentPlacementKey = "chem" + placement;

		// The call counter is incremented and saved before the test, so every call counts even
		// when the result is false. With delay 2 and freq 3: calls 1 and 2 fail the delay test,
		// and call 3 gives (3-2-1)%3 = 0 and passes. Calls 4 and 5 give 1 and 2, and call 6 passes
		// again.
		Long currentPlacementValue = Long.valueOf(prefs.getLong(currentPlacementKey, 0)) + 1;
		editor.putLong(currentPlacementKey, currentPlacementValue);
		editor.apply();
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		String drawKey = "speech" + placement;
		// drawLimit is an exclusive cap: with a stored count of 0 or more, a limit of 0 never lets
		// an ad through.
		Long draw = prefs.getLong(drawKey, 0);

		if (currentPlacementValue > delay && ((currentPlacementValue - delay - 1) % freq) == 0 && draw < drawLimit)
		{
			return true;
		}
		return false;
	}

	public static void loadAd(String adCode, Activity activity,final Long adWaitMillis,final String placement)
	{
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);

		try {

			// Records the caller for the listeners below. They read these static fields when they
			// fire, rather than values captured at request time.
			currentActivity = activity;
			toastContext = activity;
			adPlacement = placement;
			lastAdPlacement = placement;
			// A non-zero count is what lets isAdReady return true.
			requestCount++;

			if (adNetwork.equals(admobKey)) {

				// Load-and-show path: when this ad loads, onAdLoaded passes the requested wait on
				// to showAfterLoad.
				pendingAdMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
				pendingAdMobInterstitial.setAdUnitId(adCode);

				adRequest = new AdRequest.Builder().build();
				pendingAdMobInterstitial.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {

						if (pendingAdMobInterstitial != null) {

							// Passes currentActivity, which a later load call may already have
							// replaced, rather than the activity given to this call.
							showAfterLoad(currentActivity, adWaitMillis, placement);
						}

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Failures are printed and, in "walking" mode, toasted. No retry is made.
						System.out.println(errorCode + errorSuffix);
						if (prefs.getBoolean("walking", false)) {
							Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onAdOpened() {
						// Code to be executed when the ad is displayed.
					}

					@Override
					public void onAdLeftApplication()
					{
						// Leaving the app from the ad counts as a click under two day keys: one
						// for the placement and one combined key built from the value stored under
						// "became".
						SharedPreferences.Editor editor = prefs.edit();
						String today = new Date(System.currentTimeMillis()).toString();
						String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacement;
						editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
						String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
						editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {
						// Code to be executed when when the interstitial ad is closed.

					}
				});
				pendingAdMobInterstitial.loadAd(adRequest);
			}

			else if (adNetwork.equals(facebookKey)) {

				// Unlike the AdMob branch, this listener shows the ad directly in onAdLoaded. It
				// skips showAfterLoad, so no show counter or wait screen is involved.
				lastFacebookInterstitial = new InterstitialAd(activity, adCode);
				lastFacebookInterstitial.setAdListener(new InterstitialAdListener() {

					@Override
					public void onError(Ad arg0, AdError error) {
						System.out.println(error.getErrorMessage());
						if (prefs.getBoolean("walking", false)) {
							Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onAdLoaded(Ad arg0) {
						//When ad is loaded and ready to be displayed
						if (lastFacebookInterstitial != null) {

							lastFacebookInterstitial.show();
						}

					}

					@Override
					public void onInterstitialDismissed(Ad arg0) {
						//When the interstitial is dismissed

					}

					@Override
					public void onInterstitialDisplayed(Ad arg0) {
						//When the interstitial is displayed

					}

					@Override
					public void onLoggingImpression(Ad ad)
					{
					}

					@Override
					public void onAdClicked(Ad arg0) {
						//When the ad is clicked
						SharedPreferences.Editor editor = prefs.edit();
						String today = new Date(System.currentTimeMillis()).toString();
						String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacement;
						editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
						String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
						editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);

					}
				});
				lastFacebookInterstitial.loadAd();

			}
			else if (adNetwork.equals(unityKey)) {

				// The ad code must split on "#" into exactly two parts, for example "abc#video"
				// gives game id "abc" and placement "video". Any other count leaves both fields
				// empty and reaches the toast below.
				String[] unityDetails = adCode.split("#");
				unityGameId = "";
				unityPlacement = "";

				if (unityDetails.length == 2)
				{
					unityGameId =  unityDetails[0];
					unityPlacement = unityDetails[1];

					// Unity is initialised only when the placement is not yet ready. The listener
					// then shows the ad as soon as that placement reports ready.
					if (!UnityAds.isReady(unityPlacement))
					{
						// The final initialize argument is the "walking" flag, which Unity Ads
						// takes as its test-mode switch.
						UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String placementId) {
								if (placementId.equals(unityPlacement)) {
									UnityAds.show(currentActivity, unityPlacement);
								}
							}

							@Override
							public void onUnityAdsStart(String placementId) {

							}

							@Override
							public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
							{
								// Code to react when an ad finishes
								if (result == UnityAds.FinishState.COMPLETED)
								{
									// Completed and errored views both bump the "existed"
									// counters. Skipped views change nothing.
									SharedPreferences.Editor editor = prefs.edit();
									String today = new Date(System.currentTimeMillis()).toString();
									String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacement;
									editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
									String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
									editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
									editor.apply();
									prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
								}
								else
								{
									if (result == UnityAds.FinishState.SKIPPED)
									{

									}
									else
									{
										if (result == UnityAds.FinishState.ERROR)
										{
											SharedPreferences.Editor editor = prefs.edit();
											String today = new Date(System.currentTimeMillis()).toString();
											String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacement;
											editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
											String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
											editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
											editor.apply();
											prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
										}
									}
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
							{
								// Code to react to errors
								System.out.println(message);
								if (prefs.getBoolean("walking", false)) {
									Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
								}
							}
						},prefs.getBoolean("walking", false));
					}
				}
				else {
					if (prefs.getBoolean("walking", false)) {
						Toast.makeText(toastContext, prefs.getString("align", empty), Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		catch (Exception e) {

			// Any exception thrown while dispatching is printed and toasted rather than reaching
			// the caller.
			System.out.println(e.getMessage());
			if (prefs.getBoolean("walking", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}

	}

	public static void loadAdForPlacement(String adCode, Activity activity,final String placement)
	{
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		try {

			currentActivity = activity;
			toastContext = activity;

			adPlacementAlt = placement;
			lastAdPlacement = placement;
			requestCount++;

			if (adNetwork.equals(admobKey)) {

				// Preload path: the listener below never shows the ad. showAd later displays
				// adMobInterstitial, and isAdReady checks it.
				adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
				adMobInterstitial.setAdUnitId(adCode);

				adRequest = new AdRequest.Builder().build();
				adMobInterstitial.setAdListener(new AdListener() {

					@Override
					public void onAdFailedToLoad(int errorCode)
					{
						Log.e("sized", errorCode + errorSuffix);
						if (prefs.getBoolean("walking", false)) {
							Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onAdOpened() {
						// Code to be executed when the ad is displayed.
					}

					@Override
					public void onAdLeftApplication() {

						SharedPreferences.Editor editor = prefs.edit();
						String today = new Date(System.currentTimeMillis()).toString();
						String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacementAlt;
						editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
						String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
						editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
					}

					@Override
					public void onAdLoaded() {

					}

					@Override
					public void onAdClosed() {
						// Code to be executed when when the interstitial ad is closed.

					}
				});
				adMobInterstitial.loadAd(adRequest);
			}

			else if (adNetwork.equals(facebookKey)) {

				// Facebook preload. onAdLoaded is empty, so the ad waits for showAd.
				facebookInterstitial = new InterstitialAd(activity, adCode);
				facebookInterstitial.setAdListener(new InterstitialAdListener() {

					@Override
					public void onError(Ad arg0, AdError error) {
						Log.e("sized", error.getErrorMessage() + errorSuffix);
						if (prefs.getBoolean("walking", false)) {
							Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void onAdLoaded(Ad arg0) {
					}

					@Override
					public void onInterstitialDismissed(Ad arg0) {
						//When the interstitial is dismissed
					}

					@Override
					public void onInterstitialDisplayed(Ad arg0) {
						//When the interstitial is displayed
					}

					@Override
					public void onLoggingImpression(Ad ad)
					{
					}

					@Override
					public void onAdClicked(Ad arg0) {
						//When the ad is clicked
						SharedPreferences.Editor editor = prefs.edit();
						String today = new Date(System.currentTimeMillis()).toString();
						String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacementAlt;
						editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
						String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
						editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
						editor.apply();
						prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
					}
				});
				facebookInterstitial.loadAd();

			}

			else if (adNetwork.equals(unityKey)) {

				String[] unityDetails = adCode.split("#");
				unityGameIdAlt = "";
				unityPlacementAlt = "";

				if (unityDetails.length == 2)
				{
					unityGameIdAlt =  unityDetails[0];
					unityPlacementAlt = unityDetails[1];

					if (!UnityAds.isReady(unityPlacementAlt))
					{
						// Unity initialisation for the preload placement. The ready callback is
						// empty, and readiness is polled through isReady in isAdReady instead.
						UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
							@Override
							public void onUnityAdsReady(String placementId) {

							}

							@Override
							public void onUnityAdsStart(String placementId) {

							}

							@Override
							public void onUnityAdsFinish(String placementId, UnityAds.FinishState result)
							{
								// Code to react when an ad finishes
								if (result == UnityAds.FinishState.COMPLETED)
								{
									SharedPreferences.Editor editor = prefs.edit();
									String today = new Date(System.currentTimeMillis()).toString();
									String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacementAlt;
									editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
									String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
									editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
									editor.apply();
									prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
								}
								else
								{
									if (result == UnityAds.FinishState.SKIPPED)
									{

									}
									else
									{
										if (result == UnityAds.FinishState.ERROR)
										{
											SharedPreferences.Editor editor = prefs.edit();
											String today = new Date(System.currentTimeMillis()).toString();
											String adClickCountKey = "existed"+ today.replace(dateSeparator,empty) + adPlacementAlt;
											editor.putLong(adClickCountKey, prefs.getLong(adClickCountKey, 0) + 1);
											String totalAdClickCountKey = "existed"+ today.replace(dateSeparator,empty) + prefs.getString("became",empty);
											editor.putLong(totalAdClickCountKey, prefs.getLong(totalAdClickCountKey, 0) + 1);
											editor.apply();
											prefs = currentActivity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
										}
									}
								}
							}

							@Override
							public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
							{
								// Code to react to errors
								System.out.println(message);
								if (prefs.getBoolean("walking", false)) {
									Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
								}
							}
						},prefs.getBoolean("walking", false));
					}
				}
			}
			else {
				// This else handles a network that matches none of the keys. A Unity code without
				// exactly two parts ends with both Unity fields empty and shows no toast.
				if (prefs.getBoolean("walking", false)) {
					Toast.makeText(toastContext, toastContext.getSharedPreferences("expiration", Context.MODE_PRIVATE).getString("align", empty), Toast.LENGTH_LONG).show();
				}
			}

		}

		catch (Exception e) {

			System.out.println(e.getMessage());
			Log.e("sized", e.getMessage()+ errorSuffix);
			if (prefs.getBoolean("walking", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}

	}

	public static boolean isAdReady(Activity activity) {

		// Each false return means the caller should not call showAd: no load has happened yet, the
		// activity is missing, or it differs in class from the one that loaded.
		if (currentActivity == null)
		{
			return false;
		}

		if (activity == null)
		{
			return false;
		}

		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);

		// Compares class names, not instances, so a recreated instance of the same screen still
		// counts.
		if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName()))
		{
			return false;
		}


		try {

			if (requestCount == 0) {
				return false;
			} else {
				// Only the preloaded objects are checked, not the ones created by loadAd.
				if (adNetwork.equals(admobKey)) {

					if (adMobInterstitial == null) {
						return false;
					} else {
						return adMobInterstitial.isLoaded();
					}

				} else if (adNetwork.equals(facebookKey)) {

					if (facebookInterstitial == null) {
						return false;
					} else {
						return facebookInterstitial.isAdLoaded();
					}
				} else if (adNetwork.equals(unityKey)) {
					// Clears the loadAd Unity fields before checking the preload placement.
					unityGameId = "";
					unityPlacement = "";
					return UnityAds.isReady(unityPlacementAlt);

				} else {
					if (prefs.getBoolean("walking", false)) {
						Toast.makeText(appContext, prefs.getString("align", empty), Toast.LENGTH_LONG).show();
					}
					return false;
				}
			}
		}

		catch (Exception e) {

			Log.e("sized", e.getMessage()+ errorSuffix);

			if (prefs.getBoolean("walking", false)) {
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}
			return false;

		}
	}

	public static void showAd(final Activity activity,final long adWaitMillis,final String placement) {
		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		// false makes displayAd show the preloaded objects.
		adAlreadyLoaded = false;
		try {
			pendingActivity = activity;
			appContext = activity.getApplicationContext();

			// currentActivity comes from a prior load call. If that load came from another screen
			// class, the "greatly" message is toasted and nothing is shown.
			if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName()))
			{
				if (prefs.getBoolean("walking", false)) {
					Toast.makeText(appContext, prefs.getString("greatly", empty), Toast.LENGTH_LONG).show();
				}
				return;
			}

			currentPlacement = placement;

			SharedPreferences.Editor editor = prefs.edit();
			String today = new Date(System.currentTimeMillis()).toString();
			String adShowCountKey = "thailand" + today.replace(dateSeparator,empty) + placement;
			// The show is counted before the ad appears, even if the wait screen later returns a
			// non-OK result and displayAd never runs.
			editor.putLong(adShowCountKey, prefs.getLong(adShowCountKey, 0) + 1);
			String totalAdShowCountKey = "thailand" + today.replace(dateSeparator,empty) + prefs.getString("became",empty);
			editor.putLong(totalAdShowCountKey, prefs.getLong(totalAdShowCountKey, 0) + 1);
			editor.apply();
			prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);

			// A non-zero wait launches aja with the wait under "surrender" and the "smokers"
			// string. The ad appears only after onActivityResult sees requestCode with RESULT_OK.
			// A zero wait shows the ad at once.
			if (adWaitMillis != 0)
			{
				Intent dsyIntent = new Intent(appContext,aja.class);
				dsyIntent.putExtra("surrender",adWaitMillis);
				dsyIntent.putExtra("smokers",prefs.getString("smokers",empty));
				// The activity that receives this result must pass it to
				// AdManager.onActivityResult for the ad to appear.
				pendingActivity.startActivityForResult(dsyIntent, requestCode);
			}
			else
			{
				displayAd();
			}
			}

		catch (Exception e) {
			Log.e("sized",e.getMessage()+ errorSuffix);

			if (prefs.getBoolean("walking", false)) {
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}
	}

	public static void showAfterLoad(final Activity activity,final long adWaitMillis,final String placement) {

		prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);
		// true makes displayAd show the objects created by loadAd.
		adAlreadyLoaded = true;
		try {
			currentPlacement = placement;

			SharedPreferences.Editor editor = prefs.edit();
			String today = new Date(System.currentTimeMillis()).toString();
			String adShowCountKey = "thailand" + today.replace(dateSeparator,empty) + placement;
			editor.putLong(adShowCountKey, prefs.getLong(adShowCountKey, 0) + 1);
			String totalAdShowCountKey = "thailand" + today.replace(dateSeparator,empty) + prefs.getString("became",empty);
			editor.putLong(totalAdShowCountKey, prefs.getLong(totalAdShowCountKey, 0) + 1);
			editor.apply();
			prefs = activity.getSharedPreferences("expiration", Context.MODE_PRIVATE);

			if (adWaitMillis != 0)
			{
				// Stores the "opera" value under "number" before the wait screen. displayAd later
				// overwrites "number" with the "showtimes" value.
				prefs.edit().putString("number", prefs.getString("opera",empty)).apply();
				Intent dsyIntent = new Intent(toastContext,aja.class);
				dsyIntent.putExtra("surrender",adWaitMillis);
				dsyIntent.putExtra("smokers",prefs.getString("smokers",empty));
				currentActivity.startActivityForResult(dsyIntent, requestCode);
			}
			else
			{
				displayAd();
			}
		}

		catch (Exception e) {

			if (prefs.getBoolean("walking", false)) {
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}
	}

	public static void destroyAds(final Activity activity){

		try
		{
			if (adNetwork != null) {
				// AdMob references are only set to null, Facebook ads get destroy(), and the Unity
				// branch does nothing.
				if (adNetwork.equals(admobKey)) {

					if (adMobInterstitial != null) {
						adMobInterstitial = null;
					}

					if (pendingAdMobInterstitial != null) {
						pendingAdMobInterstitial = null;
					}
				} else if (adNetwork.equals(facebookKey)) {

					if (facebookInterstitial != null) {
						facebookInterstitial.destroy();
					}

					if (lastFacebookInterstitial != null) {
						lastFacebookInterstitial.destroy();
					}
				} else if (adNetwork.equals(unityKey)) {


				} else {
					if (prefs.getBoolean("walking", false)) {
						Toast.makeText(activity, prefs.getString("align", empty), Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		catch (Exception e)
		{
			Log.e("sized",e.getMessage());
			if (prefs.getBoolean("walking", false)) {
				Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	static void onActivityResult (int requestCodeTwo, int resultCode, Intent data)
	{
		// Results with other request codes are ignored, so the host activity can forward all of
		// its results here.
		if (requestCodeTwo == requestCode)
		{
			// Any other result drops the ad.
			if (resultCode == Activity.RESULT_OK)
			{
					displayAd();
			}
		}
	}

	/**
	 * Shows whichever ad adAlreadyLoaded selects, and silently skips a null object. It is called
	 * directly when the wait is zero, or from onActivityResult after the wait screen.
	 */
	static void displayAd()
	{
			try
			{
				// The "showtimes" value is written to "number" just before each show.
				String adTypeOne = prefs.getString("showtimes",empty);

				if (adNetwork.equals(admobKey))
				{
					if (adAlreadyLoaded)
					{
						if (pendingAdMobInterstitial != null)
						{
							prefs.edit().putString("number",adTypeOne).apply();
							pendingAdMobInterstitial.show();
						}
					}
					else
					{
						if (adMobInterstitial != null)
						{
							prefs.edit().putString("number",adTypeOne).apply();
							adMobInterstitial.show();
						}
				}
				}
				else if (adNetwork.equals(facebookKey))
				{
					if (adAlreadyLoaded)
					{
						if (lastFacebookInterstitial != null)
						{
							prefs.edit().putString("number",adTypeOne).apply();
							lastFacebookInterstitial.show();
						}
					}
					else
					{
						if (facebookInterstitial != null)
						{
							prefs.edit().putString("number",adTypeOne).apply();
							facebookInterstitial.show();
						}
					}
				}
				else if (adNetwork.equals(unityKey))
				{
					// Unity needs no ad object because it shows by placement: unityPlacement for
					// the loadAd path and unityPlacementAlt for the preload path.
					if (adAlreadyLoaded)
					{
						prefs.edit().putString("number",adTypeOne).apply();
						UnityAds.show(currentActivity, unityPlacement);
					}
					else
					{
						prefs.edit().putString("number",adTypeOne).apply();
						UnityAds.show(currentActivity, unityPlacementAlt);
					}
				}
				else
				{
					if (prefs.getBoolean("walking", false)) {
						Toast.makeText(appContext, prefs.getString("align", empty), Toast.LENGTH_LONG).show();
					}
				}
			}
			catch (Exception e) {
				// Display errors are logged under the "sized" tag and toasted in "walking" mode.
				Log.e("sized",e.getMessage());

				if (prefs.getBoolean("walking", false)) {
					Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
				}
		}
	}
}
