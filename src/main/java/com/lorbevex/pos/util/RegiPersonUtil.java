/*
 * Chooses which register person to show for a check. First it uses the check's own person, if that
 * person's name is non-empty and their ID is in the given list. Next it uses the saved person from
 * RegiPersonDispDao under the same conditions. Otherwise it falls back to the list's first entry.
 * An empty list reaches that fallback and throws IndexOutOfBoundsException.
 */
package com.lorbevex.pos.util;

import android.text.TextUtils;

import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;

import java.util.List;

public final class RegiPersonUtil {
    public static final RegiPersonDisp getRegiPerson(List<RegiPersonData> regiPersonDataList, CheckHistData currentCheck) {
        // Read before any check, and it must be non-null once the first condition fails. When
        // chosen, it is returned as loaded, not copied.
        RegiPersonDisp regiPersonDisp = RegiPersonDispDao.getRegiPersonDisp();
        if (!TextUtils.isEmpty(currentCheck.getRegiPersonName()) && isRegiPersonInForce(regiPersonDataList, currentCheck.getRegiPersonId())) {
            return setRegiPersonDisp(currentCheck.getRegiPersonId(), currentCheck.getRegiPersonName());
        } else if (!TextUtils.isEmpty(regiPersonDisp.regiPersonName) &&
                isRegiPersonInForce(regiPersonDataList, regiPersonDisp.regiPersonId)) {
            return regiPersonDisp;
        }
        return setPersonDisp(regiPersonDataList);
    }

    public static RegiPersonDisp setRegiPersonDisp(String regiPersonId, String regiPersonName) {
        RegiPersonDisp regiPersonDisp = new RegiPersonDisp();
        regiPersonDisp.regiPersonId = regiPersonId;
        regiPersonDisp.regiPersonName = regiPersonName;
        return regiPersonDisp;
    }

    private static boolean isRegiPersonInForce(List<RegiPersonData> regiPersonDataList, String regiPersonId) {
        for (RegiPersonData personData : regiPersonDataList) {
            // A null argument never matches, but a list entry with a null ID throws here.
            if (personData.getRegiPersonId().equals(regiPersonId)) {
                return true;
            }
        }
        return false;
    }

    private static RegiPersonDisp setPersonDisp(List<RegiPersonData> regiPersonDataList) {
        RegiPersonDisp regiPersonDisp = new RegiPersonDisp();
        regiPersonDisp.regiPersonId = regiPersonDataList.get(0).getRegiPersonId();
        regiPersonDisp.regiPersonName = regiPersonDataList.get(0).getRegiPersonName();
        return regiPersonDisp;
    }
}
