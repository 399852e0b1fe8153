package com.lorbevex.pos.presenter;

import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;

/**
 * Supplies the staff member currently chosen for display, so the staff spinner starts on them.
 */
public class RegiOpHistoryPresenter {

    public RegiPersonDisp getRegiPersonDisp() {
        return RegiPersonDispDao.getRegiPersonDisp();
    }
}
