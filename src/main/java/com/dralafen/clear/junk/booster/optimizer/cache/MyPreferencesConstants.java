/*
 * Keys of boolean preferences that cleanStorage reads to decide which kinds of files in the public
 * Downloads folder it deletes; each key counts as false when it is missing.
 */
package com.dralafen.clear.junk.booster.optimizer.cache;

public class MyPreferencesConstants
{
    public static final String DOWNLOADS_MUSIC_CHECKED = "downloads_music_checked";
    public static final String DOWNLOADS_PICTURES_CHECKED = "downloads_pictures_checked";
    public static final String DOWNLOADS_VIDEOS_CHECKED = "downloads_videos_checked";
    public static final String DOWNLOADS_APKS_CHECKED = "downloads_apks_checked";
    public static final String DOWNLOADS_OTHERS_CHECKED = "downloads_others_checked";
}
