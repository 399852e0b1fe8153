/*
 * JULIANG_AD serves as the Koin qualifier for the ad API singletons.
 */
package com.lorbevex.pos.domain.infra.api

enum class ApiSource {
    JULIANG_AD
}
