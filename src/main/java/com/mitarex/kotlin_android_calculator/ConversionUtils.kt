/*
 * Formats converted values for display and turns typed text into a finite Double or returns null.
 */
package com.mitarex.kotlin_android_calculator

// Conversion Utilities
// Helper functions for unit conversions

object ConversionUtils {
    
    /**
     * Format conversion result for display
     */
    fun formatConversionResult(value: Double): String {
        // Branch order matters here. Whole numbers in Long range, 0 included, print as plain
        // integers before the magnitude checks. For example, 1234567.5 gives "1.23e+06", 0.0000005
        // gives "5.00e-07", and 0.5 becomes "0.500000" and is then trimmed to "0.5".
        return when {
            value.isNaN() -> "Conversion Error"
            value.isInfinite() -> "Infinity"
            value == value.toLong().toDouble() -> value.toLong().toString()
            abs(value) < 0.000001 -> String.format("%.2e", value)
            abs(value) > 1000000 -> String.format("%.2e", value)
            else -> String.format("%.6f", value).trimEnd('0').trimEnd('.')
        }
    }
    
    /**
     * Validate conversion input
     */
    fun validateConversionInput(input: String): Double? {
        // Empty, unparseable and non-finite text all yield null. For example, "1e999" parses to
        // Infinity and is rejected.
        return if (input.isEmpty()) {
            null
        } else {
            try {
                val value = input.toDouble()
                if (!value.isInfinite() && !value.isNaN()) value else null
            } catch (e: NumberFormatException) {
                null
            }
        }
    }
    
    private fun abs(value: Double): Double {
        return Math.abs(value)
    }
}
