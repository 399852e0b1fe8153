/*
 * Wraps one CosAutoAcceptance as the param of a message object.
 */
package com.lorbevex.pos.websocket

import com.lorbevex.pos.accept.CosAutoAcceptance

data class MessageCosAutoAccept (val param: CosAutoAcceptance)
