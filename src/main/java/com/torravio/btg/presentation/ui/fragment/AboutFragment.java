/*
 * Shows an about screen with the app version, the device name and contact options, and chooses
 * what is visible from the session type when the views are set up. setupViews creates the progress
 * dialog and the ChatController and registers chatListener on it, so the chat click does nothing
 * until setup has run. Opening chat goes through ChatController. Its listener callbacks hide the
 * progress bar and then either start ChatActivity with the returned URL or show a non-cancellable
 * error dialog. The WhatsApp row opens a fixed URL with an ACTION_VIEW intent.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.activity.ChatActivity;
import com.torravio.btg.presentation.ui.widgets.CustomDialogProgressIndicator;

import unnamed.BaseScreenFragment;
import unnamed.ChatController;
import unnamed.DeviceUtils;
import unnamed.ProfileManager;

public class AboutFragment extends BaseScreenFragment {

    @BindView(R.id.tv_version)
    public TextView mTextViewVersion;
    @BindView(R.id.tv_device)
    public TextView mTextViewDevice;
    @BindView(R.id.ly_whatsapp)
    public LinearLayout mWhatsapp;
    @BindView(R.id.ly_chat)
    public LinearLayout mChat;

    @BindView(R.id.whatsapp_chat_container)
    public ConstraintLayout mChatWhatsappContainer;

    @BindView(R.id.textView1) public TextView mTextView1;
    @BindView(R.id.textView2) public TextView mTextView2;
    @BindView(R.id.textView3) public TextView mTextView3;
    @BindView(R.id.textView4) public TextView mTextView4;

    @BindView(R.id.progress) public ProgressBar mProgress;

    public ChatController chatController;
    public AlertDialog.Builder dialogBuilder;
    public int mode = 1;

    public CustomDialogProgressIndicator progressIndicator;

    /**
     * Attaches an empty argument Bundle, because the fragment takes no parameters.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The layout must contain every id bound by AboutFragment_ViewBinding, or binding throws.
     */
    @Override
    public int getLayoutId() {

        return R.layout.fragment_account_info;
    }

    @Override
    public void setupViews() {

        progressIndicator = new CustomDialogProgressIndicator(getActivity());
        mTextViewVersion.setText(R.string.version_code);
        mTextViewDevice.setText(DeviceUtils.getDeviceName());

        // Anonymous sessions see the chat and WhatsApp container and none of the four text views.
        // Other sessions see the reverse.
        mChatWhatsappContainer.setVisibility(
            ProfileManager.isAnonymousSession() ? View.VISIBLE : View.GONE);

        mTextView1.setVisibility(
            ProfileManager.isAnonymousSession() ? View.GONE : View.VISIBLE);
        mTextView2.setVisibility(
            ProfileManager.isAnonymousSession() ? View.GONE : View.VISIBLE);
        mTextView3.setVisibility(
            ProfileManager.isAnonymousSession() ? View.GONE : View.VISIBLE);
        mTextView4.setVisibility(
            ProfileManager.isAnonymousSession() ? View.GONE : View.VISIBLE);

        // Guest sessions replace the texts of the second and fourth views with the guest-specific
        // strings. Those views are only visible when the session is not also anonymous.
        if(ProfileManager.isGuestSession()){
            mTextView2.setText(R.string.about_tel_prepago);
            mTextView4.setText(R.string.about_tel2_prepago);
        }



        // The listener must be set before any open() call so that results reach this fragment.
        // Each run of setupViews replaces the previous controller with a new one.
        chatController = new ChatController();
        chatController.setListener(chatListener);
    }

    @OnClick(R.id.ly_whatsapp)
    public void onClickWhatsapp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/message/EXAMPLE0000001")));
    }

    @OnClick(R.id.ly_chat)
    public void onClickChat() {
        // chatController is null until setupViews has run, so a click before then is ignored.
        if (chatController != null)
            chatController.open();
    }

    @OnClick(R.id.tv_version)
    public void onClickVersion() {

    }

    @OnClick(R.id.tv_device)
    public void onClickDevice() {

    }


    /**
     * Each result path hides mProgress. The null check is there because unbind clears the bound
     * views, so a callback that arrives after unbinding would otherwise throw.
     */
    public ChatController.Listener chatListener = new ChatController.Listener() {
        @Override
        public void onError(Throwable throwable, int textResource) {

            if (mProgress != null)
                mProgress.setVisibility(View.GONE);

            showErrorDialog(throwable, textResource);
        }

        @Override
        public void onChatUrl(String url) {

            if (mProgress != null)
                mProgress.setVisibility(View.GONE);

            // Also dismisses the dialog indicator created in setupViews before moving to the chat
            // screen.
            hideProgressIndicator();

            Intent intent = new Intent(getContext(), ChatActivity.class);
            // The chat URL travels to ChatActivity under the "chat:url" extra key.
            intent.putExtra("chat:url", url);
            startActivity(intent);
        }

        @Override
        public void onErrorMessage(Throwable throwable, String message) {
            if (mProgress != null)
                mProgress.setVisibility(View.GONE);
            showErrorDialogText(throwable, message);
        }

        // Only loading=true is acted on. The bar is hidden again by onChatUrl, onError or
        // onErrorMessage.
        @Override
        public void onLoading(boolean loading) {
            if (loading) {
                if (mProgress != null)
                    mProgress.setVisibility(View.VISIBLE);
            }
        }
    };

    public void hideProgressIndicator() {
        progressIndicator.dismiss();
    }

    /**
     * Builds a non-cancellable dialog whose text depends on throwable. With no throwable the given
     * string resource is shown. With any throwable the generic R.string.empty_chat text is shown
     * instead, so the exception's own message never appears. The OK listener is empty, and
     * AlertDialog dismisses the dialog on a button click. dialogBuilder always holds the most
     * recent builder.
     */
    public final void showErrorDialog(Throwable throwable, int message) {

        dialogBuilder = new AlertDialog.Builder(getContext());
        if (throwable == null) {
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(message);
        }
        else {

            dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(R.string.empty_chat);
        }
        dialogBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }
        );
        dialogBuilder.show();
    }

    /**
     * Works the same as showErrorDialog, except that the no-throwable message is a plain String.
     * For example, onErrorMessage(null, "x") shows "x", while onErrorMessage(e, "x") shows
     * R.string.empty_chat.
     */
    public final void showErrorDialogText(Throwable throwable, String message) {

        dialogBuilder = new AlertDialog.Builder(getContext());
        if (throwable == null) {
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(message);
        }
        else {

            dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setCancelable(false);
            dialogBuilder.setMessage(R.string.empty_chat);
        }
        dialogBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }
        );
        dialogBuilder.show();
    }

}
