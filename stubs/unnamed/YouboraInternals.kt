// Stands in for the Youbora (NPAW) analytics library internals that the renamed Youbora files in unnamed/ name; no analytics server is called.
package unnamed

import android.content.Context
import java.net.HttpURLConnection

open class AccountSettings {
    open fun getAccountCode(): String? = null
    open fun isOffline(): Boolean = false
    open fun isHttpSecure(): Boolean = true
    // measurement's per-app flag check, read through TrackingSession.getSettings() by TimingRecord; flags are off here
    open fun isFlagEnabled(key: String?, flag: Any?): Boolean = false
}

interface Plugin {
    fun setUserAgent(userAgent: String?)
    fun getPosition(): Long?
}

open class PluginImpl(val context: Context) : Plugin {
    private var agent: String? = null
    override fun setUserAgent(userAgent: String?) { agent = userAgent }
    override fun getPosition(): Long? = null
}

open class Adapter(val options: AccountSettings) {
    val components = ArrayList<Any>()
    fun addComponent(component: Any) { components.add(component) }
}

class ContextInfo(val context: Context)

open class StateFlag { var active: Boolean = false }

object CollectionUtils {
    fun <T> toArrayList(item: T): ArrayList<T> = arrayListOf(item)
    @JvmStatic fun <K, V> newLinkedHashMapWithExpectedSize(expectedSize: Int): LinkedHashMap<K, V> = LinkedHashMap(expectedSize * 4 / 3 + 1)
}

open class ResettableBase { open fun reset() {} }

open class cd

open class q2 : cd() {
    private var started = false
    fun l(): Boolean = started
    fun n(started: Boolean) { this.started = started }
}

open class qc<PlayerT>(val player: PlayerT?) {
    interface a
    private val listeners = ArrayList<Any>()
    private val flags: cd by lazy { Q() }
    protected open fun Q(): cd = cd()
    fun F(): cd = flags
    fun E(): Iterable<Any> = listeners
}

object PluginLog {
    @JvmStatic fun logError(message: String) = YouboraLog.error(message)
    @JvmStatic fun logNotice(message: String) = YouboraLog.notice(message)
    @JvmStatic fun debug(message: String) = YouboraLog.debug(message)
    @JvmStatic fun logException(e: Exception) = YouboraLog.error(e)
}

object AppLog {
    @JvmStatic fun logWarning(message: String) = YouboraLog.warn(message)
    @JvmStatic fun debug(message: String) = YouboraLog.debug(message)
}

/**
 * Hands the map back untouched and ignores the service, while Youbora's RequestBuilder fills in
 * the parameters that service sends.
 */
open class ParamsBuilder { open fun buildParams(params: MutableMap<String, String>?, service: String): MutableMap<String, String>? = params }

class SessionTracker {
    val state = PlaybackFlags()
    // the measurement service, for AppBackgroundTask (the same name there)
    @JvmField val service = MeasurementServiceHost()
}

open class PluginHost(@JvmField val accountSettings: AccountSettings) {
    @JvmField var fastDataPending = true
    fun getAccountSettings(): AccountSettings = accountSettings
    open fun getRequestBuilder(): ParamsBuilder = ParamsBuilder()
    /**
     * Fixed loopback address that ignores isHttpSecure, while Youbora's plugin builds its host
     * from the options' host and secure flag.
     */
    open fun getAnalyticsHost(): String = "http://127.0.0.1"
    open fun getSessionTracker(): SessionTracker? = null
}

abstract class BaseInterceptor {
    abstract fun intercept(req: ApiRequest)
    fun notifyReady() {}
}

open class ApiRequest(var hostUrl: String?, var service: String?) {
    interface ResponseListener {
        fun onResponse(conn: HttpURLConnection?, data: String?, map: MutableMap<String, Any>?, headers: MutableMap<String, MutableList<String>>?)
    }
    interface ErrorListener {
        fun onError(conn: HttpURLConnection?)
        fun onCancel()
    }
    private var params: MutableMap<String, Any?> = HashMap()
    fun getParams(): MutableMap<String, Any?> = params
    var body: String? = null
    var method: String? = null
    var requestHeaders: Map<String, String>? = null
    var maxRetries = 3
    private val success = ArrayList<ResponseListener>()
    private val errors = ArrayList<ErrorListener>()
    fun setParams(params: Map<String, *>) { this.params = HashMap(params) }
    fun addOnSuccessListener(l: ResponseListener) { success.add(l) }
    fun addOnErrorListener(l: ErrorListener) { errors.add(l) }
    // The analytics service is not reachable here: a send reports an error to the listeners.
    open fun send() { errors.forEach { it.onError(null) } }
}

abstract class CacheLookup {
    enum class LookupResult { Hit, Miss, Unknown }
    abstract fun lookup(text: String): LookupResult
}

class HeaderRule(@JvmField val field: Field, @JvmField var headerName: String?, @JvmField val pattern: String) {
    enum class Field { Host, Type, HostAndType, TypeAndHost, Name }
}

class ProviderSpec(private val name: String?) {
    private val rules = ArrayList<HeaderRule>()
    private val requestHeaders = HashMap<String, String>()
    private var cacheLookup: CacheLookup? = null
    fun getName() = name
    fun getRules(): List<HeaderRule> = rules
    fun getRequestHeaders(): Map<String, String> = requestHeaders
    fun getRequestMethod() = "HEAD"
    fun getCacheLookup() = cacheLookup
    fun addRule(rule: HeaderRule) = apply { rules.add(rule) }
    fun addRequestHeader(key: String, value: String) = apply { requestHeaders[key] = value }
    fun setCacheLookup(lookup: CacheLookup) = apply { cacheLookup = lookup }
}
