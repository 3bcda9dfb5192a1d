/*
 * Launches the app once and reports its first screen, without any assertions. It gathers every
 * text and content description from the semantics tree and prints them on one line. It then draws
 * the window and saves it as a PNG, with the path given relative to the working directory.
 */
package com.mitarex.kotlin_android_calculator

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (mvn -q -Pstart test): launches MainActivity as Android does, prints the texts
 * of its first screen and writes a picture of it to target/start.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        val texts = mutableListOf<String>()
        // Walks the unmerged tree depth-first, so each text node is reported separately. Content
        // descriptions are printed in brackets to tell them apart from visible text.
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
            node.children.forEach { collect(it) }
        }
        collect(composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("MainActivity shows: " + texts.joinToString(" | "))

        val bitmap = composeRule.screen()
        val file = File("target/start.png")
        // PNG is lossless, so the quality argument has no effect. `use` closes the file stream
        // even if compressing fails.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
