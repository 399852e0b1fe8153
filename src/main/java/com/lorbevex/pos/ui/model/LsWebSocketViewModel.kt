/*
 * Keeps a list of member entries for the UI to observe, with at most one entry per store id. Each
 * change copies the current list, drops the entry for the given id, may append a new one, and then
 * publishes the copy.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.io.dto.MemberData

class LsWebSocketViewModel: ViewModel() {
    data class LsMemberUiModel(val visStoreId: String, val member: MemberData?)

    private val _memberLiveModel: MutableLiveData<List<LsMemberUiModel>> = MutableLiveData(emptyList())
    val memberListLiveModel: LiveData<List<LsMemberUiModel>> = _memberLiveModel

    fun updateMember(member: LsMemberUiModel) {
        val memberList = replaceMemberListWithoutMemberOf(member.visStoreId)
        // Appending moves an updated entry to the end, so updating A in [A, B] gives [B, A'].
        memberList.add(member)
        _memberLiveModel.value = memberList
    }

    fun removeMemberOf(visStoreId: String) {
        val memberList = replaceMemberListWithoutMemberOf(visStoreId)
        _memberLiveModel.value = memberList
    }

    private fun replaceMemberListWithoutMemberOf(visStoreId: String): MutableList<LsMemberUiModel> {
        val newList: MutableList<LsMemberUiModel> = mutableListOf()
        val list = _memberLiveModel.value ?: emptyList()
        newList.addAll(list)

        list.find { it.visStoreId == visStoreId }?.let {
            newList.remove(it)
        }
        return newList
    }
}
