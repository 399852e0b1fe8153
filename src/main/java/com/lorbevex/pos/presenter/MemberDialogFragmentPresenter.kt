package com.lorbevex.pos.presenter

import com.lorbevex.pos.io.dto.mss.MemberSearchDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Member search for the member dialog. The result is delivered on the main thread to the observer
 * the dialog passes in.
 */
class MemberDialogFragmentPresenter {

    fun searchMember(searchKeyword: String?, observer: SimpleObserver<MemberSearchDto>) {
        // The dialog sets the keyword before every search; a null keyword throws here.
        RetrofitManager.getMember(searchKeyword!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
