/*
 * Prints a few resolved config values to standard output for manual checking, two of them URLs
 * whose placeholder is filled through EnvConfigParam.
 */
package com.ixrovo.component.cofing

object EnvConfigTest {

    fun test() {
        // Placeholder keys are passed with their braces, each mapped here to 10000.
        println("EnvConfigTest.MyPatientUrl=" + EnvConfigManager.getConfigWithParam(EnvConfigKeys.PatientArchivesURL, EnvConfigParam().kv("{patientId}", 10000)))
        println("EnvConfigTest.VillageInfoURL=" + EnvConfigManager.getConfigWithParam(EnvConfigKeys.VillageInfoURL, EnvConfigParam().kv("{friendId}", 10000)))
        println("EnvConfigTest.Zenrimex key=" + EnvConfigManager.getConfig(EnvConfigKeys.Zenrimex_AppKey) + ",host=" + EnvConfigManager.getConfig(EnvConfigKeys.Zenrimex_HOST))
        println("EnvConfigTest.PCEddeskUrl url=" + EnvConfigManager.getConfig(EnvConfigKeys.PCEddeskUrl))
    }
}
