/*
 * Tests the nets gallery's set, save and share actions and its preview. Images are told apart by
 * the colour of their top-left pixel: colourOf decodes the drawable named in the velocity array.
 * Each result, whether the wallpaper, the saved file or the shared cache file, is compared the
 * same way. Storage permission is granted only where a test needs it, and savedFile rebuilds the
 * Downloads path from preference values and the image name.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.Ixbevia.Hole.Wallpaper.HD.Launches.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private nets activity;
    private Gallery gallery;

    @Before
    public void setUp() {
        emptyDatabase();
        activity = launch();
        gallery = activity.findViewById(R.id.bahrain);
    }

    private int colourOf(int position) {
        String name = activity.getResources().getStringArray(R.array.velocity)[position];
        // The resource type passed to getIdentifier is the 'rubbing' preference value.
        int id = activity.getResources().getIdentifier(name, prefs().getString("rubbing", ""), activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private File savedFile(int position) {
        String name = activity.getResources().getStringArray(R.array.velocity)[position];
        // The name joins the 'commenting' and 'economists' values, the image name, and then the
        // 'california' and 'jessie' values.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                prefs().getString("commenting", "") + prefs().getString("economists", "") + name
                        + prefs().getString("california", "") + prefs().getString("jessie", ""));
    }

    @Test
    public void pickDecodesIntoPreviewAndOlderDecodeNeverReplacesIt() {
        List<Runnable> decodes = new ArrayList<>();
        // Decode tasks are collected instead of run, so the test chooses the order in which they
        // finish.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        try {
            gallery.setSelection(1);
            idle();
            gallery.setSelection(2);
            idle();
            // Running them newest first makes the decode for position 1 finish after the one for
            // position 2, yet the preview must still show position 2.
            for (int i = decodes.size() - 1; i >= 0; i--) {
                decodes.get(i).run();
            }
            idle();
        } finally {
            // The reset sits in finally so that a failure cannot leave later tests with the
            // collecting executor.
            ShadowPausedAsyncTask.reset();
        }

        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.murders)).getDrawable()).getBitmap();
        assertEquals(colourOf(2), shown.getPixel(0, 0));
        // Without this check, the pixel assert could pass even if the older image were shown.
        assertNotEquals(colourOf(1), colourOf(2));
    }

    @Test
    public void setMakesSelectedImageTheWallpaperAndOpensFollowUp() {
        gallery.setSelection(3);
        activity.findViewById(R.id.crises).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf(3), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // One set counts once under both 'getaway' and 'recurrence', and 'raghav' takes the
        // 'bhanu' value.
        assertEquals(1, prefs().getLong("getaway", 0));
        assertEquals(1, prefs().getLong("recurrence", 0));
        assertEquals(prefs().getString("bhanu", ""), prefs().getString("raghav", ""));
        assertEquals(posix.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveCopiesIntoDownloadsAndRegistersIt() {
        grantStorage();
        gallery.setSelection(1);
        activity.findViewById(R.id.hatch).performClick();

        File file = savedFile(1);
        assertTrue(file.exists());
        assertEquals(colourOf(1), BitmapFactory.decodeFile(file.getPath()).getPixel(0, 0));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Exactly one MediaStore insert registers the saved file, with its absolute path in DATA.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(prefs().getString("podcasting", "") + "/*", values.getAsString(prefs().getString("hotel", "")));
        assertNotNull(values.getAsLong(prefs().getString("vent", "")));
        assertEquals(1, prefs().getLong("smiley", 0));
        assertEquals(1, prefs().getLong("elton", 0));
        assertEquals(posix.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAsksForStorageFirstAndOnlyAGrantSaves() {
        gallery.setSelection(2);
        activity.findViewById(R.id.hatch).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Draining the started-activity queue here means the null check below sees only what the
        // denial starts.
        shadowOf(activity).getNextStartedActivity();

        // A denial saves and opens nothing; a later grant with the same request code saves the
        // file and opens posix.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(savedFile(2).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile(2).exists());
        assertEquals(posix.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() {
        grantStorage();
        gallery.setSelection(2);
        activity.findViewById(R.id.kuldeep).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getData();
        // The link is a content URI whose authority is the package name, and the same URI is both
        // the data and EXTRA_STREAM.
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The shared PNG sits under the cache directory, in a folder named by 'pediatric', under
        // the URI's last path segment.
        File cached = new File(new File(activity.getCacheDir(), prefs().getString("pediatric", "")), uri.getLastPathSegment());
        assertEquals(colourOf(2), BitmapFactory.decodeFile(cached.getPath()).getPixel(0, 0));
    }
}
