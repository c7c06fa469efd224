/*
 * Maps the stored PageTransitionStyle to a paired enter and exit animation; both halves run on the
 * same tween, so the incoming and outgoing pages finish together.
 */
package com.zalnevio.expressivecutout.ui

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

import com.zalnevio.expressivecutout.data.PageTransitionStyle

/**
 * Shared by every enter and exit spec below, so both styles keep one pace.
 */
private const val PAGE_TRANSITION_DURATION_MS = 300

/**
 * Sayfa geçişi için giriş ve çıkış animasyonu. Kaydırmada yeni sayfa genişliğin `direction`
 * katı kadar öteden girer, eski sayfa ters yönde çıkar.
 */
fun pageTransition(style: PageTransitionStyle, direction: Int = 1): ContentTransform =
    when (style) {
        // With direction 1 and width 400, the new page starts at x=400 and the old one ends at
        // x=-400; direction -1 mirrors both.
        PageTransitionStyle.SLIDE ->
            (slideInHorizontally(tween(PAGE_TRANSITION_DURATION_MS)) { direction * it } togetherWith
                slideOutHorizontally(tween(PAGE_TRANSITION_DURATION_MS)) { -direction * it })

        PageTransitionStyle.FADE ->
            (fadeIn(tween(PAGE_TRANSITION_DURATION_MS), initialAlpha = 0f) togetherWith
                fadeOut(tween(PAGE_TRANSITION_DURATION_MS), targetAlpha = 0f))
    }
