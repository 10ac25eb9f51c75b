/*
 * Makes pop-ups take turns, so that only one dialog, guide or app notification is tracked as
 * showing, and holds later requests in a priority queue. showWithPriority wraps the object in a
 * PopUpTask and runs it at once if nothing is running, or queues it if something is. Dialog and
 * notification tasks connect their close signals to onTaskDestroyed, which runs the queued task
 * with the highest priority. All state lives in one shared instance, and checkPopUpState reports
 * in dev builds when the flag and the current task disagree.
 */
package com.netease.cbg.helper.guideView

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.util.CrashReporter
import com.netease.cbgbase.popup.AppNotification
import com.netease.cbgbase.popup.AppNotificationCenter
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.LazyValue
import java.util.Comparator
import java.util.PriorityQueue

class PopUpState {

    private var currentTask: PopUpTask? = null
    private val priorityComparator=PriorityComparator
    /**
     * PriorityComparator makes poll return the largest priority number first. PriorityQueue is not
     * stable, so tasks with equal priority come out in no guaranteed order.
     */
    private var taskQueue= PriorityQueue<PopUpTask>(11, priorityComparator)
    /**
     * Set to true each time a task runs, and cleared only when onTaskDestroyed finds the queue
     * empty.
     */
    private var isAnyPopUpShowing: Boolean = false

    companion object {

        private val singleton = object : LazyValue<PopUpState>() {

            override fun init(): PopUpState {
                return create()
            }

            private fun create(): PopUpState {
                return PopUpState()
            }
        }

        val instance: PopUpState
            get() {
                return singleton.get()
            }
    }

    fun onTaskCreated() {
        LogHelper.log("PopUpState", "onTaskCreated")
        isAnyPopUpShowing = true
    }

    /**
     * Clears the current task before polling, so the identity checks in the dialog listeners only
     * match the task that is started next.
     */
    fun onTaskDestroyed() {
        LogHelper.log("PopUpState", "onTaskDestroyed")
        currentTask=null
        val nextTask = taskQueue.poll()
        if (nextTask == null) {
            isAnyPopUpShowing = false
        } else {
            currentTask=nextTask
            nextTask.execute()
            onTaskCreated()
        }
    }

    fun show(obj: Any?) {
        // The value 100 matches PopUpTask's default priority.
        showWithPriority(obj, 100)
    }

    /**
     * Objects of any other type produce no task and are dropped without a log line. For example, a
     * dialog given priority 200 and queued behind a running guide runs before a queued
     * notification at 100.
     */
    fun showWithPriority(obj: Any?, priority: Int) {
        val task = createTask(obj)
        if (task != null) {
            task.priority = priority
            // Uses the live isRunning state as well as the flag. If the flag is stale and the
            // current task is no longer running, the new pop-up runs at once and the queued tasks
            // keep waiting.
            if (checkPopUpState()) {
                LogHelper.log("PopUpState", "其他任务执行中，加入队列")
                taskQueue.offer(task)
            } else {
                LogHelper.log("PopUpState", "show pop up")
                currentTask = task
                task.execute()
                onTaskCreated()
            }
        }
    }

    private fun createTask(obj: Any?): PopUpTask? {
        if (obj is Dialog) {
            return DialogPopUpTask(obj)
        } else if (obj is GuideManager) {
            return GuidePopUpTask(obj)
        } else if (obj is AppNotification) {
            return NotificationPopUpTask(obj)
        } else {
            return null
        }
    }

    fun checkPopUpState(): Boolean {
        // In dev builds, report when the showing flag and the current task disagree
        if (BuildTypeHelper.isDevBuild()) {
            try {
                // For example, if the flag is true but the dialog is already dismissed, then true
                // != false. This is reported as a crash, and the exception is caught here.
                if (isAnyPopUpShowing != (currentTask != null && currentTask!!.isRunning())) {
                    throw IllegalStateException("pop up bad state: ${currentTask?.getName() ?: "null"}")
                }
            } catch (t: Exception) {
                CrashReporter.reportThrowable(t)
            }
        }
        return isAnyPopUpShowing && currentTask != null && currentTask!!.isRunning()
    }

    abstract class PopUpTask {
        var priority = 100
        abstract fun execute()
        abstract fun isRunning(): Boolean
        abstract fun getName(): String
    }

    inner class DialogPopUpTask(private val dialog: Dialog) : PopUpTask() {


        override fun execute() {
            dialog.show()
        }

        override fun isRunning(): Boolean {
            return dialog.isShowing
        }

        override fun getName(): String {
            return "DialogPopUpTask"
        }

        init {
            // Dismiss and cancel each call onTaskDestroyed only while this task is current, so a
            // cancel followed by a dismiss advances the queue once.
            dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    if (instance.currentTask === this@DialogPopUpTask) {
                        instance.onTaskDestroyed()
                    }
                }
            })
            dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(dialog: DialogInterface?) {
                    if (instance.currentTask === this@DialogPopUpTask) {
                        instance.onTaskDestroyed()
                    }
                }
            })
        }

    }

    inner class NotificationPopUpTask(private val appNotification: AppNotification) : PopUpTask() {

        /**
         * Detaching the view calls onTaskDestroyed without the currentTask identity check that the
         * dialog task uses. A notification with no view registers no listener.
         */
        init {
            if (appNotification.view != null) {
                appNotification.view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        onTaskDestroyed()
                    }

                })
            }
        }

        override fun execute() {
            AppNotificationCenter.getInstance().show(appNotification)
        }

        override fun isRunning(): Boolean {
            if (appNotification.view != null) {
                // Counts as running only while the view both has a parent and is attached to a
                // window.
                return appNotification.view.getParent() != null && appNotification.view.isAttachedToWindow
            } else {
                return false
            }
        }

        override fun getName(): String {
            return "NotificationPopUpTask"
        }
    }

    /**
     * No close listener is registered here, so advancing the queue after a guide needs someone
     * else to call onTaskDestroyed.
     */
    inner class GuidePopUpTask(private val guideManager: GuideManager) : PopUpTask() {

        override fun execute() {
            LogHelper.log("PopUpState","task priority = ${this.priority}")
            guideManager.onCreate()
        }

        override fun isRunning(): Boolean {
            return guideManager.isShowing
        }

        override fun getName(): String {
            return "GuidePopUpTask"
        }
    }

    object PriorityComparator: Comparator<PopUpTask> {
        override fun compare(o1: PopUpTask, o2: PopUpTask): Int {
            return com.netease.cbg.helper.guideView.PopUpState.PriorityComparator.compareTasks(o1, o2)
        }

        /**
         * The comparison is negated. For priorities 200 and 100, compareTo gives 1, so the result
         * is -1 and 200 sorts first.
         */
        fun compareTasks(o1: PopUpTask, o2: PopUpTask): Int {
            //返回负数，优先级高的排前面
            return -o1.priority.compareTo(o2.priority)
        }
    }
}
