/*
 * Shows a single text message on a secondary display for debugging, using a plain Presentation
 * rather than the customer display base.
 */
package com.lorbevex.pos.ui.presentation

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.widget.TextView
import com.lorbevex.pos.R

class DebugCustomerDisplay(outerContext: Context, display: Display): Presentation(outerContext, display) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.display_debug_customer)
    }

    /**
     * Needs onCreate to have set the layout first; otherwise the text view is not found.
     */
    fun setMessage(message: String) {
        val textView = findViewById<TextView>(R.id.display_message)
        textView.text = message
    }
}
