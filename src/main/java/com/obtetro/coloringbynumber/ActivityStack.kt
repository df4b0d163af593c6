/*
 * Keeps one process-wide, lazily created list of activities that callers add and remove by hand.
 * Callers can ask whether an activity with a given simple class name is in it, or finish every
 * tracked activity except one instance, one class name, or TemplateActivity.
 */
package com.obtetro.coloringbynumber

import android.app.Activity
import com.obtetro.coloringbynumber.activity.TemplateActivity
import java.util.LinkedList

class ActivityStack private constructor() {
    private val activities = LinkedList<Activity>()

    // 伴生对象，静态内部类，解决单例模式
    companion object {
        // The lazy delegate in SYNCHRONIZED mode builds the single instance on first access only,
        // even if several threads reach it at once, and the private constructor blocks any other
        // instance.
        val instance: ActivityStack by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityStack() // 线程安全的单例
        }
    }

    // 将当前Activity推入栈中
    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Matches by Kotlin simple class name, so classes with the same short name in different
     * packages count as the same; a null or empty name returns false.
     */
    fun containsActivity(simpleName: String?): Boolean {
        if (simpleName.isNullOrEmpty()) return false
        if (activities.isEmpty()) return false
        for (activity in activities) {
            if (activity.javaClass.kotlin.simpleName == simpleName) return true
        }
        return false
    }

    /**
     * Each activity is removed through the iterator before finish() is called, so the list is not
     * changed under the loop, which would throw ConcurrentModificationException; only the given
     * activity stays in the list.
     */
    fun finishAllExcept(thisA: Activity) {
        if (activities.isEmpty()) return
        val iterator: MutableIterator<Activity> = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity != thisA) {
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * Every activity whose simple name matches stays, so several instances of that class can
     * survive; a null or empty name finishes nothing.
     */
    fun finishAllExceptName(simpleName: String?) {
        if (simpleName.isNullOrEmpty()) return
        if (activities.isEmpty()) return

        val iterator: MutableIterator<Activity> = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass.kotlin.simpleName != simpleName) {
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * Works like finishAllExceptName with TemplateActivity's simple name fixed as the one kept.
     */
    fun finishAllExceptTemplate() {
        if (activities.isEmpty()) return
        val iterator: MutableIterator<Activity> = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass.kotlin.simpleName != TemplateActivity::class.simpleName) {
                iterator.remove()
                activity.finish()
            }
        }
    }

}
