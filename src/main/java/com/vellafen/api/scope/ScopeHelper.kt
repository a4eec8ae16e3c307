/*
 * Runs suspend blocks on one lazily created main-thread scope, printing any exception instead of
 * letting it propagate.
 */
package com.vellafen.api.scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ScopeHelper {

    private val scope: CoroutineScope by lazy {
        MainScope()
    }

    fun <T> launch(block: suspend () -> T): Job {
        return scope.launch {
            // The block's return value is dropped.
            kotlin.runCatching {
                block()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }


}
