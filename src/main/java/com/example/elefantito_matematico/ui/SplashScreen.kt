/*
 * Builds the launch screen: a full-screen Scaffold on DarkBg centers a rounded ElevatedCard that
 * holds the app icon, title and credit lines, a link button and an entry button. Control leaves
 * the screen only through the caller's onFinish, which the entry button invokes. Nothing here
 * times out or navigates on its own. The link button reads the composition's Context to fire an
 * ACTION_VIEW intent. Colors come from the theme palette, and most texts set PressStart2P
 * explicitly rather than relying on MaterialTheme typography.
 */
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
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextDecoration
import com.example.elefantito_matematico.ui.theme.DarkBg
import com.example.elefantito_matematico.ui.theme.NeonGreen

/* Bloques visuales de la pantalla splash con estilo retro. */
@Composable
private fun StormLogo() {
    // size comes before padding, so the box is a fixed 116dp and the drawable is drawn inside the
    // remaining 116 - 2*16 = 84dp square.
    Image(
        painter = painterResource(id = R.drawable.logo_storm),
        contentDescription = "Logo de Nimbus Works",
        modifier = Modifier
            .size(116.dp)
            .padding(16.dp)
    )
}

@Composable
private fun RowScope.StormStudiosLabel() {
    // As a RowScope extension this label can only be placed inside a Row; an 18sp line height on
    // 10sp text leaves 8sp of extra leading if it wraps.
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
    // Sets no color, so it takes LocalContentColor from its parent, for example a button's content
    // color.
    Text(
        text       = "Start",
        fontSize   = 12.sp,
        fontFamily = PressStart2P
    )
}

@Composable
fun SplashScreen(
    onFinish: () -> Unit
) {
    // Read here during composition because CompositionLocals cannot be read inside the onClick
    // lambda, which is not composable.
    val context = LocalContext.current

    // innerPadding from the Scaffold is applied before the extra 20dp, so the card first clears
    // whatever insets the Scaffold reports and then keeps a 20dp margin.
    Scaffold(
        containerColor = DarkBg
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(20.dp),
            contentAlignment = Alignment.Center
        ) {
            // Width fills the Box minus its padding, height wraps the Column, and the Box's Center
            // alignment places the card in the vertical middle.
            ElevatedCard(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(30.dp),
                colors = CardDefaults.elevatedCardColors(
                    containerColor = Color(0xFF151723)
                )
            ) {
                // spacedBy(18.dp) inserts 18dp only between the icon surface, the text group, the
                // link and the button, not before the first child or after the last.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 28.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The surface paints black at 30% opacity behind the icon and clips it to 26dp
                    // rounded corners.
                    Surface(
                        shape = RoundedCornerShape(26.dp),
                        color = Color.Black.copy(alpha = 0.3f)
                    ) {
                        Image(
                            painter = painterResource(
                                id = R.drawable.application
                            ),
                            contentDescription = "Icono de Little Elephant Math",
                            modifier = Modifier.size(150.dp)
                        )
                    }

                    // Nested column with its own 24dp gap, so the title and credit sit farther
                    // apart than the 18dp outer spacing.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The explicit newline forces a two-line title; a 28sp line height on 18sp
                        // text gives 10sp of extra leading per line.
                        Text(
                            text = "LITTLE ELEPHANT\nMATH",
                            color = NeonGreen,
                            fontSize = 18.sp,
                            fontFamily = PressStart2P,
                            textAlign = TextAlign.Center,
                            lineHeight = 28.sp
                        )

                        Text(
                            text = "Developed by\nJordan Vale",
                            color = Color.White,
                            fontSize = 10.sp,
                            fontFamily = PressStart2P,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }

                    // Opens the studio website; failures (e.g. no browser) are ignored
                    TextButton(onClick = {
                        runCatching {
                            // runCatching also swallows the exception Android throws when a
                            // non-Activity Context starts an activity without
                            // FLAG_ACTIVITY_NEW_TASK, so in that case the tap does nothing.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.brightforge.example/en")
                                )
                            )
                        }
                    }) {
                        // No fontFamily or size is given, so this text takes the TextButton's
                        // label style from MaterialTheme, which Type.kt does not override, rather
                        // than PressStart2P.
                        Text(
                            text = "by Bright Forge",
                            color = NeonGreen,
                            textDecoration = TextDecoration.Underline
                        )
                    }

                    // onFinish is passed straight through, so every tap calls it, and repeated
                    // taps call it repeatedly unless the caller guards against that.
                    Button(
                        onClick = onFinish,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = NeonGreen,
                            contentColor = DarkBg
                        ),
                        contentPadding = PaddingValues(vertical = 16.dp)
                    ) {
                        // Like the link text, this label inherits the button's text style and its
                        // DarkBg contentColor instead of setting them itself.
                        Text("ENTRAR AL JUEGO")
                    }
                }
            }
        }
    }
}
