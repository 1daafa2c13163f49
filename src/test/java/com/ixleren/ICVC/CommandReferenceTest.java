/*
 * Drives the command-reference screens of HomeActivity through the inputs a user gives: a query
 * submitted in the toolbar search view, touch events on list rows, and topics or entries opened by
 * id. Each test reads the result back from the views: row texts of the RecyclerView, the title,
 * the latest toast, or the fragment shown. Purchase state is set through BillingHelper before
 * launch. The @After method clears it so that a topic bought in one test is not still open in the
 * next.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixleren.ICVC.a.CommandDetailFragment;
import com.ixleren.ICVC.a.CommandListAdapter;
import com.ixleren.ICVC.a.CommandListFragment;
import com.ixleren.ICVC.a.CommandViewHolder;
import com.ixleren.ICVC.activity.CategoryFragment;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.BillingHelper;
import com.ixleren.ICVC.model.Item;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Search, the commands of a purchased topic, and a command's detail, served by the stand-in.
 */
public class CommandReferenceTest extends AppTestBase {
    /**
     * The value handed to open(...) for the IP topic; the cache test also uses its decimal text,
     * "4", as the key for putCachedList.
     */
    private static final int IP = 4;

    /**
     * BillingHelper.setPurchased is called statically, so without this reset the purchased flag
     * for "ip" would carry over into tests that expect the topic locked.
     */
    @After
    public void forgetPurchases() {
        BillingHelper.setPurchased("ip", false);
    }

    private static void search(HomeActivity home, String query) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, as the search key does, so the app's submit handling
        // runs rather than only the text changing.
        searchView.setQuery(query, true);
        idle();
    }

    private static List<String> rows(HomeActivity home, int id) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Only rows the RecyclerView has laid out and attached are counted, so the result holds
        // what is on screen, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // A hidden text view yields "" rather than being skipped, which keeps each entry at
            // the index of its row, so get(0) always belongs to the first row.
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return texts;
    }

    /**
     * Taps a row as a finger does: a down and an up on it.
     */
    private static void tapRow(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        View row = list.getChildAt(position);
        // getLeft and getTop are relative to the RecyclerView, which also receives the events, so
        // a first row 720 wide and 100 high at the top gives (360, 50) in the list's own
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go through the list's touch dispatch rather than performClick, so a row only
        // counts as tapped if the app's click handling works from real touches; the up event
        // follows the down by 10 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void searchListsTheMatchingCommandsWithTheirTopics() {
        HomeActivity home = launch();
        search(home, "ip route");

        assertTrue(shown(home) instanceof CommandListFragment);
        assertEquals("Command: ip route", home.getTitle().toString());
        // "ip route" matches two commands, one of them "show ip route", and the first row's topic
        // label names the topic of its command.
        assertEquals(2, rows(home, R.id.tv_command_title).size());
        assertTrue(rows(home, R.id.tv_command_title).contains("show ip route"));
        assertEquals("IP Routing", rows(home, R.id.tv_command_topic).get(0));
    }

    @Test
    public void aRecycledRowShowsTheTopicOfAnItemThatHasOne() {
        Item untitled = new Item();
        untitled.setName("1");
        Item routing = new Item();
        routing.setName("2");
        routing.setCode("IP Routing");
        List<Item> items = new ArrayList<>();
        items.add(untitled);
        items.add(routing);
        CommandListAdapter adapter = new CommandListAdapter(items);
        CommandViewHolder row = adapter.createHolder(new FrameLayout(launch()), 0);
        // The same holder is bound first to an item with no code and then to one with "IP
        // Routing", as a scrolled list reuses a row; the assertions check that the second bind
        // shows the topic again instead of keeping what the first left.
        adapter.bindHolder(row, 0);
        adapter.bindHolder(row, 1);
        TextView topic = row.itemView.findViewById(R.id.tv_command_topic);
        assertEquals(View.VISIBLE, topic.getVisibility());
        assertEquals("IP Routing", topic.getText().toString());
    }

    @Test
    public void shortOrUnmatchedQueriesOnlyShowAToast() {
        HomeActivity home = launch();
        // " a " is three characters yet is refused with the two-character message, so the query is
        // trimmed before its length is checked, and the category screen stays shown.
        search(home, " a ");
        assertEquals("Please search with at-least 2 characters.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof CategoryFragment);

        search(home, "no such command");
        assertEquals("No data found, matching your search criteria.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(home, R.id.tv_command_title).size());
    }

    @Test
    public void purchasedTopicListsItsCommandsAndTheSecondVisitComesFromTheCache() {
        BillingHelper.setPurchased("ip", true);
        HomeActivity home = launch();

        assertTrue(open(home, IP) instanceof CommandListFragment);
        assertEquals("IP", home.getTitle().toString());
        // The purchased topic lists three commands, starting with "ip address".
        assertEquals(3, rows(home, R.id.tv_command_title).size());
        assertEquals("ip address", rows(home, R.id.tv_command_title).get(0));

        Item cached = new Item();
        cached.setName("9999");
        cached.setDetail("from the cache");
        List<Item> list = new ArrayList<>();
        list.add(cached);
        // After leaving through the home entry and opening the topic again, the first row shows
        // the cached item's detail text, which only that item holds, so the second visit read the
        // cache rather than loading again.
        home.putCachedList(String.valueOf(IP), list);
        open(home, R.id.nav_home);
        open(home, IP);
        assertEquals("from the cache", rows(home, R.id.tv_command_title).get(0));
    }

    @Test
    public void tappedCommandOfAPurchasedTopicShowsItsDetail() {
        BillingHelper.setPurchased("ip", true);
        HomeActivity home = launch();
        open(home, IP);

        tapRow(home, 0);
        assertTrue(shown(home) instanceof CommandDetailFragment);
        assertEquals("ip address", text(shown(home).getView(), R.id.tv_command_title));
        // The topic line shows the topic's display name, "IP", as the title did.
        assertEquals("IP", text(shown(home).getView(), R.id.tv_command_topic));
        assertEquals("Interface configuration", text(shown(home).getView(), R.id.tv_command_mode));
        assertEquals("ip address ip-address mask [secondary]", text(shown(home).getView(), R.id.tv_command_syntax));
        assertEquals("Sets a primary or secondary IP address of an interface.", text(shown(home).getView(), R.id.tv_command_description));
        assertTrue(text(shown(home).getView(), R.id.tv_command_example).contains("ip address 192.168.10.1 255.255.255.0"));

        // Back returns from the detail to the same command list, so the third row can be tapped
        // without reopening the topic.
        home.onBackPressed();
        idle();
        assertTrue(shown(home) instanceof CommandListFragment);
        tapRow(home, 2);
        assertEquals("show ip interface brief", text(shown(home).getView(), R.id.tv_command_title));
        // The third command has no example, and its detail hides the example view rather than
        // showing it empty.
        assertEquals(View.GONE, home.findViewById(R.id.tv_command_example).getVisibility());
    }

    @Test
    public void tappedCommandOfAnUnpurchasedTopicOnlyShowsAToast() {
        HomeActivity home = launch();
        // Search lists commands of an unpurchased topic too; only tapping one is refused, with a
        // toast naming the topic.
        search(home, "show ip route");

        tapRow(home, 0);
        assertTrue(shown(home) instanceof CommandListFragment);
        assertEquals("Please purchase the topic IP Routing commands to see their details.", ShadowToast.getTextOfLatestToast());
    }
}
