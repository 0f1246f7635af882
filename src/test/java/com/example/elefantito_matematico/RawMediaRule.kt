package com.example.elefantito_matematico

import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part for media: Robolectric's MediaPlayer opens a data source only when told its
 * length, so every raw resource is given a minute (its looping player posts twice as many events
 * at each turn, so short tracks would flood a long game). Ordered before the activity's launch.
 */
class RawMediaRule : ExternalResource() {
    override fun before() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }
}
