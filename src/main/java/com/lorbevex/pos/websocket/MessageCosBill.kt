/*
 * Wraps one CosBill as the param of a message object.
 */
package com.lorbevex.pos.websocket

import com.lorbevex.pos.pay.CosBill

data class MessageCosBill(val param: CosBill)
