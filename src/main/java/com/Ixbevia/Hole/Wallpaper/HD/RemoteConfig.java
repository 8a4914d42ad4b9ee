/*
 * Plain holder whose public fields Gson fills from the stored JSON config.
 */
package com.Ixbevia.Hole.Wallpaper.HD;

public class RemoteConfig {

    public long aniston, cobalt, gloucester, herman, jumping;

    public String aadarsh, aditeya, colorado, salomon, once11, once12, once21, once22, once31, once32, once41, once42;

}
