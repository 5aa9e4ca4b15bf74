/*
 * Picks the detail fragment for one element passed in the intent: a placeholder asset with a
 * toolbox id gets ContentDetailFragment, and any other element yields a type string that a
 * case-insensitive chain matches to a fragment, with DefaultDetailFragment as the fallback. The
 * title is set from that type before the fragment is shown.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.fragment.ConcertDetailFragment;
import com.torravio.btg.presentation.ui.fragment.DefaultDetailFragment;
import com.torravio.btg.presentation.ui.fragment.HighLightsReplayDetailFragment;
import com.torravio.btg.presentation.ui.fragment.MatchDetailFragment;
import com.torravio.btg.presentation.ui.fragment.MovieDetailFragment;
import com.torravio.btg.presentation.ui.fragment.SerieDetailFragment;

import java.io.Serializable;

import unnamed.ActivityPresenter;
import unnamed.ContentDetailFragment;
import unnamed.StringUtils;

/**
 * Detail screen of one element (EXTRA_ELEMENT). The fragment is chosen by the element's type;
 * EXTRA_ELEMENT_TIME_XDR, when given, is the position the fragments resume playback at.
 */
public class DetailActivity extends BaseActivity {

    /** Playback position of the shown element in seconds, -1 when there is none. */
    public static double playbackPosition = -1;

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void initViews() {
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        setDisplayHomeAsUp(true);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        navigator = new ActivityPresenter(getSupportFragmentManager(), R.id.content_fragment);
        // Static, so one value is shared by all instances and whatever reads it; each detail
        // screen that opens overwrites it, with -1 when the intent has no such extra.
        playbackPosition = getIntent().getDoubleExtra("EXTRA_ELEMENT_TIME_XDR", -1);
        Serializable element = getIntent().getSerializableExtra("EXTRA_ELEMENT");

        String type = "";
        if (element instanceof Asset) {
            Asset asset = (Asset) element;
            // Toolbox items are looked up by their toolbox id and shown by ContentDetailFragment.
            if (asset.getType() != null && asset.getType().equalsIgnoreCase("Placeholder")
                    && asset.getMetadata() != null && asset.getMetadata().getToolboxId() != null) {
                // The placeholder path clears the title and returns early, skipping the type chain
                // below.
                setTitleText("");
                navigator.showFragment(ContentDetailFragment.newInstance(asset));
                return;
            }
            type = asset.getType();
        } else if (element instanceof Content) {
            Content content = (Content) element;
            // A Content with live set to true is treated as "Match" whatever its contentType; null
            // or false falls back to contentType, e.g. live null and "Movie" gives
            // MovieDetailFragment.
            type = (content.getLive() != null && content.getLive()) ? "Match" : content.getContentType();
        }
        // An asset or content may report a null type, and the equalsIgnoreCase calls below would
        // throw on null; an element of any other class, or none, keeps "" and ends in
        // DefaultDetailFragment.
        if (type == null) type = "";
        setTitleText(StringUtils.toTitle(type));

        if (type.equalsIgnoreCase("Movie")) {
            navigator.showFragment(MovieDetailFragment.newInstance(element));
        } else if (type.equalsIgnoreCase("Series") || type.equalsIgnoreCase("Serie") || type.equalsIgnoreCase("Season")) {
            navigator.showFragment(SerieDetailFragment.newInstance(element));
        } else if (type.equalsIgnoreCase("Match")) {
            navigator.showFragment(MatchDetailFragment.newInstance(element));
        } else if (element instanceof Asset && (type.equalsIgnoreCase("Concert") || type.equalsIgnoreCase("Karaoke"))) {
            navigator.showFragment(ConcertDetailFragment.newInstance(element));
        } else if (element instanceof Asset && (type.equalsIgnoreCase("Highlights") || type.equalsIgnoreCase("Replay"))) {
            navigator.showFragment(HighLightsReplayDetailFragment.newInstance(element));
        } else {
            navigator.showFragment(DefaultDetailFragment.newInstance(element));
        }
    }
}
