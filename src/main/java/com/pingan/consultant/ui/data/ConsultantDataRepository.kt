package com.pingan.consultant.ui.data

import android.content.Context
import android.net.Uri
import com.ixrovo.component.cofing.EnvConfigKeys
import com.ixrovo.component.cofing.EnvConfigManager

/**
 * The consultant home's pages, one per footer tab, with their H5 addresses from the environment
 * config (home, consultant, message, mine).
 */
object ConsultantDataRepository {
    private val pages = mutableListOf<PageData>()

    fun init(context: Context) {
        pages.clear()
        val keys = listOf(
            EnvConfigKeys.OutsideConsultantTabHomeUrl,
            EnvConfigKeys.OutsideConsultantTabConsultantUrl,
            EnvConfigKeys.OutsideConsultantTabMessageUrl,
            EnvConfigKeys.OutsideConsultantTabMineUrl
        )
        keys.forEachIndexed { index, key ->
            val url = EnvConfigManager.getConfig(key)
            val domain = if (url.isNullOrEmpty()) null else Uri.parse(url).host
            pages.add(PageData(pageIndex = index, pageUrl = url, domain = domain))
        }
    }

    fun provideData(): List<PageData> = pages.toList()
}
