/*
 * Checks three drawer screens: the tutorial, which loads a page shipped in the app's assets into a
 * WebView; About, whose buttons start activities read back from Robolectric's record of started
 * intents; and the language picker, which stores the choice and restarts the app from
 * SplashActivity. Each click is followed by a read of the next started intent, so an intent left
 * unread would be returned to a later read instead.
 */
package com.ixleren.ICVC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The subnetting tutorial, the About screen and the choice of language.
 */
public class TutorialAboutLanguageTest extends AppTestBase {

    private static Intent clickAndGetIntent(HomeActivity home, View root, int id) {
        // getNextStartedActivity removes the intent it returns, so each call sees the intent of
        // this click, or null if the click started nothing.
        click(root, id);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tutorialEntryLoadsTheShippedPage() throws Exception {
        HomeActivity home = launch();
        View root = open(home, R.id.topic_tutorial).getView();
        // The WebView shadow records the last URL loaded, here the asset file's android_asset URL.
        String url = shadowOf((WebView) root.findViewById(R.id.subnetting_tutorial)).getLastLoadedUrl();
        assertEquals("file:///android_asset/subnetting_tutorial.html", url);
        try (InputStream page = home.getAssets().open("subnetting_tutorial.html")) {
            // The "\A" delimiter makes next() return the whole stream as one token, so the check
            // sees the full page.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<h1>Subnetting Tutorial</h1>"));
        }

        // The loading dialog stays open while the tutorial is shown and is dismissed when the user
        // moves to the home screen.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        open(home, R.id.nav_home);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsSendTheirIntents() {
        HomeActivity home = launch();
        View root = open(home, R.id.nav_about).getView();
        assertEquals("Version 1.0", ((TextView) root.findViewById(R.id.tv_id)).getText().toString());

        assertEquals("http://app-support.example/contacts", clickAndGetIntent(home, root, R.id.contact_us).getDataString());
        assertEquals("market://details?id=com.ixleren.ICVC", clickAndGetIntent(home, root, R.id.rate_us).getDataString());
        assertEquals(home.getString(R.string.disclaimer_url), clickAndGetIntent(home, root, R.id.user_agreement).getDataString());
        // The share button starts a chooser that carries the ACTION_SEND intent as its
        // EXTRA_INTENT; that intent's text is the share message, "\r\n", then the store page link.
        Intent share = clickAndGetIntent(home, root, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_message) + "\r\nhttps://play.google.com/store/apps/details?id=com.ixleren.ICVC",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // A phone with a browser and no store app opens the store's web page.
        shadowOf(home.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves, so the store-app link fails and the app falls back to the web
        // page, which the registered browser entry resolves.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixleren.ICVC"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getDataString(), clickAndGetIntent(home, root, R.id.rate_us).getDataString());
    }

    @Test
    public void choosingSpanishRestartsTheAppInSpanish() {
        HomeActivity home = launch();
        View root = open(home, R.id.nav_language).getView();
        click(root, R.id.language_spanish);

        // The choice is stored as the language's own name under the ref_language key.
        assertEquals("Español", PreferenceManager.getDefaultSharedPreferences(home)
                .getString(home.getString(R.string.ref_language), null));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // Starting from the restart intent makes the new activity read the stored choice, so the
        // drawer and the home list come up in Spanish.
        HomeActivity restarted = launchFrom(restart);
        NavigationView navigation = restarted.findViewById(R.id.nav_view);
        assertEquals("Calculadora IPv4", navigation.getMenu().findItem(R.id.topic_ipv4).getTitle().toString());
        ExpandableListView list = restarted.findViewById(R.id.category_expandable_list);
        View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("Calculadoras", ((TextView) group.findViewById(R.id.categoryParentName)).getText().toString());

        // After turn() the drawer titles are still in Spanish.
        navigation = turn().findViewById(R.id.nav_view);
        assertEquals("Inicio", navigation.getMenu().findItem(R.id.nav_home).getTitle().toString());
    }

    @Test
    public void choosingTheStoredLanguageOnlyShowsTheAlert() {
        HomeActivity home = launch();
        // English is stored before the picker opens, so choosing it again only shows
        // language_alert and starts no restart.
        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putString(home.getString(R.string.ref_language), home.getString(R.string.english)).apply();
        View root = open(home, R.id.nav_language).getView();
        click(root, R.id.language_english);

        assertEquals(home.getString(R.string.language_alert), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
