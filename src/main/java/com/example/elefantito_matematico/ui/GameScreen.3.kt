package com.example.elefantito_matematico.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.example.elefantito_matematico.R

/**
 * Barrel i is drawn only when barrelsCount > i, so zero or negative shows none and anything above
 * 20 shows all 20. The bottom row fills first: 13 gives ten below and indices 10 to 12 above.
 */
@Composable
fun ShelvesAndBarrels(barrelsCount: Int) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Estantes
        val shelfColor = Color(0xFF0D0F1A)
        val borderColor = Color(0xFF191C2B)

        // Estante de arriba
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(10.dp)
                .background(shelfColor)
                .border(1.dp, borderColor)
                .align(Alignment.Center)
                .offset(y = (-50 - 10).dp)
        )

        // Barriles de arriba (10 al 19) - Máximo 10
        Row(
            modifier = Modifier.align(Alignment.Center).offset(y = (-50 - 60).dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy((-45).dp)
        ) {
            // The row's 90dp barrels end at -110 + 45 = -65dp, which is the top edge of the shelf
            // at -60dp, so they sit on it. The bottom row does the same: 10 + 45 = 55 = 60 - 5.
            for (i in 10..19) {
                if (barrelsCount > i) {
                    Image(painterResource(id = R.drawable.barril), contentDescription = "Barrel", modifier = Modifier.size(70.dp, 90.dp))
                } else {
                    // The Spacer keeps each empty slot's width, so the row stays 295dp and the
                    // barrels already drawn never shift sideways.
                    Spacer(modifier = Modifier.size(70.dp, 90.dp))
                }
            }
        }

        // Estante de abajo
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(10.dp)
                .background(shelfColor)
                .border(1.dp, borderColor)
                .align(Alignment.Center)
                .offset(y = 60.dp)
        )

        // Barriles de abajo (0 al 9) - Máximo 10
        Row(
            modifier = Modifier.align(Alignment.Center).offset(y = 10.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy((-45).dp)
        ) {
            // Each 70dp barrel overlaps the next by 45dp, giving a 25dp step: 10 × 70 − 9 × 45 =
            // 295dp.
            for (i in 0..9) {
                if (barrelsCount > i) {
                    Image(painterResource(id = R.drawable.barril), contentDescription = "Barrel", modifier = Modifier.size(70.dp, 90.dp))
                } else {
                    Spacer(modifier = Modifier.size(70.dp, 90.dp))
                }
            }
        }
    }
}
