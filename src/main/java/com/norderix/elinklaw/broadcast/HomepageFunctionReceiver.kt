/*
 * Syncs a broadcast list of homepage UI items into the local Room table for the logged-in user and
 * office, on an IO coroutine. Items with an empty ampId are dropped before any write. "insert"
 * replaces the stored rows, "update" rewrites items using stored ids matched by ampId, and
 * "upgrade" merges the list into the stored rows. Any exception is logged.
 */
package com.norderix.elinklaw.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.norderix.elinklaw.bean.response.homepage.UIItem
import com.norderix.elinklaw.room.dao.UIItemDao
import com.norderix.elinklaw.template.room.getHomepageDao
import com.norderix.elinklaw.util.LoginCacheHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class HomepageFunctionReceiver : BroadcastReceiver() {
    /**
     * Holds the sync launched by the last broadcast on this instance, so that a newer broadcast
     * can cancel it.
     */
    private var job: Job? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val dao = context.getHomepageDao()
                val user = LoginCacheHelper.getLoginUser(context)
                // If a newer broadcast cancelled this job, this throws before any write, and the
                // catch below logs the throw.
                ensureActive()
                // Null when the extra is absent, which makes every forEach below a no-op.
                val incomingList = intent.getParcelableArrayListExtra<UIItem>("allFun")?.filter { it.ampId.isNotEmpty() }
                // type acts as a function code, values: insert, update, upgrade
                val type = intent.getStringExtra("type")
                val userKey = user.userKey
                val office = user.userOffice
                when (type) {
                    "insert" -> {
                        // Runs even when the incoming list is null, so an "insert" without items
                        // clears the user's rows.
                        dao.deleteByUserAndOffice(userKey, office)
                        incomingList?.forEach { it ->
                            saveItem(dao, it, userKey, office)
                        }
                    }

                    "update" -> {
                        // With duplicate stored rows for one ampId, the first row's id is used.
                        val map = dao.listByUserAndOffice(userKey, office).groupBy({ it.ampId }, { it })
                        incomingList?.forEach { it ->
                            it.userID = userKey
                            it.officeID = office
                            // With no stored match, the item keeps the id it arrived with and is
                            // still passed to update.
                            map[it.ampId]?.firstOrNull()?.let { item ->
                                it.id = item.id
                            }
                            dao.update(it)
                        }
                    }

                    "upgrade" -> {
                        // if present then update values, otherwise save
                        val map = dao.listByUserAndOffice(userKey, office).groupByTo(LinkedHashMap(), { it.ampId }, { it })
                        incomingList?.forEach { it ->
                            val item = map[it.ampId]?.firstOrNull()
                            if (item == null) {
                                saveItem(dao, it, userKey, office)
                            } else {
                                it.ampIsTop = item.ampIsTop
                                it.id = item.id
                                it.userID = userKey
                                it.officeID = office
                                dao.update(it)
                                // For example, with stored A, B, C and incoming A, D: A is
                                // updated, D is inserted, and B and C are deleted below.
                                map.remove(it.ampId)
                            }
                        }
                        // delete items that are no longer present
                        map.forEach { (_, value) ->
                            dao.delete(value.first())
                        }
                    }
                }
            } catch (e: Throwable) {
                // errors are logged
                Log.e("HomepageFunctionReceiver", "Homepage function sync failed", e)
            }
        }
    }

    /**
     * Repeats the ampId check and stamps the owner fields before inserting.
     */
    private suspend fun saveItem(dao: UIItemDao, it: UIItem, userKey: String, office: String) {
        if (it.ampId.isNotEmpty()) {
            it.userID = userKey
            it.officeID = office
            dao.insert(it)
        }
    }
}
