/*
 * Renders the level-select screen: a logo, the title, a studio line, a prompt and a wrapping grid
 * of twenty numbered level tiles. HomeScreen builds the layout and creates one LevelButton per
 * level, passing each one whether it is unlocked. The screen keeps no game state of its own,
 * because the caller supplies maxUnlockedLevel and handles the chosen level through
 * onLevelSelected. A tap reaches onLevelSelected only from unlocked tiles.
 */
package com.example.elefantito_matematico.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.elefantito_matematico.R
import com.example.elefantito_matematico.ui.theme.DarkBg
import com.example.elefantito_matematico.ui.theme.NeonGreen
import com.example.elefantito_matematico.ui.theme.NeonYellow
import com.example.elefantito_matematico.ui.theme.PressStart2P

@Composable
fun HomeScreen(maxUnlockedLevel: Int, onLevelSelected: (Int) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The column scrolls so the title and all twenty tiles stay reachable on short screens;
        // when everything fits, the surrounding Box centers it.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes screen readers skip this decorative image.
            Image(
                painter = painterResource(id = R.drawable.elefantito_piso),
                contentDescription = null,
                modifier = Modifier
                    .size(130.dp)
                    .padding(bottom = 16.dp)
            )
            Text(
                "LITTLE ELEPHANT\nMATH",
                color = NeonGreen,
                fontFamily = PressStart2P,
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(
                "Maple Tree Games",
                color = NeonYellow,
                fontFamily = PressStart2P,
                fontSize = 10.sp,
                modifier = Modifier.padding(bottom = 32.dp)
            )
            
            // The prompt text comes from a string resource, so it follows the device language,
            // while the title above stays fixed.
            Text(
                "— ${stringResource(R.string.select_level)} —",
                color = Color.Gray,
                fontFamily = PressStart2P,
                fontSize = 12.sp,
                modifier = Modifier.padding(bottom = 16.dp)
            )

            // FlowRow wraps the 80dp tiles into as many rows as the width allows, keeping 16dp
            // gaps and centering each row.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // With maxUnlockedLevel = 3, tiles 1 to 3 are unlocked and 4 to 20 are locked; a
                // value of 0 or less locks every tile, and 20 or more unlocks all of them.
                for (i in 1..20) {
                    LevelButton(
                        level = i,
                        isUnlocked = i <= maxUnlockedLevel,
                        onClick = { onLevelSelected(i) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one square level tile whose border, number colour and tap handling depend on isUnlocked.
 */
@Composable
fun LevelButton(level: Int, isUnlocked: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(80.dp)
            .background(Color(0xFF071207))
            .border(4.dp, if (isUnlocked) NeonGreen else Color.DarkGray)
            .clickable(enabled = isUnlocked, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            Text(
                text = level.toString(),
                color = if (isUnlocked) NeonGreen else Color.DarkGray,
                fontFamily = PressStart2P,
                fontSize = 24.sp
            )
            // Only locked tiles show the lock icon under the number, with 8dp of space between
            // them.
            if (!isUnlocked) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "🔒",
                    fontSize = 12.sp
                )
            }
        }
    }
}
