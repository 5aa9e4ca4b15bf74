/*
 * Wraps WindowMetricsCalculator so callers can get the calculator and replace or restore its
 * decorator.
 */
package unnamed

import androidx.window.core.ExperimentalWindowApi
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.WindowMetricsCalculatorDecorator

object WindowMetricsProvider {

    fun getCalculator(): WindowMetricsCalculator {
        return WindowMetricsCalculator.getOrCreate()
    }

    @ExperimentalWindowApi
    fun overrideDecorator(decorator: WindowMetricsCalculatorDecorator) {
        // The decorator applies to calculators from every later getCalculator call, until reset
        // restores the default.
        WindowMetricsCalculator.overrideDecorator(decorator)
    }

    @ExperimentalWindowApi
    fun reset() {
        WindowMetricsCalculator.reset()
    }
}
