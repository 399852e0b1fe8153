/*
 * Holds the receipt printing settings: shop contact text, free text, logo data, print options and
 * two display flags. Only needUpdateLogoImage does more than store or return a value. It asks
 * ReceiptLogoImageDao whether the stored logo timestamp is due for a refresh, and it asks only
 * when a logo URL is set.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.dao.preference.ReceiptLogoImageDao;

/**
 * レシート印字用の設定を保持するDto
 */
public class ReceiptDto {
    private String address;
    private String tel;
    private String freeText;
    private String strLogoImg;
    private String strLogoImg2;
    /**
     * These two settings are kept as text, not as booleans or numbers; nothing in this class
     * parses them.
     */
    private String printZeroAmountFlg;
    private String printFontSize;
    private String logoImageUrl;
    /**
     * Boxed Long field behind a getter and setter that use primitive long; the getter unboxes it
     * on each call.
     */
    private Long logoImageUpdateTimeStamp;
    private boolean showWeightUnitFlg;
    private boolean showUnitPriceFlg;

    public String getAddress()
    {
        return this.address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getTel()
    {
        return this.tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public String getFreeText()
    {
        return this.freeText;
    }

    public void setFreeText(String freeText)
    {
        this.freeText = freeText;
    }

    public String getStrLogoImg()
    {
        return this.strLogoImg;
    }

    public void setStrLogoImg(String logoImg)
    {
        this.strLogoImg = logoImg;
    }

    public String getStrLogoImg2()
    {
        return this.strLogoImg2;
    }

    public void setStrLogoImg2(String str)
    {
        this.strLogoImg2 = str;
    }

    public String getPrintZeroAmountFlg()
    {
        return this.printZeroAmountFlg;
    }

    public void setPrintZeroAmountFlg(String setting)
    {
        this.printZeroAmountFlg = setting;
    }

    public String getPrintFontSize()
    {
        return this.printFontSize;
    }

    public void setPrintFontSize(String setting)
    {
        this.printFontSize = setting;
    }

    public String getLogoImageUrl()
    {
        return this.logoImageUrl;
    }
    public void setLogoImageUrl(String url)
    {
        this.logoImageUrl = url;
    }

    public long getLogoImageUpdateTimeStamp()
    {
        return this.logoImageUpdateTimeStamp;
    }
    public void setLogoImageUpdateTimeStamp(long timeStamp)
    {
        logoImageUpdateTimeStamp = timeStamp;
    }

    public boolean getShowWeightUnitFlg()
    {
        return this.showWeightUnitFlg;
    }

    public void setShowWeightUnitFlg(boolean setting)
    {
        this.showWeightUnitFlg = setting;
    }


    public boolean getShowUnitPriceFlg()
    {
        return this.showUnitPriceFlg;
    }

    public void setShowUnitPriceFlg(boolean setting)
    {
        this.showUnitPriceFlg = setting;
    }

    /**
     * The && short-circuits: with a null URL the DAO is never consulted and the result is false,
     * whatever the timestamp. With a URL set, the result is whatever
     * ReceiptLogoImageDao.needUpdate returns for the stored timestamp.
     */
    public boolean needUpdateLogoImage()
    {
        // URLがあって、且つ最後の取得日時から更新が必要な場合にtrue
        return logoImageUrl != null
                && ReceiptLogoImageDao.needUpdate(logoImageUpdateTimeStamp);
    }
}
