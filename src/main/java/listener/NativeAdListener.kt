package listener

import android.view.ViewGroup

/** What the leave-painting dialog asks of the colouring screen: the native ad and the two ways out. */
interface NativeAdListener {
    fun loadNativeAd(scene: String, container: ViewGroup, onFailed: () -> Unit, onClosed: () -> Unit)
    fun onExit()
    fun onDismiss()
}
