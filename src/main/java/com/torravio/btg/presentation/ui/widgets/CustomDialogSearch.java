/*
 * A full-screen search dialog that saves each submitted query as a Suggestion row for the selected
 * profile in the default Realm, then opens SearchActivity with that query. Each text change goes
 * through the generated binding to updateSuggestions. That method refills the RecyclerView with up
 * to five stored queries for the profile, newest first, and shows the newest prefix match above
 * the list. onCreate must run first, because it binds the views and sets the InputMethodManager,
 * profileId and toolbar menu that the other methods use. Submitting a query or tapping a
 * suggestion stamps the row's date_search with the current time, so that query sorts to the top,
 * and then launches the search.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Database.Suggestion;
import com.torravio.btg.presentation.ui.activity.SearchActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;

import io.realm.RealmResults;
import unnamed.BaseRecyclerAdapter;
import unnamed.ProfileManager;
import io.realm.Sort;
import unnamed.SuggestionAdapter;

public class CustomDialogSearch extends Dialog implements DialogInterface.OnDismissListener {

  @BindView(R.id.toolbar) public Toolbar mToolbar;
  @BindView(R.id.tv_autocomplete) public AutoCompleteTextView mAutoCompleteTextvView;

  @BindView(R.id.tv_suggestion) public TextView mTextViewSuggestion;
  @BindView(R.id.tv_recent) public TextView mTextViewRecent;
  @BindView(R.id.recycler) public RecyclerView mRecyclerView;

  public InputMethodManager inputMethodManager;
  public String profileId;

  /**
   * Set to this instance in onCreate, so it refers to whichever dialog was created last.
   */
  public static Dialog activeDialog;

  public CustomDialogSearch(Context context) {
    super(context, R.style.Theme_Transparent);
  }

  /**
   * The generated binding calls this for editor actions on the field. It returns true, consuming
   * the event, only for the search action with non-blank text. Blank text shows a toast and
   * returns false, and other actions also return false.
   */
  public @OnEditorAction(R.id.tv_autocomplete) boolean onEditorActionAutoComplete(int actionId) {

    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

      if (mAutoCompleteTextvView == null || mAutoCompleteTextvView.getText().toString().trim().isEmpty()) {
        Toast.makeText(getContext(), R.string.error_search_empty, Toast.LENGTH_SHORT).show();
      } else {
        Realm realm = null;
        try {
          realm = Realm.getDefaultInstance();

          // Finding a row with the same trimmed query and profile lets a repeated search refresh
          // that row's date instead of adding a duplicate.
          Suggestion suggestion = (Suggestion) realm.where(Suggestion.class)
                  .equalTo("query", mAutoCompleteTextvView.getText().toString().trim())
                  .equalTo("id_profile", profileId)
                  .findFirst();

          if (suggestion == null) {
            realm.executeTransaction(new Realm.Transaction() {
              @Override public void execute(Realm realm) {
                // The maximum is read inside the write transaction, so the read and the insert
                // happen in one write. For example, stored ids 1, 2 and 7 give 8.
                Number max = realm.where(Suggestion.class).max("id");
                // Next id is one above the current maximum, starting at 1
                int nextId;
                if (max == null) {
                  nextId = 1;
                } else {
                  nextId = max.intValue() + 1;
                }

                Suggestion s = new Suggestion();
                s.realmSet$id(nextId);
                s.realmSet$query(mAutoCompleteTextvView.getText().toString().trim());
                s.realmSet$id_profile(profileId);
                s.realmSet$date_search(new Date());
                realm.copyToRealm(s);
              }
            });
          } else {
            // This is an unmanaged copy with the same id and the current time. copyToRealmOrUpdate
            // matches it to the stored row by primary key and overwrites that row.
            final Suggestion updatedSuggestion = new Suggestion();
            updatedSuggestion.realmSet$id(suggestion.realmGet$id());
            updatedSuggestion.realmSet$query(suggestion.realmGet$query());
            updatedSuggestion.realmSet$id_profile(suggestion.realmGet$id_profile());
            updatedSuggestion.realmSet$date_search(new Date());

            realm.executeTransaction(new Realm.Transaction() {
              @Override public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(updatedSuggestion);
              }
            });
          }
        } finally {
          // The finally block closes the instance even if a transaction throws. In that case the
          // keyboard is not hidden and no search is launched.
          if (realm != null) {
            realm.close();
          }
        }
        setKeyboardVisible(mAutoCompleteTextvView, false);
        // The text is read again here because launchSearch clears the field one second after it
        // starts the activity.
        launchSearch(mAutoCompleteTextvView.getText().toString().trim());
        return true;
      }
    }

    return false;
  }

  /**
   * With a null or empty query, this hides the clear item and lists the five most recent searches
   * of the profile. Otherwise it shows the clear item and lists up to five stored queries
   * containing the text. Only queries longer than two characters update the suggestion line; with
   * one or two characters that line keeps its previous text.
   */
  public final void updateSuggestions(String query) {
    // This instance is not closed here, because the click listener below captures it for its write
    // transaction.
    final Realm realm = Realm.getDefaultInstance();
    ArrayList<Suggestion> suggestions;

    if (query == null || query.isEmpty()) {
      // Item 0 comes from menu_closed, which onCreate inflates before its first call to this
      // method.
      mToolbar.getMenu().getItem(0).setVisible(false);

      mTextViewSuggestion.setText(R.string.nothing);
      RealmResults list = realm.where(Suggestion.class).equalTo("id_profile", profileId).findAll()
              .sort("date_search", Sort.DESCENDING);
      // The list is capped at five, so 12 results give 5 and 3 results give 3. The slice is put
      // into an ArrayList for the adapter.
      int count = list.size() > 5 ? 5 : list.size();
      suggestions = new ArrayList<>(list.subList(0, count));
    } else {
      mToolbar.getMenu().getItem(0).setVisible(true);

      // When matches exist, the newest stored query that begins with the typed text is shown as
      // the suggestion.
      if (query.length() > 2) {
        RealmResults list = realm.where(Suggestion.class)
                .beginsWith("query", query)
                .equalTo("id_profile", profileId)
                .findAll()
                .sort("date_search", Sort.DESCENDING);
        if (list == null || list.size() <= 0) {
          mTextViewSuggestion.setText(R.string.nothing);
        } else {
          mTextViewSuggestion.setText(((Suggestion) list.get(0)).getQuery());
        }
      }
      // At most five matching suggestions of this profile, newest first
      RealmResults list = realm.where(Suggestion.class).contains("query", query)
              .equalTo("id_profile", profileId)
              .findAll()
              .sort("date_search", Sort.DESCENDING);
      int count = list.size() > 5 ? 5 : list.size();
      suggestions = new ArrayList<>(list.subList(0, count));
    }

    // A new adapter and listener are built on every call, so each keystroke replaces the whole
    // list.
    BaseRecyclerAdapter adapter = new SuggestionAdapter(new SuggestionListener() {
      @Override public void onSuggestionClick(Suggestion suggestion) {

        final Suggestion updatedSuggestion = new Suggestion();
        updatedSuggestion.realmSet$id(suggestion.realmGet$id());
        updatedSuggestion.realmSet$query(suggestion.realmGet$query());
        updatedSuggestion.realmSet$id_profile(suggestion.realmGet$id_profile());
        updatedSuggestion.realmSet$date_search(new Date());

        realm.executeTransaction(new Realm.Transaction() {
          @Override public void execute(Realm realm) {
            realm.copyToRealmOrUpdate(updatedSuggestion);
          }
        });

        // setText also fires afterAutoComplete, which rebuilds the list for the chosen query. The
        // selection then moves the cursor to the end of the text.
        mAutoCompleteTextvView.setText(suggestion.getQuery());
        mAutoCompleteTextvView.setSelection(suggestion.getQuery().length());

        launchSearch(suggestion.getQuery());
      }
    });

    // The recent header shows only when at least one item is listed.
    mTextViewRecent.setVisibility(suggestions.size() > 0 ? View.VISIBLE : View.GONE);
    adapter.setItems(suggestions);
    mRecyclerView.setAdapter(adapter);
  }

  public final void launchSearch(String query) {
    Intent nextIntent = new Intent(getContext(), SearchActivity.class);
    // CLEAR_TOP finishes any activities above an existing SearchActivity in the task. The query
    // travels under the BUNDLE_SEARCH extra.
    nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    nextIntent.putExtra("BUNDLE_SEARCH", query);
    getContext().startActivity(nextIntent);

    // The Handler posts to the calling thread's looper. Clearing the field after 1000 ms fires the
    // text watcher, which restores the recent list.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        mAutoCompleteTextvView.setText(R.string.nothing);
      }
    }, 1000);
  }

  /**
   * inputMethodManager is only set in onCreate. Showing the keyboard toggles it with SHOW_FORCED
   * on the application window token, while hiding it uses the view's own window token.
   */
  public void setKeyboardVisible(View view, boolean visible) {
    if (visible) {
      inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
              InputMethodManager.SHOW_FORCED, 0);
    } else {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens, and ALWAYS_VISIBLE
    // asks for the keyboard to open as the window appears.
    getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    setContentView(R.layout.custom_dialog_search);
    // Binding must come before any use of the view fields, because it also attaches the editor and
    // text listeners.
    ButterKnife.bind(this);
    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    setKeyboardVisible(mAutoCompleteTextvView, true);
    activeDialog = this;

    // The profile is read once per creation, and every query and insert in this dialog filters on
    // it.
    profileId = ProfileManager.loadSelectedProfile().getId();

    mToolbar.setNavigationIcon(R.drawable.ic_back_white);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    // Only action_closed is handled, and it empties the field. The listener returns true for every
    // item.
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
          case R.id.action_closed:
            mAutoCompleteTextvView.setText(R.string.nothing);
            break;
        }
        return true;
      }
    });

    mToolbar.inflateMenu(R.menu.menu_closed);

    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager =
            new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);

    // A null query fills the list with the profile's recent searches.
    updateSuggestions(null);
    setOnDismissListener(this);
  }

  /**
   * This runs after every edit, including programmatic setText calls.
   */
  public @OnTextChanged(value = R.id.tv_autocomplete, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterAutoComplete(Editable editableAuto) {
    updateSuggestions(mAutoCompleteTextvView.getText().toString());
  }

  @Override public void onDismiss(DialogInterface dialogInterface) {
    // The field is null once the binding's unbind has run.
    if (mAutoCompleteTextvView != null) {
      mAutoCompleteTextvView.setText(R.string.nothing);
    }
  }

  /**
   * Implemented inside updateSuggestions and handed to SuggestionAdapter along with the items.
   */
  public interface SuggestionListener {
    void onSuggestionClick(Suggestion suggestion);
  }
}
