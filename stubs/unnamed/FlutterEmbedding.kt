// Stands in for the Flutter engine and plugin API the app names in obfuscated form (so0 FlutterPlugin, a2 ActivityAware, f2 ActivityPluginBinding, ee1 MethodChannel, be1 MethodCall); no Dart side runs, channels deliver calls to their handlers in process.
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

/** FlutterPlugin: c = onAttachedToEngine, d = onDetachedFromEngine; b = FlutterPluginBinding. */
interface so0 {
    fun c(binding: b)
    fun d(binding: b)
    class b(private val context: Context, private val messenger: FlutterMessenger, private val registry: PlatformViewRegistry) {
        fun a(): Context = context
        fun b(): FlutterMessenger = messenger
        fun c(): PlatformViewRegistry = registry
    }
}

/** ActivityAware: a = onAttachedToActivity, b = onDetachedFromActivityForConfigChanges, e = onDetachedFromActivity, f = onReattachedToActivityForConfigChanges. */
interface a2 {
    fun a(binding: f2)
    fun b()
    fun e()
    fun f(binding: f2)
}

/** ActivityPluginBinding. */
class f2(val activity: Activity)

/** MethodCall: a = method, b() = arguments. */
class be1(@JvmField val a: String, private val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> b(): T = arguments as T
}

/** MethodChannel: e = setMethodCallHandler, c = invokeMethod; c is the handler, d the result (c success, b error, a notImplemented). */
class ee1(private val messenger: FlutterMessenger, private val name: String) {
    fun interface c { fun a(call: be1, result: d) }
    interface d {
        fun c(result: Any?)
        fun b(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun a()
    }
    fun e(handler: c?) { messenger.handlers[name] = handler }
    fun c(method: String, arguments: Any?) { messenger.sent.add(be1("$name#$method", arguments)) }
}

/** BinaryMessenger: calls from the (absent) Dart side go to the channel's handler; calls to Dart are kept in [sent]. */
class FlutterMessenger {
    val handlers = HashMap<String, ee1.c?>()
    val sent = ArrayList<be1>()
    fun send(channel: String, call: be1, result: ee1.d) { handlers[channel]?.a(call, result) }
}

interface PlatformView {
    fun getView(): View?
    fun dispose()
}

abstract class PlatformViewFactory { abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView }

/** PlatformViewRegistry: a = registerViewFactory. */
class PlatformViewRegistry {
    val factories = HashMap<String, PlatformViewFactory>()
    /**
     * Replaces a factory already under that id, unlike Flutter, which keeps the first and just
     * returns false.
     */
    fun a(viewTypeId: String, factory: PlatformViewFactory): Boolean = factories.put(viewTypeId, factory) == null
}

/** FlutterEngine: holds the plugins, the messenger and the activity they are attached to. */
class FlutterEngine(context: Context) {
    val binding = so0.b(context, FlutterMessenger(), PlatformViewRegistry())
    private val plugins = ArrayList<so0>()
    var lifecycleState = "detached"
        private set
    fun addPlugin(plugin: so0) { plugins.add(plugin); plugin.c(binding) }
    fun attachToActivity(activity: Activity) { plugins.filterIsInstance<a2>().forEach { it.a(f2(activity)) } }
    fun detachFromActivity() { plugins.filterIsInstance<a2>().forEach { it.e() } }
    fun appIsResumed() { lifecycleState = "resumed" }
    fun appIsInactive() { lifecycleState = "inactive" }
    fun appIsPaused() { lifecycleState = "paused" }
    /**
     * Activity-aware plugins get no detach call here, unlike Flutter, whose destroy detaches them
     * from the activity first.
     */
    fun destroy() { plugins.forEach { it.d(binding) }; plugins.clear() }
}
