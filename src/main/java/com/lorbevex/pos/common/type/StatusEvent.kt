package com.lorbevex.pos.common.type

import com.lorbevex.pos.util.SingleLiveEvent

/**
 * One-shot event carrying the [Status] of a request.
 */
typealias StatusEvent = SingleLiveEvent<Status>
