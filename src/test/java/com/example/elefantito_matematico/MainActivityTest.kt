/*
 * Runs MainActivity under Robolectric and drives it through AppDriver as a player would, from the
 * splash through home, tutors and game setup to play and the win screen. Each test starts a fresh
 * activity after RawMediaRule has set media lengths. Results are read from the screen's texts, the
 * view model, shared preferences, started intents and the recorded sound pool. Game time moves
 * only when a test calls passTime, so timeouts and the barrel throw happen exactly where the test
 * allows them.
 */
package com.example.elefantito_matematico

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * RecordedSoundPool replaces SoundPool's shadow, so a test can ask which sound resources were
 * played.
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [RecordedSoundPool::class], instrumentedPackages = ["com.example.elefantito_matematico"])
class MainActivityTest {
    /**
     * Order 0 runs the media setup before order 1 launches the activity.
     */
    @get:Rule(order = 0) val media = RawMediaRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val app = AppDriver(compose)

    /**
     * Requiring a click action picks the level button and not other texts with the same number.
     */
    private fun level(n: Int) = compose.onNode(hasText("$n") and hasClickAction())

    /**
     * A getter, so after recreate it reads through the new activity.
     */
    private val prefs get() = compose.activity.getSharedPreferences("game_prefs", Context.MODE_PRIVATE)

    @Test
    fun splashEntersHomeWhereLevelsAboveTheSavedOneAreLocked() {
        compose.onNodeWithText("LITTLE ELEPHANT\nMATH").assertIsDisplayed()
        app.tap("ENTRAR AL JUEGO")
        compose.onNodeWithText("— SELECT A LEVEL —").assertIsDisplayed()
        level(1).assertIsEnabled()
        // A fresh start unlocks only level 1.
        level(2).assertIsNotEnabled()
        level(20).assertIsNotEnabled()
    }

    @Test
    fun splashLinkOpensTheStudioSite() {
        app.tap("by Bright Forge")
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://www.brightforge.example/en"), started.data)
    }

    @Test
    fun homeOpensUnlockedTutorsIgnoresLockedOnesAndReadsTheSavedLevel() {
        app.tap("ENTRAR AL JUEGO")
        // Tapping a locked level leaves the player on home.
        app.tap("2")
        compose.onNodeWithText("— SELECT A LEVEL —").assertIsDisplayed()

        // commit writes at once, so the recreated activity reads maxUnlockedLevel 2.
        prefs.edit().putInt("maxUnlockedLevel", 2).commit()
        compose.activityRule.scenario.recreate()
        level(3).assertIsNotEnabled()
        app.tap("2")
        compose.onNodeWithText("Level 2 — Numbers grow, and something new appears").assertIsDisplayed()
    }

    @Test
    fun narratedTutorPlaysPausesAndOpensTheGame() {
        app.tap("ENTRAR AL JUEGO")
        app.tap("1")
        app.tap("PLAY")
        // 300 ms of app time lets the narration start, so the first slider then shows a position
        // above 0.
        app.passTime(300)
        compose.onNodeWithText("PAUSE").assertIsDisplayed()
        assertTrue(app.slider(0).fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current > 0f)
        app.tap("PAUSE")
        compose.onNodeWithText("PLAY").assertIsDisplayed()
        app.tap("I'M READY!")
        compose.onNodeWithText("CHOOSE YOUR TIME").assertIsDisplayed()
    }

    @Test
    fun setupSetsTheTimeAndTheKeypadTypesDeletesAndEnters() {
        app.openGame()
        // Slider 0 on setup is the time per question.
        app.slide(0, 20f)
        compose.onNodeWithText("20 s PER QUESTION").assertIsDisplayed()
        app.tap("START")
        compose.onNodeWithText("20").assertIsDisplayed()

        // 1, 2, DEL, 3 types 12, deletes the 2 and types 3, leaving 13.
        app.tap("1"); app.tap("2"); app.tap("DEL"); app.tap("3")
        compose.onNodeWithText("13").assertIsDisplayed()
        val problem = app.viewModel.uiState.value.problem
        app.tap("ENT")
        // The problem is random, so the expected verdict is taken from its answer.
        compose.onNodeWithText(if (problem.answer == 13) "CORRECT!" else "WRONG!").assertIsDisplayed()
        // After ENT the input shows empty as _.
        compose.onNodeWithText("_").assertIsDisplayed()
    }

