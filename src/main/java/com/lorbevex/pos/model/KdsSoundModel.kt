/*
 * Plays the serve sound. It skips the call when the sound queue is non-empty and the last offered
 * id is already this sound, so repeated triggers do not queue duplicates.
 */
package com.lorbevex.pos.model

import android.content.Context
import com.lorbevex.pos.R
import com.lorbevex.pos.util.SoundUtil

class KdsSoundModel(val context: Context) {
    
    fun play() {
        
        if (SoundUtil.queue.isNotEmpty()) {
            
            val lastId = SoundUtil.lastOfferedId
            
            if (lastId != null && lastId == R.raw.dds_serve400_10) {
                return
            }
        }
        
        SoundUtil.play(context, R.raw.dds_serve400_10)
    }
    
}
