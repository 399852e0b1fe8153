/*
 * Mutable holder grouping a store record, a list of orders and a bill, with each field null until
 * its setter runs; the getters return the stored references unchanged, and cosVisStore has a
 * setter here but no getter.
 */
package com.lorbevex.pos.io.cos.dto;

import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.pay.CosBill;

import java.util.List;

public class SyncDto {
    private VisStoreData cosVisStore;
    private List<OrderData> cosOrderList;
    private CosBill cosBill;

    public void setCosVisStore(VisStoreData cosVisStore) {
        this.cosVisStore = cosVisStore;
    }

    public void setCosOrderList(List<OrderData> cosOrderList) {
        this.cosOrderList = cosOrderList;
    }

    public List<OrderData> getCosOrderList() {
        return cosOrderList;
    }

    public CosBill getCosBill() {
        return cosBill;
    }

    public void setCosBill(CosBill cosBill) {
        this.cosBill = cosBill;
    }

}
