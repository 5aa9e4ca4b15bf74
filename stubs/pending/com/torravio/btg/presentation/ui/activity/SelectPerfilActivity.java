// TEMPORARY placeholder so the data branch compiles alone: the screens branch brings the real
// SelectPerfilActivity. Delete this file when that branch is merged.
package com.torravio.btg.presentation.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SelectPerfilActivity extends AppCompatActivity {
}
