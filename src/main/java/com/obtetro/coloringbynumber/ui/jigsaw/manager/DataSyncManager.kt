package com.obtetro.coloringbynumber.ui.jigsaw.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tells the jigsaw pages when the content sync has brought new pictures or categories. */
object DataSyncManager {
    sealed class Event {
        object GlobalUpdate : Event()
        object ContentUpdate : Event()
        object CategoryUpdate : Event()
    }

    private val events = MutableLiveData<Event>()
    @Volatile
    private var synced = false

    fun dataEvents(): LiveData<Event> = events

    fun isDataSynced() = synced

    fun notifySynced() {
        synced = true
        events.postValue(Event.GlobalUpdate)
    }
}
