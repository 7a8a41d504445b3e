/*
 * Chainable key-value builder like ApmParams, but serialized with a new Gson instance per call;
 * insertion order is kept and repeated keys overwrite.
 */
package com.ixrovo.zenrimex.apm

import com.google.gson.Gson

class Params {
    var params:MutableMap<String,Any?> = linkedMapOf()

    fun addParam(pKey:String,pVal:Any?):Params{
        params[pKey] = pVal
        return this
    }
    companion object{
        @JvmStatic
        fun newOne() = Params()
    }
    fun toJsonString():String{
        val gson = Gson()
        return gson.toJson(params)
    }

    override fun toString(): String {
        return "Params(params=$params)"
    }
}
