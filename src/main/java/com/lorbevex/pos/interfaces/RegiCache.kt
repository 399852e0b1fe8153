/*
 * Declares a single no-argument update() method for implementers to provide.
 */
package com.lorbevex.pos.interfaces

interface RegiCache {
    fun update()
}
