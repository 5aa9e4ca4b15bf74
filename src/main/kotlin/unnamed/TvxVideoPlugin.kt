/*
 * Bridges a host side to native video playback by answering named method calls on ee1 objects
 * built from the binding's messenger. The c override wires two entry points. The video entry point
 * handles only initPlayer, which builds a per-id player, its own ee1 and a view factory. The
 * settings entry point drives a shared TvxTaker. That TvxTaker comes from the application context
 * or TvxTakerHolder and is assigned only by onReady, so onReady must come before initPlayer and
 * before every settings method that touches the taker. Replies go through result.c, result.b or
 * result.a, some from a callback after the taker or player finishes. The detach and teardown
 * overrides release the taker once one has been set.
 */
package unnamed

import android.content.Context

class TvxVideoPlugin : so0, a2 {

    /**
     * Set in c and used by the onReady branch to build the SettingsChannelListener through which
     * the taker reports back.
     */
    private lateinit var settingsChannel: ee1

    /**
     * Assigned only by the onReady branch of handleSettingsCall; any earlier read throws
     * UninitializedPropertyAccessException, which is why the release paths check isInitialized
     * first.
     */
    private lateinit var tvxTaker: TvxTaker

    private lateinit var flutterPluginBinding: so0.b

    private val logTag = "TvxVideoPlugin"

    /**
     * Reads the stored binding, so it works only after c has assigned it.
     */
    val context: Context
        get() =
            flutterPluginBinding.a()

    /**
     * Creates both ee1 objects on the binding's messenger, then attaches handlers; the video one
     * routes only to handleInitCall, while per-player methods get their own ee1 later in
     * setupPlayerChannels.
     */
    override fun c(flutterPluginBinding: so0.b) {

        val videoChannel = ee1(flutterPluginBinding.b(), "tvx.teravolt.tv/video")

        settingsChannel =
            ee1(flutterPluginBinding.b(), "tvx.teravolt.tv/settings")

        videoChannel.e { call, result ->

            handleInitCall(call, result)

        }

        settingsChannel.e { call, result ->
            handleSettingsCall(call, result)

        }

        // Stored last; the handler lambdas and the context getter read it only when invoked, not
        // while c is still registering them.
        this.flutterPluginBinding = flutterPluginBinding

    }

    /**
     * Dispatches one player's calls by the method name in call.a; arguments arrive as a map from
     * call.b(), and a missing key or wrong type throws from the cast or the !!. Unlisted names
     * reply with result.a().
     */
    private fun handleVideoCall(
        player: VideoPlayerHandle,
        plugin: TvxVideoPlugin,
        call: be1,
        result: ee1.d
    ) {

        when (call.a) {
            "getAvailableAudioTracks" -> {
                result.c(
                    player.getAvailableAudioTracks().toChannelList()
                )
            }

            "prepareUrl" -> {

                val matchInfoRaw: Map<String, Any?> = call.b()

                // metaData must be an ArrayList; non-String entries are dropped rather than
                // failing, so ["a", 1] yields ["a"].
                val metaData = (matchInfoRaw["metaData"] as ArrayList<*>).filterIsInstance<String>().toTypedArray()
                val items = matchInfoRaw["id"] as String
                val match = MatchItem(
                    id = items,
                    url = matchInfoRaw["url"] as String?,
                    type = MatchMode.fromName(matchInfoRaw["type"] as String),
                    metaData = metaData,

                )

                // The reply waits for the player's completion callback, so the caller is answered
                // only after preparation finishes.
                player.prepareUrl(plugin.context, match) {
                    result.c(null)
                }
            }

            "seekTo" -> {
                val creationParams: MutableMap<String, Any>? = call.b<MutableMap<String, Any>>()
                // position must arrive as an Int; a Long or Double value throws ClassCastException
                // before any seek happens.
                player.seekTo(creationParams!!["position"] as Int) {
                    result.c(null)
                }
            }

            "getAvailableVideoQualities" -> {
                result.c(
                    player.getAvailableVideoQualities().toChannelList()
                )
            }

            "play" -> {
                player.play()
                result.c(null)
            }

            "pause" -> {
                player.pause()
                result.c(null)
            }

            "setVolume" -> {
                val creationParams: MutableMap<String, Any>? = call.b<MutableMap<String, Any>>()
                // volume must be a Double; an integer such as 1 fails the cast, so callers have to
                // send 1.0.
                player.setVolume(
                    creationParams!!["volume"] as Double
                )
                result.c(null)
            }

            "selectVideoQuality" -> {
                val creationParams: MutableMap<String, Any>? = call.b<MutableMap<String, Any>>()
                player.selectVideoQuality(creationParams!!["videoQualityId"] as String)
                result.c(null)
            }

            "selectAudioTrack" -> {
                val creationParams: MutableMap<String, Any>? = call.b<MutableMap<String, Any>>()

                player.selectAudioTrack(creationParams!!["audioTrackId"] as String)
                result.c(null)
            }

            "disposePlayer" -> {

                player.disposePlayer()

                result.c(null)

            }
            else -> result.a()
        }

    }

