/*
 * Holds a native ad's name and an optional load listener. Equality and hashing use both fields,
 * while toString shows only the name.
 */
package com.vellafen.admodule.nativead

import com.vellafen.api.base.ad.listener.LoadListener

class NativeAdEntity constructor(
    val name: String,
) {


    var loadListener: LoadListener? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as NativeAdEntity
        if (name != other.name) return false
        if (loadListener != other.loadListener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Changing loadListener after this object is put into a hash-based collection changes its
        // hash, so the collection may no longer find it.
        result = 31 * result + (loadListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NativeAdEntity(name=$name)"
    }


}
