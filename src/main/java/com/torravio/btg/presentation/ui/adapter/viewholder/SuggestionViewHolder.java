/*
 * Shows one search Suggestion as a row with its query text and reports a tap anywhere on the row
 * to the CustomDialogSearch.SuggestionListener given at construction.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Database.Suggestion;
import com.torravio.btg.presentation.ui.widgets.CustomDialogSearch;

import unnamed.BaseViewHolder;

public class SuggestionViewHolder extends BaseViewHolder<Suggestion> {

  @BindView(R.id.ll_container) public LinearLayout mLinearContainer;
  @BindView(R.id.tv_suggestion) public TextView mTextViewSuggestion;

  public CustomDialogSearch.SuggestionListener listener;

  public SuggestionViewHolder(View view, CustomDialogSearch.SuggestionListener listener) {
    super(view);
    this.listener = listener;
    ButterKnife.bind(this, view);
  }

  @Override public void bind(final Suggestion item) {
    super.bind(item);

    mTextViewSuggestion.setText(item.getQuery());

    // The handler captures the item bound now; binding a new suggestion replaces it, so a tap
    // always reports the current one.
    mLinearContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onSuggestionClick(item);
      }
    });
  }

}
