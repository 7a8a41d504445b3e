package com.pingan.doctor.db.manager.impl

import com.pingan.doctor.main.report.ErrorReporter
import com.pingan.doctor.db.DatabaseManager
import com.pingan.doctor.db.entities.MsgBoxEntity
import java.sql.SQLException

class MsgBoxImpl private constructor(){
	
	
	companion object {
		val instance: MsgBoxImpl by lazy {
			MsgBoxImpl()
		}
	}
	
	
	/**
	 * An entity whose mid is already stored is skipped, not updated. A failure on one entity is
	 * reported and the loop moves on.
	 */
	fun add(vararg entity: MsgBoxEntity) {
		entity.forEach {
			try {
				query(it.mid)?.run {
					return@forEach
				}
				DatabaseManager.getMsgBoxEntityDao().createOrUpdate(it);
			} catch (e: Exception) {
				e.printStackTrace()
				val reporter = ErrorReporter.create("MsgBoxImpl")
				reporter.attach(e)
				reporter.report()
			}
		}
	}
	
	/**
	 * 根据code 将未读消息标记为已读
	 */
	fun readAllMsgBox(msgBoxCode: Int) {
		try {
			val updateBuilder = DatabaseManager.getMsgBoxEntityDao().updateBuilder()
			updateBuilder.updateColumnValue("isRead",1)
			// Only rows still unread in that box are touched, so already-read rows keep their
			// stored value.
			updateBuilder.where().eq("msgBoxCode",msgBoxCode).and().eq("isRead",0)
			updateBuilder.update()
		} catch (e: Exception) {
			e.printStackTrace()
			val reporter = ErrorReporter.create("MsgBoxImpl")
			reporter.attach(e)
			reporter.report()
		}
	}
	
	
	/**
	 * 查询各种类型的未读信息数量
	 */
	fun getUnReadCount(): List<Any?> {
		val mutableListOf = mutableListOf<Any?>()
		try {
			val execResult =
					DatabaseManager.getMsgBoxEntityDao().queryRaw(
							"SELECT msgBoxCode,count(isRead) as sum FROM msg_box where isRead = 0 GROUP by msgBoxCode"
					)
			for (i in execResult.results) {
				val associateBy = mutableMapOf<String, Any?>()
				
				// A code that is not a number becomes 0 and falls outside 1..3, so it is dropped.
				// Each kept entry maps "msgBoxCode" and "badge".
				val msgBoxCode = i[0].toIntOrNull() ?: 0
				if (1 <= msgBoxCode && 3 >= msgBoxCode) {
					associateBy["msgBoxCode"] = msgBoxCode
					associateBy["badge"] = i[1].toIntOrNull() ?: 0
					mutableListOf.add(associateBy)
				}
				
			}
		} catch (e: Throwable) {
		}
		return mutableListOf
	}
	
	/**
	 *
	 * 查询指定类型的未读消息数量
	 */
	fun getUnReadCountByCode(msgBoxCode: Int): Int {
		var badge = 0
		try {
			val queryRaw =
					"SELECT msgBoxCode,count(isRead) as sum FROM msg_box where isRead = 0 and msgBoxCode = $msgBoxCode GROUP by msgBoxCode"
			val execResult = DatabaseManager.getMsgBoxEntityDao().queryRaw(queryRaw)
			// With no unread rows the query returns nothing and the badge stays 0.
			for (i in execResult.results) {
				badge = i[1].toIntOrNull() ?: 0
			}
		} catch (e: Throwable) {
		}
		return badge
	}
	
	
	/**
	 * 查询全部未读消息数量
	 */
	fun getUnReadAll(): Int {
		var badge = 0
		try {
			val queryRaw =
					"SELECT count(isRead) FROM msg_box where isRead = 0"
			val execResult = DatabaseManager.getMsgBoxEntityDao().queryRaw(queryRaw)
			for (i in execResult.results) {
				badge = i[0].toIntOrNull() ?: 0
			}
		} catch (e: Throwable) {
		}
		return badge
	}
	
	fun makeRead(mid: Long) {
	}
	
	
	@Throws(SQLException::class)
	fun query(
			msgBoxCode: Int,
			startGmtCreated: Long, pageSize: Long
	): MutableList<MsgBoxEntity> {
		// Gives one page, newest first, strictly older than startGmtCreated, with at most pageSize
		// rows. Pass the last row's gmtCreated to get the next page. On failure it returns an
		// empty list instead of throwing.
		return try {
			val orderBy =
					DatabaseManager.getMsgBoxEntityDao().queryBuilder().orderBy("gmtCreated", false).limit(pageSize)
			orderBy.where().lt("gmtCreated", startGmtCreated).and().eq("msgBoxCode", msgBoxCode)
			orderBy.query()
		} catch (e: Throwable) {
			mutableListOf()
		}
	}
	
	
	/**
	 * Returns the first row with this mid, or null both when none exists and on a query error.
	 */
	fun query(mid: Long): MsgBoxEntity? {
		return try {
			val queryForEq = DatabaseManager.getMsgBoxEntityDao().queryForEq("mid", mid)
			queryForEq?.let {
				if (it.size > 0) {
					return@query it[0]
				}
				
			}
			null
		} catch (e: Throwable) {
			null
		}
	}
	
	/**
	 * 获取该action的消息，按mid倒序
	 */
	fun queryMaxByAction(action: Int): List<MsgBoxEntity> {
		// Sorted by mid in descending order, so the first element holds the highest mid. Errors
		// give an empty list.
		return try {
			val orderBy =
					DatabaseManager.getMsgBoxEntityDao().queryBuilder().orderBy("mid", false)
			orderBy.where().eq("action", action)
			orderBy.query()
		} catch (e: Throwable) {
			mutableListOf()
		}
	}
	
	
}
