/*
 * Spinner listener that, on each selection with a non-null adapter item, loads the tax record for
 * the current date, formatted with the supplied pattern, and saves the selected position as its
 * tax type through TaxInfoDao.
 */
package com.lorbevex.pos.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.lorbevex.pos.dao.TaxInfoDao
import com.lorbevex.pos.db.DaoFactory
import java.text.SimpleDateFormat
import java.util.Date

class TaxTypeSelectedListener(private val taxAdapter: ArrayAdapter<String>, private val format: SimpleDateFormat) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        taxAdapter.getItem(position)?.let {
            val taxInfoDao = DaoFactory.getDao(TaxInfoDao::class.java)
            val taxInfoData = taxInfoDao.getTaxData(format.format(Date()))
            // The spinner position itself is passed as the tax type; the item text is only checked
            // for null.
            DaoFactory.getDao(TaxInfoDao::class.java).updateTaxType(taxInfoData, position)
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
