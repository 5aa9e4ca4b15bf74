package unnamed

import android.content.Context
import android.view.View

/** The Flutter plugin's name for the match video contract. */
typealias TvxTaker = MatchVideoContract

/** Supplies the TvxTaker when the application context implements it. */
interface TvxTakerProvider {
    fun provideTvxTaker(): TvxTaker
}

/** The registered TvxTaker, used when the application context supplies none. */
object TvxTakerHolder {
    @JvmField
    var taker: TvxTaker? = null
}

/** A match sent by the overlay: id is its name, metaData its match ids. */
class MatchItem(val id: String, val url: String?, val type: MatchMode, val metaData: Array<String>) {
    fun getName(): String = id
    fun getIds(): Array<String> = metaData
}

/**
 * The name match ignores case. A name that matches no value throws NoSuchElementException.
 */
fun MatchMode.Companion.fromName(name: String): MatchMode = MatchMode.values().first { it.name.equals(name, true) }

class AudioTrackInfo(val id: String, val name: String, val selected: Boolean)

enum class PlayMode { SpoilerIntro, Play }

internal class PlayRequest(val id: String, val mode: PlayMode, val type: MatchType, val position: Long?)

enum class DisposeMode { Dispose }

class DisposeRequest(val mode: DisposeMode)

enum class Orientation { portrait, landscape }

enum class ConfigFlag { None }

enum class ErrorType { UNKNOWN }

class PlayerFeatures(vararg val flags: Boolean)

class VideoConfig(vararg val values: Any?)

interface PlayerControls {
    fun setVideoConfig(config: VideoConfig)
    fun setState(expanded: Boolean)
    fun setControlsEnabled(enabled: Boolean)
    fun setOrientation(orientation: Orientation)
}

interface VideoController {
    fun onIsPlayingChanged(paused: Boolean)
    fun setDuration(duration: Long)
    fun setPosition(position: Long)
    fun setVideoWidth(width: Long)
    fun setVideoHeight(height: Long)
    fun setPlaying(playing: Boolean)
}

interface PlayerOptions : VideoController

/**
 * As a fun interface it can take a lambda. T does not appear in invoke.
 */
fun interface Completion<T> {
    fun invoke()
}

/**
 * Only AudioTrackInfo items are turned into maps with the keys id, name and selected; every other
 * item passes through as it is.
 */
fun List<*>.toChannelList(): List<Any?> =
    map { if (it is AudioTrackInfo) mapOf("id" to it.id, "name" to it.name, "selected" to it.selected) else it }

/**
 * A null position goes into the map as null.
 */
internal fun PlayRequest.toAttachResult(): Map<String, Any?> =
    mapOf("id" to id, "mode" to mode.name, "type" to type.toString(), "position" to position)

fun DisposeRequest.toDetachResult(): String = mode.name

/** Sends a player's state to the Dart side over its channel. */
class PlayerChannelCallback(private val channel: ee1) : PlayerOptions {
    override fun onIsPlayingChanged(paused: Boolean) = channel.c("onIsPlayingChanged", paused)
    override fun setDuration(duration: Long) = channel.c("setDuration", duration)
    override fun setPosition(position: Long) = channel.c("setPosition", position)
    override fun setVideoWidth(width: Long) = channel.c("setVideoWidth", width)
    override fun setVideoHeight(height: Long) = channel.c("setVideoHeight", height)
    override fun setPlaying(playing: Boolean) = channel.c("setPlaying", playing)
}

/** Sends the taker's settings to the Dart side over the settings channel. */
class SettingsChannelListener(private val channel: ee1) : PlayerControls {
    /**
     * The vararg array is sent as a List.
     */
    override fun setVideoConfig(config: VideoConfig) = channel.c("setVideoConfig", config.values.toList())
    override fun setState(expanded: Boolean) = channel.c("setState", expanded)
    override fun setControlsEnabled(enabled: Boolean) = channel.c("setControlsEnabled", enabled)
    override fun setOrientation(orientation: Orientation) = channel.c("setOrientation", orientation.name)
}

/** Shows the player's view for a platform view of the overlay. */
class VideoViewFactory(private val player: VideoPlayerHandle) : PlatformViewFactory() {
    /**
     * Every view id gets the same player's view. dispose does nothing, so the player outlives the
     * platform view.
     */
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView = object : PlatformView {
        override fun getView(): View? = player.getView()
        override fun dispose() {}
    }
}
