/*
 * Records one register cash check: reserve fund, cash sales, deposits, withdrawals, the cash
 * counted in the terminal, staff, time and comment, plus links to the delivery check data and the
 * journal data. As a SendTargetData it reports checkDate as its operation date. getExpectedAmount
 * builds the theoretical drawer amount from the four totals, and calcDiffAmount compares the
 * counted cash against it. Both methods read the current field values on every call, so nothing is
 * cached.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.util.CurrencyUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RegiCheckHistData extends SendTargetData {

    private int id;
    /**
     * Amounts are doubles; the two calculation methods below convert them to BigDecimal before
     * adding them.
     */
    private double reserveFund; // 準備金
    private double cashTotal; // 現金集計
    private double depositTotal; // 預入
    private double withdrawalTotal; // 出金
    private double amountInRegi; // 端末内現金

    private String comment;
    private String regiPersonId; // 担当者ID
    private String regiPersonName; // 担当者名
    private Long checkDate; // 点検日時

    /**
     * The delivery check data and the journal data are stored as given; the calculations below use
     * neither of them.
     */
    private DeliveryRegiCheckHistData deliveryRegiCheckHistData;
    private ReJournalReceiptPrintDto.OuterJournalData outerJournalData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getReserveFund() {
        return reserveFund;
    }

    public void setReserveFund(double reserveFund) {
        this.reserveFund = reserveFund;
    }

    public double getCashTotal() {
        return cashTotal;
    }

    public void setCashTotal(double cashTotal) {
        this.cashTotal = cashTotal;
    }

    public double getDepositTotal() {
        return depositTotal;
    }

    public void setDepositTotal(double depositTotal) {
        this.depositTotal = depositTotal;
    }

    public double getWithdrawalTotal() {
        return withdrawalTotal;
    }

    public void setWithdrawalTotal(double withdrawalTotal) {
        this.withdrawalTotal = withdrawalTotal;
    }

    public double getAmountInRegi() {
        return amountInRegi;
    }

    public void setAmountInRegi(double amountInRegi) {
        this.amountInRegi = amountInRegi;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRegiPersonId() {
        return regiPersonId;
    }

    public void setRegiPersonId(String regiPersonId) {
        this.regiPersonId = regiPersonId;
    }

    public String getRegiPersonName() {
        return regiPersonName;
    }

    public void setRegiPersonName(String regiPersonName) {
        this.regiPersonName = regiPersonName;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public DeliveryRegiCheckHistData getDeliveryRegiCheckHistData() {
        return deliveryRegiCheckHistData;
    }

    public void setDeliveryRegiCheckHistData(DeliveryRegiCheckHistData deliveryRegiCheckHistData) {
        this.deliveryRegiCheckHistData = deliveryRegiCheckHistData;
    }

    public ReJournalReceiptPrintDto.OuterJournalData getOuterJournalData() {
        return outerJournalData;
    }

    public void setOuterJournalData(ReJournalReceiptPrintDto.OuterJournalData outerJournalData) {
        this.outerJournalData = outerJournalData;
    }

    ////////////////////////////////////////////////////////////

    public BigDecimal getExpectedAmount() {
        // Adds the reserve fund, cash total, deposits and withdrawals, all with add, so the
        // withdrawal value enters with the sign it was stored with. BigDecimal.valueOf goes
        // through Double.toString, so 0.1 stays exactly 0.1 instead of its binary expansion.
        BigDecimal sumAmount = BigDecimal.valueOf(getReserveFund());
        BigDecimal cashAmount = BigDecimal.valueOf(getCashTotal());
        sumAmount = sumAmount.add(cashAmount);
        BigDecimal depositAmount = BigDecimal.valueOf(getDepositTotal());
        sumAmount = sumAmount.add(depositAmount);
        BigDecimal withdrawalAmount = BigDecimal.valueOf(getWithdrawalTotal());
        sumAmount = sumAmount.add(withdrawalAmount);

        // The sum is cut to the currency's decimal digits with RoundingMode.DOWN, which truncates
        // toward zero. Example with 0 digits: 10000 + 5230.5 + 1000 + (-500) = 15730.5, returned
        // as 15730. A sum of -5.7 would become -5.
        int digitsOfAfterDecimalPoint = CurrencyUtil.getDigitsOfAfterDecimalPoint();
        return sumAmount.setScale(digitsOfAfterDecimalPoint, RoundingMode.DOWN);
    }

    /**
     * Counted cash minus the expected amount; a positive result means more cash in the terminal
     * than expected. amountInRegi itself is not truncated. With 0 digits and the example above, a
     * count of 15731 gives 1 and a count of 15730.5 gives 0.5.
     */
    public BigDecimal calcDiffAmount() {
        BigDecimal amountInRegi = BigDecimal.valueOf(getAmountInRegi());
        return amountInRegi.subtract(getExpectedAmount());
    }

    /**
     * Supplies the check time as the operation date that SendTargetData asks for; it is null until
     * setCheckDate is called.
     */
    @Override
    public Long getOperationDate() {
        return checkDate;
    }
}
