/*
 * Membership bookkeeping by user id, with join, leave, clear and emptiness queries.
 */
package com.ixrovo.zenrimex.core

interface IMemberZenrimex {
    fun join(userId:String?)
    fun left(userId: String?)
    fun clear()
    fun isEmpty():Boolean
}
