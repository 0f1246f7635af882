/*
 * Shows a tutorial screen for a training level: an audio lesson player at the top, a scrollable
 * block of lesson text in the middle, and a ready button at the bottom that hands control back to
 * the caller. TutorScreen owns one MediaPlayer picked by level and keeps three pieces of Compose
 * state (playing flag, position, duration) that the play button, the slider and a polling effect
 * all read and write. Starting playback begins a loop that copies the player position into the
 * slider every 100 ms until playback pauses or completes, and dragging the slider seeks the
 * player. The ready button stops playback, and the player is released when the screen leaves
 * composition. The lesson functions only emit styled Text items through three small style helpers.
 */
package com.example.elefantito_matematico.ui

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.elefantito_matematico.R
import com.example.elefantito_matematico.ui.theme.DarkBg
import com.example.elefantito_matematico.ui.theme.DarkBorder
import com.example.elefantito_matematico.ui.theme.DarkSurface
import com.example.elefantito_matematico.ui.theme.NeonCyan
import com.example.elefantito_matematico.ui.theme.NeonGreen
import com.example.elefantito_matematico.ui.theme.PressStart2P
import kotlinx.coroutines.delay

@Composable
fun TutorScreen(level: Int, onComplete: () -> Unit) {
    // The context is used only to create the player.
    val context = LocalContext.current
    // The player is built once, on first composition, and survives recomposition; the same
    // instance is released in onDispose below.
    val mediaPlayer = remember {
        // Only level 1 gets the first recording; any other value, such as 0 or 3, gets the second.
        MediaPlayer.create(context, if (level == 1) R.raw.tutor_1 else R.raw.tutor_2)
    }
    // This flag drives the button label and colours, and it is also the key that starts and stops
    // the polling loop.
    var isPlaying by remember { mutableStateOf(false) }
    // `progress` and `duration` are in milliseconds, the unit of `MediaPlayer` positions, so the
    // slider needs no conversion. `MediaPlayer.create` returns a player that is already prepared,
    // so the duration is read from it at once.
    var progress by remember { mutableStateOf(0f) }
    // If the player has no duration, MediaPlayer reports -1, which the slider range below replaces
    // with a fallback.
    var duration by remember { mutableStateOf(mediaPlayer.duration.toFloat()) }

    // Keyed on Unit, so the listeners are set once when the screen enters composition, and the
    // release runs once when it leaves.
    DisposableEffect(Unit) {
        // If the player is prepared again, this listener refreshes the duration shown by the
        // slider.
        mediaPlayer.setOnPreparedListener {
            duration = it.duration.toFloat()
        }
        // On natural end, clearing the flag ends the polling loop and resets the button to play,
        // and the slider returns to the start.
        mediaPlayer.setOnCompletionListener {
            isPlaying = false
            progress = 0f
        }
        onDispose {
            // Frees the player's native resources; the player must not be touched after this,
            // which is why it is tied to leaving composition.
            mediaPlayer.release()
        }
    }

    // Each change of the flag cancels the previous loop and starts a new one; when the flag is
    // false the loop body never runs.
    LaunchedEffect(isPlaying) {
        while (isPlaying) {
            // For example, three seconds into the audio this sets progress to 3000f, which moves
            // the slider thumb directly because both use milliseconds.
            progress = mediaPlayer.currentPosition.toFloat()
            // Polling ten times a second keeps the slider moving smoothly without reading the
            // player on every frame.
            delay(100)
        }
    }

    // The children stack top to bottom: audio controls, lesson text, then the ready button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DarkBg)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Audio Controller
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(DarkSurface)
                .border(2.dp, DarkBorder)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fill and text colour invert with the flag: a green fill with black text while
            // playing, and a green outline with green text while paused.
            Box(
                modifier = Modifier
                    .background(if (isPlaying) NeonGreen else Color.Transparent)
                    .border(2.dp, NeonGreen)
                    .clickable {
                        // The player call reads the old flag value before the flip on the next
                        // line, so a paused player is started and a playing one is paused.
                        if (isPlaying) mediaPlayer.pause() else mediaPlayer.start()
                        isPlaying = !isPlaying
                    }
                    .padding(8.dp)
            ) {
                Text(
                    text = stringResource(if (isPlaying) R.string.tutor_pause else R.string.tutor_play),
                    color = if (isPlaying) Color.Black else NeonGreen,
                    fontSize = 10.sp,
                    fontFamily = PressStart2P
                )
            }

            // Keeps a fixed gap between the button and the slider.
            Spacer(Modifier.width(16.dp))

            // The slider takes all row width left after the button and gap. When the duration is
            // not positive, for example -1, the range falls back to 0f..100f. A drag sets progress
            // and seeks the player to that millisecond, but during playback the polling loop
            // overwrites progress again within 100 ms.
            Slider(
                value = progress,
                onValueChange = {
                    progress = it
                    mediaPlayer.seekTo(it.toInt())
                },
                modifier = Modifier.weight(1f),
                valueRange = 0f..(if (duration > 0) duration else 100f)
            )
        }

        // Separates the controls from the lesson text.
        Spacer(Modifier.height(16.dp))

        // Lesson Text
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(end = 8.dp)
        ) {
            // The same level test as for the audio picks the text, so level 1 shows the first
            // lesson and every other level shows the second. The enclosing Column takes the
            // leftover height with weight and scrolls on its own, so the ready button stays on
            // screen however long the text is.
            if (level == 1) {
                TutorLevel1Content()
            } else {
                TutorLevel2Content()
            }
        }

        // Separates the lesson text from the ready button.
        Spacer(Modifier.height(16.dp))

        // Aligned to the end edge of the screen column. Stopping first keeps the audio from going
        // on while the caller moves away; the release still happens later, in onDispose.
        TutorReadyButton(Modifier.align(Alignment.End)) {
            mediaPlayer.stop()
            onComplete()
        }
    }
}

