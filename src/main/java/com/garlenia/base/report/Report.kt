/*
 * Declares a contract for sending one event as string key-value parameters.
 */
package com.garlenia.base.report

interface Report {

    fun reportEvent(params: Map<String, String>)
}
