package com.ixleren.ICVC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.activity.SplashActivity;
import com.ixleren.ICVC.stubs.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the stand-in servers and launches the app as the launcher does. AsyncTasks run their
 * background work inline; their results arrive when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static ActivityController<HomeActivity> homeController;

    @BeforeClass
    public static void startStubs() throws Exception {
        StubServers.start();
    }

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts SplashActivity from the launch intent and HomeActivity from the intent it sends.
     */
    public static HomeActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launchFrom(launch);
    }

    public static HomeActivity launchFrom(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        homeController = Robolectric.buildActivity(HomeActivity.class, home).setup();
        idle();
        return homeController.get();
    }

    /**
     * Turns the phone: the configuration changes and Android recreates the last HomeActivity.
     */
    public static HomeActivity turn() {
        RuntimeEnvironment.setQualifiers("+land");
        HomeActivity activity = homeController.recreate().get();
        idle();
        return activity;
    }

    /**
     * Taps the navigation drawer entry and returns the screen it opened.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(HomeActivity home, int menuId) {
        NavigationView navigation = home.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(menuId, 0);
        idle();
        return (T) shown(home);
    }

    public static Fragment shown(HomeActivity home) {
        return home.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
