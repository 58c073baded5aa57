/*
 * Holds a certification application record that Gson maps from snake_case JSON keys and that
 * Android passes between components as a Parcelable. writeToParcel writes the eighteen string
 * fields in constructor order, and CREATOR.createFromParcel reads them back by position in that
 * same order, so both lists must change together with the constructor. captcha has no
 * SerializedName, so Gson uses the field name itself as its key.
 */
package com.garlenia.base.appserver.server.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so constructing with no arguments gives empty strings everywhere
 * except certStatus "0" and certType "1".
 */
data class CertBean(
    @SerializedName(value = "cert_name")
    var certName: String = "",
    @SerializedName(value = "cert_avatar")
    var certAvatar: String = "",
    @SerializedName(value = "cert_industr_id")
    var certIndustrId: String = "",
    @SerializedName(value = "cert_industr_name")
    var certIndustrName: String = "",
    @SerializedName(value = "cert_letter")
    var certLetter: String = "",
    @SerializedName(value = "cert_licence")
    var certLicence: String = "",
    @SerializedName(value = "cert_realname")
    var certRealName: String = "",
    @SerializedName(value = "cert_mobile")
    var certMobile: String = "",
    @SerializedName(value = "cert_id_card")
    var certIdCard: String = "",
    @SerializedName(value = "cert_id_card_pros")
    var certIdCardFront: String = "",
    @SerializedName(value = "cert_id_card_cons")
    var certIdCardBack: String = "",
    @SerializedName(value = "cert_bank_name")
    var certBankName: String = "",
    @SerializedName(value = "cert_bank_no")
    var certBankNo: String = "",
    @SerializedName(value = "cert_other")
    var certOther: String = "",
    var captcha: String = "",
    @SerializedName(value = "cert_reason")
    var certReason: String = "",
    @SerializedName(value = "cert_status")
    var certStatus: String = "0",
    @SerializedName(value = "cert_type")
    var certType: String = "1"

) : Parcelable {
    /**
     * Zero declares that the parcelled contents carry no file descriptors, which holds since every
     * field is a String.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format; inserting or reordering a write without doing the same
     * in createFromParcel shifts every later value into the wrong property. flags is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certName)
        parcel.writeString(certAvatar)
        parcel.writeString(certIndustrId)
        parcel.writeString(certIndustrName)
        parcel.writeString(certLetter)
        parcel.writeString(certLicence)
        parcel.writeString(certRealName)
        parcel.writeString(certMobile)
        parcel.writeString(certIdCard)
        parcel.writeString(certIdCardFront)
        parcel.writeString(certIdCardBack)
        parcel.writeString(certBankName)
        parcel.writeString(certBankNo)
        parcel.writeString(certOther)
        parcel.writeString(captcha)
        parcel.writeString(certReason)
        parcel.writeString(certStatus)
        parcel.writeString(certType)
    }

    companion object CREATOR : Parcelable.Creator<CertBean> {
        /**
         * Each readString result fills the next constructor parameter; the non-null assertion
         * throws if any slot reads back null.
         */
        override fun createFromParcel(parcel: Parcel): CertBean {
            return CertBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns size empty slots for the framework to fill when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<CertBean?> {
            return arrayOfNulls(size)
        }
    }
}
