/*
 * Builds a translucent track-picker overlay inside a Brightcove video view. It has a header with a
 * title and an optional settings icon, a divider, and a radio list of track codes labelled by
 * language name. show fades the overlay in, hides the player's controller and posts an auto-hide.
 * Three things call hide2: tapping the overlay background, the 8-second timeout, and picking a
 * track, which schedules hide2 after 100 ms. hide2 fades the overlay out and then sets it GONE.
 * Only the five-argument constructor runs buildViews, and show, hide2 and the setters that touch
 * child views rely on what buildViews creates.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.brightcove.player.view.BaseVideoView;
import com.torravio.btg.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class TrackSelectorView extends LinearLayout {
    /**
     * Two-letter codes map to display names, and languageNames50 holds the three-letter forms. The
     * codes "zxx" and "orj" are in both maps, and French has both "fra" and "fre".
     */
    public static final HashMap<String, String> languageNames2 = new HashMap<>();
    public static final HashMap<String, String> languageNames3 = new HashMap<>();

    static {
        languageNames2.put("en", "English");
        languageNames3.put("eng", "English");
        languageNames2.put("es", "Español");
        languageNames3.put("spa", "Español");
        languageNames2.put("zxx", "Sin contenido lingüístico");
        languageNames3.put("zxx", "Sin contenido lingüístico");
        languageNames2.put("orj", "Sin contenido lingüístico");
        languageNames3.put("orj", "Sin contenido lingüístico");
        languageNames2.put("it", "Italiano");
        languageNames3.put("ita", "Italiano");
        languageNames2.put("fr", "Français");
        languageNames3.put("fra", "Français");
        languageNames3.put("fre", "Français");
    }

    public WeakReference<BaseVideoView> videoViewRef;
    public String titleText = "Seleccione";
    public String currentTrack;
    public List<String> trackCodes;
    public RadioGroup trackGroup;
    public Handler handler;
    public Runnable hideRunnable;
    public boolean settingsButtonEnabled = false;
    public ImageView settingsButton;
    public OnTrackSelectedListener trackListener;
    public OnClickListener settingsClickListener;

    public TrackSelectorView(Context context) {
        super(context);
    }

    /**
     * The fields must be assigned before buildViews, which reads trackCodes, currentTrack and
     * titleText.
     */
    public TrackSelectorView(BaseVideoView videoView, String titleText, List<String> trackCodes, String currentTrack, OnTrackSelectedListener trackListener) {
        this(videoView.getContext());
        this.videoViewRef = new WeakReference<>(videoView);
        this.currentTrack = currentTrack;
        this.trackCodes = trackCodes;
        this.trackListener = trackListener;
        this.titleText = titleText;
        buildViews();
    }

    public final String getLanguageName(String code) {
        if (code == null || code.isEmpty()) return null;
        // The two-letter map is checked first, then the three-letter one, and the raw code is the
        // last fallback. For example, "fre" misses the first map and yields "Français", while "de"
        // comes back as "de".
        String name = languageNames2.get(code);
        if (name == null) {
            name = languageNames3.get(code);
        }
        if (name == null) {
            name = code;
        }
        return name;
    }

    public final void buildViews() {
        // If the video view has been collected, nothing is built, and trackGroup, settingsButton
        // and handler stay unset.
        if (videoViewRef.get() == null) {
            return;
        }

        // Adding to the parent first gives this view generated layout params, which the casts
        // below modify.
        videoViewRef.get().addView(this);

        LinearLayout tableLayout = this;
        // The overlay starts fully transparent, and show fades it to alpha 1.
        tableLayout.setAlpha(0);
        tableLayout.setBackgroundColor(getResources().getColor(R.color.black_40));
        // Being clickable lets the overlay consume touches meant for the video underneath, and a
        // tap on the background hides it.
        tableLayout.setClickable(true);
        tableLayout.setFocusable(true);
        ((ViewGroup.LayoutParams) tableLayout.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup.LayoutParams) tableLayout.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
        tableLayout.setOrientation(VERTICAL);

        tableLayout.setOnClickListener(this::onOverlayClick);

        // tableRow
        LinearLayout tableRow = new LinearLayout(getContext());
        tableRow.setOrientation(HORIZONTAL);
        tableRow.setGravity(Gravity.CENTER_VERTICAL);
        tableLayout.addView(tableRow);
        ((ViewGroup.LayoutParams) tableRow.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((ViewGroup.LayoutParams) tableRow.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;

        // This empty listener makes the header clickable, so taps on it are consumed and do not
        // reach the overlay's hide-on-click.
        tableRow.setOnClickListener(TrackSelectorView::onHeaderClick);

        // selectLanguage
        TextView selectLanguage = new TextView(getContext());
        selectLanguage.setText(titleText);
        selectLanguage.setTextColor(getResources().getColor(R.color.white));
        int padding = (int) DeviceUtils.dpToPx(12, getContext());
        selectLanguage.setPadding(padding, padding, padding, padding);
        // A zero width with weight 1 lets the title take all leftover width, which pushes the
        // settings icon to the right edge.
        selectLanguage.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tableRow.addView(selectLanguage);

        // settings
        settingsButton = new ImageView(getContext());
        settingsButton.setImageResource(R.drawable.ic_action_settings);
        tableRow.addView(settingsButton);
        // The params are read after addView, because the row only supplies LinearLayout params
        // once the child is added.
        LayoutParams settingsParams = (LayoutParams) settingsButton.getLayoutParams();

        settingsParams.width = (int) DeviceUtils.dpToPx(24, getContext());
        settingsParams.height = (int) DeviceUtils.dpToPx(24, getContext());
        settingsParams.setMargins(0, 0, padding, 0);

        // This applies the field's current value, false by default, so the icon starts hidden.
        setSettingsButtonEnabled(settingsButtonEnabled);

        settingsButton.setOnClickListener(this::onSettingsClick);

        // view
        View view = new View(getContext());
        // This is a 1dp full-width divider between the header and the list.
        view.setBackgroundColor(getResources().getColor(R.color.gray));
        tableLayout.addView(view);
        ((ViewGroup.LayoutParams) view.getLayoutParams()).height = (int) DeviceUtils.dpToPx(1, getContext());
        ((ViewGroup.LayoutParams) view.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;

        // trackGroup
        trackGroup = new RadioGroup(getContext());
        trackGroup.setOrientation(RadioGroup.VERTICAL);
        // Each code becomes a radio button tagged with the raw code, so selection callbacks report
        // the code and not the display name.
        for (int i = 0; i < trackCodes.size(); i++) {
            String trackCode = trackCodes.get(i);
            String trackName = getLanguageName(trackCode);
            RadioButton option = new RadioButton(getContext());
            option.setText(trackName);
            option.setTag(trackCode);
            trackGroup.addView(option);

            if (trackCode.equals(currentTrack)) {
                // RadioGroup assigns an id to each added button, and check relies on it. The check
                // happens before the change listener is attached, so the initial selection does
                // not trigger selectTrack.
                trackGroup.check(option.getId());
            }
        }

        tableLayout.addView(trackGroup);
        ((LinearLayout.LayoutParams) trackGroup.getLayoutParams()).setMargins(0, padding, 0, 0);
        trackGroup.setOnCheckedChangeListener(this::onTrackChecked);

        handler = new Handler(Looper.getMainLooper());
        hideRunnable = this::onHideTimeout;
    }

    public final void selectTrack(String trackCode) {
        if (videoViewRef == null) return;
        currentTrack = trackCode;
        if (trackListener != null) {
            trackListener.onTrackSelected(trackCode);
        }
        // The short delay lets the newly checked button show before the fade-out begins.
        handler.postDelayed(hideRunnable, 100);
    }

    public void show() {
        this.setVisibility(VISIBLE);

        // Clearing the listener drops the one hide2 set, so this fade-in does not end by setting
        // the view GONE.
        animate()
                .alpha(1)
                .setDuration(300)
                .setListener(null);

        if (getParent() instanceof BaseVideoView) {
            BaseVideoView v = (BaseVideoView) getParent();
            // The Brightcove controller is preferred, and the plain media controller is hidden
            // only when there is no Brightcove controller.
            if (v.getBrightcoveMediaController() != null) {
                v.getBrightcoveMediaController().hide();
            } else if (v.getMediaController() != null) {
                v.getMediaController().hide();
            }
        }

        // The overlay hides itself after 8 seconds unless hide2 runs first and removes this
        // callback.
        handler.postDelayed(hideRunnable, 8000);
    }

    public void hide2() {
        // Removing pending callbacks keeps a queued timeout or post-selection hide from running
        // again after this fade-out.
        handler.removeCallbacks(hideRunnable);

        animate()
                .alpha(0)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TrackSelectorView.this.setVisibility(GONE);
                    }
                });
    }

    public String getCurrentTrack() {
        return currentTrack;
    }

    public void setCurrentTrack(String currentTrack) {
        this.currentTrack = currentTrack;
        // The lookup matches the tag by equality. If a button is found and checked, the group's
        // listener fires, so selectTrack notifies the listener and schedules a hide. If no button
        // matches, only the field changes.
        RadioButton option = trackGroup.findViewWithTag(currentTrack);
        if (option != null) {
            option.setChecked(true);
        }
    }

    public void setSettingsButtonEnabled(boolean settingsButtonEnabled) {
        this.settingsButtonEnabled = settingsButtonEnabled;
        // This requires buildViews to have created settingsButton.
        this.settingsButton.setVisibility(settingsButtonEnabled ? VISIBLE : GONE);
    }

    public void setSettingsButtonOnClickListenet(OnClickListener onClickListenet) {
        // The listener is read at click time by onSettingsClick, so it can be set before or after
        // the views are built.
        settingsClickListener = onClickListenet;
    }

    private void onOverlayClick(View view) {
        hide2();
    }

    public static void onHeaderClick(View view) {
    }

    private void onSettingsClick(View view) {
        if (settingsClickListener != null) {
            settingsClickListener.onClick(view);
        }
    }

    private void onTrackChecked(RadioGroup radioGroup, int optionId) {
        // optionId comes from the group, and the button's tag holds the track code set in
        // buildViews.
        RadioButton option = radioGroup.findViewById(optionId);
        selectTrack((String) option.getTag());
    }

    private void onHideTimeout() {
        hide2();
    }

    /**
     * Implementations receive the raw track code, not the display name.
     */
    public interface OnTrackSelectedListener {
        void onTrackSelected(String trackCode);
    }
}
