/*
 * Mutable holder for one register row. It is Serializable so it can be put into a bundle or intent
 * as one object, and every field it holds must stay serializable for that to work.
 */
package com.lorbevex.pos.io.dto;

import java.math.BigDecimal;

/**
 * レジ情報 (row of the REGISTER table)
 */
public class RegisterData implements java.io.Serializable
{
    private String regiId;

    private String regiName;

    /**
     * BigDecimal keeps the exact decimal amount; it is null until set, so callers must check
     * before doing arithmetic.
     */
    private BigDecimal reserveFund;

    /**
     * Defaults to 0 when never set.
     */
    private int dispNo;

    private String deviceId;

    public String getRegiId()
    {
        return regiId;
    }

    public void setRegiId(String regiId)
    {
        this.regiId = regiId;
    }

    public String getRegiName()
    {
        return regiName;
    }

    public void setRegiName(String regiName)
    {
        this.regiName = regiName;
    }

    public BigDecimal getReserveFund()
    {
        return reserveFund;
    }

    public void setReserveFund(BigDecimal reserveFund)
    {
        this.reserveFund = reserveFund;
    }

    public int getDispNo()
    {
        return dispNo;
    }

    public void setDispNo(int dispNo)
    {
        this.dispNo = dispNo;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
}
