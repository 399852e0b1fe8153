/*
 * Handles KDS registration. addKds accepts a device only when the IP it reports equals this
 * register's private IP, assigns the next serial number and stores a localized name, then logs,
 * broadcasts and may request cooking times. checkRegister reports whether a kdsId is stored, and
 * existKds whether any device is registered. Database failures become failure response codes
 * instead of thrown exceptions.
 */
package com.lorbevex.pos.model

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.KdsRegisteredData
import com.lorbevex.pos.io.dto.KdsRegisterRequestDto
import com.lorbevex.pos.io.dto.KdsRegisterResponseDto
import com.lorbevex.pos.util.AllMasterRequestUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.LocalizeUtil
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.NetworkUtil

class KdsRegisterModel {
    
    fun addKds(
        context: Context,
        data: KdsRegisterRequestDto
    ): KdsRegisterResponseDto {
        
        val regiIpAddress = NetworkUtil.getPrivateIp(context)
        
        // If there is no local IP or the IP does not match, the request fails and nothing is
        // written.
        return if (regiIpAddress == null || regiIpAddress != data.ipAddr) {
            
            Debug.log("regi: `$regiIpAddress`, kds: `${data.ipAddr}`")
            KdsRegisterResponseDto(HttpKdsModel.REGISTRATION_FAILED)
            
        } else {
            
            val dao = DaoFactory.getDao(KdsRegisterDao::class.java)
            // The new serial is the stored maximum plus one, so serials 1, 2 and 5 give 6; gaps
            // left by deletions are not refilled.
            val serialNumber = dao.getMaxSerialNumber() + 1L
            
            // The name uses the app's configured locale rather than the caller context's locale,
            // and the template is filled with the serial number.
            val localizedContext =
                LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getSettingLocale())
            val localizedName =
                localizedContext.getString(R.string.kds_name_template, serialNumber)
            val shopId = AllMasterCache.getStoreId()
            val shopName = AllMasterCache.getStoreNameQa()
            
            try {
                val kdsId = data.kdsId
                val registeredData = KdsRegisteredData(kdsId, localizedName, serialNumber)
                // The follow-up steps run only after the insert succeeds. A RegiDatabaseException
                // from any step in this block produces the failure response.
                dao.add(registeredData)
                
                Monitoring.logStoreDeviceInfo()
                this.broadcastKdsIsAdded(context)
                // This must run after the insert, because it checks whether the stored count is
                // exactly 1.
                this.getCookingTime()
                
                KdsRegisterResponseDto(
                    HttpKdsModel.KDS_SUCCESS, kdsId, localizedName,
                    shopId, shopName
                )
            } catch (e: RegiDatabaseException) {
                
                Debug.w("add failed", e)
                KdsRegisterResponseDto(HttpKdsModel.REGISTRATION_FAILED)
            }
        }
    }
    
    private fun broadcastKdsIsAdded(context: Context) {
        // The action string must match the receivers' filter, and the local broadcast stays inside
        // this app process.
        val intent = Intent("KDS_REGISTERED_FILTER")
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.sendBroadcast(intent)
    }
    
    companion object {
        
        @JvmStatic
        fun existKds(): Boolean {
            val count = DaoFactory.getDao(KdsRegisterDao::class.java).dataCount
            
            // A null count is treated as meaning a device exists.
            return count == null || count != 0L
        }
    }
    
    fun checkRegister(kdsId: String): KdsRegisterResponseDto {
        
        val dao = DaoFactory.getDao(KdsRegisterDao::class.java)
        
        return try {
            
            val data = dao.get(kdsId)
            
            if (data == null) {
                KdsRegisterResponseDto(HttpKdsModel.CHECK_REGISTER_FAILED)
            } else {
                val name = data.name
                val shopId = AllMasterCache.getStoreId()
                val shopName = AllMasterCache.getStoreNameQa()
                
                KdsRegisterResponseDto(
                    HttpKdsModel.KDS_SUCCESS, kdsId, name, shopId, shopName
                )
            }
        } catch (e: RegiDatabaseException) {
            
            KdsRegisterResponseDto(HttpKdsModel.CHECK_REGISTER_FAILED)
        }
    }
    
    private fun getCookingTime() {
        
        val count = DaoFactory.getDao(KdsRegisterDao::class.java).dataCount
        
        // Cooking times are requested only when exactly one device is registered, which is right
        // after the first registration; a null count skips the request.
        if (count != null && count == 1L) {
            AllMasterRequestUtil.requestMenuCookingTime()
        }
    }
}
