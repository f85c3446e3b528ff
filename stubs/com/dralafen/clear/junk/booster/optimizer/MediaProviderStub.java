package com.dralafen.clear.junk.booster.optimizer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the device's media provider (authority "media"), which Robolectric lacks. Only
 * delete does work: it removes the file that the "_data=?" argument names, as TabFragment.delete
 * asks, and returns how many files it removed.
 */
public class MediaProviderStub extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return "_data=?".equals(selection) && new File(selectionArgs[0]).delete() ? 1 : 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // query always gives null in this stub, while the Android media provider answers a query
        // with a Cursor.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
