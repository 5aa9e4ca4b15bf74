/*
 * Shows one profile slot in a carousel. The factory packs the profile, scale and position into the
 * arguments and attaches the listener. setupViews reads them back to scale the item and to show
 * either the user's avatar or the "new profile" image, and taps on either image are reported to
 * the listener.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import unnamed.ProfileManager;
import unnamed.ProfileSelection;
import unnamed.ProfileBaseFragment;

public class ItemSelectPerfilFragment extends ProfileBaseFragment {
  @BindView(R.id.root_container)
  public CarouselLinearLayout mCarousel;
  @BindView(R.id.img_user)
  public ImageView mImageViewUser;
  @BindView(R.id.img_new)
  public ImageView mImageNew;

  public ProfileSelection.ProfileSelectListener listener;
  public UserProfile profile;
  public int position;
  public InputMethodManager inputMethodManager;

  /**
   * The listener is set on the instance, not stored in the Bundle, so it is not restored from the
   * arguments. A null user produces the "new profile" slot.
   */
  public static ItemSelectPerfilFragment newInstance(UserProfile user, float scale,
      ProfileSelection.ProfileSelectListener listener, int position) {
    Bundle args = new Bundle();
    args.putSerializable("PROFILE", user);
    args.putFloat("SCALE", scale);
    args.putInt("POSITION", position);
    ItemSelectPerfilFragment itemPerfilFragment = new ItemSelectPerfilFragment();
    itemPerfilFragment.setArguments(args);
    itemPerfilFragment.setListener(listener);
    return itemPerfilFragment;
  }

  @Override
  public void setupViews() {

    float currentScale = getArguments().getFloat("SCALE");
    profile = (UserProfile) getArguments().getSerializable("PROFILE");
    position = getArguments().getInt("POSITION");

    mCarousel.setScaleBoth(currentScale);

    // Only one of the two images is visible: a null profile shows the add-new image, otherwise the
    // avatar is shown.
    mImageViewUser.setVisibility(profile == null ? View.GONE : View.VISIBLE);
    mImageNew.setVisibility(profile == null ? View.VISIBLE : View.GONE);

    if (profile != null) {
      int[] avatars_array = ProfileManager.getAvatarResources();

      int resIcon = R.drawable.img_user_1;
      // Avatar numbers are treated as 1-based: avatar 3 with a 10-entry array picks index 2. A
      // number above the array length keeps the default img_user_1.
      if (avatars_array.length >= profile.getAvatar()) {
        resIcon = avatars_array[profile.getAvatar() - 1];
      }

      mImageViewUser.setImageResource(resIcon);
      mImageViewUser.setImageResource(resIcon);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override public int getLayoutId() {
    return R.layout.item_fragment_select_perfil;
  }

  /**
   * Reports the position passed to the factory, not the profile itself, so the listener must map
   * it back to its own list.
   */
  @OnClick(R.id.img_user) public void onClicSelectProfile() {
    listener.onProfileSelected(position);
  }

  @OnClick(R.id.img_new) public void onClickNew() {
    listener.onNewProfile();
  }

  public void setListener(ProfileSelection.ProfileSelectListener listener) {
    this.listener = listener;
  }
}
