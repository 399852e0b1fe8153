/*
 * Records a register cash operation: it stamps the caller's data with the current UTC date and
 * operation code "01", then inserts it inside a transaction.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.RegiOpHistDao;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.util.TimeUtil;

public final class RegiOpHistTask {

    /** レジ金操作情報登録 operation code. */
    private static final String OPERATION_CODE = "01";
    
    /** インスタンス化不可。 */
    private RegiOpHistTask(){

    }

    /**
     * レジ金操作履歴作成
     * @param data 登録するレジ金操作情報
     */
    public static void requestCreateRegiOperationHistory(final RegiOpHistData data) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try{
            // Changes the caller's object, replacing any date or code it already held before the
            // insert.
            data.setCheckDate(TimeUtil.getUTC());
            data.setOperationCode(OPERATION_CODE);
            // 登録
            DaoFactory.getDao(RegiOpHistDao.class).addRegiOpHist(data);
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        }finally{
            RegiSQLiteOpenHelper.endTransaction();
        }
    }
}
