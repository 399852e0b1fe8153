/*
 * Plays raw sound resources one after another and builds a spoken payment-amount announcement.
 * play creates one MediaPlayer per resource and appends it to a shared queue. Each player's
 * completion listener releases the finished head and starts the next, so a second call queues
 * behind whatever is already playing. playCheckAnnounce turns an amount in hundredths into a
 * sequence of resource IDs. It splits the integer part into four-digit groups with 10000 and
 * 100000000 markers, reads tens, hundreds and thousands within each group, then adds the decimal
 * digits and the currency unit.
 */
package com.lorbevex.pos.util

import android.content.Context
import android.media.MediaPlayer

import com.lorbevex.pos.R

import java.math.BigDecimal
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * ファイルを直列に再生する目的で MediaPlayer をキューにいれる。
 */
object SoundUtil {
    /**
     * The head is the player that is playing or about to play; a completion listener removes it.
     */
    val queue: Queue<MediaPlayer> = ConcurrentLinkedQueue()
    // 最後にキューへ渡したリソースID
    var lastOfferedId: Int? = null
        private set

    /**
     * 同期的に MediaPlayer を作って、 async 的に start する
     */
    fun play(context: Context, vararg resourceIds: Int) {
        // Recorded even if that resource's player cannot be created. resourceIds must not be
        // empty, because last() throws NoSuchElementException on an empty array.
        lastOfferedId = resourceIds.last()
        resourceIds.forEach {
            try {
                val mp = MediaPlayer.create(context, it)
                // Only the head plays, so the finishing player is the one polled and released
                // here.
                mp.setOnCompletionListener {
                    queue.poll()?.release()
                    queue.peek()?.start()
                }
                queue.offer(mp)
            } catch (e: Exception) {
                //例外が発生しても再生しないだけで問題ないため例外をcatchして処理を継続する
                AnalyticsLog.e("player exception! : " + RegiTextUtil.getLogMessageFromException(e))
            }
        }
        // If the head is already playing, newly added players wait for the completion chain to
        // reach them.
        queue.peek()?.let {
            if (!it.isPlaying) {
                it.start()
                AnalyticsLog.w("player start : ${it.audioSessionId}")
            } else {
                AnalyticsLog.w("player is playing : ${it.audioSessionId}")
            }
        }
    }

    /**
     * Converts to hundredths; toLong drops any further fraction, so 12.345 becomes 1234.
     */
    fun playCheckAnnounce(context: Context, amount: BigDecimal, vararg resourceIdsForPrefix: Int) {
        playCheckAnnounce(context, amount.movePointRight(2).toLong(), *resourceIdsForPrefix)
    }

    /**
     * Worked example: 12345.60 gives 1234560, read as 1, 10000, 2, 1000, 3, 100, 4, 10, 5, dot, 6,
     * unit. Amounts whose hundredths string exceeds 14 characters produce no IDs, so only the
     * prefix plays.
     */
    fun playCheckAnnounce(context: Context, amountTimed100: Long, vararg resourceIdsForPrefix: Int) {
        val ids = mutableListOf<Int>()
        val timed100String = amountTimed100.toString()
        // Below 1.00: 0 reads as "0" plus the unit, and 5 (0.05) reads as 0, dot, 0, 5, unit.
        if (timed100String.length <= 2) {
            ids.add(R.raw.check_announce_0)
            if (amountTimed100 != 0L) {
                ids.add(R.raw.check_announce_dot)
                ids.addAll(getResourceIdsForDecimalSegment(timed100String.padStart(2, '0')))
            }
        } else if (timed100String.length <= 14) {
            // 整数部が4桁区切りで何区切りあるか
            var maxDigitFromZero = (timed100String.length - 2) / 4
            // Rounds up the number of four-digit groups: five integer digits give 5 / 4 = 1, plus
            // 1 for the remainder, so 2.
            if ((timed100String.length - 2) % 4 != 0) {
                maxDigitFromZero += 1
            }
            var digitTargetString = timed100String.dropLast(2)
            val allPriceCdivZeroAndHundred = mutableListOf<String>()
            // Groups are cut from the right, so "12345" yields "2345" and then "1".
            while (digitTargetString.isNotEmpty()) {
                allPriceCdivZeroAndHundred.add(digitTargetString.takeLast(4))
                digitTargetString = digitTargetString.dropLast(4)
            }

            var maxDigitAscending = 0
            allPriceCdivZeroAndHundred.reversed().forEach {
                // After the first group, the tens "1" is spoken and zero runs get a single "0".
                ids.addAll(getResourceIdsForThousandSegment(it, maxDigitAscending > 0))
                // An all-zero group gets no 10000 or 100000000 marker.
                if (it.any { c -> c != '0' }) {
                    getResourceIdForThousandDivider(maxDigitFromZero - maxDigitAscending)?.let { ids.add(it) }
                }
                maxDigitAscending += 1
            }
            // Whole amounts get no decimal part.
            if (amountTimed100 % 100 != 0L) {
                ids.add(R.raw.check_announce_dot)
                ids.addAll(getResourceIdsForDecimalSegment(timed100String.takeLast(2)))
            }
        }
        // The unit is added only when an amount was read.
        if (ids.isNotEmpty()) {
            ids.add(R.raw.check_announce_yuan)
        }
        // The prefix sounds play before the amount.
        play(context, *(resourceIdsForPrefix + ids.toIntArray()))
    }

