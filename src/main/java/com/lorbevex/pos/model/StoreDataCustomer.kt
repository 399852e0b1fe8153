package com.lorbevex.pos.model

import org.codehaus.jackson.annotate.JsonPropertyOrder

/** 對店客銷售資料 */
@JsonPropertyOrder("id", "name", "price", "count")
data class StoreDataCustomer(
  /** Customer ID or Order No */
  val id: String,
  /** Customer Name */
  val name: String,
  /** Order Sales Amount */
  val price: String,
  /** Customer Visit Count */
  val count: String
)
