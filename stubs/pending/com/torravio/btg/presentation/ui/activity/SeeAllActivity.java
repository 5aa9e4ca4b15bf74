// TEMPORARY placeholder so the mainscr branch compiles BaseActivity, PlayerBaseFragment and the tabs
// before the real SeeAllActivity does (it waits on them). Delete this file when the real class comes into the build.
package com.torravio.btg.presentation.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SeeAllActivity extends AppCompatActivity {
}
