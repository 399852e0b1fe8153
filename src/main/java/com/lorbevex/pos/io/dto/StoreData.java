/*
 * Mutable holder for one store row with three string columns. Each has a getter and setter, starts
 * at null, and is returned exactly as set, with no checks.
 */
package com.lorbevex.pos.io.dto;

/**
 * 店舗情報 (row of the STORE table)
 */
public class StoreData
{
    private String storeId;

    private String storeGroupId;

    private String password;

    public String getStoreId()
    {
        return storeId;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public String getStoreGroupId()
    {
        return storeGroupId;
    }

    public void setStoreGroupId(String storeGroupId)
    {
        this.storeGroupId = storeGroupId;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
