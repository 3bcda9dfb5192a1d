/*
 * Extension helpers that every Robolectric screen test calls on its Compose rule. They find nodes
 * by text and by whether they are clickable, click them in sequence, and turn the drawn window
 * into a bitmap or a pixel list. Tests compare those pixels to check looks that the semantics tree
 * does not report.
 */
package com.mitarex.kotlin_android_calculator

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.performClick

// Test helpers shared by the screen tests, which launch MainActivity with createAndroidComposeRule.
typealias AppRule = AndroidComposeTestRule<*, out ComponentActivity>

/** Clicks the key, bar item or row whose text is [text]. */
fun AppRule.tap(vararg texts: String) = texts.forEach {
    // Each text must match exactly one node that is both showing that text and clickable.
    // Otherwise the lookup fails, so a label that appears on several keys or rows would break the
    // tap.
    onNode(hasText(it) and hasClickAction()).performClick()
}

/** The text [text] where it is shown and not a key, such as the calculator's display. */
fun AppRule.shown(text: String): SemanticsNodeInteraction = onNode(hasText(text) and !hasClickAction())

/** The window as drawn now (under GraphicsMode NATIVE). */
fun AppRule.screen(): Bitmap {
    // Waits for pending recomposition and layout first, so the bitmap shows the state left by the
    // last click and not the frame before it.
    waitForIdle()
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/** The pixels drawn inside [node]'s bounds, for looks that no semantics tells (tints, icons). */
fun AppRule.pixelsOf(node: SemanticsNodeInteraction): List<Int> {
    // The whole window is drawn fresh on every call, then cropped here. Two calls taken before and
    // after a click can therefore be compared directly.
    val bitmap = screen()
    val bounds = node.fetchSemanticsNode().boundsInWindow
    val width = bounds.width.toInt()
    val height = bounds.height.toInt()
    val pixels = IntArray(width * height)
    // Offset 0 and stride equal to the width pack the rectangle row by row into the array. Bounds
    // are truncated to whole pixels, so the same node gives the same size list on every call.
    bitmap.getPixels(pixels, 0, width, bounds.left.toInt(), bounds.top.toInt(), width, height)
    return pixels.toList()
}
