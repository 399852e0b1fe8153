package com.lorbevex.pos.common.type

import com.lorbevex.pos.util.SingleLiveEvent

/**
 * One-shot event that carries no value.
 */
typealias SignalEvent = SingleLiveEvent<Unit>
