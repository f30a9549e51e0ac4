/*
 * Builds one RecyclerView in code as the whole screen, then loads one reel by key. The adapter's
 * item list gets a header map followed by the reel's clip maps. Without a reelKey extra the list
 * stays empty and the transition is never postponed, so the screen enters at once. With one, the
 * enter animation waits until ReelUtils.fetchReel calls back and showReel has filled the list.
 */
package com.lanvalio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.reels.ReelRecord;
import app.reels.ReelUtils;
import app.ui2.ReelClipAdapter;

import kotlin.Unit;

/**
 * Test screen for the reel card's shared-element transition ("cardView"): the reel of the
 * "reelKey" extra as its header card and clip cells. The enter transition waits for the reel.
 */
public final class AnimTestActivity extends AppCompatActivity {
    public ReelClipAdapter adapter;
    public RecyclerView listView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.listView = new RecyclerView(this);
        this.listView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new ReelClipAdapter(this);
        this.listView.setAdapter(this.adapter);
        setContentView(this.listView);
        String reelKey = getIntent().getStringExtra("reelKey");
        if (reelKey == null) {
            return;
        }
        // Every postpone must be followed by startPostponedEnterTransition. The callback below
        // calls it after showReel in every case, including a null record.
        postponeEnterTransition();
        ReelUtils.fetchReel(reelKey, record -> {
            showReel((ReelRecord) record);
            startPostponedEnterTransition();
            // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /** The header item (name, and the first clip's thumbnail), then one item a clip. */
    public final void showReel(ReelRecord reel) {
        ArrayList items = this.adapter.items;
        // The list is cleared first, so a null reel leaves it empty rather than showing stale
        // items.
        items.clear();
        if (reel != null) {
            ArrayList clips = reel.getPlaylist();
            HashMap header = new HashMap();
            header.put("name", reel.getField("name"));
            // An empty playlist gives a null thumbnail instead of an index error from get(0).
            header.put("thumbnailURL", clips.isEmpty() ? null : ((Map) clips.get(0)).get("thumbnailURL"));
            items.add(header);
            items.addAll(clips);
        }
        this.adapter.notifyDataSetChanged();
    }
}
