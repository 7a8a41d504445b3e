package com.ixrovo.zenrimex.core

interface IZenrimexSPM {
    /**
     * Installed through IZenrimexState.setSPM, which accepts null.
     */
    fun spm(data:Map<String,Any?>,value:String)
}
