package lottie

import com.airbnb.lottie.LottieAnimationView

object LottieHelper {
    /** Stops a running animation and removes its listeners. */
    fun stop(view: LottieAnimationView?) {
        view ?: return
        view.cancelAnimation()
        view.removeAllAnimatorListeners()
        view.removeAllUpdateListeners()
    }
}
