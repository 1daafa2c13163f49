/*
 * Hosts every screen of the app in one content frame under a toolbar and navigation drawer.
 * onCreate builds the drawer, appends the command topics held by the application, shows
 * CategoryFragment on a fresh start and starts LoadDataTask. Drawer taps go through
 * navigateToTopic, which picks a fragment for the menu id and hands it to showFragment, which
 * swaps it in and checks its entry. Command topics depend on the topics and purchase status held
 * in the application, and loadCommands fills that status. A chosen topic reaches
 * CommandListFragment through the default shared preferences rather than through fragment
 * arguments.
 */
package com.ixleren.ICVC.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.a.CommandDetailFragment;
import com.ixleren.ICVC.a.CommandListFragment;
import com.ixleren.ICVC.a.PurchaseFragment;
import com.ixleren.ICVC.api.BillingGateway;
import com.ixleren.ICVC.calculator.AboutFragment;
import com.ixleren.ICVC.calculator.BinaryCalculatorFragment;
import com.ixleren.ICVC.calculator.CidrPracticeFragment;
import com.ixleren.ICVC.calculator.ConverterFragment;
import com.ixleren.ICVC.calculator.Ipv4Fragment;
import com.ixleren.ICVC.calculator.Ipv6Fragment;
import com.ixleren.ICVC.calculator.LanguageFragment;
import com.ixleren.ICVC.calculator.VlsmCalculatorFragment;
import com.ixleren.ICVC.calculator.VlsmPracticeFragment;
import com.ixleren.ICVC.calculator.WhoisFragment;
import com.ixleren.ICVC.core.BillingException;
import com.ixleren.ICVC.core.BillingHelper;
import com.ixleren.ICVC.core.Inventory;
import com.ixleren.ICVC.model.CategoryItem;
import com.ixleren.ICVC.ui.TutorialFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen: a toolbar with the command search, a navigation drawer whose menu holds the
 * screen groups, the command topics and three single entries, and a content frame that shows one
 * screen at a time.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    NavigationView navigationView;
    /**
     * Set first in onCreate and read by the other methods; it holds the topics, the purchase
     * status, the products and the checked menu id.
     */
    GlobalApplication application;
    BillingGateway billingGateway;
    BillingHelper billingHelper;
    private DrawerLayout drawerLayout;
    /**
     * Command lists by topic id, filled by CommandSearchTask.
     */
    private final Map<String, List> cachedLists = new HashMap<String, List>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.application = (GlobalApplication) getApplication();
        // Runs before setContentView, so whatever it applies to this activity is in place before
        // the layout and its strings are inflated.
        application.applyLanguage(this);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match whether the drawer is currently open.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list leaves the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        // Topics are added before the first showFragment, so their items already exist when a
        // topic id is looked up and checked.
        addTopics(navigationView.getMenu());

        // Only on a first start, because after a recreation the fragment manager restores the
        // shown fragment itself. This call needs navigationView and drawerLayout, which are set
        // above.
        if (savedInstanceState == null) {
            showFragment(new CategoryFragment(), 0);
        }
        // Started on every creation, including after a turn of the phone.
        new LoadDataTask(this).execute();
    }

    /**
     * Adds the command topics as a group after the other groups; the single entries have a higher
     * order in the menu resource and stay last.
     */
    private void addTopics(Menu menu) {
        // Null while topics are not loaded, and the drawer then shows only the entries of the menu
        // resource. Items are added in the map's own iteration order.
        Map topics = application.getTopics();
        if (topics == null) {
            return;
        }
        SubMenu subMenu = menu.addSubMenu(getString(R.string.command_reference));
        for (Object topic : topics.values()) {
            CategoryItem item = (CategoryItem) topic;
            // The topic's id becomes the menu item id, which navigateToTopic's default branch
            // looks up again in getTopics; being checkable lets showFragment mark it.
            subMenu.add(Menu.NONE, item.getId(), Menu.NONE, item.getName())
                    .setIcon(R.drawable.ic_topic)
                    .setCheckable(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView, item));
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped entry as selected; drawer taps pass an empty query.
        navigateToTopic(item.getItemId(), "");
        return true;
    }

    /**
     * Opens the screen of a navigation menu id. A command topic opens its command list when it is
     * purchased and the purchase screen when it is not, or while purchases are unknown.
     */
    public void navigateToTopic(int id, String query) {
        Fragment fragment;
        // Fixed screens get a new fragment on every tap; any other id is treated as a command
        // topic.
        switch (id) {
            case R.id.topic_ipv4:
                fragment = new Ipv4Fragment();
                break;
            case R.id.topic_ipv6:
                fragment = new Ipv6Fragment();
                break;
            case R.id.topic_vlsm:
                fragment = new VlsmCalculatorFragment();
                break;
            case R.id.topic_binary:
                fragment = new BinaryCalculatorFragment();
                break;
            case R.id.topic_converter:
                fragment = new ConverterFragment();
                break;
            case R.id.topic_whois:
                fragment = new WhoisFragment();
                break;
            case R.id.topic_vlsm_practice:
                fragment = new VlsmPracticeFragment();
                break;
            case R.id.topic_cidr_practice:
                fragment = new CidrPracticeFragment();
                break;
            case R.id.topic_tutorial:
                fragment = new TutorialFragment();
                Bundle tutorial = new Bundle();
                // The tutorial fragment receives the asset page URL under the tutorialTopic key.
                tutorial.putString("tutorialTopic", "file:///android_asset/subnetting_tutorial.html");
                fragment.setArguments(tutorial);
                break;
            case R.id.nav_home:
                fragment = new CategoryFragment();
                break;
            case R.id.nav_about:
                fragment = new AboutFragment();
                break;
            case R.id.nav_language:
                fragment = new LanguageFragment();
                break;
            default:
                // An unknown id, or any topic id before topics load, returns without changing the
                // screen or closing the drawer.
                if (application.getTopics() == null || application.getTopics().get(id) == null) {
                    return;
                }
                CategoryItem topic = (CategoryItem) application.getTopics().get(id);
                Map status = application.getPurchaseStatus();
                // Only unpurchased topics have an "NP" entry, keyed by topic name, so a purchased
                // topic's lookup is null and opens the list. With topics A and B and only B
                // bought, the status is {A: "NP"}: A opens PurchaseFragment and B opens its
                // command list. A null map sends every topic to the purchase screen.
                if (status == null || "NP".equals(status.get(topic.getName()))) {
                    fragment = new PurchaseFragment();
                    Bundle arguments = new Bundle();
                    // PurchaseFragment gets the topic id as an int argument, while the list reads
                    // it as a string preference under the same key.
                    arguments.putInt("com.ixleren.ICVC.commandTopicQuery", id);
                    fragment.setArguments(arguments);
                } else {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the CommandListFragment created next already sees this topic id.
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString("com.ixleren.ICVC.commandTopicQuery", String.valueOf(id))
                            .remove("com.ixleren.ICVC.searchActivityCall")
                            .apply();
                    fragment = new CommandListFragment();
                }
                break;
        }
        // Passing the id checks the matching topic or screen entry in the drawer.
        showFragment(fragment, id);
    }

    /**
     * Back from a command's detail shows its list again; the list reloads from the preferences.
     */
    @Override
    public void onBackPressed() {
        // showFragment adds nothing to the back stack, so from a detail screen the default
        // handling would leave the activity instead of returning to the list.
        if (getFragmentManager().findFragmentById(R.id.content_frame) instanceof CommandDetailFragment) {
            showFragment(new CommandListFragment(), 0);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the fragment in the content frame and checks menu item id where there is one.
     */
    public void showFragment(Fragment fragment, int id) {
        // Replacing without addToBackStack keeps a single screen in the frame; the commit runs on
        // a later pass of the main looper, not at once.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // findItem also searches submenus, so topic items are found. Only checkable items are
        // checked, and their id is stored in the application.
        MenuItem item = navigationView.getMenu().findItem(id);
        if (item != null && item.isCheckable()) {
            navigationView.setCheckedItem(id);
            application.setCheckedItemId(id);
        }
        // Every swap closes the drawer, including the first one from onCreate.
        drawerLayout.closeDrawers();
    }

    public String getPreference(String key) {
        // Null when the key was never stored.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
    }

    public List getCachedList(String topicId) {
        // Null for a topic not yet cached.
        return cachedLists.get(topicId);
    }

    public void putCachedList(String topicId, List commands) {
        cachedLists.put(topicId, commands);
    }

    public List<String> getInstallerInfo() {
        return application.getInstallerInfo();
    }

    /**
     * Asks the store for every topic's product and stores the products (by sku) and the purchase
     * status (by topic name, "NP" when not purchased) in the application.
     */
    public void loadCommands(BillingGateway gateway) {
        Map topics = application.getTopics();
        // Without topics nothing is queried, and the application keeps its previous products and
        // status.
        if (topics == null) {
            return;
        }
        List<String> skus = new ArrayList<String>();
        for (Object topic : topics.values()) {
            // Each topic's description serves as its store sku, so each topic asks for one
            // product.
            skus.add(((CategoryItem) topic).getDescription());
        }
        try {
            // Products and purchases are both read from this one query; a BillingException skips
            // everything after it.
            Inventory inventory = gateway.queryInventory(gateway.getHelper(this), skus);
            Map products = new HashMap();
            Map purchaseStatus = new HashMap();
            for (Object o : topics.values()) {
                CategoryItem topic = (CategoryItem) o;
                // A sku that the store did not return is stored with a null product.
                products.put(topic.getDescription(), inventory.getSkuDetails(topic.getDescription()));
                if (!inventory.hasPurchase(topic.getDescription())) {
                    purchaseStatus.put(topic.getName(), "NP");
                }
            }
            // Both maps are set only after the whole query succeeds. After a failure they keep
            // their previous values, and a null status sends every topic to the purchase screen.
            application.setProducts(products);
            application.setPurchaseStatus(purchaseStatus);
        } catch (BillingException e) {
            // The failure is only printed, and no screen is told about it.
            e.printStackTrace();
        }
    }
}
