/*
 * Watches objects in test builds to find ones that outlive their screen. traceLeak records a weak
 * reference to each target, and one second later checkLeak counts which recorded objects are still
 * reachable. Counts are kept per class name, plus shared Activity and Fragment totals. Any count
 * that reaches its threshold becomes a warning line, and the lines are joined into one toast that
 * notifyLeak shows on the main thread. All access to the shared reference list goes through lock,
 * and references whose objects were collected are pruned after each check.
 */
package com.netease.cbg.common

import android.app.Activity
import androidx.fragment.app.Fragment
import com.netease.cbg.CbgApp
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.ToastUtils
import java.lang.ref.WeakReference

object LeakChecker {
    @JvmField
    var thunder: Thunder? = null
    private val lock = Any()
    /**
     * Weak references let tracked objects be collected normally; a cleared reference shows that an
     * object was released.
     */
    private val leakCheckList = ArrayList<WeakReference<Any?>>()

    fun traceLeak(target: Any) {
        // Hotfix hook: an installed patch may replace this method
        if (thunder != null) {
            val args = arrayOf<Any?>(target)
            val paramTypes = arrayOf<Class<*>?>(Any::class.java)
            if (ThunderUtil.canDrop(args, paramTypes, this, thunder, false, 11016)) {
                ThunderUtil.dropVoid(args, paramTypes, this, thunder, false, 11016)
                return
            }
        }
        // Outside test builds nothing is recorded or scheduled.
        if (!BuildTypeHelper.isTestBuild()) return
        synchronized(lock) {
            leakCheckList.add(WeakReference<Any?>(target))
        }
        // The snapshot is copied under the lock, so the delayed check iterates its own list while
        // other calls keep adding to leakCheckList.
        val array = synchronized(lock) { ArrayList(leakCheckList) }
        // The one-second delay gives the target time to be released before it is counted; each
        // traceLeak call schedules its own check over every reference recorded up to that moment.
        HandlerUtil.getMainHandler().postDelayed({
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOfNulls<Any>(0),
                    null, null, thunder, false, 11020
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOfNulls<Any>(0), null, null, thunder, false, 11020
                )
                return@postDelayed
            }
            checkLeak(array)
        }, 1000)
    }

    private fun checkLeak(list: ArrayList<WeakReference<Any?>>) {
        if (thunder != null) {
            val args = arrayOf<Any?>(list)
            val paramTypes = arrayOf<Class<*>?>(
                ArrayList::class.java
            )
            if (ThunderUtil.canDrop(args, paramTypes, this, thunder, false, 11017)) {
                ThunderUtil.dropVoid(args, paramTypes, this, thunder, false, 11017)
                return
            }
        }
        synchronized(lock) {
            val removeList = ArrayList<WeakReference<Any?>>()
            val map = HashMap<String, Int>()
            // Cleared references are only gathered here and are removed from leakCheckList after
            // counting, so the shared list shrinks as objects are released.
            for (ref in list) {
                when (val obj = ref.get()) {
                    null -> {
                        removeList.add(ref)
                    }

                    else -> {
                        val cls = obj.javaClass.name
                        updateLeakCount(map, cls)

                        // An Activity or Fragment is counted twice: once under its own class name
                        // and once under a shared category total.
                        if (obj is Activity) {
                            updateLeakCount(map, "Activity")
                        } else if (obj is Fragment) {
                            updateLeakCount(map, "Fragment")
                        }
                    }
                }
            }
            val msg = ArrayList<String>()
            // Thresholds are 10 for the Activity total, 20 for the Fragment total and 5 for any
            // single class name. For example, five live instances of the same class give that name
            // a count of 5, which adds one warning line for it.
            for (entry in map.entries) {
                if (entry.key == "Activity") {
                    if (entry.value >= 10) msg.add("内存泄漏警告：" + entry.key)
                } else if (entry.key == "Fragment") {
                    if (entry.value >= 20) msg.add("内存泄漏警告：" + entry.key)
                } else {
                    if (entry.value >= 5) msg.add("内存泄漏警告：" + entry.key)
                }
            }
            if (msg.size > 0) {
                // Each warning gets a trailing newline before joinToString adds its default
                // separator, so all warnings go out in a single toast.
                notifyLeak(msg.joinToString(transform = { str: String ->
                    if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(str), arrayOf<Class<*>?>(
                            String::class.java
                        ), null, thunder, false, 11021)
                    ) return@joinToString ThunderUtil.drop(
                        arrayOf<Any?>(str),
                        arrayOf<Class<*>?>(String::class.java),
                        null,
                        thunder,
                        false,
                        11021
                    ) as String
                    str + "\n"
                }))
            }

            // removeAll matches by reference identity, which works because the snapshot holds the
            // same WeakReference objects as leakCheckList.
            leakCheckList.removeAll(removeList)
        }
    }

    private fun updateLeakCount(map: HashMap<String, Int>, key: String) {
        if (thunder != null) {
            val args = arrayOf<Any?>(map, key)
            val paramTypes = arrayOf<Class<*>?>(
                HashMap::class.java,
                String::class.java
            )
            if (ThunderUtil.canDrop(args, paramTypes, this, thunder, false, 11018)) {
                ThunderUtil.dropVoid(args, paramTypes, this, thunder, false, 11018)
                return
            }
        }
        // The first sighting of a key stores 1, and each later one adds 1 to the stored count.
        if (!map.containsKey(key)) {
            map[key] = 1
        } else {
            map[key] = map.get(key)!! + 1
        }
    }

    private fun notifyLeak(msg: String) {
        if (thunder != null) {
            val args = arrayOf<Any?>(msg)
            val paramTypes = arrayOf<Class<*>?>(
                String::class.java
            )
            if (ThunderUtil.canDrop(args, paramTypes, this, thunder, false, 11019)) {
                ThunderUtil.dropVoid(args, paramTypes, this, thunder, false, 11019)
                return
            }
        }
        // Posting to the main handler shows the toast on the UI thread, whichever thread called
        // notifyLeak.
        HandlerUtil.getMainHandler().post({
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOfNulls<Any>(0),
                    null, null, thunder, false, 11022
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOfNulls<Any>(0), null, null, thunder, false, 11022
                )
                return@post
            }
            ToastUtils.showToast(CbgApp.getContext(), msg)
        })
    }
}
