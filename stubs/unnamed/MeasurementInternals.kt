// Stands in for the Firebase measurement service as AppBackgroundTask (unnamed/) reaches it through SessionTracker; declared in
// Kotlin because SessionTracker is a Kotlin stand-in, compiled before the Java ones. Only the members called; nothing is sent.
package unnamed

import android.os.Bundle
import android.util.Log

open class MeasurementServiceHost {
    @JvmField val engagementTimer = EngagementTimer()
    open fun checkThread() {}
    open fun logger(): MeasurementLog = MeasurementLog()
    open fun config(): MeasurementConfig = MeasurementConfig()
    open fun prefs(): MeasurementPrefs = MeasurementPrefs()
    open fun engagementTimeMillis(elapsedMillis: Long): Long = 0
    open fun screens(): ScreenTracker = ScreenTracker()
    open fun endEngagement(schedule: Boolean, includeEngagement: Boolean, elapsedMillis: Long) {}
    open fun events(): MeasurementEvents = MeasurementEvents()
}

class MeasurementLog {
    fun verbose(): Level = Level()
    class Level { fun log(message: String) { Log.v("Measurement", message) } }
}

open class MeasurementConfig {
    open fun isEnabled(flag: Any?): Boolean = false
    open fun isRestricted(): Boolean = false
}

class MeasurementPrefs { @JvmField val backgrounded = BooleanPref() }

class BooleanPref {
    var value = false
    fun set(value: Boolean) { this.value = value }
}

class EngagementTimer { fun stop(elapsedMillis: Long) {} }

open class ScreenTracker { open fun getCurrentScreen(create: Boolean): Any? = null }

open class MeasurementEvents { open fun logEvent(origin: String, name: String, timestamp: Long, params: Bundle) {} }
