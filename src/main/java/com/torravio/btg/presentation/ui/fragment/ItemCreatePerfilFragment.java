/*
 * Shows one profile image in a carousel item. The item is scaled by a factor, and both values are
 * passed through fragment arguments built by newInstance().
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import unnamed.BaseFragment;

public class ItemCreatePerfilFragment extends BaseFragment {

    @BindView(R.id.root_container)
    public CarouselLinearLayout mCarousel;
    @BindView(R.id.img_user)
    public ImageView mImageViewUser;
    public int profileId;

    @Override
    public int getLayoutId() {
        return R.layout.item_fragment_create_perfil;
    }

    /**
     * Packs the values into arguments, so setupViews() reads them back with the same keys
     * "ID_PROFILE" and "SCALE".
     */
    public static ItemCreatePerfilFragment newInstance(int profileId, float scale) {
        Bundle data = new Bundle();

        data.putInt("ID_PROFILE", profileId);
        data.putFloat("SCALE", scale);

        ItemCreatePerfilFragment fragment = new ItemCreatePerfilFragment();
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    public void setupViews() {
        float scale = getArguments().getFloat("SCALE");
        profileId = getArguments().getInt("ID_PROFILE");
        mCarousel.setScaleBoth(scale);
        // The profile id is used directly as a drawable resource id, so callers must pass a valid
        // drawable reference.
        mImageViewUser.setImageResource(profileId);
    }
}
