/*
 * Drives the bookmark screen under Robolectric: it seeds the saved bookmark set, launches the
 * app's launcher activity, then reads the ListView rows and the result that an item click returns.
 * The other helpers work on the view that start returns, so start runs first.
 */
package com.lorlevo.fazaileduroodshareef;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private ListView start(String... bookmarks) {
        var app = RuntimeEnvironment.getApplication();
        // An empty argument list stores null rather than an empty set. commit writes the
        // preference synchronously, before the activity reads it.
        app.getSharedPreferences("MainSharedPreferences", 0).edit().putStringSet("bookmark",
                bookmarks.length == 0 ? null : new HashSet<>(Arrays.asList(bookmarks))).commit();
        var launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the launcher intent does not open BookmarkActivity.
        assertEquals(BookmarkActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(BookmarkActivity.class, launch).setup().get().findViewById(R.id.lv_bookmark);
    }

    private static String shown(ListView listView) {
        String rows = "";
        // Each row ends with a semicolon, so an empty list gives "".
        for (int i = 0; i < listView.getCount(); i++) rows += listView.getItemAtPosition(i) + ";";
        return rows;
    }

    private static String pick(ListView listView, int position) {
        shadowOf(listView).performItemClick(position);
        Activity activity = (Activity) listView.getContext();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("result");
    }

    @Test
    public void listsBookmarksInNumericOrder() {
        assertEquals("", shown(start()));
        // The numbers after X are shown plus one and sorted numerically, so 0, 9 and 10 become 1,
        // 10 and 11. The entry "d9", which has no X, is not listed.
        assertEquals("Page No: 1;Page No: 10;Page No: 11;", shown(start("aX9", "bX10", "cX0", "d9")));
    }

    @Test
    public void pickReturnsZeroBasedIndex() {
        // Row 0 is Page No: 10, and the click returns its stored index, 9.
        assertEquals("9", pick(start("aX10", "bX9"), 0));
    }

    @Test
    public void nonNumericIndexKeepsEntriesParsedBeforeIt() {
        ListView listView = start("aX3", "bXoops", "cX5");
        // Only page 4 is expected, so cX5 is dropped along with the non-numeric entry.
        assertEquals("Page No: 4;", shown(listView));
        assertEquals("3", pick(listView, 0));
    }
}
