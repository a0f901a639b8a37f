// Stand-in for the scanner library's Callback (not served by any registry here): what a ScannerView
// hands each decoded code to.
package com.shouzhong.scanner

fun interface Callback {
    fun result(result: Result)
}
