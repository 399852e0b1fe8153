/*
 * Groups messages into one MessageData per display date. Days are ordered newest first, and within
 * each day messages are reordered by descending priority.
 */
package com.lorbevex.pos.presenter

import com.lorbevex.pos.io.data.renewal.MessageData
import com.lorbevex.pos.io.dto.renewal.MessageDto
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil

class MessageListTabletFragmentPresenter {
    fun getMessageDataList(messageDtoList: MutableList<MessageDto>): MutableList<MessageData> {
        // Orders messages newest first by genDate.
        var sortedMessageDtoList = messageDtoList.sortedWith(Comparator { o1, o2 ->
            if (o1.genDate > o2.genDate) -1 else if (o1.genDate == o2.genDate) 0 else 1
        })

        val messageDataMap: MutableMap<String, MutableList<MessageDto>> = LinkedHashMap()
        // The input is sorted newest first and LinkedHashMap keeps insertion order, so the days
        // come out newest first.
        for (messageDto in sortedMessageDtoList) {
            var ymd = RegiTextUtil.getDisplayYmdStringFromLong(DateUtil.applyOffset(messageDto.genDate))
            if (messageDataMap[ymd] != null) messageDataMap[ymd]!!.add(messageDto)
            else {
                messageDataMap[ymd] = ArrayList()
                messageDataMap[ymd]!!.add(messageDto)
            }
        }
        val dailyMessageDataList: MutableList<MessageData> = ArrayList()
        // sortWith is stable, so messages with equal priority stay newest first. Example:
        // (priority 1, time 9), (priority 3, time 8), (priority 1, time 7) becomes (3, 8), (1, 9),
        // (1, 7).
        for ((key, value) in messageDataMap) {
            // 日付ごとのリストを優先度の降順でソート
            value.sortWith(Comparator { o1, o2 ->
                if (o1.priority > o2.priority) -1 else if (o1.priority == o2.priority) 0 else 1
            })
            dailyMessageDataList.add(MessageData(key, value))
        }
        return dailyMessageDataList
    }
}
