/*
 * Wraps content in MaterialTheme with a fixed dark color scheme built from the neon palette and
 * the PressStart2P typography, ignoring the system light or dark setting. On a real device it also
 * sets the status bar icon appearance after each composition.
 */
package com.example.elefantito_matematico.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val DarkColorScheme = darkColorScheme(
    primary          = NeonGreen,
    onPrimary        = DarkBg,
    secondary        = NeonCyan,
    onSecondary      = DarkBg,
    tertiary         = NeonYellow,
    onTertiary       = DarkBg,
    background       = DarkBg,
    onBackground     = NeonGreen,
    surface          = DarkSurface,
    onSurface        = NeonGreen
)

@Composable
fun ElefantitomatematicoTheme(
    content: @Composable () -> Unit
) {
    val colorScheme = DarkColorScheme
    val view = LocalView.current

    // isInEditMode is true in layout previews, where there is no Activity window to cast to or
    // configure.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            // Setting this to false requests light status bar icons, which stay readable over the
            // dark background.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography  = Typography,
        content     = content
    )
}
