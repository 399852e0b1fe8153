package com.lorbevex.pos.ui.activity

/**
 * Shared sizing constant and intent extra keys, private to this file.
 */
private const val QR_CODE_SIZE = 600
private const val EXTRA_FORCE_RETRY_COUNT = "EXTRA_FORCE_RETRY_COUNT"
private const val EXTRA_DISPLAY_TYPE = "EXTRA_DISPLAY_TYPE"
