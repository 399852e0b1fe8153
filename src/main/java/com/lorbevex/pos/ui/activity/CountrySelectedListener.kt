/*
 * Spinner listener that writes the selected country code into the in-memory store info cache and
 * persists it through the store info DAO.
 */
package com.lorbevex.pos.ui.activity

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.model.AllMasterCache

class CountrySelectedListener(private val countryAdapter: ArrayAdapter<String>) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        countryAdapter.getItem(position)?.let {
            // When no store info is cached, the safe call skips the cache update, but the DAO
            // update below still runs.
            AllMasterCache.getStoreBaseInfoData()?.countryCode = it
            val dao = DaoFactory.getDao(StoreBaseInfoDao::class.java)
            dao.updateCountyCode(it)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
