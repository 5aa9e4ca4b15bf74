// TEMPORARY placeholder so PlayerBaseFragment compiles before the player: the real
// DetailBrightcovePlayerActivity (src/main/java) comes in with the player. Delete this file when
// that happens.
package com.torravio.btg.presentation.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class DetailBrightcovePlayerActivity extends AppCompatActivity {
}
