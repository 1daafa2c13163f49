/*
 * Checks the home screen HomeActivity shows at launch and the two ways of leaving it: rows of the
 * expandable category list and entries of the navigation drawer. Row views are built straight from
 * the list's adapter, and performClick on such a view opens its screen, so click handling sits on
 * the row views themselves. After each move the tests read which fragment is shown and which
 * drawer item carries the check mark.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleren.ICVC.activity.CategoryFragment;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.calculator.AboutFragment;
import com.ixleren.ICVC.calculator.Ipv4Fragment;
import com.ixleren.ICVC.calculator.VlsmPracticeFragment;

import org.junit.Test;

/**
 * Start (splash to home), the home list built from the navigation menu, and navigation.
 */
public class HomeTest extends AppTestBase {

    /**
     * A null convert view makes the adapter inflate a fresh row that is not attached to the list;
     * the tests read its texts or click it.
     */
    private static View row(ExpandableListView list, int group, int child) {
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void startShowsHomeWithTheServedTopics() {
        HomeActivity home = launch();

        assertTrue(shown(home) instanceof CategoryFragment);
        ExpandableListView list = home.findViewById(R.id.category_expandable_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Three groups: the first starts expanded and the second collapsed, and the third,
        // "Command Reference", holds 13 topics, index 5 being "IP Routing" with an icon drawable.
        assertEquals(3, adapter.getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        assertFalse(list.isGroupExpanded(1));
        View commands = adapter.getGroupView(2, false, null, list);
        assertEquals("Command Reference", ((TextView) commands.findViewById(R.id.categoryParentName)).getText().toString());
        assertEquals(13, adapter.getChildrenCount(2));
        View routing = row(list, 2, 5);
        assertEquals("IP Routing", ((TextView) routing.findViewById(R.id.categoryChildName)).getText().toString());
        assertNotNull(((ImageView) routing.findViewById(R.id.topic_icon)).getDrawable());
        assertEquals("IPv4 Calculator", ((TextView) row(list, 0, 0).findViewById(R.id.categoryChildName)).getText().toString());
    }

    @Test
    public void rowTapsOpenTheirScreensAndMoveTheCheckMark() {
        HomeActivity home = launch();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        ExpandableListView list = home.findViewById(R.id.category_expandable_list);

        row(list, 0, 0).performClick();
        idle();
        assertTrue(shown(home) instanceof Ipv4Fragment);
        // A home row also checks its drawer item, and the next move clears that check, leaving one
        // checked item at a time.
        assertTrue(menu.findItem(R.id.topic_ipv4).isChecked());

        row(list, 1, 0).performClick();
        idle();
        assertTrue(shown(home) instanceof VlsmPracticeFragment);
        assertTrue(menu.findItem(R.id.topic_vlsm_practice).isChecked());
        assertFalse(menu.findItem(R.id.topic_ipv4).isChecked());
    }

    @Test
    public void drawerEntryOpensItsScreenAndMovesTheCheckMark() {
        HomeActivity home = launch();
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();

        // The IPv4 screen is opened first so the check mark has an item to move away from when
        // About opens.
        open(home, R.id.topic_ipv4);
        assertTrue(open(home, R.id.nav_about) instanceof AboutFragment);
        assertTrue(menu.findItem(R.id.nav_about).isChecked());
        assertFalse(menu.findItem(R.id.topic_ipv4).isChecked());
        assertTrue(open(home, R.id.nav_home) instanceof CategoryFragment);
    }
}
