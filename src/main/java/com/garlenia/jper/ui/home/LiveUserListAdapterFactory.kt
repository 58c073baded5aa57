/*
 * Supplier object that builds a new LiveUserListAdapter on every call.
 */
package com.garlenia.jper.ui.home

object LiveUserListAdapterFactory : () -> LiveUserListAdapter {
    override fun invoke(): LiveUserListAdapter {
        return LiveUserListAdapter()
    }
}
