/*
 * Loads the music package list on the IO dispatcher. It reads the local database first and calls
 * the server fetch only when that result is empty. It then publishes the list through LiveData
 * with a placeholder entry at the front.
 */
package com.obtetro.coloringbynumber.sound.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.sound.SoundServerManager
import com.obtetro.coloringbynumber.sound.db.SoundDBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SoundCategoryViewModel : BaseViewModel (){

    val mMusicPackageListObserver:MutableLiveData<List<V25BeanBusinessPackageDBM>> = MutableLiveData()

    fun requestMusicAllCategory() {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = SoundDBDataManager.getInstance().v25DaoBusiness()
            var list = dao.queryBusinessPackageByMusicAll("music")
            if (list.isEmpty()){
                // Nothing stored locally yet: load from the server, then query again
                SoundServerManager.fetchBusinessPackages()

                list = dao.queryBusinessPackageByMusicAll("music")
            }
            // The entry with id "-1" is inserted after any fetch, so it always sits at index 0,
            // even when both queries return nothing.
            list.add(0, V25BeanBusinessPackageDBM("-1", null, null, null, null, null, null, null,"全部"))
            // postValue is used because this coroutine runs off the main thread.
            mMusicPackageListObserver.postValue(list)
        }
    }
}
