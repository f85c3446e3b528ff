/*
 * Asks PackageManager for every launcher activity.
 */
package com.dralafen.clear.junk.booster.optimizer.cache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class MyCleanerUtil
{
    /**
     * The activities that the launcher shows, one per launcher entry.
     */
    public static List<ResolveInfo> getInstalledAppsResolveInfo(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 add no filter. The result has one ResolveInfo per launcher activity, so an app
        // with two launcher entries appears twice.
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }
}
