/*
 * Keeps the signed-in session in memory and mirrors it to KeyStore. initUser reloads user and
 * token from storage, the save methods write to storage and memory, and deleteUser clears storage,
 * these fields and the matching Foundation fields. isLogin and isUploadCert read only the
 * in-memory fields, so they report false until initUser or a save method has run.
 */
package com.garlenia.base.user

import com.garlenia.base.Foundation
import com.garlenia.base.appserver.server.bean.UserBean
import com.garlenia.base.utils.KeyStore

object UserManager {

    var userId: String? = null
    var token: String? = null
    var user: UserBean? = null

    var isNeedUpdateUser = false
    var isShowedAd = false
    fun isLogin() : Boolean {
        // A null token and an empty token both count as logged out.
        if(token?.isNotEmpty() == true) {
            return true
        }
        return false
    }
    fun isUploadCert() : Boolean {

        user?.apply {
            // A null user returns false; any cert_status other than the string "-1" counts as
            // uploaded.
            if(cert_status != "-1") {
                return true
            }
        }
        return false
    }


    fun initUser() {
        user = KeyStore.getUser()
        token = KeyStore.getToken()
        // With no stored user, userId becomes an empty string, while deleteUser sets it to null.
        userId = user?.uid ?: ""
    }

    fun saveUser(muser: UserBean?) {
        // A null argument skips KeyStore, so the stored user survives while memory is cleared.
        if (muser != null) {
            KeyStore.saveUser(muser)
        }

        user = muser

        userId = muser?.uid ?: ""


        Foundation.uuserId = muser?.uid ?: ""
    }

    fun saveToken(token:String?) {
        if (token != null) {
            KeyStore.saveToken(token)

        }
        this.token = token
    }


    fun deleteUser() {

        KeyStore.deleteShowUpdatePwd()
        KeyStore.deleteUser()
        KeyStore.deleteLoginStyle()
        KeyStore.deleteToken()
        Foundation.token = ""
        Foundation.uuserId = ""
        token = null
        user = null
        userId = null

    }
}
