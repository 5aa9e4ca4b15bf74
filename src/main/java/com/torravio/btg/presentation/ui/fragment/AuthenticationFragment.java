/*
 * Shows a sign-in landing screen with a muted, looping intro video from the app's assets playing
 * behind it, and routes the get-in and register taps. The TextureView's surface callback creates
 * the MediaPlayer. onResume measures the video's first frame and center-crops it to the root view
 * through a transform matrix. onPause, onDestroyView and each new surface pause, release or
 * replace the player. On tablets the sign-in form sits in a drawer holding a child
 * LandingFragment, which the get-in tap and the back press open and close; on phones get-in starts
 * a separate activity.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.GetInActivity;
import com.torravio.btg.presentation.ui.activity.ModifyPasswordActivity;
import com.torravio.btg.presentation.ui.activity.WebViewActivity;
import com.torravio.btg.presentation.ui.base.BaseActivity;

import unnamed.BaseScreenFragment;
import unnamed.DeviceUtils;
import unnamed.OnBackPressListener;

public class AuthenticationFragment extends BaseScreenFragment implements OnBackPressListener,
                                                                         TextureView.SurfaceTextureListener {

  /**
   * Held statically, so it is shared by every instance of the fragment and outlives them; only
   * newInstanceWithAsset writes it.
   */
  public static Asset asset;
  @BindView(R.id.textureView) public TextureView mTextureView;
  @BindView(R.id.rootView) public FrameLayout rootView;
  /**
   * This field, mContainerLogin and mToolbar are bound with optional lookups and may be null; the
   * code touches them only inside DeviceUtils.isTablet() branches.
   */
  @BindView(R.id.drawer_layout) public DrawerLayout mDrawerLayout;
  @BindView(R.id.container_login) public RelativeLayout mContainerLogin;
  @BindView(R.id.toolbar) public Toolbar mToolbar;
  /**
   * Created for each new surface in onSurfaceTextureAvailable and released and nulled in
   * onDestroyView, so every other use checks it for null first.
   */
  public MediaPlayer mediaPlayer;
  /**
   * Pixel size of the video's first frame, filled by loadVideoSize and read by scaleVideoToView;
   * both stay zero until then.
   */
  public float videoHeight;
  public float videoWidth;

  public static AuthenticationFragment newInstance() {
    Bundle bundle = new Bundle();
    AuthenticationFragment authenticationFragment = new AuthenticationFragment();
    authenticationFragment.setArguments(bundle);
    return authenticationFragment;
  }

  /**
   * A non-Asset item, including null, leaves the static asset unchanged, so onClickGetIn still
   * passes on whatever value an earlier call stored.
   */
  public static AuthenticationFragment newInstanceWithAsset(Object item) {
    Bundle bundle = new Bundle();
    AuthenticationFragment authenticationFragment = new AuthenticationFragment();
    if (item instanceof Asset) asset = (Asset) item;
    authenticationFragment.setArguments(bundle);
    return authenticationFragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_authentication;
  }

  @Override public void setupViews() {
    // Registering here means onSurfaceTextureAvailable builds and starts the player once the
    // texture has a surface.
    mTextureView.setSurfaceTextureListener(this);
    if (DeviceUtils.isTablet()) {
      ((BaseActivity) getHostActivity()).setSupportActionBar(mToolbar);
      ((BaseActivity) getHostActivity()).getSupportActionBar().setTitle(R.string.toolbar_get_in);
      mToolbar.setNavigationIcon(R.drawable.ic_back_white);
      mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          mDrawerLayout.closeDrawer(mContainerLogin);
        }
      });

      // Locking the drawer closed turns off swipe gestures, but the openDrawer and closeDrawer
      // calls elsewhere still move it, so it opens only through the get-in tap.
      mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      getChildFragmentManager().beginTransaction()
          .add(R.id.fragment_login, LandingFragment.newInstance(false))
          .commit();
    }

    // A launching URI whose path equals the fixed path below is handed on unchanged to
    // ModifyPasswordActivity; any other URI, or none, is ignored.
    Uri data = getHostActivity().getIntent().getData();
    if (data != null) {
      if (data.getPath().equals("/sky/faces/reestablecercon")) {

        Intent i = new Intent(getHostActivity(), ModifyPasswordActivity.class);
        i.setData(data);
        startActivity(i);
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Posted so it runs after layout, when rootView has a measured size for the crop; the start
    // call also resumes a player paused in onPause, but only while the surface exists.
    rootView.post(new Runnable() {
      @Override public void run() {
        loadVideoSize();
        if (mediaPlayer != null) {
          if (mTextureView.isAvailable()) mediaPlayer.start();
        }
      }
    });
  }

  @OnClick(R.id.tv_get_in) public void onClickGetIn() {
    if (DeviceUtils.isTablet()) {
      // Tablet: the form shown is the LandingFragment that setupViews already added inside the
      // drawer.
      mDrawerLayout.openDrawer(mContainerLogin);
    } else {
      Intent getInIntent = new Intent(getHostActivity(), GetInActivity.class);
      // This extra may be null when the fragment came from newInstance or from a non-Asset item.
      getInIntent.putExtra("EXTRA_ELEMENT", asset);
      startActivity(getInIntent);
    }
  }

  @OnClick(R.id.tv_register) public void onClickRegister() {
    Intent webViewIntent = new Intent(getHostActivity(), WebViewActivity.class);
    webViewIntent.putExtra("BUNDLE_URL_WEBVIEW", "https://onlineservices.example/portal/faces/bienvenido");
    startActivity(webViewIntent);
  }

  @Override public void onPause() {
    super.onPause();
    if (mediaPlayer != null) mediaPlayer.pause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override public void onBackPressed() {
    // On tablets, back first closes an open sign-in drawer and finishes the activity only when the
    // drawer is already closed.
    if (DeviceUtils.isTablet()) {
      if (mDrawerLayout.isDrawerOpen(mContainerLogin)) {
        mDrawerLayout.closeDrawer(mContainerLogin);
      } else {
        getHostActivity().finish();
      }
    } else {
      getHostActivity().finish();
    }
  }

  @Override
  public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int i, int i1) {
    Surface surface = new Surface(surfaceTexture);
    try {
      // openFd works only for assets stored uncompressed in the package.
      AssetFileDescriptor afd = getHostActivity().getAssets().openFd("btg_intro.m4v");
      // A new surface replaces any player left from an earlier one, so at most one player exists
      // at a time.
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
      }
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      mediaPlayer.setSurface(surface);
      mediaPlayer.setLooping(true);
      // The player is muted and looping; playback begins in onPrepared once asynchronous
      // preparation finishes, so the main thread is not blocked.
      mediaPlayer.setVolume(0, 0);
      mediaPlayer.prepareAsync();
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          mp.start();
        }
      });
    } catch (Exception e) {
    }
  }

  @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

  }

  /**
   * Returning true lets the TextureView release the SurfaceTexture itself.
   */
  @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    return true;
  }

  @Override public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

  }

  public final void loadVideoSize() {
    try {
      AssetFileDescriptor afd = getHostActivity().getAssets().openFd("btg_intro.m4v");
      MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
      metaRetriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      // The video's width and height come from a decoded frame rather than from metadata keys.
      Bitmap bitmap = metaRetriever.getFrameAtTime();

      videoWidth = bitmap.getWidth();
      videoHeight = bitmap.getHeight();

      // Any failure here, including a null frame, is caught and leaves the current transform
      // unchanged.
      scaleVideoToView(rootView.getWidth(), rootView.getHeight());
    } catch (Exception e) {
    }
  }

  /**
   * Center-crops the video. The TextureView first stretches the video to fill the view, so one
   * axis is scaled up by the ratio of the two aspect ratios to restore the video's shape, and the
   * overflow is cut evenly from both sides.
   */
  public final void scaleVideoToView(float viewWidth, float viewHeight) {

    String str = "videoW, videoH = " + videoWidth + ", " + videoHeight
        + ", viewW, viewH = "
        + viewWidth
        + ", "
        + viewHeight;

    str = "aspect video = " + (videoWidth / videoHeight) + ", aspect view = " + (viewWidth
        / viewHeight);

    float scaleX = 1f;
    float scaleY = 1f;
    final float VIDEO_PROPORTION = videoWidth / videoHeight;
    final float VIEW_PROPORTION = viewWidth / viewHeight;

    // Example: a 1920x1080 video (aspect 1.78) in a 1080x1920 view (aspect 0.56) takes this
    // branch. scaleX = 1920*1920/1080/1080 ≈ 3.16, so the frame becomes about 3413 px wide and
    // about 1167 px is cut from each side.
    if (VIDEO_PROPORTION > VIEW_PROPORTION) {
      // Width is the dominant dimension
      scaleX = (viewHeight * videoWidth) / videoHeight / viewWidth;
      scaleY = 1f;
    } else {
      // Height is the dominant dimension
      scaleX = 1f;
      // Example: a 1280x720 video in a 2560x1200 view gives scaleY = 2560*720/1280/1200 = 1.2, so
      // the frame is 1440 px tall and 120 px is cut from the top and from the bottom.
      scaleY = (viewWidth * videoHeight) / videoWidth / viewHeight;
    }

    // Calculate pivot points, in our case crop from center
    int pivotPointX = (int) (viewWidth / 2f);
    int pivotPointY = (int) (viewHeight / 2f);

    Matrix matrix = new Matrix();
    // Scaling about the view's center keeps the crop symmetric; with a pivot at 0,0 all the
    // overflow would fall on the right or the bottom.
    matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);

    mTextureView.setTransform(matrix);
    // Pins the TextureView to the root view's size in pixels, the same size the scale factors were
    // computed against.
    mTextureView.setLayoutParams(new FrameLayout.LayoutParams((int) viewWidth, (int) viewHeight));
  }
}
