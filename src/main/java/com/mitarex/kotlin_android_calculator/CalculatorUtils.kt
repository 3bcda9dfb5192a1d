package com.mitarex.kotlin_android_calculator

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Calculator Utilities
// Helper functions for calculator operations

object CalculatorUtils {
    
    private val decimalFormat = DecimalFormat("#.##########", DecimalFormatSymbols(Locale.US)).apply {
        isGroupingUsed = false
    }
    
    /**
     * Format number for display - removes unnecessary decimal places
     */
    fun formatNumber(value: Double): String {
        return when {
            value.isNaN() -> "Error"
            value.isInfinite() -> "Infinity"
            value == value.toLong().toDouble() -> value.toLong().toString()
            // Only strip zeros from a fractional part, never from an integer result
            else -> decimalFormat.format(value).let {
                if (it.contains('.')) it.trimEnd('0').trimEnd('.') else it
            }
        }
    }
    
    /**
     * Validate if input is a valid number
     */
    fun isValidNumber(input: String): Boolean {
        if (input.isEmpty()) {
            return false
        }
        return try {
            input.toDouble()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }
    
    /**
     * Clean and sanitize input for calculator operations
     */
    fun sanitizeInput(input: String): String {
        return input.trim().replace(Regex("[^0-9.-]"), "")
    }
    
    /**
     * Validate calculator input
     */
    fun validateCalculatorInput(input: String): String {
        val sanitized = sanitizeInput(input)
        return if (sanitized.isEmpty()) {
            "0"
        } else {
            // Unparseable, infinite or NaN input falls back to "0"
            try {
                val number = sanitized.toDouble()
                if (number.isInfinite() || number.isNaN()) {
                    "0"
                } else {
                    sanitized
                }
            } catch (e: Exception) {
                "0"
            }
        }
    }
}
