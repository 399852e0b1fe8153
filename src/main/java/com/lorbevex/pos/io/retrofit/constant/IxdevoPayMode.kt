/*
 * T0 carries the value 1 and T1 carries 0, so declaration order does not match the values.
 */
package com.lorbevex.pos.io.retrofit.constant

enum class IxdevoPayMode (val value: Int) {
    T0(1),
    T1(0);
}
