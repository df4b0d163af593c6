/*
 * Holds integer caps on finish counts and eCPM for pictures, interstitials and rewards.
 */
package com.obtetro.coloringbynumber.bean

data class AfTdRuleBean(
        val maxPicFinishNum:Int,
        val maxInterstitialFinishNum:Int,
        val maxInterstitialEcpm:Int,
        val maxRewardFinishNum:Int,
        val maxRewardFinishEcpm:Int
)
