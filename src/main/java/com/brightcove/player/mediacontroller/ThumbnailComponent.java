package com.brightcove.player.mediacontroller;

import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * ThumbnailComponent is the element that sets up and coordinates the parts of the video player that
 * manage thumbnails. These include things like perform selection of formats, and loading thumbnails
 * when a video is set.
 */
@Emits(events = {
        "thumbnailFormatSelected",
        "seekControllerConfiguration"
})
@ListensFor(events = {
        "didSetVideo",
        "configurationChanged",
        "restoreDefaultMediaController"
})
public final class ThumbnailComponent extends AbstractComponent {
    // Seek step used in TV mode, 3000 ms; the same value is sent for both the short and the long
    // default seek.
    private final static int DEFAULT_TV_SEEK_TIME = (int) TimeUnit.SECONDS.toMillis(3);
    // In TV mode, how long a seek key must be held, 1000 ms, before repeated seeking starts.
    private final static int DEFAULT_TV_ON_HOLD_WAIT_TIME = (int) TimeUnit.SECONDS.toMillis(1);
    private final static int DEFAULT_TV_ON_HOLD_UPDATE_FREQUENCY_TIME = 100;//ms
    // Relative seek step in TV mode, sent as the integer 1 in "seekPercentage".
    private final static int DEFAULT_TV_SEEK_PERCENTAGE = 1;
    private final BaseVideoView mBaseVideoView;
    private PreviewLoader mPreviewLoader;
    private PreviewThumbnailFormatSelector mPreviewThumbnailFormatSelector;
    private PreviewThumbnailView mPreviewThumbnailView;
    private ThumbnailDocumentCreator mThumbnailDocumentCreator;

    /**
     * Default constructor.
     *
     * @param baseVideoView {@link BaseVideoView} element upon which to apply the
     *                      {@link BrightcoveMediaController} to.
     */
    public ThumbnailComponent(BaseVideoView baseVideoView) {
        // Listeners added later through addListener are registered on the view's own event
        // emitter.
        super(baseVideoView.getEventEmitter(), ThumbnailComponent.class);
        mBaseVideoView = baseVideoView;
        mPreviewLoader = DefaultPreviewLoader.createDefault(baseVideoView.getContext());
        mPreviewThumbnailFormatSelector = ScreenSizeThumbnailFormatSelector.create(baseVideoView.getContext());
        mThumbnailDocumentCreator = new DefaultThumbnailDocumentCreator();
    }

    private void emitThumbnailFormatSelected(PreviewThumbnailFormat previewThumbnailFormat) {
        EventEmitter eventEmitter = getEventEmitter();
        Map<String, Object> properties = new HashMap<>();
        properties.put("previewThumbnailFormatSelector", previewThumbnailFormat);
        eventEmitter.emit("thumbnailFormatSelected", properties);
    }

    // Emits the selected format before loading begins, so listeners learn of it even when it is
    // EMPTY.
    private void loadPreviewThumbnails(Video video) {
        Objects.requireNonNull(video, "Video cannot be null");
        List<PreviewThumbnailFormat> thumbnailSources = video.getPreviewThumbnailSources();
        PreviewThumbnailFormat previewThumbnailFormat = mPreviewThumbnailFormatSelector.select(thumbnailSources);
        emitThumbnailFormatSelected(previewThumbnailFormat);
        // With no usable format, the loader is still given ThumbnailDocument.EMPTY, on a new
        // thread rather than the caller's thread.
        if (previewThumbnailFormat == PreviewThumbnailFormat.EMPTY) {
            new Thread(() -> mPreviewLoader.setThumbnailDocument(ThumbnailDocument.EMPTY)).start();
        } else {
            // For a real format, the document is built by LoadPreviewThumbnailTask and passed to
            // the current loader when ready.
            LoadPreviewThumbnailTask task = new LoadPreviewThumbnailTask(mThumbnailDocumentCreator, thumbnailDocument -> mPreviewLoader.setThumbnailDocument(thumbnailDocument));
            task.execute(previewThumbnailFormat);
        }
        // The TV seek configuration is emitted again each time a video's thumbnails load, but only
        // on TV devices.
        if (BrightcoveMediaController.checkTvMode(mBaseVideoView.getContext())) {
            setupTelevisionMode();
        }
    }

