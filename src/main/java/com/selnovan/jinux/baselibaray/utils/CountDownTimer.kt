/*
 * Subclasses the platform count-down timer, and adds a companion helper that builds an anonymous
 * timer from lambdas and starts it before returning it.
 */
package com.selnovan.jinux.baselibaray.utils

abstract class CountDownTimer(millisInFuture: Long, interval: Long) :
    android.os.CountDownTimer(millisInFuture, interval) {

    companion object{
        /**
         * The caller receives a timer that is already running and should keep the reference to
         * cancel it; interval defaults to delay.
         */
        fun countDownToDo(
            delay: Long, interval: Long = delay,
            onTick: ((Long) -> Unit)? = null,
            onEnd:() -> Unit
        ): android.os.CountDownTimer {
            return object : android.os.CountDownTimer(delay, interval) {
                override fun onFinish() {
                    onEnd()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // A null onTick turns every tick into a no-op.
                    onTick?.invoke(millisUntilFinished)
                }
            }.also {
                it.start()
            }
        }
    }
}
