/*
 * Persists onboarding state in pref_frist_star. It records whether this is the first start,
 * whether the general and dashboard hints are still pending, whether WeChat is linked, and the
 * current onboarding step. The first-start and hint getters default to true, so a fresh install
 * reports them pending until a setter writes false. The WeChat flag defaults to false.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

class FirstStartDao private constructor() {
    companion object {
        /** オンボーディングの段階 */
        const val STEP_FIRST = 0
        const val STEP_SELECT_STORE_TYPE = 1
        const val STEP_FSR_INITIAL_SETTING = 2
        const val STEP_COMPLETE = 3
        const val STEP_QSR_INITIAL_SETTING = 4
        const val STEP_DELIVERY_COOPERATION = 5

        /**
         * Every key in this object lives under this file name, so changing it makes all previously
         * stored values unreachable.
         */
        private const val NAME = "pref_frist_star"
        private const val IS_FIRST_START = "pref_is_first_start"
        private const val IS_FIRST_HINT = "pref_is_first_hint"
        private const val ON_BOARDING_STEP = "pref_on_boarding_step"
        private const val IS_WECHAT_LINKED = "pref_is_wechat_linked"
        private const val IS_DASHBOARD_FIRST_HINT = "pref_is_dashboard_first_hint"

        @JvmStatic
        fun getFirstStart(): Boolean {
            return PreferenceUtil.getBoolean(NAME, IS_FIRST_START, true)
        }

        @JvmStatic
        fun setFirstStart(value: Boolean): Boolean {
            return PreferenceUtil.putBoolean(NAME, IS_FIRST_START, value)
        }

        @JvmStatic
        fun getFirstHint(): Boolean {
            return PreferenceUtil.getBoolean(NAME, IS_FIRST_HINT, true)
        }

        @JvmStatic
        fun setFirstHint(value: Boolean): Boolean {
            return PreferenceUtil.putBoolean(NAME, IS_FIRST_HINT, value)
        }

        @JvmStatic
        fun getDashboardFirstHint(): Boolean {
            return PreferenceUtil.getBoolean(NAME, IS_DASHBOARD_FIRST_HINT, true)
        }

        @JvmStatic
        fun setDashboardFirstHint(value: Boolean): Boolean {
            return PreferenceUtil.putBoolean(NAME, IS_DASHBOARD_FIRST_HINT, value)
        }

        @JvmStatic
        fun isWechatLinked(): Boolean {
            return PreferenceUtil.getBoolean(NAME, IS_WECHAT_LINKED, false)
        }

        @JvmStatic
        fun setWechatLinked(value: Boolean): Boolean {
            return PreferenceUtil.putBoolean(NAME, IS_WECHAT_LINKED, value)
        }

        /**
         * Returns STEP_FIRST when no step has been stored. Any int can be stored here, including
         * values outside the STEP_ constants.
         */
        @JvmStatic
        fun getOnBoardingStep(): Int {
            return PreferenceUtil.getInt(NAME, ON_BOARDING_STEP, STEP_FIRST)
        }

        /**
         * Unlike the other setters, this discards PreferenceUtil's result.
         */
        @JvmStatic
        fun setOnBoardingStep(value: Int) {
            PreferenceUtil.putInt(NAME, ON_BOARDING_STEP, value)
        }

        @JvmStatic
        fun clear(): Boolean {
            return PreferenceUtil.clear(NAME)
        }
    }
}
