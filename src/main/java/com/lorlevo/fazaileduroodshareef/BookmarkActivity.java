/*
 * Lists the bookmarks saved in shared preferences as page labels, and returns the tapped page's
 * index to the calling activity. onCreate loads the preferences, populateBookmarks fills the
 * parallel lists, and an adapter binds the labels to the list view. onItemClick maps the tapped
 * position back through pageIndices.
 */
package com.lorlevo.fazaileduroodshareef;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookmarkActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Labels shown in the list, one per entry of pageIndices and in the same order.
     */
    List<String> pageLabels = new ArrayList<>();
    List<Integer> pageIndices = new ArrayList<>();

    Set<String> bookmarkSet = new HashSet<>();
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);

        sharedPref = getSharedPreferences("MainSharedPreferences", Context.MODE_PRIVATE);
        // If parsing throws, the exception is only printed; the finally block in populateBookmarks
        // still labels the indices parsed before the failure, so those bookmarks still appear.
        try {
            populateBookmarks();
        } catch (Exception e) {
            System.out.println(e);
        }

        ArrayAdapter adapter = new ArrayAdapter<>(this,
                R.layout.activity_listview, pageLabels);

        ListView listView = findViewById(R.id.lv_bookmark);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent returnIntent = new Intent();
        // The index goes back as a string extra named "result"; a row labelled "Page No: 5"
        // returns "4".
        returnIntent.putExtra("result", String.valueOf(pageIndices.get(position)));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void populateBookmarks() {
        // A missing key yields null, replaced by an empty set so an empty list is shown; the set
        // is copied into a list rather than sorted in place.
        bookmarkSet = sharedPref.getStringSet("bookmark", null);
        if (bookmarkSet == null) {
            bookmarkSet = new HashSet<>();
        }
        List<String> listValue = new ArrayList<>(bookmarkSet);
        Collections.sort(listValue);
        // The page index is stored after the "X" separator in each entry
        try {
            for (String entry : listValue) {
                String[] parts = entry.split("X");
                // Entries with no "X" are skipped, and only the text between the first and second
                // "X" is parsed.
                if(parts.length >= 2) {
                    pageIndices.add(Integer.parseInt(parts[1]));
                }
            }
        } finally {
            // Numeric sort, because the string sort above orders "10" before "9". It also keeps
            // pageIndices and pageLabels in the same order, so a list position indexes both.
            Collections.sort(pageIndices);
            for (Integer entry : pageIndices) {
                // Labels are one-based, so stored index 0 shows as "Page No: 1".
                pageLabels.add("Page No: " + (entry + 1));
            }
        }
    }
}
