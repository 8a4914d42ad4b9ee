/*
 * Plain holder pairing a start time with RemoteConfig settings.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

public class AdSettings {

	public long startTime;
	public RemoteConfig settings;

}
