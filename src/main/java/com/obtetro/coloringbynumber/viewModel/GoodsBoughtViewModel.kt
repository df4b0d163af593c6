/*
 * Looks up, on the IO dispatcher, how many of one product the user has bought and posts the answer
 * to a LiveData that screens read through getGoodsBoughtObserver. The observer gets nothing until
 * queryGoodsBought is called, and each call posts one pair.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.room.DBUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The goods a user has bought: a query answers (product id, number bought). */
class GoodsBoughtViewModel : BaseViewModel() {

    private val goodsBought = MutableLiveData<Pair<Any?, Any?>>()

    fun getGoodsBoughtObserver(): LiveData<Pair<Any?, Any?>> = goodsBought

    fun queryGoodsBought(goodsId: String, goodsLinkInfo: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null count from the query is posted as 0, so observers always get a number.
            val num = DBUserManager.getInstance().goodsBoughtDao().queryGoodsNum(goodsId, goodsLinkInfo, "0") ?: 0
            // postValue is used because this runs off the main thread; the pair keeps goodsId so
            // an observer can tell which query answered.
            goodsBought.postValue(goodsId to num)
        }
    }
}
