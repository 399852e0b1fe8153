/*
 * Builds, for a set of menu ids, a map from each menu to its option groups and from each group to
 * the ids of its options. It uses two DAO queries: first the group matchings for the menus, then
 * the options for every group found.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.MenuOptionDao;
import com.lorbevex.pos.db.dao.MenuOptionGroupMatchingDao;
import com.lorbevex.pos.io.dto.MenuOptionData;
import com.lorbevex.pos.io.dto.MenuOptionGroupMatchingData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuOptionModel {
    /**
     * menuOptionMap取得
     * key : menuId    value : menuOptionMap
     *   in : OptionMap key : optionGroupId    value : optionGroupSet
     *
     * @param mOrderedMenuIdSet
     */
    public static Map<String, Map<String, Set<String>>> getCurrentMenuOptionMap(
            Set<String> mOrderedMenuIdSet) {

        Map<String, Map<String, Set<String>>> menuOptionMap = new HashMap<>();
        List<MenuOptionGroupMatchingData> addOptionMatchingList =
                DaoFactory.getDao(MenuOptionGroupMatchingDao.class)
                        .getMenuOptionGroupMatchingListByMenuIdSet(mOrderedMenuIdSet);

        // Collecting group ids into a set lets one option query serve all menus, even when several
        // menus share a group.
        Set<String> menuOptionGroupIdSet = new HashSet<>();
        for (MenuOptionGroupMatchingData addOptionMatching : addOptionMatchingList) {
            menuOptionGroupIdSet.add(addOptionMatching.getMenuOptionGroupId());
        }
        List<MenuOptionData> menuOptionList = DaoFactory.getDao(MenuOptionDao.class)
                .getMenuOptionListByMenuOptionGroupIdSet(menuOptionGroupIdSet);
        HashMap<String, Set<String>> needOptionGroupMenuOptionMap = new HashMap<>();
        // Groups option ids by their group id, so each group gets one set.
        for (MenuOptionData menuOption : menuOptionList) {
            String menuOptionGroupId = menuOption.getMenuOptionGroupId();
            Set<String> menuOptionIdSet = needOptionGroupMenuOptionMap.get(menuOptionGroupId);
            if (menuOptionIdSet == null) {
                menuOptionIdSet = new HashSet<>();
                menuOptionIdSet.add(menuOption.getMenuOptionId());
                needOptionGroupMenuOptionMap.put(menuOptionGroupId, menuOptionIdSet);
            } else {
                menuOptionIdSet.add(menuOption.getMenuOptionId());
            }
        }
        for (MenuOptionGroupMatchingData addOptionMatching : addOptionMatchingList) {
            Map<String, Set<String>> optionGroupMap;
            if (menuOptionMap.containsKey(addOptionMatching.getMenuId())) {
                optionGroupMap = menuOptionMap.get(addOptionMatching.getMenuId());
            } else {
                optionGroupMap = new HashMap<>();
            }

            // The same set instance is stored under every menu that uses the group, so changing it
            // for one menu changes it for all. A group with no option rows gets a null value.
            // Example: matchings (M1,G1), (M1,G2), (M2,G1) with O1 and O2 in G1 and O3 in G2 give
            // {M1={G1=[O1,O2], G2=[O3]}, M2={G1=[O1,O2]}}.
            optionGroupMap.put(addOptionMatching.getMenuOptionGroupId(),
                    needOptionGroupMenuOptionMap.get(addOptionMatching.getMenuOptionGroupId()));
            menuOptionMap.put(addOptionMatching.getMenuId(), optionGroupMap);
        }

        return menuOptionMap;
    }

}
