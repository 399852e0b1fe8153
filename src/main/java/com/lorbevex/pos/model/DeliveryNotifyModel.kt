/*
 * Maps delivery notification status codes to sounds and checks whether any delivery platform's
 * store reports closed. playSound logs the raw status string, then compares it against the
 * DeliveryNotifyStatus codes in a fixed order and plays the first matching sound. isStoreClosed
 * ORs the per-platform closed checks on one DeliveryTaskCountDto.
 */
package com.lorbevex.pos.model

import android.content.Context
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto.Companion.DeliveryStoreStatus
import com.lorbevex.pos.io.dto.delivery.DeliveryTaskCountDto
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.SoundUtil

class DeliveryNotifyModel {
    companion object {
        /**
         * Each code equals its constant's name. Matching is exact string equality, so a code in
         * any other form falls through to the generic sound.
         */
        enum class DeliveryNotifyStatus(val code: String) {
            ORDERED("ORDERED"),
            CANCEL_APPLIED("CANCEL_APPLIED"),
            REFUND_APPLIED("REFUND_APPLIED"),
            DELIVER_FAILED("DELIVER_FAILED"),
            AUTO_CONFIRMED("AUTO_CONFIRMED"),
            RESERVED("RESERVED"),
        }

        @JvmStatic
        fun playSound(context: Context, currentStatus: String?) {
            AnalyticsLog.i("Delivery playSound: $currentStatus")
            // Any non-null code that matches nothing plays delivery_notice. A null status is still
            // logged but plays nothing.
            if (currentStatus == DeliveryNotifyStatus.ORDERED.code) {
                // 注文時
                SoundUtil.play(context, R.raw.delivery_ordered)
            } else if (currentStatus == DeliveryNotifyStatus.CANCEL_APPLIED.code) {
                // キャンセル申請時
                SoundUtil.play(context, R.raw.delivery_cancel_applied)
            } else if (currentStatus == DeliveryNotifyStatus.REFUND_APPLIED.code) {
                // 返金申請時
                SoundUtil.play(context, R.raw.delivery_refund_applied)
            } else if (currentStatus == DeliveryNotifyStatus.AUTO_CONFIRMED.code) {
                // 自動確定時
                SoundUtil.play(context, R.raw.delivery_auto_confirmed)
            } else if (currentStatus == DeliveryNotifyStatus.DELIVER_FAILED.code) {
                // 配達異常時
                SoundUtil.play(context, R.raw.delivery_failed_alert)
            } else if (currentStatus == DeliveryNotifyStatus.RESERVED.code) {
                // 配達リマインダー
                SoundUtil.play(context, R.raw.delivery_reserved_reminder)
            } else if (currentStatus != null) {
                // 他のステータスの場合
                SoundUtil.play(context, R.raw.delivery_notice)
            }
        }

        /**
         * デリバリーの店舗が閉店しているかを判定する
         *
         * @param dto 配送タスク数
         * @return true：いずれかが閉店状態、false：それ以外
         */
        @JvmStatic
        fun isStoreClosed(dto: DeliveryTaskCountDto): Boolean {
            // Evaluation stops at the first platform found closed; only the Eleme, Zhichi and
            // Meituan statuses are checked.
            return isElemeClosed(dto) || isZhichiStatusClosed(dto) || isMeituanClosed(dto)
        }

        /**
         * エレメの店舗状態が閉店か判定
         *
         * @param dto 配送タスク数
         * @return true：閉店状態、false：開店状態
         */
        @JvmStatic
        fun isElemeClosed(dto: DeliveryTaskCountDto): Boolean {
            // A null status counts as open; only a status equal to CLOSED returns true.
            return (dto.elemeStatus != null
                    && dto.elemeStatus!!.equals(DeliveryStoreStatus.CLOSED))
        }

        /**
         * Zhichiの店舗状態が閉店か判定
         *
         * @param dto 配送タスク数
         * @return true：閉店状態、false：開店状態
         */
        @JvmStatic
        fun isZhichiStatusClosed(dto: DeliveryTaskCountDto): Boolean {
            return (dto.zhichiStatus != null
                    && dto.zhichiStatus!!.equals(DeliveryStoreStatus.CLOSED))
        }

        /**
         * 美团外卖の店舗状態が閉店か判定
         *
         * @param dto 配送タスク数
         * @return true：閉店状態、false：開店状態
         */
        @JvmStatic
        fun isMeituanClosed(dto: DeliveryTaskCountDto): Boolean {
            return (dto.meituanStatus != null
                    && dto.meituanStatus!!.equals(DeliveryStoreStatus.CLOSED))
        }
    }
}