    // Resets the previous view before switching, so a replaced seek bar keeps no old preview
    // state.
    private void setPreviewThumbnailController(BrightcoveMediaController mediaController) {
        if (mPreviewThumbnailView != null) {
            mPreviewThumbnailView.reset();
        }
        BrightcoveSeekBar brightcoveSeekBar = mediaController.getBrightcoveSeekBar();
        // The layout's seek bar must implement PreviewThumbnailView; otherwise this throws
        // IllegalStateException and nothing is attached.
        if (brightcoveSeekBar instanceof PreviewThumbnailView) {
            mPreviewThumbnailView = (PreviewThumbnailView) brightcoveSeekBar;
            mPreviewThumbnailView.setPreviewLoader(mPreviewLoader);
            mPreviewThumbnailView.attachPreviewFrameLayout(mBaseVideoView, mediaController.getBrightcoveControlBar());
        } else {
            throw new IllegalStateException("Brightcove controller does not support thumbnail scrubbing");
        }
    }

    /**
     * Sets the {@link PreviewLoader}. If one is not set, the {@link PreviewLoader} used is always {@link DefaultPreviewLoader}.
     *
     * @param previewLoader The {@link PreviewLoader} to use.
     */
    public void setPreviewLoader(PreviewLoader previewLoader) {
        // Null is rejected. A view already attached gets the new loader at once; a later view gets
        // it when attached.
        mPreviewLoader = Objects.requireNonNull(previewLoader, "PreviewLoader cannot be null");
        if (mPreviewThumbnailView != null) {
            mPreviewThumbnailView.setPreviewLoader(mPreviewLoader);
        }
    }

    /**
     * Sets the selector that picks the preview thumbnail format for each video.
     *
     * @param previewThumbnailFormatSelector the selector to use.
     */
    public void setThumbnailFormatSelector(PreviewThumbnailFormatSelector previewThumbnailFormatSelector) {
        // Takes effect for the next didSetVideo; thumbnails already loaded are not reselected.
        mPreviewThumbnailFormatSelector = Objects.requireNonNull(previewThumbnailFormatSelector, "PreviewThumbnailFormatSelector cannot be null");
    }

    /**
     * Sets up support for thumbnails in Video Cloud controllers. This uses the default
     * {@link BrightcoveMediaController} which supports thumbnails. And a {@link PreviewLoader} to
     * support loading the thumbnails. This method must be called before any {@link Video}s are received.
     */
    public void setupPreviewThumbnailController() {
        // A single controller is built here and reused by both re-attach listeners below.
        BrightcoveMediaController mediaController = new BrightcoveMediaController(mBaseVideoView, R.layout.media_controller_with_preview);
        setPreviewThumbnailController(mediaController);
        addListener("didSetVideo", event -> {
            Video video = event.getProperty("video", Video.class);
            // A didSetVideo event without a video is ignored and selects no format.
            if (video != null) {
                loadPreviewThumbnails(video);
            }
        });
        // After a configuration change or a controller restore, the seek bar is fetched again and
        // re-attached with the current loader.
        addListener("configurationChanged", event -> setPreviewThumbnailController(mediaController));
        addListener("restoreDefaultMediaController", event -> setPreviewThumbnailController(mediaController));
    }

    /**
     * Emits the seek controller configuration used in TV mode.
     */
    public void setupTelevisionMode() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekDefault", DEFAULT_TV_SEEK_TIME);
        properties.put("seekDefaultLong", DEFAULT_TV_SEEK_TIME);
        // The key is spelled "seekRelativeEabled"; listeners must read that exact spelling.
        properties.put("seekRelativeEabled", true);
        properties.put("seekPercentage", DEFAULT_TV_SEEK_PERCENTAGE);
        properties.put("seekOnHoldWaitTime", DEFAULT_TV_ON_HOLD_WAIT_TIME);
        properties.put("seekOnHoldUpdateFreq", DEFAULT_TV_ON_HOLD_UPDATE_FREQUENCY_TIME);
        eventEmitter.emit("seekControllerConfiguration", properties);
    }

    public PreviewLoader getPreviewLoader() {
        return mPreviewLoader;
    }

    public ThumbnailDocumentCreator getThumbnailDocumentCreator() {
        return mThumbnailDocumentCreator;
    }

    /**
     * This method specifies how to create thumbnail documents from timed thumbnail lists.
     *
     * @param thumbnailDocumentCreator the thumbnail document creator to be used.
     */
    public void setThumbnailDocumentCreator(ThumbnailDocumentCreator thumbnailDocumentCreator) {
        // Null is rejected. Applies only to tasks created after this call; a running task keeps
        // the creator it was given.
        mThumbnailDocumentCreator = Objects.requireNonNull(thumbnailDocumentCreator, "ThumbnailDocumentCreator cannot be null");
    }
}
