package com.lorbevex.pos.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.lorbevex.pos.R
import kotlin.jvm.JvmStatic

/**
 * Utility class to manage permission checkups in activities.
 * This class is one util-object.
 * User can not instantiate this class.
 */
class PermissionsCheckUtil private constructor() {

    companion object {
        const val RETURN_FROM_SETTING = 1
        const val REQUEST_CODE_SYSTEM_ALERT_WINDOW = 12
        const val REQUEST_CODE_ASK_SINGLE_PERMISSION = 233

        /**
         * Check whether we can draw over other apps.
         *
         * @param context Activity that you want to check permission
         * @return true if we can not draw over other apps, otherwise false
         */
        @JvmStatic
        fun estimateAlertWindowPermission(context: Activity): Boolean {
            // Below API 23 the overlay permission is granted at install, so no dialog is shown and
            // false is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.hint)
                    builder.setMessage(R.string.alert_window_permission_hint)
                    builder.setPositiveButton(R.string.setting) { _, _ ->
                        context.startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + context.packageName)
                            ), REQUEST_CODE_SYSTEM_ALERT_WINDOW
                        )
                    }
                    // Not cancelable, so the user cannot dismiss it without opening the settings.
                    builder.setCancelable(false)
                    builder.show()
                    // true means the dialog is now showing. The outcome arrives later in
                    // onActivityResult with REQUEST_CODE_SYSTEM_ALERT_WINDOW.
                    return true
                }
            }
            return false
        }

        /**
         * Check whether we can do other requested action.
         *
         * @param context Activity that you want to check permission
         * @param permission permission you want to check
         */
        @JvmStatic
        fun permissionCheck(context: Activity, permission: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // shouldShowRequestPermissionRationale is false when the user chose "don't ask
                // again" or was never asked, so only the app settings screen can grant it. When it
                // is true, the activity is closed.
                if (!context.shouldShowRequestPermissionRationale(permission)) {
                    showMissingPermissionDialog(context)
                } else {
                    context.finish()
                }
            }
        }

        private fun showMissingPermissionDialog(context: Activity) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.hint)
            builder.setMessage(R.string.permission_hint)
            builder.setNegativeButton(R.string.roger) { _, _ ->
                context.finish()
            }
            builder.setPositiveButton(R.string.setting) { _, _ ->
                startAppSettings(context)
            }
            // Not cancelable, so every exit from this dialog either opens the settings or finishes
            // the activity.
            builder.setCancelable(false)
            builder.show()
        }

        private fun startAppSettings(context: Activity) {
            val startAppSettingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            startAppSettingIntent.data = Uri.parse("package:" + context.packageName)
            // The result returns with RETURN_FROM_SETTING, and the permission is not checked again
            // here.
            context.startActivityForResult(startAppSettingIntent, RETURN_FROM_SETTING)
        }
    }
}
