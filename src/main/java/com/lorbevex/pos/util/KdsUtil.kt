/*
 * Housekeeping for the Kds tables reached through DaoFactory. cleanup empties the register, order
 * and package tables. deleteByStatusAndPassedTime passes the given time and two age thresholds to
 * the order DAO.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.dao.KdsOrderDao
import com.lorbevex.pos.dao.KdsPackageDao
import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.db.DaoFactory

object KdsUtil {
    /**
     * 3,600,000 ms (one hour); the next constant is 86,400,000 ms (24 hours).
     */
    private const val PASSED_TIME_TO_DELETE = 3600 * 1000L
    private const val PASSED_TIME_TO_PURGE = 24 * 3600 * 1000L
    @JvmStatic
    fun cleanup() {
        val kdsRegisterDao = DaoFactory.getDao(KdsRegisterDao::class.java)
        kdsRegisterDao.deleteAll()
        val kdsOrderDao = DaoFactory.getDao(KdsOrderDao::class.java)
        kdsOrderDao.deleteAll()
        val kdsPackageDao = DaoFactory.getDao(KdsPackageDao::class.java)
        kdsPackageDao.deleteAll()
    }
    @JvmStatic
    fun deleteByStatusAndPassedTime(now: Long) {
        val dao = DaoFactory.getDao(KdsOrderDao::class.java)
        dao.deleteByStatusAndPassedTime(now, PASSED_TIME_TO_DELETE, PASSED_TIME_TO_PURGE)
    }
}
