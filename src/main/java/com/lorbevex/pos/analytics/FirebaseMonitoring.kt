/*
 * Builds one analytics record for either a user action or a page view and sends it through
 * Monitoring. Each constructor fills its own side and sets the other side to its UNDEFINED value,
 * and track() picks the logging path by testing those sentinels. Screen, store, user, device,
 * events and table mode are captured once at construction, so a record built before a store or
 * login change keeps the old values. Fields marked RequestParam are gathered by reflection for
 * debug logging.
 */
package com.lorbevex.pos.analytics

import android.os.Build
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.RegiUtil

class FirebaseMonitoring {
    private val page : Page
    private val action : Action
    private val subSiteCode : String?

    @RequestParam(serializeName = "prop16") private val useTable: String
    @RequestParam(serializeName = "events") private val events: String?
    @RequestParam(serializeName = "prop2") private val screenName: String
    @RequestParam(serializeName = "prop3") private val screenId: String
    @RequestParam(serializeName = "eVar11") private val storeId: String
    @RequestParam(serializeName = "eVar32") private val userId: String
    @RequestParam(serializeName = "prop13") private val modelName: String
    @RequestParam(serializeName = "prop51") private val temporary: String?

    @JvmOverloads
    constructor(action: Action, subSiteCode: String? = null, temporary: String? = null) {
        this.page = Page.PAGE_UNDEFINED
        this.action = action
        this.subSiteCode = subSiteCode
        this.screenName = action.title.screenName
        // Drops the last colon-separated part: an actionName of a:b:c gives a:b, and a name with
        // no colon is kept whole.
        this.screenId = action.actionName.substringBeforeLast(':')
        // Falls back to the text unknown when the master cache has no store id.
        this.storeId = AllMasterCache.getStoreId() ?: "unknown"
        this.userId = SessionCookieDao.getClientUserId()
        this.modelName = Build.MODEL
        this.events = action.events
        // Table mode is read from RegiUtil once here, not when track() runs.
        this.useTable = if (RegiUtil.isFsr()) "On" else "Off"
        this.temporary = temporary
    }

    @JvmOverloads
    constructor(page: Page, temporary: String? = null) {
        this.page = page
        this.action = Action.ACTION_UNDEFINED
        this.subSiteCode = null
        this.screenName = page.title.screenName
        this.screenId = page.pageName
        this.storeId = AllMasterCache.getStoreId() ?: "unknown"
        this.userId = SessionCookieDao.getClientUserId()
        this.modelName = Build.MODEL
        // A null value keeps the events key out of getContextData's map.
        this.events = null
        this.useTable = if (RegiUtil.isFsr()) "On" else "Off"
        this.temporary = temporary
    }

    fun track() {
        if (page == Page.PAGE_UNDEFINED) {
            trackAction(getContextData())
        } else if (action == Action.ACTION_UNDEFINED) {
            trackState(getContextData())
        }
    }

    enum class StoreType {
        QSR, FSR
    }

    fun track(type: StoreType) {
        // The double-bang throws a NullPointerException if the cache holds no store base info.
        val storeData = AllMasterCache.getStoreBaseInfoData()!!
        val result = storeData.useTable()
        // Tracking happens only when the store's useTable() matches the requested type: true with
        // FSR, or false with QSR. Any other pairing sends nothing.
        if (result && type == StoreType.FSR) {
            track()
        } else if (!result && type == StoreType.QSR) {
            track()
        }
    }

    private fun trackState(contextData: Map<String, Any>) {
        debugLogging("State", "${page.title.screenName}, ${page.pageName}", contextData)
        Monitoring.logPage(page)
    }

    private fun trackAction(contextData: Map<String, Any>) {
        debugLogging("Action", "${action.title.screenName}, ${action.actionName}", contextData)
        // A non-null subSiteCode selects the two-argument logEvent overload.
        if (subSiteCode != null) {
            Monitoring.logEvent(action, subSiteCode)
        } else {
            Monitoring.logEvent(action)
        }
    }

    // Collects the values of all @RequestParam fields, keyed by their serialize name
    private fun getContextData(): Map<String, Any> {
        val contextData = HashMap<String, Any>()
        // declaredFields covers only this class's own fields. Fields whose value is null, such as
        // temporary or events when unset, are left out, and the HashMap keeps no field order.
        this.javaClass.declaredFields.forEach { field ->
            val annotation = field.getAnnotation(RequestParam::class.java)
            if (annotation != null) {
                val key = annotation.serializeName
                val value = field.get(this)
                if (value != null) {
                    contextData[key] = value
                }
            }
        }
        return contextData
    }

    /**
     * Writes a framed block naming the track type and the screen name with its id.
     */
    private fun debugLogging(type: String, name: String, contextData: Map<String, Any>) {
        Debug.log(LOG_TAG, "----- Analytics Log -----")
        Debug.log(LOG_TAG, "$type, $name")
        Debug.log(LOG_TAG, "---------- End ----------")
    }

    private class FirebaseMonitoringException(message: String) : RuntimeException(message)

    companion object {
        private const val LOG_TAG = "FirebaseMonitoring"
    }
}
