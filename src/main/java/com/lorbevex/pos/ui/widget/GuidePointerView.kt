package com.lorbevex.pos.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import com.lorbevex.pos.databinding.ViewGuidePointerBinding

/**
 * Pointer that draws the user's eye to a control: its ripple grows and fades out, over and over,
 * for as long as the view is attached.
 */
class GuidePointerView(context: Context) : FrameLayout(context) {

    private val binding = ViewGuidePointerBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val ripple = AnimationSet(true).apply {
            addAnimation(ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
            addAnimation(AlphaAnimation(1f, 0f))
            duration = 1200L
        }
        // AnimationSet ignores repeat settings of its own, so each child repeats.
        ripple.animations.forEach { it.repeatCount = Animation.INFINITE }
        binding.pointerRipple.startAnimation(ripple)
    }

    override fun onDetachedFromWindow() {
        binding.pointerRipple.clearAnimation()
        super.onDetachedFromWindow()
    }
}
