/*
 * Tests the unit converter screen, which each test opens from the bottom bar before it runs. Input
 * goes into the single text field, and units are changed by opening a selector and clicking an
 * entry in its menu. Results are read back as non-clickable text. The units check relies on layout
 * order: the From selector must stand left of the To selector. The typed value persists while the
 * category, units or swap change, and the result is recomputed each time without any further
 * typing.
 */
package com.mitarex.kotlin_android_calculator

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ConverterScreenTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Before
    fun openConverter() = app.tap("Converter")

    /**
     * Works only while the screen has exactly one editable field. It replaces the field's whole
     * text rather than appending to it.
     */
    private fun type(value: String) = app.onNode(hasSetTextAction()).performTextReplacement(value)

    /** Asserts the From and To units shown in the selectors, in that order. */
    private fun units(from: String, to: String) {
        val fromLeft = app.onNodeWithText(from).assertIsDisplayed().fetchSemanticsNode().boundsInRoot.left
        val toLeft = app.onNodeWithText(to).assertIsDisplayed().fetchSemanticsNode().boundsInRoot.left
        // Comparing left edges is what tells From from To, since both selectors are plain text.
        assertTrue("$from should stand left of $to", fromLeft < toLeft)
    }

    /** Opens the selector now showing [current] and picks [option] from its menu. */
    private fun pick(current: String, option: String) {
        app.onNodeWithText(current).performClick()
        // The option's text can appear elsewhere on screen as well, so the last node with that
        // text is clicked. The test relies on that last node being the entry in the menu.
        app.onAllNodesWithText(option).onLast().performClick()
    }

    @Test
    fun convertsAsYouTypeWithUnitsFromTheMenus() {
        listOf("Length", "Weight", "Temperature", "Volume", "Area", "Speed", "Data", "Time")
            .forEach { app.onNodeWithText(it).assertExists() }
        app.tap("Weight")
        units("Kilogram", "Gram")
        type("5")
        // 5 kilograms gives 5000 grams. Changing the To unit to Pound gives 11.0231221009, and
        // changing From to Ton multiplies that by 1000.
        app.shown("5000").assertIsDisplayed()
        pick("Gram", "Pound")
        app.shown("11.0231221009").assertIsDisplayed()
        pick("Kilogram", "Ton")
        app.shown("11023.1221009189").assertIsDisplayed()
    }

    @Test
    fun eachCategoryConvertsThroughItsBaseUnit() {
        // The value 100 stays in the field while each category tap swaps in that category's
        // default unit pair. The result is checked again after every tap.
        type("100")
        mapOf(
            "Length" to "0.1", "Weight" to "100000", "Temperature" to "212", "Volume" to "100000",
            "Area" to "0.0001", "Speed" to "360", "Data" to "0.09765625", "Time" to "1.6666666667"
        ).forEach { (category, result) ->
            app.tap(category)
            app.shown(result).assertIsDisplayed()
        }
    }

    @Test
    fun invalidAndEmptyInput() {
        type("abc")
        app.shown("Invalid input").assertIsDisplayed()
        // Clearing the field removes the error instead of showing a new one for empty input. The
        // default Length unit Meter stays in its selector.
        app.onNode(hasSetTextAction()).performTextClearance()
        app.shown("Invalid input").assertDoesNotExist()
        app.onNodeWithText("Meter").assertIsDisplayed()
    }

    @Test
    fun swapExchangesUnitsAndTheResultFollows() {
        type("2")
        // 2 meters gives 0.002 kilometers. After the swap the same 2 is read as kilometers, giving
        // 2000 meters.
        app.shown("0.002").assertIsDisplayed()
        app.onNodeWithContentDescription("Swap units").performClick()
        units("Kilometer", "Meter")
        app.shown("2000").assertIsDisplayed()
    }

    @Test
    fun commonConversionsFillTheFieldsAndShowTheResult() {
        // Tapping a common-conversion row writes 1 into the field and sets both selectors. The
        // shown result, 0.6213711922, is computed by the converter and is more precise than the
        // row's label.
        app.tap("1 Kilometer = 0.621371 Mile")
        app.onNode(hasSetTextAction() and hasText("1")).assertExists()
        units("Kilometer", "Mile")
        app.shown("0.6213711922").assertIsDisplayed()

        app.tap("Data")
        // The list is identified as the scrollable node that holds a row containing " = ", which
        // sets it apart from any other scrollable node. Rows further down must be scrolled into
        // view before they can be tapped.
        val list = app.onNode(hasScrollAction() and hasAnyDescendant(hasText(" = ", substring = true)))
        list.performScrollToNode(hasText("1 Gigabit = 0.125 Gigabyte"))
        app.tap("1 Gigabit = 0.125 Gigabyte")
        units("Gigabit", "Gigabyte")
        app.shown("0.125").assertIsDisplayed()

        app.tap("Speed")
        list.performScrollToNode(hasText("1 Mile/Hour = 1.46667 Foot/Second"))
        app.tap("1 Mile/Hour = 1.46667 Foot/Second")
        units("Mile/Hour", "Foot/Second")
        app.shown("1.4666666667").assertIsDisplayed()
    }
}
