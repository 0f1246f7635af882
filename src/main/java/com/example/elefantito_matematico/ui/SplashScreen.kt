package com.example.elefantito_matematico.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.elefantito_matematico.R
import com.example.elefantito_matematico.ui.theme.NeonCyan
import com.example.elefantito_matematico.ui.theme.PressStart2P

/* Bloques visuales de la pantalla splash con estilo retro. */
@Composable
private fun StormLogo() {
    // size is applied before padding, so the 16dp sits inside the 116dp box and the logo draws at
    // 116 − 2×16 = 84dp.
    Image(
        painter = painterResource(id = R.drawable.logo_storm),
        contentDescription = "Logo de Nimbus Works",
        modifier = Modifier
            .size(116.dp)
            .padding(16.dp)
    )
}

/**
 * The RowScope receiver means this can only be called inside a Row.
 */
@Composable
private fun RowScope.StormStudiosLabel() {
    Text(
        text       = "Nimbus Works Learning",
        color      = NeonCyan,
        fontSize   = 10.sp,
        fontFamily = PressStart2P,
        textAlign  = TextAlign.Center,
        lineHeight = 18.sp
    )
}

@Composable
private fun RowScope.StartLabel() {
    // No color is given, so the text takes the surrounding content colour.
    Text(
        text       = "Start",
        fontSize   = 12.sp,
        fontFamily = PressStart2P
    )
}
