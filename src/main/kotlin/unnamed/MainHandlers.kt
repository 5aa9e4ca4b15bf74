/*
 * Builds Handlers for a Looper and exposes a main-thread dispatcher that is created once, when the
 * object loads. An asynchronous Handler is preferred because its messages are not held back by
 * synchronization barriers. createMainHandler uses the static factory on newer API levels and a
 * hidden constructor otherwise, and falls back to a plain Handler.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainHandlers {
    /**
     * If creating the handler or the dispatcher throws, for example when no Android main looper
     * exists, this stays null and object initialization still succeeds.
     */
    val mainDispatcher: MainCoroutineDispatcher? = runCatching {
        HandlerDispatcher(createMainHandler(Looper.getMainLooper(), async = true))
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        if (!async) return Handler(looper)
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // createAsync is static, so it is invoked with a null receiver.
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                createAsync.invoke(null, looper) as Handler
            }
            else -> {
                // Hidden constructor taking an "async" flag
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException) {
                    // Only a missing constructor is caught here, and a synchronous Handler is
                    // returned instead. Errors from newInstance below still propagate.
                    return Handler(looper)
                }
                constructor.newInstance(looper, null, true)
            }
        }
    }
}
