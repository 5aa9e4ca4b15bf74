/*
 * Wires CustomDialogSearch to views found under a source view. The constructor assigns each
 * annotated field, forwards editor actions to onEditorActionAutoComplete and forwards
 * after-text-change events to afterAutoComplete. It also keeps the autocomplete view and its
 * watcher so that unbind can detach them later. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class CustomDialogSearch_ViewBinding implements Unbinder {
  public CustomDialogSearch target;

  public View autoCompleteView;
  public TextWatcher textWatcher;

  public CustomDialogSearch_ViewBinding(CustomDialogSearch target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A single lookup serves the field and both listeners, and the description names all three
    // users for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_autocomplete, "field 'mAutoCompleteTextvView', method 'onEditorActionAutoComplete', and method 'afterAutoComplete'");
    target.mAutoCompleteTextvView = Utils.castView(view, R.id.tv_autocomplete, "field 'mAutoCompleteTextvView'", AutoCompleteTextView.class);
    autoCompleteView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is, so true consumes the action.
        return target.onEditorActionAutoComplete(actionId);
      }
    });
    // Only afterTextChanged forwards to the dialog; the other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterAutoComplete(editable);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mTextViewSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'mTextViewSuggestion'", TextView.class);
    target.mTextViewRecent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'mTextViewRecent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomDialogSearch target = this.target;
    // A null target marks bindings that have already been cleared, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAutoCompleteTextvView = null;
    target.mTextViewSuggestion = null;
    target.mTextViewRecent = null;
    target.mRecyclerView = null;

    ((TextView) autoCompleteView).setOnEditorActionListener(null);
    ((TextView) autoCompleteView).removeTextChangedListener(textWatcher);
    // The watcher had to be kept, because removeTextChangedListener needs the same instance that
    // was added.
    textWatcher = null;
    autoCompleteView = null;
  }
}
