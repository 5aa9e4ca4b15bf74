/*
 * Static logger that first passes each message to every registered listener, whatever its level.
 * It then writes the message to the Android log under a fixed tag, but only if the message is at
 * least as severe as the configured level. Every level helper funnels into reportLogMessage, and
 * the exception variant formats a stack trace first.
 */
package unnamed

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

open class YouboraLog {

    companion object Static {

        val TAG = "Youbora"

        /**
         * A null list and an empty list both mean no listeners.
         */
        var listeners: List<Listener>? = null

        /**
         * Threshold for the Android log only; delivery to listeners ignores it. It defaults to
         * ERROR.
         */
        @JvmStatic
        var level: LogLevel = LogLevel.ERROR

        @JvmStatic
        fun debug(message: String) {
            reportLogMessage(LogLevel.DEBUG, message)
        }

        @JvmStatic
        fun error(exception: Exception) {
            // Only SILENT has a value above ERROR. With SILENT set and no listeners (a null list
            // counts as -1), nothing could receive the message, so the method returns before
            // building the stack trace.
            if (level.value > LogLevel.ERROR.value) {
                if ((listeners?.size ?: -1) <= 0) {
                    return
                }
            }
            val sw = StringWriter()
            exception.printStackTrace(PrintWriter(sw))
            reportLogMessage(LogLevel.ERROR, sw.toString())
        }

        @JvmStatic
        fun error(message: String) {
            reportLogMessage(LogLevel.ERROR, message)
        }

        @JvmStatic
        fun notice(message: String) {
            reportLogMessage(LogLevel.NOTICE, message)
        }

        fun reportLogMessage(logLevel: LogLevel, message: String) {
            // Listeners receive every message, including ones the threshold below keeps out of the
            // Android log.
            listeners?.forEach { it.onLog(message, logLevel) }
            // With the level at WARNING (4), NOTICE (3) is dropped and ERROR (5) is written.
            // SILENT (6) blocks every level, and a message sent with SILENT matches no branch.
            if (level.value <= logLevel.value) {
                when (logLevel) {
                    LogLevel.ERROR -> Log.e(TAG, message)
                    LogLevel.WARNING -> Log.w(TAG, message)
                    LogLevel.NOTICE -> Log.i(TAG, message)
                    LogLevel.DEBUG -> Log.d(TAG, message)
                    LogLevel.VERBOSE -> Log.v(TAG, message)
                    else -> {}
                }
            }
        }

        @JvmStatic
        fun verbose(message: String) {
            reportLogMessage(LogLevel.VERBOSE, message)
        }

        @JvmStatic
        fun warn(message: String) {
            reportLogMessage(LogLevel.WARNING, message)
        }
    }

    /**
     * Log levels; a higher value is more severe.
     */
    enum class LogLevel(val value: Int) {
        SILENT(6),
        ERROR(5),
        WARNING(4),
        NOTICE(3),
        DEBUG(2),
        VERBOSE(1);

        /**
         * Returns true when lev is no more severe than this level. ERROR.isEnabledFor(WARNING) is
         * true because 4 <= 5, and WARNING.isEnabledFor(ERROR) is false.
         */
        fun isEnabledFor(lev: LogLevel): Boolean {
            return lev.value <= value
        }
    }

    /**
     * Interface to listen to all libraries logs.
     */
    interface Listener {

        /**
         * Receive the logs and outputs in here.
         *
         * @param msg log message.
         * @param lev log level.
         */
        fun onLog(msg: String, lev: LogLevel)
    }
}
