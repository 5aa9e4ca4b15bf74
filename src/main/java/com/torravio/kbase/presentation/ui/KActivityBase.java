package com.torravio.kbase.presentation.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

/**
 * Sets the layout named by getLayoutId() (none when 0), binds its views and calls initViews().
 */
public abstract class KActivityBase extends AppCompatActivity {

  public abstract int getLayoutId();

  public abstract void initViews();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getLayoutId() != 0) {
      setContentView(getLayoutId());
      ButterKnife.bind(this);
    }
    initViews();
  }

  public Lifecycle getHostLifecycle() {
    return getLifecycle();
  }
}
