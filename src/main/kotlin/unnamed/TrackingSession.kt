/*
 * The first call to start marks stateFlag active and builds an adapter with the view transform and
 * a context component. It then creates the plugin, gives it the user agent, and notifies listeners
 * through onStart. While the flag stays active, any further start only reports onError with the
 * given resource. Nothing in this class clears the flag.
 */
package unnamed

import android.content.Context

/**
 * Sets up the adapter and plugin on the first start and notifies listeners.
 */
open class TrackingSession (val context: Context, var viewTransform: FastDataManager, infinityEventListener: Listener, private val options: AccountSettings ) {

    private var plugin: Plugin? = null
    var adapter: Adapter? = null
        private set
    open val stateFlag: StateFlag = StateFlag()
    /**
     * Holds only the constructor's listener, and nothing in this class adds more, so every
     * callback goes to that one listener.
     */
    private var listeners: ArrayList<Listener> = CollectionUtils.toArrayList(infinityEventListener)

    fun start(resource: String?, dimensions: Map<String, String>) {
        // The flag is set before any setup runs, so a repeated start, even one made from inside an
        // onStart callback, takes the error branch.
        if (!stateFlag.active) {
            stateFlag.active = true

            adapter = Adapter(options)
            adapter!!.addComponent(viewTransform)
            adapter?.addComponent(ContextInfo(context))

            initPlugin(resource, dimensions)
        } else {
            notifyError(resource)
        }
    }

    private fun notifyError(cdnResource: String?) {
        for (l in listeners) {
            l.onError(cdnResource)
        }
    }

    private fun initPlugin(resource: String?, params: Map<String, String>) {
        plugin = PluginImpl(context)

        // The user agent is set before listeners hear onStart, so their handlers find the plugin
        // already configured.
        applyUserAgent()

        for (l in listeners) {
            l.onStart(resource, params)
        }
    }

    private fun applyUserAgent() {
        plugin?.setUserAgent(StringUtils.userAgent(context))
    }

    /**
     * Returns null until start has run, because the plugin is created only in initPlugin.
     */
    fun getPlayhead(): Long? {
        return plugin?.getPosition()
    }

    fun getUserAgent(): String? {
        return StringUtils.userAgent(context)
    }

    fun getSettings(): AccountSettings = options

    // Notified when a session starts, or when start is called while already active
    interface Listener {

        fun onStart(newResource: String?, params: Map<String, String>)

        fun onError(newResource: String?)

    }
}
