/*
 * Plain JUnit tests, with no Android runtime, for the formatting, input-validation and
 * error-message helpers. Each assertion pairs one input with the exact string or number the helper
 * must return. This pins down rounding, trimming, handling of special values, and the order in
 * which the error checks are applied.
 */
package com.mitarex.kotlin_android_calculator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HelpersTest {
    @Test
    fun formatNumberTrimsAndNamesSpecialValues() {
        assertEquals("3", CalculatorUtils.formatNumber(3.0))
        // 0.1 + 0.2 is 0.30000000000000004 as a Double and must display as 0.3. Longer fractions
        // are cut to ten decimal places.
        assertEquals("0.3", CalculatorUtils.formatNumber(0.1 + 0.2))
        assertEquals("1.2345678901", CalculatorUtils.formatNumber(1.23456789012345))
        assertEquals("Error", CalculatorUtils.formatNumber(Double.NaN))
        assertEquals("Infinity", CalculatorUtils.formatNumber(Double.POSITIVE_INFINITY))
    }

    @Test
    fun calculatorInputIsCheckedAndSanitized() {
        assertTrue(CalculatorUtils.isValidNumber("-1.5"))
        assertFalse(CalculatorUtils.isValidNumber(""))
        assertFalse(CalculatorUtils.isValidNumber("abc"))
        // Sanitizing drops spaces and letters but keeps digits, points and minus signs wherever
        // they appear. The result need not be a valid number.
        assertEquals("12.5-", CalculatorUtils.sanitizeInput(" 12a.5- "))
        assertEquals("42", CalculatorUtils.validateCalculatorInput("42x"))
        // Text with no leading number, text with two points, and a 401-digit number all collapse
        // to "0".
        assertEquals("0", CalculatorUtils.validateCalculatorInput("abc"))
        assertEquals("0", CalculatorUtils.validateCalculatorInput("1.2.3"))
        assertEquals("0", CalculatorUtils.validateCalculatorInput("1" + "0".repeat(400)))
    }

    @Test
    fun conversionResultsAreReadable() {
        assertEquals("3", ConversionUtils.formatConversionResult(3.0))
        assertEquals("0.5", ConversionUtils.formatConversionResult(0.5))
        // A value within 1e-10 of an integer prints as that integer. Magnitudes that are very
        // small or very large switch to two-decimal scientific notation.
        assertEquals("2", ConversionUtils.formatConversionResult(2.0000000001))
        assertEquals("1.00e-09", ConversionUtils.formatConversionResult(1e-9))
        assertEquals("2.50e+06", ConversionUtils.formatConversionResult(2500000.5))
        assertEquals("Conversion Error", ConversionUtils.formatConversionResult(Double.NaN))
        assertEquals("Infinity", ConversionUtils.formatConversionResult(Double.POSITIVE_INFINITY))
    }

    @Test
    fun conversionInputGivesTheNumberOrNull() {
        assertEquals(2.5, ConversionUtils.validateConversionInput("2.5")!!, 0.0)
        assertNull(ConversionUtils.validateConversionInput(""))
        assertNull(ConversionUtils.validateConversionInput("abc"))
        // "Infinity" would parse as a Double, but it is still rejected, so only finite numbers
        // come back.
        assertNull(ConversionUtils.validateConversionInput("Infinity"))
    }

    @Test
    fun calculatorErrorsInOrder() {
        // Each case breaks one rule, so together they fix the check order: missing operands first,
        // then division by zero, then unparsable operands. "Calculation error" is what is returned
        // when none of these rules fail.
        assertEquals("Enter first number", ErrorHandler.getCalculatorError("add", "", "1"))
        assertEquals("Enter second number", ErrorHandler.getCalculatorError("add", "1", ""))
        assertEquals("Cannot divide by zero", ErrorHandler.getCalculatorError("divide", "1", "0"))
        assertEquals("Invalid first number", ErrorHandler.getCalculatorError("add", "x", "1"))
        assertEquals("Invalid second number", ErrorHandler.getCalculatorError("add", "1", "y"))
        assertEquals("Calculation error", ErrorHandler.getCalculatorError("add", "1", "2"))
    }

    @Test
    fun conversionErrorsInOrder() {
        assertEquals("Select conversion category", ErrorHandler.getConversionError("", "Meter", "Mile"))
        assertEquals("Select source unit", ErrorHandler.getConversionError("Length", "", "Mile"))
        assertEquals("Select target unit", ErrorHandler.getConversionError("Length", "Meter", ""))
        // The same-unit check runs before the support check, and a unit from another category
        // gives "not supported".
        assertEquals("Source and target units are the same", ErrorHandler.getConversionError("Length", "Mile", "Mile"))
        assertEquals("Conversion not supported", ErrorHandler.getConversionError("Length", "Meter", "Gram"))
    }
}
