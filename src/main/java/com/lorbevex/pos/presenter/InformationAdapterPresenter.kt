/*
 * Groups information items into one bucket per display date and returns them as an array of
 * DailyInformationData. Items are first ordered, then placed in buckets, and the buckets are
 * finally sorted by their date string in descending order.
 */
package com.lorbevex.pos.presenter

import com.lorbevex.pos.io.data.renewal.DailyInformationData
import com.lorbevex.pos.io.data.renewal.InformationData
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil

/**
 * お知らせ画面presenter
 */
class InformationAdapterPresenter {
    companion object {
        @JvmStatic
        fun convertDailyArray(informationDtoList: List<InformationData>): Array<DailyInformationData> {
            // 開始日時の降順に並べた後、dispNoの昇順で並び替え
            val dailyInformationMap: MutableMap<String, MutableList<InformationData>> = LinkedHashMap()
            // sortedBy is stable, so the final order is dispNo ascending, with ties kept in
            // descending startDate order. Example: (dispNo 1, start 10), (dispNo 1, start 20),
            // (dispNo 0, start 5) becomes (0, 5), (1, 20), (1, 10).
            val sortedInformationDtoList: MutableList<InformationData> = informationDtoList.sortedByDescending { it.startDate }.sortedBy { it.dispNo}.toMutableList()
            for (informationDto in sortedInformationDtoList) {
                // The key is the offset-adjusted startDate formatted as a display date, so items
                // on the same displayed day share one bucket and keep their sorted order inside
                // it.
                val ymd = RegiTextUtil.getDisplayYmdStringFromLong(DateUtil.applyOffset(informationDto.startDate))
                val messageDataList = dailyInformationMap[ymd] ?: ArrayList()
                messageDataList.add(informationDto)
                dailyInformationMap[ymd] = messageDataList
            }
            val dailyInformationDataList: MutableList<DailyInformationData> = ArrayList()
            for ((key, value) in dailyInformationMap) {
                dailyInformationDataList.add(DailyInformationData(key, value))
            }

            dailyInformationDataList.apply {
                if (this.size > 1)
                    // sortByDescending compares the date key strings and is stable.
                    this.sortByDescending { it.date }
            }
            return dailyInformationDataList.toTypedArray()
        }
    }
}