/**
 * The ready box that ends both tutors.
 */
@Composable
fun TutorReadyButton(modifier: Modifier, onClick: () -> Unit) {
    // The caller's modifier is applied first, so its alignment sits outside the green box.
    // Clickable comes before padding, so the padded area is part of the tap target.
    Box(
        modifier = modifier
            .background(NeonGreen)
            .clickable { onClick() }
            .padding(16.dp)
    ) {
        // The label comes from a string resource, shown black on the green fill.
        Text(
            text = stringResource(R.string.tutor_ready),
            color = Color.Black,
            fontSize = 12.sp,
            fontFamily = PressStart2P
        )
    }
}

/**
 * Emits a fixed run of title, headings and paragraphs straight into the caller's scrolling Column;
 * it adds no layout of its own, so the items stack in call order.
 */
@Composable
fun TutorLevel1Content() {
    TutorTitle("Why do we do mental math in a music course?")
    TutorText("You're probably wondering what solving \"47 + 38\" mentally has to do with playing an instrument or understanding music theory. The short answer: everything. The long answer is fascinating.")
    TutorHeading("The same mental muscle")
    TutorText("When you play music, your brain is doing mental math all the time without you realizing it. For example: transposing a melody from C major to E flat major is, neurologically speaking, an arithmetic operation: you are adding a constant interval to each note while reading, processing, and executing in real time. A study published in Frontiers in Human Neuroscience (2022) used magnetoencephalography to compare brain activity of musicians during musical transposition versus arithmetic calculations, and found that both tasks intensely activate the same frontal regions of the brain, particularly the left medial prefrontal cortex. Musical transposition and arithmetic share fundamental cognitive elements: both demand working memory, sequential processing, and mental adjustment of values.")
    TutorText("And that prefrontal cortex is exactly the center of all this.")
    TutorHeading("Dr. Kawashima and the Nintendo that changed everything")
    TutorText("In 2005, Japanese neuroscientist Ryuta Kawashima of Tohoku University did something no one expected: he convinced Nintendo to create a video game based on his scientific research. The result was Brain Age: Train Your Brain in Minutes a Day! for the Nintendo DS, which sold over 19 million copies worldwide.")
    TutorText("Kawashima's premise was surprisingly simple, and was backed by years of fMRI research: performing simple arithmetic calculations with speed activates the dorsolateral prefrontal cortex more than almost any other cognitive activity. This region of the brain is responsible for working memory, sustained attention, reasoning, and executive functions — exactly the skills you need to play an instrument, read sheet music, or improvise over a harmonic progression.")
    TutorText("The counterintuitive part of Kawashima's discovery is that simple tasks solved quickly activate the brain more than complex tasks solved slowly. It's not about solving difficult equations; it's about solving many basic operations with speed and precision. That's why Brain Age asked you to add, subtract, and multiply small numbers against the clock, not to solve integrals.")
    TutorHeading("Arthur Benjamin and the real techniques")
    TutorText("If Kawashima demonstrated why mental math works, mathematician Arthur Benjamin taught us how to actually do it. In his book Secrets of Mental Math (written with Michael Shermer), Benjamin reveals the techniques he uses in his live shows, where he multiplies three-digit numbers in his head in front of an audience.")
    TutorText("Benjamin's central principle can be summarized in three words: \"left to right\". Contrary to how we were taught in school (starting with the units and \"carrying\" to the left), Benjamin processes large digits first. This is natural for the brain because it's how we process language and music: from the general to the particular, from structure to detail.")
    TutorText("The techniques we use in our training — complements, distributive law, squaring by rounding, the ×11 trick — come directly from this book. They are not magic tricks; they are real cognitive strategies that anyone can learn.")
    TutorHeading("The connection with music")
    TutorText("Musicians already have a natural advantage. Research published in PLOS ONE and the Journal of Cognitive Neuroscience has shown that trained musicians show greater activation in neural networks of cognitive control and sustained attention, including the lateral prefrontal cortex and the anterior cingulate cortex. Musical training generates what neuroscientists call \"cognitive transfer\": skills developed by playing an instrument benefit other mental areas.")
    TutorText("Our mental math program leverages this transfer in both directions. Mental math strengthens exactly the cognitive capacities you later use when making music: working memory (holding several numbers or notes in your head simultaneously), sequential processing (solving step by step, like reading sheet music measure by measure), processing speed (reacting in real time, like in improvisation), and divided attention (managing multiple elements at once).")
    TutorHeading("In practice")
    TutorText("At Bright Harbor Academy, mental math training doesn't replace musical practice; it empowers it. It's five minutes at the start of each session that wake up the brain, activate the prefrontal cortex, and prepare your mind for the musical work that follows. Think of it as the musician's warm-up, but for the brain.")
    TutorText("Each level of our \"Little Elephant Math\" program is designed to train a specific cognitive skill, not to turn you into a mathematician. Complements train mental flexibility. The distributive law trains breaking down complex problems into simple parts — exactly what you do when analyzing a chord or breaking down a complex rhythm. Mental squares train the ability to hold and manipulate information in working memory, which is what you do when improvising over a harmonic structure.")
    TutorText("Mental math is one piece of a broader cognitive development program we offer at Bright Harbor Academy. In the apps available on our website we also provide memory training — and here the circle closes: memory is not only fundamental for any musician (retaining melodic phrases, harmonic progressions, lyrics, song structures), but it is indispensable for mental math itself. When you solve a two-digit by two-digit multiplication in your head, you need to remember partial results while calculating the next step. Without trained working memory, long operations simply fall apart halfway through. Thus, memory training and mental math feed each other: memory allows you to do more complex operations, and more complex operations exercise your memory. Together they form an integral system of brain gymnastics that directly complements your musical training.")
    TutorText("Science backs it up. Practice confirms it. And if along the way you can impress someone by multiplying 85 × 11 in your head in three seconds... well, that's pretty cool too.")
}

