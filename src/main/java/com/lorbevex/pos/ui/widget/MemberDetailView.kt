/*
 * Inflates a member detail row into this layout and fills its title and name text views from the
 * constructor arguments.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater

import com.lorbevex.pos.R

class MemberDetailView : LinearLayout {
    constructor(context: Context, title: String, name: String) : super(context, null, 0) {
        // Passing this as the parent attaches the inflated layout, so root is this view itself.
        val root = LayoutInflater.from(context).inflate(R.layout.view_member_detail, this)
        val titleView = root.findViewById<TextView>(R.id.member_detail_title)
        titleView.text = title
        val nameView = root.findViewById<TextView>(R.id.member_detail_name)
        nameView.text = name
    }
}
