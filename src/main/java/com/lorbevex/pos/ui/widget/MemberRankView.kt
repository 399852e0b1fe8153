/*
 * Shows one editable rank row and reports delete taps with the rank's current position, name and
 * id. updatePosition and getRankViewData update the RankViewData passed in, in place.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorbevex.pos.R
import com.lorbevex.pos.util.LocalizeUtil

class MemberRankView(context: Context, private val rankData: RankViewData, rankDeleteListener: RankDeleteListener) : LinearLayout(
        context, null, 0) {
    interface RankDeleteListener {
        fun onDeleteClick(position: Int, name: String?, id: Int?)

    }

    class RankViewData(var position: Int, var name: String, val id: Int?)

    init {
        /**
         * Inflates with a context built for the locale in settings, so strings in the row follow
         * that setting.
         */
        val localizedContext = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getSettingLocale())
        val root = LayoutInflater.from(localizedContext).inflate(R.layout.item_member_rank, this)

        val positionView = root.findViewById<TextView>(R.id.rank_position)
        /**
         * Positions are zero-based but shown one-based and padded to two digits: 0 shows 01, and 9
         * shows 10.
         */
        positionView.text = String.format("%02d", rankData.position + 1)
        val nameView = root.findViewById<EditText>(R.id.rank_name)
        nameView.setText(rankData.name)
        root.findViewById<ImageView>(R.id.delete_rank).setOnClickListener {
            rankDeleteListener.onDeleteClick(rankData.position, rankData.name, rankData.id)
        }

    }

    fun updatePosition(position: Int) {
        rankData.position = position
        findViewById<TextView>(R.id.rank_position).text = String.format("%02d", rankData.position + 1)
    }

    fun getRankViewData(): RankViewData {
        // Copies the edited text back into the same rankData object the caller passed in, then
        // returns that object.
        rankData.name = findViewById<EditText>(R.id.rank_name).text.toString()
        return rankData
    }

}
