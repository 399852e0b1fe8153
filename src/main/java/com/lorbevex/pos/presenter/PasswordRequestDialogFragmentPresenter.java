package com.lorbevex.pos.presenter;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.RegiPersonDao;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.ui.fragment.PasswordRequestDialogFragment;

/**
 * パスワード入力ダイアログ用プレゼンタ. Both checks compare the SHA-256 hex of the entry with the
 * stored value: the store password for the setting screens, a staff pass code otherwise.
 */
public class PasswordRequestDialogFragmentPresenter {

    private PasswordRequestDialogFragment fragment;

    public PasswordRequestDialogFragmentPresenter(PasswordRequestDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * True when the hash equals the store's login password. A store without a password accepts
     * nothing.
     */
    public boolean isValidLoginPassword(String hashedPassword) {
        return hashedPassword.equals(AllMasterCache.getStoreData().getPassword());
    }

    /**
     * The staff member whose pass code matches, or null when none does.
     */
    public RegiPersonData getActiveRegiPersonData(String hashedPassword) {
        return DaoFactory.getDao(RegiPersonDao.class).getRegiPersonData(hashedPassword);
    }
}
