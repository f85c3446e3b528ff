/*
 * Robolectric tests that drive the app through clicks, starting from HomeActivity. Before each
 * test, Start.seed provides the Notes launcher app with a 5 MB cache, two JPEGs in DCIM, trip.mp4
 * in Movies and song.mp3 in Music. Robolectric records started activities rather than running
 * them, so each test builds the next screen from the captured Intent. MainActivity.isFrom is
 * static, so whatever a button click sets stays set until the next click.
 */
package com.dralafen.clear.junk.booster.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.clear.junk.booster.optimizer.cache.MyPreferencesConstants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Works the app as a user would, starting from HomeActivity on the device that Start seeds. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    File storage;
    File cache;
    HomeActivity home;

    @Before
    public void seed() throws Exception {
        // Seeding must come before HomeActivity is built, because its onCreate reads the caches
        // only once.
        cache = Start.seed();
        storage = Environment.getExternalStorageDirectory();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Gives null for a position that is not laid out; every list here is short enough to be
        // fully laid out.
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsAppCaches() {
        RecyclerView rv = home.findViewById(R.id.rvCatchList);
        assertEquals(1, rv.getAdapter().getItemCount());
        View item = row(rv, 0).itemView;
        assertEquals("Notes Cache", ((TextView) item.findViewById(R.id.txtPakage)).getText().toString());
        // 5 * 1024 * 1024 bytes is exactly 5.0 MB, shown with no decimal.
        assertEquals("5 MB", ((TextView) item.findViewById(R.id.txtSize)).getText().toString());
    }

    @Test
    public void clearRemovesTheCacheRow() {
        RecyclerView rv = home.findViewById(R.id.rvCatchList);
        row(rv, 0).itemView.findViewById(R.id.btnClear).performClick();
        // One Clear click must both delete the cache folder and drop its row.
        assertFalse(cache.exists());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void clearAlsoDeletesTheCheckedDownloadsKinds() throws Exception {
        home.findViewById(R.id.btnSettings).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        // Building SettingsActivity from the captured Intent also proves the Settings button
        // targets it.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ((CheckBoxPreference) screen.findPreference(MyPreferencesConstants.DOWNLOADS_PICTURES_CHECKED)).setChecked(true);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File picture = new File(downloads, "photo.png");
        File song = new File(downloads, "song.mp3");
        Start.write(picture, 10);
        Start.write(song, 10);
        RecyclerView rv = home.findViewById(R.id.rvCatchList);
        row(rv, 0).itemView.findViewById(R.id.btnClear).performClick();
        assertFalse(picture.exists());
        // song.mp3 stays because the music kind was never checked.
        assertTrue(song.exists());
    }

    /**
     * The click sets isFrom before MainActivity is built, so the new screen lists that kind.
     */
    MainActivity browse(int button) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void browsesFilesOfAKind() {
        MainActivity images = browse(R.id.btnImages);
        assertEquals("Image", MainActivity.isFrom);
        assertEquals("Image", ((TabLayout) images.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        RecyclerView rv = images.findViewById(R.id.rv);
        // Image mode lays out three columns; audio mode, checked below, uses a vertical list.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(2, rv.getAdapter().getItemCount());
        // "beach.jpg" comes before "Party.jpg" because the sort ignores case first, and b sorts
        // before p.
        assertEquals("beach.jpg", ((CheckBox) row(rv, 0).itemView.findViewById(R.id.cbSelected)).getText().toString());
        // A non-null bitmap shows that the seeded JPEG was decoded, not just named.
        assertNotNull(((BitmapDrawable) ((ImageView) row(rv, 0).itemView.findViewById(R.id.ivThumb)).getDrawable()).getBitmap());
        assertEquals("Party.jpg", ((CheckBox) row(rv, 1).itemView.findViewById(R.id.cbSelected)).getText().toString());

        // This click resets isFrom to "Audio", and song.mp3 is the only seeded audio file.
        RecyclerView audio = browse(R.id.btnAudio).findViewById(R.id.rv);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) audio.getLayoutManager()).getOrientation());
        assertEquals("song.mp3", ((CheckBox) row(audio, 0).itemView.findViewById(R.id.cbSelected)).getText().toString());
    }

    @Test
    public void deletesTheChosenFiles() {
        MainActivity videos = browse(R.id.btnVideos);
        videos.findViewById(R.id.btnDelete).performClick();
        // With nothing chosen, Delete shows a toast instead of the confirmation dialog.
        assertEquals("No Item Selected", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = videos.findViewById(R.id.rv);
        View item = row(rv, 0).itemView;
        item.performClick();
        assertTrue(((CheckBox) item.findViewById(R.id.cbSelected)).isChecked());
        videos.findViewById(R.id.btnDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No must close the dialog and leave the file in place.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new File(storage, "Movies/trip.mp4").exists());

        videos.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(new File(storage, "Movies/trip.mp4").exists());
        // trip.mp4 was the only video, so after the delete the list is empty.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void selectAllDeletesTheWholeList() {
        MainActivity images = browse(R.id.btnImages);
        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(images).clickMenuItem(R.id.action_selectall));
        images.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertFalse(new File(storage, "DCIM/beach.jpg").exists());
        assertFalse(new File(storage, "DCIM/Party.jpg").exists());
        assertEquals(0, ((RecyclerView) images.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
