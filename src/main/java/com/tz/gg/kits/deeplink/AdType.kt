/*
 * Each constant keeps its string form in value; for example, VIDEO holds video.
 */
package com.tz.gg.kits.deeplink

/**
 * The ad types a deep link can open in the splash screen.
 */
enum class AdType(val value: String) {
    SPLASH("splash"),
    VIDEO("video"),
}
