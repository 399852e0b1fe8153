/*
 * Outcome of pre-processing a request: a return code taken from the companion constants, an
 * optional message, and the last master request time.
 */
package com.lorbevex.oes.model

import com.lorbevex.pos.dao.preference.AllMasterRequestTimeDao

class PreProcessResults {
    var returnCode: Int = 0
    var message: String? = null
    /**
     * Read from AllMasterRequestTimeDao once, when each instance is constructed.
     */
    var lastMasterRequestTime: String = AllMasterRequestTimeDao.getLastRequestTime()

    companion object {
        const val SUCCESS: Int = 0
        const val WRONG_PASSWORD: Int = 1001
        const val HANDY_TEMPORARY_OFF: Int = 1002
        const val HANDY_NOT_FOUND: Int = 1000
        const val TABLE_MANAGEMENT_OFF: Int = 1200
        const val REGI_NOT_LOGIN: Int = 1300
        const val SOME_EXCEPTION_OCCURRED: Int = 9000
        const val HANDY_OES_API_VERSION_DEPRECATED: Int = 1101
        const val REGI_OES_API_VERSION_DEPRECATED: Int = 1102
    }
}
