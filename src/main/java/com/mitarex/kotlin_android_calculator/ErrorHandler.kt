/*
 * Picks a user-facing message explaining why a calculation or conversion cannot proceed. Each
 * function tests its conditions in order, returns the first that holds, and ends with a generic
 * fallback.
 */
package com.mitarex.kotlin_android_calculator

// Error Handling Utilities
// Comprehensive error handling for the calculator app

object ErrorHandler {
    
    /**
     * Handle calculator errors
     */
    fun getCalculatorError(operation: String, firstNumber: String, secondNumber: String): String {
        return when {
            firstNumber.isEmpty() -> "Enter first number"
            secondNumber.isEmpty() -> "Enter second number"
            // Only an exact "0" counts as dividing by zero. Text such as "0.0" passes both
            // validity checks and ends at "Calculation error".
            operation == "divide" && secondNumber == "0" -> "Cannot divide by zero"
            !CalculatorUtils.isValidNumber(firstNumber) -> "Invalid first number"
            !CalculatorUtils.isValidNumber(secondNumber) -> "Invalid second number"
            else -> "Calculation error"
        }
    }
    
    /**
     * Handle conversion errors
     */
    fun getConversionError(category: String, fromUnit: String, toUnit: String): String {
        return when {
            category.isEmpty() -> "Select conversion category"
            fromUnit.isEmpty() -> "Select source unit"
            toUnit.isEmpty() -> "Select target unit"
            // This runs only once all three selections are non-empty.
            fromUnit == toUnit -> "Source and target units are the same"
            else -> "Conversion not supported"
        }
    }
}
