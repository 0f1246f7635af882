/*
 * Top-level Color constants shared by the dark color scheme in Theme.kt and by screens that use
 * colors directly, such as the splash screen.
 */
package com.example.elefantito_matematico.ui.theme

import androidx.compose.ui.graphics.Color

// Paleta arcade oscura con acentos neon.
val DarkBg          = Color(0xFF08090F)
val DarkSurface     = Color(0xFF060810)
val DarkBorder      = Color(0xFF14161E)
val PanelBg         = Color(0xFF0A0B14)
val NeonGreen       = Color(0xFF39FF14)
val NeonCyan        = Color(0xFF00EEFF)
val NeonRed         = Color(0xFFFF2244)
val NeonYellow      = Color(0xFFFFE600)
val NeonPurple      = Color(0xFFB026FF)
