/*
 * Groups a list of InformationData under one date string; both fields can be reassigned.
 */
package com.lorbevex.pos.io.data.renewal

data class DailyInformationData(
    var date: String,
    var dailyList: List<InformationData>
)
