/*
 * Checks what an unpurchased topic shows and what its two buttons do, with a billing gateway that
 * answers unpaid. The purchase flag set through BillingHelper reaches the app only when
 * HomeActivity.loadCommands runs, as the last test shows, and the @After method clears it for the
 * following tests.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.ixleren.ICVC.a.CommandListFragment;
import com.ixleren.ICVC.a.PurchaseFragment;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.api.impl.BillingGatewayImpl;
import com.ixleren.ICVC.core.BillingHelper;

import org.junit.After;
import org.junit.Test;

/**
 * The purchase screen of an unpurchased topic, against the billing stand-in that answers unpaid.
 */
public class PurchaseTest extends AppTestBase {
    /**
     * The value handed to open(...) for the IP Routing topic.
     */
    private static final int IP_ROUTING = 6;

    @After
    public void forgetPurchases() {
        BillingHelper.setPurchased("ip_routing", false);
    }

    @Test
    public void unpurchasedTopicShowsThePurchaseScreen() {
        HomeActivity home = launch();

        assertTrue(open(home, IP_ROUTING) instanceof PurchaseFragment);
        assertEquals(home.getString(R.string.premium_title), text(shown(home).getView(), R.id.premium_title));
        assertEquals(home.getString(R.string.premium_description), text(shown(home).getView(), R.id.premium_description));
        // The purchase card names the topic by its key "ip_routing", not by its display name.
        assertEquals("ip_routing commands", text(shown(home).getView(), R.id.purchase_title));
        assertEquals("All commands of the topic ip_routing.", text(shown(home).getView(), R.id.purchase_description));
    }

    @Test
    public void topicButtonRunsThePurchaseFlowAndTheUnpaidAnswerKeepsTheTopicLocked() {
        HomeActivity home = launch();
        open(home, IP_ROUTING);

        click(home.findViewById(R.id.content_frame), R.id.btn_topic_purchase);
        // The topic button stores the key being bought under the purchase_status preference; the
        // unpaid answer then marks the display name "IP Routing" as "NP" in the application's
        // purchase status, and the topic still opens the purchase screen.
        assertEquals("ip_routing", PreferenceManager.getDefaultSharedPreferences(home)
                .getString(home.getString(R.string.purchase_status), null));
        assertTrue(open(home, IP_ROUTING) instanceof PurchaseFragment);
        assertEquals("NP", ((GlobalApplication) home.getApplication()).getPurchaseStatus().get("IP Routing"));
    }

    @Test
    public void premiumButtonOpensThePremiumAppLink() {
        HomeActivity home = launch();
        open(home, IP_ROUTING);

        click(home.findViewById(R.id.content_frame), R.id.btn_premium_purchase);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(home.getString(R.string.premium_app), intent.getDataString());
    }

    @Test
    public void recordedPurchaseOpensTheCommandListOnceLoadCommandsRunsAgain() {
        HomeActivity home = launch();
        BillingHelper.setPurchased("ip_routing", true);
        // Setting the flag after launch changes nothing yet; loadCommands with the gateway
        // instance reloads the state, removes the "IP Routing" entry, and the topic then opens its
        // command list.
        assertTrue(open(home, IP_ROUTING) instanceof PurchaseFragment);

        home.loadCommands(BillingGatewayImpl.getInstance());
        assertNull(((GlobalApplication) home.getApplication()).getPurchaseStatus().get("IP Routing"));
        assertTrue(open(home, IP_ROUTING) instanceof CommandListFragment);
    }
}
