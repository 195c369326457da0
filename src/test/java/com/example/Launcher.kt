/*
 * A Robolectric run of the real MainActivity on a fixed phone-sized screen, with native graphics
 * so views draw real pixels. launch waits for the app to leave its connecting state, then calls
 * show after start and after each tap. show prints the visible texts and descriptions from the
 * Compose tree and saves all windows as one PNG.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * The host's part of a run, outside the normal test run (see README): starts MainActivity, lets
 * it settle, prints the texts on screen and saves a screenshot under target/. -Dtaps=A,B taps
 * the nodes with those texts or descriptions one after another ("#3": the fourth clickable node),
 * printing and saving after each.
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
        // If the connecting text stays for 30 seconds, waitUntil throws and the run ends before
        // anything is printed.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(connecting).fetchSemanticsNodes().isEmpty() }
        show("start")
        // Example: -Dtaps=Movies,#2 first taps the node whose text or description is Movies, then
        // the third clickable node. A missing property gives no taps.
        System.getProperty("taps").orEmpty().split(',').filter { it.isNotBlank() }.forEachIndexed { step, label ->
            val node = if (label.startsWith("#")) hasClickAction() else hasText(label) or hasContentDescription(label)
            rule.waitUntil(10_000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
            // A plain label gives a null index and taps the first match. "#3" taps index 3.
            rule.onAllNodes(node)[label.removePrefix("#").toIntOrNull() ?: 0].performClick()
            show("tap${step + 1}")
        }
    }

    private fun show(name: String) {
        // Thirty rounds of a 100 ms sleep followed by waitForIdle, about three seconds in all, so
        // time-driven work gets a chance to run between idle checks.
        repeat(30) {
            Thread.sleep(100)
            rule.waitForIdle()
        }
        println("== Screen $name ==")
        // Every window: the activity's and any dialog over it.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(rule.activity.windowManager).views
        // The first window sets both the area used to filter nodes and the size of the bitmap.
        val screen = Rect(0f, 0f, windows[0].width.toFloat(), windows[0].height.toFloat())
        for (node in rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()) {
            // Nodes lying wholly outside that area, such as rows scrolled off, are not printed.
            if (!node.boundsInRoot.overlaps(screen)) continue
            node.config.getOrNull(SemanticsProperties.Text)?.let { println(it.joinToString(" ")) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { println("[" + it.joinToString(" ") + "]") }
        }
        val file = File("target/launcher-$name.png")
        val bitmap = Bitmap.createBitmap(windows[0].width, windows[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Each window is drawn at its own screen offset, in list order, so later windows such as
        // dialogs are painted over earlier ones.
        for (window in windows) {
            val at = IntArray(2).also { window.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        // The path is relative, so the file lands under target/ of the working directory; PNG is
        // lossless, so the quality value has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
