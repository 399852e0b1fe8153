/*
 * Builds the rows of the troubleshooting screen from Android resources and opens the QR image
 * dialog for a chosen row. createTroubleShootList adds a top title first. For each of seven
 * categories it then adds a title row followed by the entries that createSingleCategoryList builds
 * from three parallel resource arrays, and it ends with one more title-only item. The held
 * activity supplies the Resources for every lookup and is the owner passed to the dialog, so the
 * presenter must be built with a live activity.
 */
package com.lorbevex.pos.presenter;

import android.content.res.TypedArray;

import com.lorbevex.pos.R;
import com.lorbevex.pos.model.TroubleShootItem;
import com.lorbevex.pos.ui.TroubleShootActivity;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class TroubleShootActivityPresenter {
    private TroubleShootActivity activity;

    /**
     * コンストラクタ
     * @param activity
     */
    public TroubleShootActivityPresenter(TroubleShootActivity activity){
        this.activity = activity;
    }

    /**
     * 画像ダイアログ表示
     * @param item
     */
    public void showQrCodeDialog(TroubleShootItem item) {
        String soutien = item.getTroubleShootEntry();
        int iResid = item.getTroubleShootQrCode();
        // Logs the entry text with the resource id as eight hex digits, e.g. id 255 is written as
        // 0x000000ff.
        Debug.v(soutien + ", " + String.format("0x%08x", iResid));
        // The dialog opens under the fixed id DIALOG_ID_TROUBLE_SHOOT_QR and is given the entry
        // text and the image resource id that the item carries.
        DialogUtil.showImageDialog(activity, DialogUtil.DIALOG_ID_TROUBLE_SHOOT_QR, soutien, iResid);
    }

    /**
     * ヘルプ一覧作成
     * @return
     */
    public List<TroubleShootItem> createTroubleShootList(){
        // Items are appended in display order, so each category's title row must be added directly
        // before its entries.
        List<TroubleShootItem> list = new ArrayList<TroubleShootItem>();

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_top)));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_1000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_1000,
                R.array.trouble_shoot_overview_1000,
                R.array.trouble_shoot_qr_code_id_1000));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_2000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_2000,
                R.array.trouble_shoot_overview_2000,
                R.array.trouble_shoot_qr_code_id_2000));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_3000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_3000,
                R.array.trouble_shoot_overview_3000,
                R.array.trouble_shoot_qr_code_id_3000));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_4000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_4000,
                R.array.trouble_shoot_overview_4000,
                R.array.trouble_shoot_qr_code_id_4000));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_5000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_5000,
                R.array.trouble_shoot_overview_5000,
                R.array.trouble_shoot_qr_code_id_5000));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_6000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_6000,
                R.array.trouble_shoot_overview_6000,
                R.array.trouble_shoot_qr_code_id_6000));

        list.add(new TroubleShootItem(getString(R.string.trouble_shoot_title_7000)));
        list.addAll(createSingleCategoryList(R.array.trouble_shoot_entry_7000,
                R.array.trouble_shoot_overview_7000,
                R.array.trouble_shoot_qr_code_id_7000));

        // Added after the last category's entries so that it always ends the list.
        list.add(new TroubleShootItem(""));

        return list;
    }

    /**
     * カテゴリ単位の項目リスト作成
     * @param iResColoum
     * @param iResTitle
     * @param iResImage
     * @return
     */
    private List<TroubleShootItem> createSingleCategoryList(int iResColoum, int iResTitle, int iResImage){
        // The three arrays are parallel by index, so entry i, overview i and QR id i form one
        // item. The loop length comes from the first array, so the overview array must hold at
        // least as many elements or an ArrayIndexOutOfBoundsException is thrown.
        String[] str_soutien = getStringArray(iResColoum);
        String[] str_title   = getStringArray(iResTitle);
        TypedArray resid_image = activity.getResources().obtainTypedArray(iResImage);
        List<TroubleShootItem> list = new ArrayList<TroubleShootItem>(str_soutien.length);
        for(int i=0; i<str_soutien.length; i++){
            // getResourceId returns the default 0 for an element that is not a resource reference.
            list.add(new TroubleShootItem(str_soutien[i], str_title[i], resid_image.getResourceId(i, 0)));
        }
        // Recycling hands the TypedArray back to the framework after the last read, so it must not
        // be touched afterwards.
        resid_image.recycle();
        return list;
    }

    /**
     * 文字リスト取得
     * @param iRes
     * @return
     */
    private String[] getStringArray(int iRes){
        return activity.getResources().getStringArray(iRes);
    }

    /**
     * 文字列取得
     * @param iRes
     * @return
     */
    private String getString(int iRes){
        return activity.getResources().getString(iRes);
    }
}
