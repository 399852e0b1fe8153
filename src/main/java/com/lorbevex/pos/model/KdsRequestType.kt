/*
 * Two request kinds, Kds and Dds, defined as plain enum constants.
 */
package com.lorbevex.pos.model

enum class KdsRequestType {
  Kds,
  Dds
}
