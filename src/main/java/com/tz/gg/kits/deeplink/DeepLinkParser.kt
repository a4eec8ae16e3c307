/*
 * Lazily made singleton that maps deep link paths to page routes and hands the result to a
 * callback instead of returning it.
 */
package com.tz.gg.kits.deeplink

/**
 * Turns a one-segment deep link path "/name" into the route of the page "/open/name".
 */
class DeepLinkParser private constructor() {

    companion object {
        val instance: DeepLinkParser by lazy { DeepLinkParser() }
    }

    /**
     * Hands the route to [callback]; an empty name gives "".
     */
    fun parse(path: String, callback: (String) -> Unit) {
        // Only one leading slash is removed: "/a/b" gives "/open/a/b", and "video" without a slash
        // gives "/open/video".
        val name = path.removePrefix("/")
        callback(if (name.isEmpty()) "" else "/open/$name")
    }
}
