/*
 * Builds a PIN entry screen in code and tells its caller whether the entered PIN matches the
 * current user's stored parental PIN. onCreate sets the result to RESULT_CLOSED before any input,
 * so leaving by back reports 1002. checkPin switches the result to RESULT_PASSED and finishes only
 * on a match.
 */
package com.torravio.btg.presentation.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Gigya.UserGigya;

import unnamed.ProfileManager;

/**
 * Parental control gate started by the player for a result: 1001 when the user's parental PIN is
 * entered, 1002 when the gate is left.
 */
public class ParentalActivity extends AppCompatActivity {
  public static final int RESULT_PASSED = 1001;
  public static final int RESULT_CLOSED = 1002;

  public EditText pinEditText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    pinEditText = new EditText(this);
    // Numeric keypad with masked digits.
    pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    layout.addView(pinEditText);
    Button acceptButton = new Button(this);
    acceptButton.setText(R.string.dialogs_accept);
    acceptButton.setOnClickListener(v -> checkPin(pinEditText.getText().toString()));
    layout.addView(acceptButton);
    setContentView(layout);
    // Set up front so that every way out other than a correct PIN reports closed.
    setResult(RESULT_CLOSED);
  }

  public void checkPin(String pin) {
    UserGigya user = ProfileManager.getUserGigya();
    // A missing user or missing user data falls to the failure branch, the same as a wrong PIN.
    if (user != null && user.getData() != null && pin.equals(user.getData().getPcPin())) {
      setResult(RESULT_PASSED);
      finish();
    } else {
      // Clears the field and shows an error, and the screen stays open for another try.
      pinEditText.setText("");
      pinEditText.setError(getString(R.string.common_unexpected_error));
    }
  }
}
