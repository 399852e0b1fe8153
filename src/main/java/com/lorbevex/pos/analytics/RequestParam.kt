/*
 * Marks a field whose value FirebaseMonitoring collects by reflection under serializeName; runtime
 * retention makes that lookup possible.
 */
package com.lorbevex.pos.analytics

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequestParam(
        val serializeName: String
)