/**
 * Same structure as the first lesson: one title, then headings each followed by one or more
 * paragraphs, stacked in call order by the caller's Column.
 */
@Composable
fun TutorLevel2Content() {
    TutorTitle("Level 2 — Numbers grow, and something new appears")
    TutorText("You already have the engine running. In this level, three things happen at once.")
    TutorHeading("Numbers get bigger")
    TutorText("Additions and subtractions now have a two-digit number. But the principle remains the same as you already practiced: trust your brain, let it build the result step by step. If you have 43 and add 7, don't think of it as a problem — hear it: \"forty-three... plus seven... fifty.\" Left to right, from big to small.")
    TutorHeading("Subtraction gets serious")
    TutorText("You've subtracted small numbers. Now the number you subtract from has two digits. The logic is the same, but your head has to hold a little more information while working. That's exactly the training: every time you do it, your working memory stretches a little more — like a muscle.")
    TutorHeading("And division appears")
    TutorText("Here comes the interesting twist. You already know the multiplication tables. Division is exactly the same, but in reverse: instead of asking \"how much is 7 times 8?\", it asks \"what number multiplied by 7 gives 56?\" It's not a new operation — it's the same table seen from the other side.")
    TutorText("That is a very valuable mental habit: learning to walk a path in both directions. In music you do it all the time — reading a melody forward is not the same as recognizing it by ear, but both skills feed each other. With numbers it's the same.")
    TutorText("When this level starts to feel natural, you will have taken the first big leap of the program.")
}

/**
 * Lesson title in the pixel font, with space below it before the first paragraph.
 */
@Composable
fun TutorTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 16.dp),
        color = NeonCyan,
        fontSize = 14.sp,
        fontFamily = PressStart2P
    )
}

/**
 * Section heading: the larger top padding separates it from the paragraph above, and the smaller
 * bottom padding keeps it close to the text it introduces.
 */
@Composable
fun TutorHeading(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
        color = NeonGreen,
        fontSize = 11.sp,
        fontFamily = PressStart2P
    )
}

/**
 * Body paragraphs use a serif font instead of the pixel font for readability; a 24 sp line height
 * on 16 sp text gives 1.5 line spacing.
 */
@Composable
fun TutorText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 16.dp),
        color = Color(0xFFB0B3B8),
        fontSize = 16.sp,
        fontFamily = FontFamily.Serif,
        lineHeight = 24.sp
    )
}
