/*
 * Pairs a member id with a status; equals and hashCode use only id, so entries with the same id
 * collide in sets and maps.
 */
package com.pingan.doctor.zenrimex.entity

class MemberInfo(var id: String, var status: Int) : Any() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance never equals a MemberInfo.
        if (javaClass != other?.javaClass) return false

        other as MemberInfo

        if (id != other.id) return false

        return true
    }

    override fun toString(): String {
        return "MemberInfo(id='$id', status=$status)"
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }


}
