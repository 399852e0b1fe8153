/*
 * Pairs one deletion reason text with a mutable selected flag.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;

public class ReasonDeleteOrderData implements Serializable {

    private String reasonDelete;

    private boolean selected;

    /**
     * Each new reason starts unselected; the flag changes only through setSelected.
     */
    public ReasonDeleteOrderData(String reasonDelete) {
        this.reasonDelete = reasonDelete;
        this.selected = false;
    }


    public String getReasonDelete() {
        return reasonDelete;
    }

    public void setReasonDelete(String reasonDelete) {
        this.reasonDelete = reasonDelete;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
