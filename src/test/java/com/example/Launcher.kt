package com.example

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of a run, outside the normal test run (see README): starts MainActivity, lets
 * it settle, prints the texts on screen and saves a screenshot under target/. -Dtaps=A,B taps
 * the nodes with those texts or descriptions one after another, printing and saving after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class Launcher {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        val connecting = rule.activity.getString(R.string.connecting_to_server)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(connecting).fetchSemanticsNodes().isEmpty() }
        show("start")
        System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }.forEachIndexed { step, label ->
            val node = hasText(label) or hasContentDescription(label)
            rule.waitUntil(10_000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodes(node)[0].performClick()
            show("tap${step + 1}")
        }
    }

    private fun show(name: String) {
        repeat(30) {
            Thread.sleep(100)
            rule.waitForIdle()
        }
        println("== Screen $name ==")
        val screen = rule.onRoot().fetchSemanticsNode().boundsInRoot
        for (node in rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()) {
            if (!node.boundsInRoot.overlaps(screen)) continue
            node.config.getOrNull(SemanticsProperties.Text)?.let { println(it.joinToString(" ")) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { println("[" + it.joinToString(" ") + "]") }
        }
        val file = File("target/launcher-$name.png")
        file.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
