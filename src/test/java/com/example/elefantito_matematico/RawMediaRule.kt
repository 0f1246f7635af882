package com.example.elefantito_matematico

import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The host's part for media: Robolectric's MediaPlayer opens a data source only when told its
 * length, so every raw resource is given five seconds. Ordered before the activity's launch.
 */
class RawMediaRule : ExternalResource() {
    override fun before() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
    }
}
