package com.torravio.kbase.presentation.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

/**
 * Sets the layout named by getLayoutId() (none when 0), binds its views, then calls
 * readIntentExtras(), initViews() and onInitialize().
 */
public abstract class KActivityBase extends AppCompatActivity {

  public abstract int getLayoutId();

  public abstract void initViews();

  public void readIntentExtras() {
  }

  public void onInitialize() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With 0, the activity has no layout and nothing is bound. It must then build its views in
    // initViews().
    if (getLayoutId() != 0) {
      setContentView(getLayoutId());
      ButterKnife.bind(this);
    }
    // The extras are read before initViews(), so the views can be set up from them.
    readIntentExtras();
    initViews();
    onInitialize();
  }

  public Lifecycle getHostLifecycle() {
    return getLifecycle();
  }
}
