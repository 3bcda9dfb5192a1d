/*
 * Drives the calculator screen through real key taps and checks what the display shows. Each test
 * starts a fresh MainActivity from the rule, so calculator state never carries between tests.
 * Within a test, the taps follow one another and each assertion depends on the state left by the
 * taps before it. Expected values are the exact strings on the display, including floating-point
 * remainders.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The qualifiers fix a 411×891 dp xhdpi screen so that layout and pixel crops stay the same on
 * each run. NATIVE graphics mode is what makes pixelsOf see real drawing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalculatorScreenTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsCalculatorAndBottomBar() {
        app.shown("0").assertIsDisplayed()
        app.onNodeWithText("Scientific").assertIsDisplayed()
        listOf("Calculator", "Converter", "Settings").forEach { app.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun bottomBarShowsEachScreenAndHighlightsItsItem() {
        // The Converter item is captured before any navigation, so its pixels in the unselected
        // state become the baseline for both the changed and the restored checks.
        val converter = app.onNodeWithText("Converter")
        val idle = app.pixelsOf(converter)
        app.tap("Converter")
        app.onNodeWithText("Unit Converter").assertIsDisplayed()
        assertNotEquals(idle, app.pixelsOf(converter))
        app.tap("Settings")
        app.onNodeWithText("Input Settings").assertIsDisplayed()
        app.onNodeWithText("Unit Converter").assertDoesNotExist()
        app.tap("Calculator")
        app.onNodeWithText("Scientific").assertIsDisplayed()
        assertEquals(idle, app.pixelsOf(converter))
    }

    @Test
    fun addsTwoNumbers() {
        app.tap("7", "+", "8", "=")
        app.shown("15").assertExists()
    }

    @Test
    fun operatorsChainAndEqualsNeedsAPendingOperation() {
        // Pressing × while 2 + 3 is pending evaluates it first, so the display shows 5 and then 5
        // × 4 = 20.
        app.tap("2", "+", "3", "×")
        app.shown("5").assertExists()
        app.tap("4", "=")
        app.shown("20").assertExists()
        // "=" with nothing pending changes nothing, so the next digit still appends.
        app.tap("C", "9", "=", "5")
        app.shown("95").assertExists()
    }

    @Test
    fun divisionByZeroShowsErrorAndCarriesIt() {
        app.tap("8", "÷", "0", "=")
        app.shown("Error").assertExists()
        app.tap("C", "8", "÷", "0", "+")
        app.shown("Error").assertExists()
        app.tap("5", "=")
        app.shown("Error").assertExists()
    }

    @Test
    fun loneZeroSignAndPercent() {
        // A lone 0 is replaced by the next digit instead of prefixing it, but a point keeps it,
        // giving 0.5.
        app.tap("0", "7")
        app.shown("7").assertExists()
        app.tap("C", "0", ".", "5")
        app.shown("0.5").assertExists()
        // 50 is negated to -50, ± brings it back to 50, and % divides by 100, giving 0.5.
        app.tap("C", "5", "0", "±")
        app.shown("-50").assertExists()
        app.tap("±", "%")
        app.shown("0.5").assertExists()
        app.tap("C")
        app.shown("0").assertExists()
        // After %, an operator or =, the next digit or point starts a new number.
        app.tap("5", "%", "3")
        app.shown("3").assertExists()
        app.tap("+", ".", "5", "=")
        app.shown("3.5").assertExists()
        app.tap(".", "2")
        app.shown("0.2").assertExists()
    }

    @Test
    fun memoryKeysAndTheMemoryLine() {
        // The memory line shows the stored value with a trailing .0: 6, then 6 + 4 = 10, then 10 −
        // 3 = 7.
        app.tap("6", "MS")
        app.onNodeWithText("M: 6.0").assertIsDisplayed()
        // C clears the display and the calculation, not memory.
        app.tap("C", "4", "M+")
        app.onNodeWithText("M: 10.0").assertIsDisplayed()
        app.tap("C", "3", "M-")
        app.onNodeWithText("M: 7.0").assertIsDisplayed()
        app.tap("C", "MR")
        app.shown("7.0").assertExists()
        app.tap("2")
        app.shown("2").assertExists()
        // A recalled value still completes the pending operation.
        app.tap("+", "MR", "×", "3", "=")
        app.shown("27").assertExists()
        app.tap("MC")
        app.onNode(hasText("M: ", substring = true)).assertDoesNotExist()
    }

    @Test
    fun scientificRowInDegrees() {
        app.onNodeWithText("sin").assertDoesNotExist()
        // The only toggleable node on this screen is the scientific switch. The sin key must not
        // exist before the switch is turned on.
        app.onNode(isToggleable()).performClick()
        app.tap("3", "0", "sin")
        // sin 30° in Double arithmetic comes out just below 0.5. The display shows the raw value,
        // so this string is the expected one.
        app.shown("0.49999999999999994").assertExists()
        app.tap("C", "4", "5", "tan")
        app.shown("0.9999999999999999").assertExists()
        app.tap("C", "6", "0", "cos")
        app.shown("0.5000000000000001").assertExists()
        // √81 = 9 and then 9² = 81, shown as 81.0. The digit 4 that follows starts a new number.
        app.tap("C", "8", "1", "√", "x²")
        app.shown("81.0").assertExists()
        app.tap("4")
        app.shown("4").assertExists()
        // 9² = 81 completes 4 + 81 = 85 when × is pressed, and 85 × 2 = 170.
        app.tap("+", "9", "x²", "×", "2", "=")
        app.shown("170").assertExists()
        app.onNode(isToggleable()).performClick()
        app.onNodeWithText("sin").assertDoesNotExist()
    }
}
