package android.app.wallpaper;

/** Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class; on SDK 35 it is absent. */
public class WallpaperDescription {
}
