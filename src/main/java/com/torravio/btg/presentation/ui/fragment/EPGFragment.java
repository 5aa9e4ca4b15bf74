package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.widgets.epgview.EPGView;

import java.util.Calendar;

import unnamed.BaseFragment;
import unnamed.DateUtils;

/**
 * Full programme grid of the channels screen it opens from; a touched programme goes back to that
 * screen, which plays a current one and opens the detail of an upcoming one.
 */
public class EPGFragment extends BaseFragment implements EPGView.EPGClickListener {

    @BindView(R.id.img_bg)
    public ImageView mImageViewBg;
    @BindView(R.id.epg)
    public EPGView mEpg;
    @BindView(R.id.layout_progress_right)
    public RelativeLayout mProgressRight;
    @BindView(R.id.layout_progress_left)
    public RelativeLayout mProgressLeft;

    public static EPGFragment newInstance() {
        Bundle args = new Bundle();
        EPGFragment fragment = new EPGFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_epg;
    }

    @Override
    public void setupViews() {
        mEpg.setEPGClickListener(this);
        showGrid();
    }

    /**
     * The grid starts at the local midnight of the day chosen on the channels screen.
     */
    public void showGrid() {
        CanalFragment canal = (CanalFragment) getParentFragment();
        Calendar start = (Calendar) canal.days.get(canal.selectedDay).clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        mEpg.setData(canal.channels, canal.getChannelPrograms(), start.getTimeInMillis());
        mProgressLeft.setVisibility(View.GONE);
        mProgressRight.setVisibility(View.GONE);
    }

    @Override
    public void onProgramClicked(Asset program) {
        CanalFragment canal = (CanalFragment) getParentFragment();
        if (DateUtils.isFuture(program.getMetadata().getLiveStartTime())) {
            canal.onUpcomingProgramClicked(program);
        } else {
            canal.onCurrentProgramClicked(program);
        }
    }
}
