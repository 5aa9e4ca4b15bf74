package com.torravio.kbase.presentation.ui;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.MvpPresenter;
import unnamed.MvpView;

/**
 * Activity base of BaseActivityWithPresenter, which sets its own layout and views from these hooks.
 */
public abstract class KActivityBasePresenter<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {

  /**
   * Declares the hooks only; nothing in this class calls them.
   */
  public abstract int getLayoutId();

  public abstract void initViews();
}
