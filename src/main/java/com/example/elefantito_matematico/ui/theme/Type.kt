/*
 * Defines the PressStart2P family from a single bundled font resource at normal weight, and a
 * Typography that applies it to three text styles with fixed sizes, letter spacing and line
 * heights. ElefantitomatematicoTheme passes this Typography to MaterialTheme.
 */
package com.example.elefantito_matematico.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.example.elefantito_matematico.R

val PressStart2P = FontFamily(Font(R.font.press_start_2p, FontWeight.Normal))

/**
 * Only titleLarge, bodyLarge and labelSmall are replaced. Every other style, including labelLarge
 * used by buttons, keeps the Material default font.
 */
val Typography = Typography(
    titleLarge = TextStyle(
        fontSize   = 22.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = PressStart2P,
        letterSpacing = 0.sp,
        lineHeight = 28.sp
    ),
    bodyLarge = TextStyle(
        fontSize   = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = PressStart2P,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp
    ),
    labelSmall = TextStyle(
        fontSize   = 11.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = PressStart2P,
        letterSpacing = 0.5.sp,
        lineHeight = 16.sp
    )
)