    /**
     * Releases the taker on detach; the check skips the release when onReady never ran.
     */
    override fun d(binding: so0.b) {

        if (this::tvxTaker.isInitialized) {
            tvxTaker.release()
        }

    }

    override fun a(binding: f2) {
    }

    override fun b() {
        if (this::tvxTaker.isInitialized) {
            tvxTaker.release()
        }
    }

    override fun e() {
        if (this::tvxTaker.isInitialized) {
            tvxTaker.release()
        }
    }

    override fun f(binding: f2) {
    }

    /**
     * Converts each raw map to a MatchItem in order; id and type are required Strings and url may
     * be null, so one bad entry throws and aborts the whole list.
     */
    fun parseMatches(list: List<Map<String, Any?>>): List<MatchItem> {
        return list
            .map {
                val items = it["id"] as String
                val metaData = (it["metaData"] as ArrayList<*>).filterIsInstance<String>().toTypedArray()
                return@map MatchItem(
                    id = items,
                    url = it["url"] as String?,
                    type = MatchMode.fromName(it["type"] as String),
                    metaData = metaData,

                )
            }
    }

    /**
     * Builds the player for one id. The ee1 and the view name both get heroId appended, so
     * different ids keep separate channels and views. Requires tvxTaker to have been set by
     * onReady.
     */
    private fun setupPlayerChannels(
        heroId: String,
    ) {
        val messenger = flutterPluginBinding.b()

        val playerChannel = ee1(
            messenger,
            "tvx.teravolt.tv/video/$heroId"
        )

        val playerCallback = PlayerChannelCallback(
            playerChannel
        )

        val player =
            tvxTaker.createPlayer(context, playerCallback)

        val factory =
            VideoViewFactory(player)

        // Passes the factory to flutterPluginBinding.c().a under a name sharing the heroId suffix
        // with the player's ee1.
        flutterPluginBinding.c().a(
            "tvx.teravolt.tv/videoView/$heroId",
            factory

        )

        playerChannel.e { call, result ->
            handleVideoCall(
                player, this, call, result
            )
        }

    }

