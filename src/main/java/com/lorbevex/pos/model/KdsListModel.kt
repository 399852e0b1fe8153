/*
 * Lists and removes registered kitchen display devices through the register DAO. After each
 * removal it logs the store's device info, so monitoring reflects the deletion.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.KdsRegisteredData
import com.lorbevex.pos.util.Monitoring

class KdsListModel {
  
  fun getKdsList(): List<KdsRegisteredData> {
    return DaoFactory.getDao(
      KdsRegisterDao::class.java).getList()
  }
  
  fun removeKds(id: String) {
    DaoFactory.getDao(KdsRegisterDao::class.java)
      .delete(id)
    
    Monitoring.logStoreDeviceInfo()
  }
  
}
