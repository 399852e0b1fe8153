/*
 * Lifecycle states of a KDS order. Elsewhere these are compared by their name strings, so renaming
 * a constant changes which stored statuses match.
 */
package com.lorbevex.pos.model

enum class KdsOrderStatus {
  
  NotYet,
  Doing,
  Completing,
  Completed,
  Providing,
  Provided,
  Canceled,
  QuantityUpdated
}
