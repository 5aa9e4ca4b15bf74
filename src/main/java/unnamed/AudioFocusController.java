/*
 * Decides whether playback should hold audio focus and keeps the audio manager in step: playback
 * must be wanted, unmuted and above zero volume. Each setter changes one of those inputs and then
 * calls updateFocus, which requests or abandons focus only when that decision differs from the
 * current hasFocus flag, then notifies the listener. System focus changes arrive through
 * onAudioFocusChange and update the same flag. getEffectiveVolume reads that flag, so callers get
 * silence while focus is lost.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;

@TargetApi(14)
public final class AudioFocusController implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    public float volume = 1.0f;
    public boolean muted;
    public boolean hasFocus;
    public final FocusListener listener;
    public boolean wantsPlayback;

    public AudioFocusController(Context context, FocusListener focusListener) {
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.listener = focusListener;
    }

    /**
     * Focus outranks volume and mute: at volume 0.8 and unmuted this returns 0.8 while focus is
     * held and 0 once it is lost.
     */
    public final float getEffectiveVolume() {
        float f = this.muted ? 0.0f : this.volume;
        if (!this.hasFocus) {
            return 0.0f;
        }
        return f;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        updateFocus();
    }

    public final void setVolume(float volume) {
        this.volume = volume;
        updateFocus();
    }

    public final void updateFocus() {
        boolean shouldHaveFocus;
        if (this.wantsPlayback && !this.muted && this.volume > 0.0f) {
            shouldHaveFocus = true;
        } else {
            shouldHaveFocus = false;
        }
        boolean focusResult = false;
        // Only a change is acted on, so a second requestPlayback while focused neither requests
        // focus again nor notifies the listener.
        if (shouldHaveFocus && !this.hasFocus) {
            AudioManager audioManager = this.audioManager;
            if (!(audioManager == null || this.hasFocus)) {
                // A result of 1 counts as granted. On any other result hasFocus stays false, and
                // the next updateFocus call tries again.
                if (audioManager.requestAudioFocus(this, 3, 2) == 1) {
                    focusResult = true;
                }
                this.hasFocus = focusResult;
            }
            // The listener is told even when there is no audio manager or the request was refused.
            this.listener.onFocusChanged();
        } else if (!shouldHaveFocus && this.hasFocus) {
            AudioManager audioManager2 = this.audioManager;
            if (!(audioManager2 == null || !this.hasFocus)) {
                // focus is kept only when abandoning it failed
                if (audioManager2.abandonAudioFocus(this) == 0) {
                    focusResult = true;
                }
                this.hasFocus = focusResult;
            }
            this.listener.onFocusChanged();
        }
    }

    public final void requestPlayback() {
        this.wantsPlayback = true;
        updateFocus();
    }

    public final void pausePlayback() {
        this.wantsPlayback = false;
        updateFocus();
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Any positive change counts as holding focus; zero or negative counts as losing it.
        this.hasFocus = focusChange > 0;
        this.listener.onFocusChanged();
    }
}
