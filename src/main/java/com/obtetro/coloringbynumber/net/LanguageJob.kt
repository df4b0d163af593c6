/*
 * Starts the language load and returns true without checking its outcome.
 */
package com.obtetro.coloringbynumber.net

suspend fun languageJob(): Boolean {
    V25ServerManager.callLoadLanguageV25Api()
    return true
}
