/*
 * Declares a view contract that holds a reassignable presenter of type T.
 */
package com.lorbevex.pos.refund.ui

interface BaseView<T> {

    var presenter: T

}
