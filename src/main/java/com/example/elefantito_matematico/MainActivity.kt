/*
 * Runs the app as one activity whose Compose navigation graph moves from splash to home, then to a
 * tutor for the chosen level, then to the game. One GameViewModel is shared by the home and game
 * screens: home sets the level and resets the game before opening the tutor, and the game reads
 * the finished level back when moving on. The highest unlocked level starts from private
 * preferences and is saved again whenever a finished level unlocks a higher one, so progress
 * survives restarts.
 */
package com.example.elefantito_matematico

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.elefantito_matematico.ui.GameScreen
import com.example.elefantito_matematico.ui.HomeScreen
import com.example.elefantito_matematico.ui.InteractiveTutorScreen
import com.example.elefantito_matematico.ui.SplashScreen
import com.example.elefantito_matematico.ui.TutorScreen
import com.example.elefantito_matematico.ui.theme.ElefantitomatematicoTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library expects this call before super.onCreate, so the system splash
        // shows during startup.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ElefantitomatematicoTheme {
                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    val navController = rememberNavController()
                    // This view model is scoped to the activity rather than to a single
                    // destination, so the level set on home is still there when the game screen
                    // opens.
                    val gameViewModel: GameViewModel = viewModel()
                    val prefs = getSharedPreferences("game_prefs", Context.MODE_PRIVATE)
                    // Highest unlocked level, persisted in preferences
                    var maxUnlockedLevel = remember { mutableStateOf(prefs.getInt("maxUnlockedLevel", 1)) }
                    NavHost(
                        navController = navController,
                        startDestination = "splash",
                        modifier = Modifier.padding(innerPadding)
                    ) {
                        composable("splash") {
                            SplashScreen {
                                navController.navigate("home") {
                                    // Removing splash from the back stack makes back from home
                                    // leave the app instead of showing the splash again.
                                    popUpTo("splash") { inclusive = true }
                                }
                            }
                        }
                        composable("home") {
                            HomeScreen(
                                maxUnlockedLevel = maxUnlockedLevel.value,
                                onLevelSelected = { selectedLevel ->
                                    gameViewModel.setLevel(selectedLevel)
                                    gameViewModel.resetGame()
                                    navController.navigate("tutor/$selectedLevel")
                                }
                            )
                        }
                        // The level comes from the route as a string; if the argument is missing
                        // it falls back to 1, and a non-numeric value would make toInt throw.
                        composable("tutor/{level}") { backStackEntry ->
                            val level = backStackEntry.arguments?.getString("level")?.toInt() ?: 1
                            // Niveles 1 y 2: TutorScreen
                            // Demás niveles: InteractiveTutorScreen
                            if (level in 1..2) {
                                TutorScreen(
                                    level = level,
                                    onComplete = {
                                        navController.navigate("game") {
                                            // Popping back to home, but not removing it, drops the
                                            // tutor from the stack, so back from the game returns
                                            // to home.
                                            popUpTo("home")
                                        }
                                    }
                                )
                            } else {
                                InteractiveTutorScreen(
                                    level = level,
                                    onStartQuiz = {
                                        navController.navigate("game") {
                                            popUpTo("home")
                                        }
                                    }
                                )
                            }
                        }
                        composable("game") {
                            // onBack pops only the game entry, which leaves home on top because
                            // the tutor was already removed.
                            GameScreen(
                                viewModel = gameViewModel,
                                onBack = { navController.popBackStack() },
                                onNextLevel = {
                                    val completedLevel = gameViewModel.uiState.value.level
                                    val nextLevel = if (completedLevel < 20) completedLevel + 1 else 20
                                    // Update max unlocked level
                                    if (nextLevel > maxUnlockedLevel.value) {
                                        // The stored level only ever goes up, and nextLevel is
                                        // capped at 20: finishing level 7 unlocks 8, while
                                        // finishing 20 keeps 20. apply() saves to preferences in
                                        // the background.
                                        maxUnlockedLevel.value = nextLevel
                                        prefs.edit().putInt("maxUnlockedLevel", nextLevel).apply()
                                    }
                                    gameViewModel.setLevel(nextLevel)
                                    gameViewModel.resetGame()
                                    navController.navigate("tutor/$nextLevel") {
                                        // The game entry is removed so the next tutor sits
                                        // directly above home, and the stack never grows as levels
                                        // go by.
                                        popUpTo("home")
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
