package com.obtetro.coloringbynumber.net

suspend fun resourceApiJob(): Boolean {
    V25ServerManager.callLoadV25ResourceContent()
    // Returns true whenever the load call returns, whatever it fetched.
    return true
}