    @Test
    fun rightAnswersStackBarrelsAfterTheThrowWrongOnesAndTimeoutsTakeThemBack() {
        app.openGame()
        app.tap("START")
        val barrels = compose.onNodeWithText("BARRELS", substring = true)

        // One more than the answer is always wrong.
        app.answer(app.viewModel.uiState.value.problem.answer + 1)
        compose.onNodeWithText("WRONG!").assertIsDisplayed()
        barrels.assertTextEquals("BARRELS 0/20")

        app.rightAnswer()
        compose.onNodeWithText("CORRECT!").assertIsDisplayed()
        // A right answer shows CORRECT! at once but stacks its barrel only after 400 ms of app
        // time.
        barrels.assertTextEquals("BARRELS 0/20")
        app.passTime(400)
        barrels.assertTextEquals("BARRELS 1/20")

        app.answer(app.viewModel.uiState.value.problem.answer + 1)
        // A wrong answer takes a stacked barrel back, so 1 becomes 0.
        barrels.assertTextEquals("BARRELS 0/20")

        app.rightAnswer()
        app.passTime(400)
        barrels.assertTextEquals("BARRELS 1/20")
        // Ten seconds with no answer runs out the question's time, which also takes the barrel
        // back.
        app.passTime(10_000)
        compose.onNodeWithText("TIME'S UP!").assertIsDisplayed()
        barrels.assertTextEquals("BARRELS 0/20")
    }

    // A minute of timeouts and half a question, then twenty right answers.
    private fun winLevel() {
        app.openGame()
        app.tap("START")
        // 65 s of timeouts with nothing stacked, then 20 answers of 400 ms each: 65 + 8 = 73 s of
        // play, which the win test expects as TIME 1:ss.
        app.passTime(65_000)
        repeat(20) {
            app.rightAnswer()
            app.passTime(400)
        }
    }

    @Test
    fun winningShowsThePlayTimeAndGoesBackToTheMap() {
        winLevel()
        compose.onNodeWithText("LEVEL\nCOMPLETED!").assertIsDisplayed()
        // Matches any TIME from 1:00 to 1:59.
        compose.onNode(SemanticsMatcher("TIME in m:ss") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { Regex("TIME 1:[0-5][0-9]").matches(it.text) }
        }).assertIsDisplayed()
        app.tap("BACK TO MAP")
        compose.onNodeWithText("— SELECT A LEVEL —").assertIsDisplayed()
        // Going back to the map after a win leaves level 2 locked; the next test shows NEXT LEVEL
        // saving the unlock.
        level(2).assertIsNotEnabled()
    }

    @Test
    fun nextLevelUnlocksAndSavesItAndOpensItsTutor() {
        winLevel()
        app.tap("NEXT LEVEL")
        assertEquals(2, prefs.getInt("maxUnlockedLevel", 1))
        compose.onNodeWithText("Level 2 — Numbers grow, and something new appears").assertIsDisplayed()
    }

    @Test
    fun rightWrongAndMusicReachTheAudioPlayer() {
        val players = mutableListOf<MediaPlayer>()
        // Collects each MediaPlayer the app creates; the single looping one is the music.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        app.openGame()
        app.tap("START")
        assertTrue(players.single { it.isLooping }.isPlaying)

        // The pool that loaded last, which holds the game's effects.
        val sounds = RecordedSoundPool.latest!!
        app.rightAnswer()
        assertTrue(sounds.wasResourcePlayed(R.raw.acierto))
        assertFalse(sounds.wasResourcePlayed(R.raw.error))
        // Lets the throw finish so the next problem is up before the wrong answer.
        app.passTime(400)
        app.answer(app.viewModel.uiState.value.problem.answer + 1)
        assertTrue(sounds.wasResourcePlayed(R.raw.error))
    }

    @Test
    fun muteKeyAndVolumeSliderFollowThePlayerAndMuteSilencesEffects() {
        app.openGame()
        // The key shows ON while sound is on; tapping it mutes and shows OFF.
        app.tap("ON")
        compose.onNodeWithText("OFF").assertIsDisplayed()
        app.tap("OFF")
        compose.onNodeWithText("ON").assertIsDisplayed()
        // Slider 1 on setup is the volume.
        app.slide(1, 0.25f)
        assertEquals(0.25f, app.slider(1).fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current)

        // Mutes again before starting, so the right answer must play no effect.
        app.tap("ON")
        app.tap("START")
        app.rightAnswer()
        compose.onNodeWithText("CORRECT!").assertIsDisplayed()
        assertFalse(RecordedSoundPool.latest!!.wasResourcePlayed(R.raw.acierto))
    }
}
