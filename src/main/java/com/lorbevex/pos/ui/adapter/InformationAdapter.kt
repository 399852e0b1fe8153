package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.ItemInfomationDetailBinding
import com.lorbevex.pos.io.data.renewal.DailyInformationData
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.ZxingUtil

/**
 * お知らせ一覧. One row per day: the day's date, then that day's notices stacked below it. The
 * row layout must hold display_date_text and informations_layout; each notice shows its title,
 * text, image, a QR code of its link and the WeChat QR image where it has them.
 */
class InformationAdapter(
    context: Context,
    items: Array<DailyInformationData>,
    @LayoutRes private val layout: Int
) : ArrayAdapter<DailyInformationData>(context, 0, items) {

    private val inflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(layout, parent, false)
        val day = getItem(position)!!
        view.findViewById<TextView>(R.id.display_date_text).text = day.date
        val container = view.findViewById<LinearLayout>(R.id.informations_layout)
        // A recycled row still holds the notices of the day it showed before.
        container.removeAllViews()
        day.dailyList.forEachIndexed { index, information ->
            val detail = ItemInfomationDetailBinding.inflate(inflater, container, true)
            detail.infoDetailTitle.text = information.title
            detail.infoDetailBody.text = information.message
            showImage(detail.infoDetailImage, information.imageUrl)
            showImage(detail.infoDetailWechatQrCode, information.wechatQrcodeUrl)
            detail.infoDetailWechatQrCodeLabel.visibility = detail.infoDetailWechatQrCode.visibility
            if (information.url.isBlank()) {
                detail.infoDetailQrCode.visibility = View.GONE
            } else {
                try {
                    detail.infoDetailQrCode.setImageBitmap(ZxingUtil.generateQrCode(information.url, QR_CODE_SIZE))
                    detail.infoDetailQrCode.visibility = View.VISIBLE
                } catch (e: Exception) {
                    Debug.log("QR code of ${information.url} failed", e)
                    detail.infoDetailQrCode.visibility = View.GONE
                }
            }
            // The last notice of the day needs no divider under it.
            detail.infoDetailDivider.visibility = if (index == day.dailyList.size - 1) View.GONE else View.VISIBLE
        }
        return view
    }

    /**
     * Rows are for reading only.
     */
    override fun isEnabled(position: Int): Boolean = false

    private fun showImage(imageView: ImageView, url: String?) {
        if (url.isNullOrBlank()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            Glide.with(context).load(url).into(imageView)
        }
    }

    companion object {
        private const val QR_CODE_SIZE = 200
    }
}
