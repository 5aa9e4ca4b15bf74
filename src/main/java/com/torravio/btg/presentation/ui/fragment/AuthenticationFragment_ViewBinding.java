/*
 * Binds AuthenticationFragment's views and click handlers to an inflated layout and undoes that on
 * unbind. The constructor looks up each view in source and writes it into the fragment's fields,
 * then attaches debouncing click listeners that call onClickRegister and onClickGetIn. Unbind
 * nulls those fields and detaches the listeners, and it may run only once.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthenticationFragment_ViewBinding implements Unbinder {
  public AuthenticationFragment target;

  /**
   * These are kept so that unbind can detach the listeners even after the fragment's fields are
   * cleared.
   */
  public View registerView;
  public View getInView;

  public AuthenticationFragment_ViewBinding(final AuthenticationFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has another type. The drawer, sign-in
    // container and toolbar use optional lookups that return null, because only some layouts
    // contain them.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.mDrawerLayout =
        Utils.findOptionalViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mContainerLogin =
        Utils.findOptionalViewAsType(source, R.id.container_login, "field 'mContainerLogin'", RelativeLayout.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClickRegister'");
    registerView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_in, "method 'onClickGetIn'");
    getInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickGetIn();
      }
    });
  }

  @Override public void unbind() {
    AuthenticationFragment target = this.target;
    // A second unbind fails here at once instead of going on to the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.rootView = null;
    target.mDrawerLayout = null;
    target.mContainerLogin = null;
    target.mToolbar = null;

    registerView.setOnClickListener(null);
    registerView = null;
    getInView.setOnClickListener(null);
    getInView = null;
  }
}
