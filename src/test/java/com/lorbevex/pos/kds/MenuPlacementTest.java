package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.activity.qsr.MenuPlacementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The counter menu grid: a placed cell shows its menu's name once, a vacant cell its empty slot; the selected menu shows
 * its remove mark and how to move it; moved to another cell and saved, it is there when the grid opens again.
 * Each category of the list can be pressed and shows its menus in the grid; a move made in a category is kept too,
 * to the last cell of a full page as well (the page's four rows lie in the window).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPlacementTest {

    @Test
    public void movedMenuKeepsItsPlaceAfterReopening() throws Exception {
        KdsEnv.logIn("qsr-owner", "Corner2024");
        MenuPlacementActivity screen = open();
        GridView grid = grid(screen);
        String moved = name(grid, 0);
        assertTrue(moved, !moved.isEmpty());
        assertEquals("", name(grid, 5));
        assertEquals(moved + "\n", TestEnv.texts(grid.getChildAt(0))); // its name once
        assertTrue(grid.getChildAt(5).findViewById(R.id.grid_unplaced_menu).isShown());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestEnv.idleUntil(() -> grid(screen).getChildAt(0).findViewById(R.id.menu_move_description).isShown(), 5000);
        View selected = grid(screen).getChildAt(0);
        assertEquals(moved + "\n" + TestEnv.shown(R.string.menu_move_description) + "\n", TestEnv.texts(selected));
        TestEnv.pressable(selected.findViewById(R.id.menu_selected_mark));
        grid(screen).performItemClick(grid(screen).getChildAt(5), 5, 5);
        TestEnv.press(screen.findViewById(R.id.complete_to_set_position));
        TestEnv.idleUntil(screen::isFinishing, 10000);

        GridView reopened = grid(open());
        assertEquals(moved, name(reopened, 5));
        assertEquals("", name(reopened, 0));
    }

    @Test
    public void categoryShowsItsMenusAndKeepsAMove() throws Exception {
        KdsEnv.logIn("qsr-owner", "Corner2024");
        MenuPlacementActivity screen = open();
        for (String category : new String[] {TestEnv.shown(R.string.printer_setting_all_categories), "Coffee", "Sets"}) {
            Screens.pressCategory(screen, category);
        }
        assertEquals("Breakfas|", name(grid(screen), 0) + "|" + name(grid(screen), 1));
        Screens.pressCategory(screen, "Bakery");
        GridView grid = grid(screen);
        assertEquals("Croissan|Cookies |", name(grid, 0) + "|" + name(grid, 1) + "|" + name(grid, 2));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestEnv.idleUntil(() -> grid(screen).getChildAt(0).findViewById(R.id.menu_move_description).isShown(), 5000);
        grid(screen).performItemClick(grid(screen).getChildAt(5), 5, 5);
        TestEnv.press(screen.findViewById(R.id.complete_to_set_position));
        TestEnv.idleUntil(screen::isFinishing, 10000);

        MenuPlacementActivity reopened = open();
        Screens.pressCategory(reopened, "Bakery");
        assertEquals("|Cookies |Croissan", name(grid(reopened), 0) + "|" + name(grid(reopened), 1) + "|" + name(grid(reopened), 5));
    }

    @Test
    public void aMenuMovesToThePagesLastCell() throws Exception {
        Screens.twentyMenus(TestEnv.server(), "S002", "C203");
        Activity home = AppDriver.home("qsr-owner", "Corner2024");
        MenuPlacementActivity screen = fromSideMenu(home);
        Screens.pressCategory(screen, "Sets");
        GridView grid = grid(screen);
        assertEquals(20, grid.getChildCount()); // all four rows laid out
        assertEquals("Item01|Item20", name(grid, 0) + "|" + name(grid, 19));
        grid.performItemClick(TestEnv.pressable(grid.getChildAt(0)), 0, 0);
        TestEnv.idleUntil(() -> grid(screen).getChildAt(0).findViewById(R.id.menu_move_description).isShown(), 5000);
        grid(screen).performItemClick(TestEnv.pressable(grid(screen).getChildAt(19)), 19, 19);
        TestEnv.press(screen.findViewById(R.id.complete_to_set_position));
        TestEnv.idleUntil(screen::isFinishing, 10000);

        MenuPlacementActivity reopened = fromSideMenu(home);
        Screens.pressCategory(reopened, "Sets");
        assertEquals("Item20|Item01", name(grid(reopened), 0) + "|" + name(grid(reopened), 19));
    }

    private static MenuPlacementActivity open() {
        return TestEnv.start(MenuPlacementActivity.class,
                MenuPlacementActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    /** Opens menu placement from the counter screen's side menu, as the user does. */
    private static MenuPlacementActivity fromSideMenu(Activity home) {
        TestEnv.press(home.findViewById(R.id.hamburger));
        TestEnv.press(home.findViewById(R.id.drawer_contents_menu_position));
        return (MenuPlacementActivity) TestEnv.next();
    }

    /** The grid page on show. */
    private static GridView grid(MenuPlacementActivity screen) {
        View page = screen.findViewById(R.id.menu_pager);
        GridView[] found = new GridView[1];
        find(page, found);
        return found[0];
    }

    private static void find(View view, GridView[] found) {
        if (found[0] == null && view instanceof GridView && view.getId() == R.id.menu_grid_view) {
            found[0] = (GridView) view;
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The menu name a cell shows, "" for a vacant cell. */
    private static String name(GridView grid, int cell) {
        View view = grid.getChildAt(cell);
        TextView name = view.findViewById(R.id.menu_name_text);
        return view.findViewById(R.id.menu_info).getVisibility() == View.VISIBLE ? name.getText().toString() : "";
    }
}
