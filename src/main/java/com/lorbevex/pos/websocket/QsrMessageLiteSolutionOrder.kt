/*
 * Wraps a QsrLiteSolutionOrderDto as param, which, unlike the others, stays reassignable.
 */
package com.lorbevex.pos.websocket

import com.lorbevex.pos.io.dto.renewal.QsrLiteSolutionOrderDto

data class QsrMessageLiteSolutionOrder(var param: QsrLiteSolutionOrderDto)
