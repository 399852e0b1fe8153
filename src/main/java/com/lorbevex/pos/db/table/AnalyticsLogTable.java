/*
 * Defines the ANALYTICS_LOG table from version 9, with six required text columns and a required
 * integer LOG_DATETIME.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

@Version(9)
public class AnalyticsLogTable extends AbstractTable {
    @TableName
    public static final String DB_TABLE_NAME = "ANALYTICS_LOG";

    @TextColumn(notNull = true)
    @Version(9)
    public static final String STORE_ID = "STORE_ID";

    @TextColumn(notNull = true)
    @Version(9)
    public static final String CLASS_NAME = "CLASS_NAME";

    @TextColumn(notNull = true)
    @Version(9)
    public static final String METHOD_NAME = "METHOD_NAME";

    @TextColumn(notNull = true)
    @Version(9)
    public static final String LOG_LEVEL = "LOG_LEVEL";

    @TextColumn(notNull = true)
    @Version(9)
    public static final String APP_VERSION = "APP_VERSION";

    @TextColumn(notNull = true)
    @Version(9)
    public static final String MESSAGE = "MESSAGE";

    @IntegerColumn(notNull = true)
    @Version(9)
    public static final String LOG_DATETIME = "LOG_DATETIME";

    /**
     * This is a String[] field, so AbstractTable skips it as a column, but getIndexList returns it
     * as log_datetime_index over LOG_DATETIME.
     */
    @Index(indexName = "log_datetime_index")
    @Version(9)
    public static final String[] log_datetime_index = {LOG_DATETIME};
}
