/*
 * Carries the table id and guest count for an automatic accept; isLiteSolution defaults to false.
 */
package com.lorbevex.pos.accept

data class CosAutoAcceptance(val tableId: String, val peopleCount: Int, val isLiteSolution: Boolean = false) {

}
