/*
 * Tests the settings screen, which each test opens from the bottom bar before it runs. Rows sit in
 * one scrollable list, so every lookup first scrolls the wanted title into view and then selects
 * among nodes by index. Haptic Feedback appears twice, in General and in Input Settings, which is
 * why an index is needed. Some checks read switch states, one compares drawn pixels, and one reads
 * the last haptic constant that Robolectric recorded on the Compose view.
 */
package com.mitarex.kotlin_android_calculator

import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsScreenTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Before
    fun openSettings() = app.tap("Settings")

    /** The row titled [title]; index 1 is the Input Settings row where General has one too. */
    private fun row(title: String, index: Int = 0): SemanticsNodeInteraction {
        // The row must be scrolled into view before it is looked up, because the lookup below only
        // counts nodes that exist at that point.
        app.onNode(hasScrollAction()).performScrollToNode(hasText(title))
        return app.onAllNodes(hasText(title) and hasClickAction())[index]
    }

    private fun switchOf(title: String, index: Int = 0): SemanticsNodeInteraction {
        row(title, index)
        // A switch is matched by having a parent that shows the title, and the same index picks
        // the section.
        return app.onAllNodes(isToggleable() and hasParent(hasText(title)))[index]
    }

    private fun SemanticsNodeInteraction.assertOn(on: Boolean) = if (on) assertIsOn() else assertIsOff()

    /** The app's Compose view, which performs the haptic feedback. */
    private val composeView: View
        get() = (app.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)

    @Test
    fun everySwitchAndRowFlipsItsOwnSetting() {
        // Each value is the setting's state when the screen opens. Clicking either the switch or
        // the row around it must flip that state.
        mapOf(
            "Haptic Feedback" to true, "Button Sounds" to true, "Clear on Error" to true,
            "Decimal Display" to true, "Large Buttons" to false, "Auto-clear Display" to false
        ).forEach { (title, on) ->
            val index = if (title == "Haptic Feedback") 1 else 0
            switchOf(title, index).assertOn(on).performClick()
            switchOf(title, index).assertOn(!on)
            row(title, index).performClick()
            switchOf(title, index).assertOn(on)
        }
    }

    @Test
    fun darkThemeRowSwapsItsIcon() {
        // The theme row's state is visible only in its icon, so the test compares the row's
        // pixels. Two clicks must restore the original pixels exactly.
        val checked = app.pixelsOf(row("Dark Theme"))
        row("Dark Theme").performClick()
        assertNotEquals(checked, app.pixelsOf(row("Dark Theme")))
        row("Dark Theme").performClick()
        assertEquals(checked, app.pixelsOf(row("Dark Theme")))
    }

    @Test
    fun numberFormatAndPrecisionRowsGiveHapticFeedback() {
        listOf("Number Format", "Decimal Precision").forEach { title ->
            row(title)
            // First performs LONG_PRESS feedback, so that a TEXT_HANDLE_MOVE read afterward can
            // only have come from the row's click.
            composeView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            row(title).performClick()
            assertEquals(HapticFeedbackConstants.TEXT_HANDLE_MOVE, shadowOf(composeView).lastHapticFeedbackPerformed())
        }
    }

    @Test
    fun generalSectionSharesHapticAndSoundWithInputSettings() {
        app.onNodeWithText("General").assertIsDisplayed()
        // Index 0 is the General switch. Turning it off must also turn off the Input Settings
        // switch at index 1, and clicking the row turns both back on. Sound Effects and Button
        // Sounds are linked the same way, in both directions.
        switchOf("Haptic Feedback", 0).performClick()
        switchOf("Haptic Feedback", 1).assertIsOff()
        row("Haptic Feedback", 0).performClick()
        switchOf("Haptic Feedback", 1).assertIsOn()
        switchOf("Sound Effects").performClick()
        switchOf("Button Sounds").assertIsOff()
        row("Sound Effects").performClick()
        switchOf("Button Sounds").assertIsOn()
        switchOf("Button Sounds").performClick()
        switchOf("Sound Effects").assertIsOff()
    }
}
