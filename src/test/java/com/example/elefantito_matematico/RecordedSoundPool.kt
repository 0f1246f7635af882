package com.example.elefantito_matematico

import android.content.Context
import android.media.SoundPool
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSoundPool

/** Robolectric's SoundPool, remembered when it loads, so a test can ask what it played. */
@Implements(SoundPool::class)
class RecordedSoundPool : ShadowSoundPool() {
    @Implementation
    override fun load(context: Context, resId: Int, priority: Int): Int {
        latest = this
        return super.load(context, resId, priority)
    }

    companion object {
        var latest: RecordedSoundPool? = null
    }
}
