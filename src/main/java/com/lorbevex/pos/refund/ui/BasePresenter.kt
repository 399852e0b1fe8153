/*
 * Declares a presenter contract with a single parameterless start call.
 */
package com.lorbevex.pos.refund.ui

interface BasePresenter {

    fun start()

}