    private fun handleSettingsCall(
        call: be1,
        result: ee1.d
    ) {

        // Every branch except isTvPlatform, onReady and the fallback uses tvxTaker, so each of
        // them requires an earlier onReady.
        when (call.a) {

            "onFullscreen" -> {
                val fullscreen = call.b<Boolean>()

                tvxTaker.setFullscreen(fullscreen)

                result.c(null)

            }

            "isTvPlatform" -> {
                // android.software.leanback is the Android system feature that TV devices declare,
                // so this replies true on TV hardware.
                val isTv =
                    context.packageManager.hasSystemFeature("android.software.leanback")

                result.c(isTv)
            }

            "onVideoCast" -> {

                val active = call.b<Boolean>()

                tvxTaker.setVideoCastActive(active)

                result.c(null)

            }

            "onAttachTvxOverlay" -> {

                val list = call.b<List<Map<String, Any?>>>()

                val matches = parseMatches(
                    list
                )

                // The reply is deferred until the attach callback runs, and its value is mapped
                // through toAttachResult.
                tvxTaker.attachOverlay(matches) {
                    result.c(it.toAttachResult())

                }

            }

            "canChangeMainMatch" -> {

                // Decodes the same map shape as parseMatches, inlined; a null or missing url
                // passes the as String? cast as null.
                val match = call.b<Map<String, Any>>()

                val id = match["id"] as String

                val metaData = (match["metaData"] as ArrayList<*>).filterIsInstance<String>().toTypedArray()

                val r = MatchItem(
                    id = id, url = match["url"] as String?,
                    type = MatchMode.fromName(match["type"] as String),
                    metaData = metaData,
                )

                // Replies with whatever the taker hands to the callback, so the decision can
                // arrive asynchronously.
                tvxTaker.canChangeMainMatch(r) {
                    result.c(it)
                }

            }

            "onChangeMainMatch" -> {

                val match = call.b<Map<String, Any>>()

                val id = match["id"] as String

                val metaData = (match["metaData"] as ArrayList<*>).filterIsInstance<String>().toTypedArray()

                val r = MatchItem(
                    id = id, url = match["url"] as String?,
                    type = MatchMode.fromName(match["type"] as String),
                    metaData = metaData,
                )

                tvxTaker.changeMainMatch(r)

                result.c(null)

            }

            "onClosePlayer" -> {

                tvxTaker.close()

                result.c(null)

            }

            "onDetachTvxOverlay" -> {

                tvxTaker.detachOverlay {
                    result.c(it.toDetachResult())
                }

            }

            "onError" -> {

                val args = call.b<ArrayList<Any>>()
                // Arguments are positional: code as String, extra as Int, message as String; fewer
                // than three elements throws IndexOutOfBoundsException.
                val code = args[0] as String
                val extra = args[1] as Int
                val msg = args[2] as String

                // Matches an ErrorType by its name with underscores removed, ignoring case: a
                // constant named SOME_ERROR would match the code "someError" or "SOMEERROR".
                val errorType: ErrorType = ErrorType.values().firstOrNull {
                    it.name.replace("_", "").equals(code, true)
                } ?: kotlin.run {

                    // An unknown code replies with an error and returns from handleSettingsCall,
                    // so tvxTaker.onError is not called.
                    result.b("Missing error implementation for '$code'", null, null)

                    return
                }

                tvxTaker.onError(errorType, extra, msg)

                result.c(null)

            }

            "onReady" -> {
                // A repeated onReady releases the previous taker before replacing it.
                if (this::tvxTaker.isInitialized) {
                    tvxTaker.release()
                }
                // The application context may supply its own TvxTaker; otherwise the registered one is used
                val appContext = context
                val taker = if (appContext is TvxTakerProvider)
                    appContext.provideTvxTaker()
                else {
                    if (TvxTakerHolder.taker == null) {
                        // This is kotlin.Error, not Exception, so catch (e: Exception) handlers do
                        // not intercept it.
                        throw Error("No TvxTaker implementation was found!")
                    }
                    TvxTakerHolder.taker!!
                }
                tvxTaker = taker

                val speedChannel =
                    SettingsChannelListener(
                        settingsChannel,
                    )

                // The taker gets a listener bound to settingsChannel, giving it a path back to the
                // caller.
                tvxTaker.setListener(speedChannel)

                result.c(null)

            }

            else -> {

                result.a()

            }
        }
    }

    /**
     * Only initPlayer is answered; its String argument becomes the heroId suffix for the player's
     * ee1 and view names. Other method names return without calling result.
     */
    private fun handleInitCall(
        call: be1,
        result: ee1.d
    ) {

        when (call.a) {
            "initPlayer" -> {
                val id: String = call.b()
                setupPlayerChannels(id)
                result.c(null)

            }

            else -> return
        }
    }

}
