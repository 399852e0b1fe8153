/*
 * Base response DTO carrying shared pre-processing results, null until assigned.
 */
package com.lorbevex.oes.model

open class BaseResponseDto {
    var results: PreProcessResults? = null
}
