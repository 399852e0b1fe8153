/*
 * Holds one printer's IP, MAC, model and optional serial number.
 */
package com.lorbevex.pos.printer.mht

data class MhtPrinterModel(val ip: String, val mac: String, val model: String, val serialNumber: String?)
