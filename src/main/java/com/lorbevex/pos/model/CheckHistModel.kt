/*
 * Builds and saves the default check history record for a store visit, along with its default
 * discount history, and updates member and register-person data on stored checks.
 * createDefaultCheckHistData chains three steps: createCheckHistData fills a new record from the
 * visit and the master cache, addCheckHistDataDefault writes the discount rows and sets the
 * transaction, order and note fields, and only then is the record saved through CheckHistDao.
 * Default discounts are picked in two passes: the cached master lists are first filtered, then
 * only entries flagged as default are kept. The remaining functions are thin wrappers over
 * CheckHistDao updates keyed by visit id or member id.
 */
package com.lorbevex.pos.model

import android.text.TextUtils
import com.lorbevex.pos.dao.FsrNoteDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExData
import com.lorbevex.pos.io.dto.DiscExForMenuData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.retrofit.constant.OrderMode
import com.lorbevex.pos.util.RegiPersonUtil
import com.lorbevex.pos.util.RegiUtil
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

class CheckHistModel {
    companion object {

        /**
         * CheckHistDataの初期化
         *
         * @param visStoreData
         * @return CheckHistData
         */
        @JvmStatic
        fun createDefaultCheckHistData(visStoreData: VisStoreData, orderMode: OrderMode? = null): CheckHistData {
            // Order matters: the discount rows and transaction fields are set before
            // updateOrAddCheckHist, so the saved record already has them; a null orderMode is
            // resolved later from the register's FSR setting.
            return createCheckHistData(visStoreData)
                .also { checkHistData ->
                    addCheckHistDataDefault(checkHistData, visStoreData, orderMode)
                }
                .also { checkHistData ->
                    DaoFactory.getDao(CheckHistDao::class.java).updateOrAddCheckHist(checkHistData)
                }
        }

        /**
         * Builds the record in memory only; nothing is saved here.
         */
        @JvmStatic
        fun createCheckHistData(visStoreData: VisStoreData): CheckHistData {
            // Every amount starts at BigDecimal.ZERO, status at 0 and checkDate at null, while the
            // visit's id, date, table and visitor count are copied over.
            return CheckHistData().apply {
                this.visStoreId = visStoreData.visStoreId
                this.orderAmount = BigDecimal.ZERO
                this.change = BigDecimal.ZERO
                this.paymentAmount = BigDecimal.ZERO
                this.ticketNoPay = BigDecimal.ZERO
                this.ticketPay = BigDecimal.ZERO
                this.visStoreDate = visStoreData.visStoreDate     // 来店日時の引き継ぎ
                this.regiCheckStatus = 0
                this.discExTotal = BigDecimal.ZERO
                this.tableId = visStoreData.tableId
                this.tableName = visStoreData.tableName     // 卓名の引き継ぎ
                // The !! throws if AllMasterCache has no register data, so the cache must be
                // loaded before any check is created.
                this.regiId = AllMasterCache.getRegisterData()!!.regiId     // レジ情報の設定
                this.visitorNum = visStoreData.visitorNum // 客数情報の引き継ぎ
                // The lookup receives this record with the visit, table and register fields above
                // already set.
                val regiPerson = RegiPersonUtil.getRegiPerson(AllMasterCache.getRegiPersonList(), this)
                this.regiPersonId = regiPerson.regiPersonId
                this.regiPersonName = regiPerson.regiPersonName
                this.checkDate = null
            }
        }

        /**
         * CheckHistData にデフォルトデータをセットして永続化
         */
        @JvmStatic
        fun addCheckHistDataDefault(
                checkHistData: CheckHistData, visStoreData: VisStoreData,
                orderMode: OrderMode? = null
        ): List<DiscExHistData> {

            // データステータスの更新
            checkHistData.sendStatus = 0
            // 割引の設定
            // 有効な割引のみを設定する
            val discExDataList = getDefaultDiscData(getEffectiveDiscExDataList())
            // Menu discounts get no rank filter, so every cached menu discount flagged as default
            // is applied; account discounts must also have an empty rankId.
            val discExForMenuDataList = getDefaultDiscForMenuData(getEffectiveDiscExForMenuDataList())
            // The discount rows are written before the check fields are set, and an empty list
            // skips the DAO call; also returns the same list that was written.
            return createDiscExHistDataList(visStoreData.visStoreId, discExDataList, discExForMenuDataList)
                .also { discExHistDataList ->
                    if (discExHistDataList.isNotEmpty()) {
                        DaoFactory.getDao(DiscExHistDao::class.java).addDiscExHistList(discExHistDataList)
                    }
                }
                .also {
                    // 伝票Noの設定
                    checkHistData.transactionNo = visStoreData.transactionId
                    checkHistData.orderNo = null
                    // 注文種別の設定
                    checkHistData.orderType = VisStoreData.OrderType.DEFAULT.value
                    // オーダーモードの設定
                    checkHistData.orderMode = orderMode?: if (RegiUtil.isFsr()) OrderMode.FSR else OrderMode.QSR
                    // メモの設定
                    checkHistData.note = if (RegiUtil.isFsr()) {
                        // On FSR registers the note is loaded from FsrNoteDao for this visit
                        // instead of being taken from visStoreData.
                        DaoFactory.getDao(FsrNoteDao::class.java).getNoteAllByVisStoreId(visStoreData.visStoreId)
                    } else {
                        visStoreData.note
                    }
                }
        }

        /**
         * Keeps entries flagged isDiscExDefault whose rankId is empty, in input order.
         */
        private fun getDefaultDiscData(effectiveDiscExDataList: List<DiscExData>): List<DiscExData> {
            return ArrayList<DiscExData>().apply {
                effectiveDiscExDataList.forEach { discExData ->
                    if (discExData.isDiscExDefault && TextUtils.isEmpty(discExData.rankId)) {
                        add(discExData)
                    }
                }
            }
        }

        /**
         * 注文伝票のデフォルト割引を取得する<br>
         * ※注意先に有効期限などによる算出を行う必要あり。<br>
         *
         * @param effectiveDiscExForMenuDataList
         * @return デフォルト割引
         */
        @JvmStatic
        fun getDefaultDiscForMenuData(effectiveDiscExForMenuDataList: List<DiscExForMenuData>): List<DiscExForMenuData> {

            return ArrayList<DiscExForMenuData>().apply {
                effectiveDiscExForMenuDataList.forEach { discExData ->
                    if (discExData.isDiscExDefault) {
                        add(discExData)
                    }
                }
            }
        }

        /**
         * 割引データから割引履歴データのリストを作成する（nullの要素は除く）
         */
        private fun createDiscExHistDataList(
                visStoreId: String,
                discExDataList: List<DiscExData?>?,
                discExForMenuDataList: List<DiscExForMenuData?>?
        ): List<DiscExHistData> {
            // sortId starts at the DAO's next value and is post-incremented for each added item,
            // so account discounts take consecutive ids first and menu discounts continue after
            // them; a start of 5 with two account and one menu discount gives 5, 6 and 7. Null
            // entries use no id.
            var sortId = DaoFactory.getDao(DiscExHistDao::class.java).newSortId()
            return ArrayList<DiscExHistData>().apply {
                if (discExDataList != null && discExDataList.isNotEmpty()) {
                    discExDataList.forEach { exData ->
                        if (exData != null) {
                            this.add(createDiscExHistData(exData, visStoreId, sortId++))
                        }
                    }
                }

                if (discExForMenuDataList != null && discExForMenuDataList.isNotEmpty()) {
                    discExForMenuDataList.forEach { exForMenuData ->
                        if (exForMenuData != null) {
                            this.add(createDiscExHistData(exForMenuData, visStoreId, sortId++))
                        }
                    }
                }
            }
        }

        /**
         * 有効な会計用割引のリストを取得する<br>
         * ※ランクに関する部分は特に指定無いので、取得しない。<br>
         *
         * @return 有効な会計用割引のリスト
         */
        @JvmStatic
        fun getEffectiveDiscExDataList(): List<DiscExData> {
            // The only test is rankId: entries with an empty rankId are kept in cache order and
            // all others are dropped.
            return ArrayList<DiscExData>().apply {
                AllMasterCache.getDiscExList().forEach { discExData ->
                    if (TextUtils.isEmpty(discExData.rankId)) {
                        add(discExData)
                    }
                }
            }
        }


        /**
         * 有効な注文用割引のリストを取得する<br>
         *
         * @return 有効な注文用割引のリスト
         */
        @JvmStatic
        fun getEffectiveDiscExForMenuDataList(): List<DiscExForMenuData> {
            // Copies the cached menu discount list unchanged into a new list.
            return ArrayList<DiscExForMenuData>().apply {
                AllMasterCache.getDiscExForMenuList().forEach { exForMenuData ->
                    add(exForMenuData)
                }
            }
        }

        /**
         * 割引の登録
         *
         * @param discExData
         * @return 追加された割引データ
         */
        @JvmStatic
        fun createDiscExHistData(discExData: DiscExData, visStoreId: String, sortId: Long?): DiscExHistData {
            // Both overloads delegate to DiscountModel.createDiscountData and differ only in the
            // discount type passed.
            return DiscountModel.createDiscountData(discExData, visStoreId, sortId)
        }

        /**
         * 割引の登録
         *
         * @param discExForMenuData
         * @return 追加された割引データ
         */
        @JvmStatic
        fun createDiscExHistData(discExForMenuData: DiscExForMenuData, visStoreId: String, sortId: Long?): DiscExHistData {
            return DiscountModel.createDiscountData(discExForMenuData, visStoreId, sortId)
        }

        /**
         * Updates rows for this visit first, then every row carrying memberData.memberId, so a
         * member change also reaches the member's other checks.
         */
        @JvmStatic
        fun updateMember(visStoreId: String, memberData: MemberData) {
            // 同じvisStoreIdで登録済みのメンバー情報を更新
            DaoFactory.getDao(CheckHistDao::class.java).updateMemberDataByVisStoreId(visStoreId, memberData)
            // 同じmemberIdで登録済みのメンバー情報も更新
            DaoFactory.getDao(CheckHistDao::class.java).updateMemberDataByMemberId(memberData.memberId, memberData)
        }

        @JvmStatic
        fun removeMember(visStoreId: String) {
            // Delegates to CheckHistDao.removeMemberData keyed by the visit id alone.
            DaoFactory.getDao(CheckHistDao::class.java).removeMemberData(visStoreId)
        }

        fun updateRegiPerson(visStoreId: String, personData: RegiPersonData) {
            //同じvisStoreIdのレコードの担当者情報を更新
            DaoFactory.getDao(CheckHistDao::class.java).updateRegiPersonByVisStoreId(
                    personData.regiPersonId,
                    personData.regiPersonName,
                    visStoreId)
        }

    }
}
