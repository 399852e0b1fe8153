/*
 * Declares the TABLE_PRINTER_RELATIONS table, which links a text TABLE_ID to an integer PRINTER_ID
 * and RECEIPT_KIND, all notNull and at @Version(18). Unlike the other table classes here, it has
 * no fullName helpers but does declare a unique index.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.annotation.Version;

/** テーブルとプリンタの関係。 */
@Version(18)
public class TablePrinterRelations extends AbstractTable{

    @TableName
    public static final String DB_TABLE_NAME = "TABLE_PRINTER_RELATIONS";

    @TextColumn(notNull = true)
    @Version(18)
    public static final String TABLE_ID = "TABLE_ID";

    @IntegerColumn(notNull = true)
    @Version(18)
    public static final String PRINTER_ID = "PRINTER_ID";

    @IntegerColumn(notNull = true)
    @Version(18)
    public static final String RECEIPT_KIND = "RECEIPT_KIND";

    /**
     * The unique index over PRINTER_ID, TABLE_ID and RECEIPT_KIND allows each combination of the
     * three only once, so a table links to a given printer at most once per receipt kind.
     */
    @Index(indexName = "table_printer_relations_index", unique = true)
    @Version(18)
    public static final String [] table_printer_relations_index = {PRINTER_ID, TABLE_ID, RECEIPT_KIND};
}
