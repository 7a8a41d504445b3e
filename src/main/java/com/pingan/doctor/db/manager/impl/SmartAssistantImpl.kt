/*
 * Lazily created singleton that reads and writes SmartAssistantEntity rows keyed by consultId.
 * Each update first calls get to load the row and creates one with creatTime when none exists. It
 * then changes fields, stamps updateTime and saves with createOrUpdate.
 */
package com.pingan.doctor.db.manager.impl

import com.pingan.doctor.main.report.ErrorReporter
import com.pingan.doctor.db.DatabaseManager
import com.pingan.doctor.db.entities.SmartAssistantEntity
import java.sql.SQLException

class SmartAssistantImpl private constructor(){
	
	companion object {
		@JvmStatic
		val instance: SmartAssistantImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
			SmartAssistantImpl()
		}
	}
	
	fun get(consultId: Long): SmartAssistantEntity? {
		val queryForEq: List<SmartAssistantEntity>?
		try {
			queryForEq = DatabaseManager.getSmartAssistantEntityDao().queryForEq("consultId", consultId)
		} catch (e: Exception) {
			e.printStackTrace()
			return null
		}
		
		queryForEq ?: return null
		// With several matching rows, only the first is used.
		return if (queryForEq.isNotEmpty()) {
			queryForEq[0]
		} else {
			null
		}
		
	}
	
	fun update(consultId: Long, isOff: Boolean) {
		var get = get(consultId)
		if (get == null) {
			get = SmartAssistantEntity()
			get.consultId = consultId
			get.creatTime = System.currentTimeMillis()
		}
		
		get.askbobDisabled = if (isOff) 1 else 0
		
		get.updateTime = System.currentTimeMillis()
		DatabaseManager.getSmartAssistantEntityDao().createOrUpdate(get)
	}
	
	@Throws(SQLException::class)
	fun update(consultId: Long, diagnoseList: String?) {
		// Passing -1 leaves askbobDisabled as stored.
		update(consultId, diagnoseList, -1)
	}
	
	@Throws(SQLException::class)
	fun update(consultId: Long, diagnoseList: String?="", isOff: Int=-1) {
		var get = get(consultId)
		if (get == null) {
			get = SmartAssistantEntity()
			get.consultId = consultId
			get.creatTime = System.currentTimeMillis()
		}
		
		//isOff 为 1 关闭，为 0 开启，其他值不改变
		when {
			isOff == 1 -> get.askbobDisabled = 1
			isOff == 0 -> get.askbobDisabled = 0
		}
		
		get.updateTime = System.currentTimeMillis()
		// A null or empty list keeps the stored value instead of clearing it.
		if (!diagnoseList.isNullOrEmpty()) {
			get.diagnoseList = diagnoseList
		}
		DatabaseManager.getSmartAssistantEntityDao().createOrUpdate(get)
	}
	
	fun getResult(consultId: Long): String? {
		return get(consultId)?.diagnoseList
	}
	
	fun isHighlight(consultId: Long): Boolean {
		val get = get(consultId)
		
		// A missing row counts as not highlighted.
		return get?.highlight == 1
	}
	
	fun delete(consultId: Long) {
		// Removes every row with this consultId; failures are reported through ErrorReporter, not
		// thrown.
		try {
			val delete = DatabaseManager.getSmartAssistantEntityDao().deleteBuilder()
			delete.where().eq("consultId", consultId)
			delete.delete()
		} catch (e: Exception) {
			e.printStackTrace()
			val reporter = ErrorReporter.create("SmartAssistantImpl")
			reporter.attach(e)
			reporter.report()
		}
	}
	
}
