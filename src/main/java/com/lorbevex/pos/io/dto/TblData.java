package com.lorbevex.pos.io.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * テーブル情報 (row of the TBL table). Serializable, as it travels in argument bundles.
 */
public class TblData implements Serializable
{
    private String tableId;

    private String tableName;

    private int dispNo;

    private int capacityNum;

    public String getTableId()
    {
        return tableId;
    }

    public void setTableId(String tableId)
    {
        this.tableId = tableId;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public int getDispNo()
    {
        return dispNo;
    }

    public void setDispNo(int dispNo)
    {
        this.dispNo = dispNo;
    }

    public int getCapacityNum()
    {
        return capacityNum;
    }

    public void setCapacityNum(int capacityNum)
    {
        this.capacityNum = capacityNum;
    }

    /**
     * Tables are the same when their tableId is (selection lists compare items with equals).
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TblData)) {
            return false;
        }
        return Objects.equals(tableId, ((TblData) o).tableId);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(tableId);
    }
}
