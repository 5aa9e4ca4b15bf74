// TEMPORARY placeholder so PlayerBaseFragment compiles before the detail screens: the real
// DetailActivity (src/main/java) comes in with the detail fragments. Delete this file when that
// happens.
package com.torravio.btg.presentation.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class DetailActivity extends AppCompatActivity {
}