    /**
     * Trailing zeros are dropped but inner ones are kept: "50" gives [5], and "05" gives [0, 5].
     */
    private fun getResourceIdsForDecimalSegment(keta2Thousand: String): List<Int> {
        val ids = mutableListOf<Int>()
        var noZeroLowerThanOne = false
        // Scans from the last digit so that trailing zeros can be detected before any digit is
        // kept.
        for (i in 0 until keta2Thousand.length) {
            val ch = keta2Thousand[keta2Thousand.length - i - 1]
            // 末尾の0は読み上げず、それより上の桁の0は読み上げる
            if (noZeroLowerThanOne || ch != '0') {
                ids.add(getResourceIdForDigit(ch))
                noZeroLowerThanOne = true
            }
        }
        // Restores left-to-right order.
        return ids.reversed()
    }

    /**
     * skipTwoHundredOne is true when a higher group was already read. Example: "15" gives [10, 5]
     * without a higher group and [1, 10, 5] with one.
     */
    private fun getResourceIdsForThousandSegment(keta4Thousand: String, skipTwoHundredOne: Boolean): List<Int> {
        val ids = mutableListOf<Int>()
        val paddedKeta4 = keta4Thousand.padStart(4, '0')
        // It becomes true after the first non-zero digit, which enables both the inner "0" and the
        // spoken tens "1".
        var nextZeroSkippable = skipTwoHundredOne
        var nonZeroToZero = false
        for (i in paddedKeta4.indices) {
            val ch = paddedKeta4[i]
            if (ch != '0') {
                // 上位桁がある場合、間の0を読み上げる
                if (nonZeroToZero && nextZeroSkippable) {
                    ids.add(R.raw.check_announce_0)
                }
                // 上位桁がないとき十の位の 1 は読まない
                if (nextZeroSkippable || i != 2 || ch != '1') {
                    // Example: "1005" gives 1, 1000, then one 0 for the whole zero run, then 5.
                    ids.add(getResourceIdForDigit(ch))
                }
                // 10, 100, 1000を入れる
                getResourceIdForDivider(paddedKeta4.length - i)?.let { ids.add(it) }
                nextZeroSkippable = true
            }
            // Tracks whether the previous digit was zero, so a run of zeros yields a single "0".
            nonZeroToZero = ch == '0'
        }
        return ids
    }

    /**
     * digits is the position from the right (4 is thousands); the ones place gets no marker.
     */
    private fun getResourceIdForDivider(digits: Int): Int? {
        return when (digits) {
            4 -> R.raw.check_announce_1000
            3 -> R.raw.check_announce_100
            2 -> R.raw.check_announce_10
            else -> null
        }
    }

    /**
     * scale counts groups from the right: 3 gives 100000000, 2 gives 10000, and the lowest group
     * gets none. With at most 12 integer digits, there are at most 3 groups.
     */
    private fun getResourceIdForThousandDivider(scale: Int): Int? {
        return when (scale) {
            3 -> R.raw.check_announce_100000000
            2 -> R.raw.check_announce_10000
            else -> null
        }
    }

    // 0,1..9 のみ有効で他はぜろになる
    private fun getResourceIdForDigit(ch: Char): Int = when (ch) {
        '0' -> R.raw.check_announce_0
        '1' -> R.raw.check_announce_1
        '2' -> R.raw.check_announce_2
        '3' -> R.raw.check_announce_3
        '4' -> R.raw.check_announce_4
        '5' -> R.raw.check_announce_5
        '6' -> R.raw.check_announce_6
        '7' -> R.raw.check_announce_7
        '8' -> R.raw.check_announce_8
        '9' -> R.raw.check_announce_9
        else -> R.raw.check_announce_0
    }

}
