package com.example.elefantito_matematico

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host, Android played by Robolectric: MainActivity goes through its whole
 * start, the screen's texts are printed and target/screen-0.png is saved; then each text or key
 * given on the command line is tapped in turn, as a touch would, and after half a second of the
 * app's time the screen is printed and saved again.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @get:Rule(order = 0) val media = RawMediaRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        val taps = System.getProperty("launcher.taps", "").split('\n').filter { it.isNotEmpty() }
        show(0, "start")
        taps.forEachIndexed { i, tap ->
            val clickable = compose.onAllNodes(hasText(tap) and hasClickAction())
            val target = if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable else compose.onAllNodes(hasText(tap))
            target.onFirst().performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            show(i + 1, "after tapping \"$tap\"")
        }
    }

    private fun show(step: Int, title: String) {
        compose.waitForIdle()
        println("== screen $step, $title")
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [${it.text}]") }
            node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)
                ?.let { println("  slider ${it.current} of ${it.range}") }
            node.children.forEach { walk(it) }
        }
        walk(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen-$step.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

fun main(args: Array<String>) {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    // The test class runs in Robolectric's own class loader, so the taps go through a property.
    System.setProperty("launcher.taps", args.joinToString("\n"))
    val result = JUnitCore.runClasses(Launcher::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
