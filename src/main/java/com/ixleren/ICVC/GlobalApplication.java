/*
 * Keeps the app-wide state that activities and fragments reach by casting getApplication(): the
 * topic, product and purchase-status maps, the id of the checked drawer menu item, a launch
 * counter, a ready flag and a SubnetInfo. It also applies a stored language choice to resources,
 * relaunches the app after a toast, and builds the installer info list that is passed to every
 * repository call. The fields are plain references with no locking, so readers see whatever was
 * last set.
 */
package com.ixleren.ICVC;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixleren.ICVC.core.ToastHelper;
import com.ixleren.ICVC.model.SubnetInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GlobalApplication extends Application {
    private static final String TAG = "appdev" + GlobalApplication.class.getSimpleName();

    /**
     * Read elsewhere with get(topicId) and cast to CategoryItem, so values are CategoryItem
     * objects keyed by topic id.
     */
    private Map topics;
    /**
     * Looked up by a topic item's description and cast to ProductInfo.
     */
    private Map products;
    /**
     * Looked up by an item's code; the value "NP" makes a tap on that command show a purchase
     * request instead of its detail.
     */
    private Map purchaseStatus;
    /**
     * Starts at 0 until a drawer child is tapped; ChildClickListener unchecks the menu item with
     * this id before it stores the new one.
     */
    private int checkedItemId = 0;
    private int launchCount = 0;
    private boolean ready = false;
    private SubnetInfo dataStore;

    public int getCheckedItemId() {
        return this.checkedItemId;
    }

    public void setCheckedItemId(int checkedItemId) {
        this.checkedItemId = checkedItemId;
    }

    public void restartApp(Activity activity, String msg) {
        ToastHelper.show(activity, msg, Toast.LENGTH_LONG);
        try {
            // Pauses the calling thread for two seconds after the toast; an interruption is
            // ignored and the restart still goes ahead.
            Thread.sleep(2000);
        } catch (Exception ex){

        }
        try {
            // If the package has no launch intent, addFlags throws, the catch below swallows it,
            // and nothing is restarted.
            Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            // CLEAR_TOP finishes any activities above the launch activity if it is already in the
            // task, instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the language that LanguageFragment stored, if any, on the application's and the
     * activity's resources; each activity calls it before it inflates its layout.
     */
    public void applyLanguage(Activity activity) {
        // The empty default means nothing is stored, and then the current configuration is left
        // unchanged.
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.ref_language), "");
        if (language.length() > 0) {
            // Only an exact match with the spanish string selects "es"; any other stored value
            // falls back to English.
            Locale locale = getString(R.string.spanish).equals(language) ? new Locale("es") : Locale.ENGLISH;
            Locale.setDefault(locale);
            Configuration config = new Configuration(activity.getResources().getConfiguration());
            config.setLocale(locale);
            // Both the application's and the activity's resources are updated, so strings loaded
            // through either context use the same locale.
            getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        }
    }

    public void setDataStore(SubnetInfo dataStore){
        this.dataStore = dataStore;
    }

    public void setTopics(Map topics){
        this.topics = topics;
    }

    public void setReady(boolean ready){
        this.ready = ready;
    }

    public Map getTopics() {
        return this.topics;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setProducts(Map products) {
        this.products = products;
    }

    public Map getProducts() {
        return this.products;
    }

    public void setPurchaseStatus(Map purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public Map getPurchaseStatus() {
        return this.purchaseStatus;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void incrementLaunchCount() {
        launchCount++;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public SubnetInfo getDataStore(){
        return this.dataStore;
    }

    /**
     * The package name, version name, installer package and SDK level, sent as info1 to info4
     * with every command reference call.
     */
    public List<String> getInstallerInfo() {
        // Stays empty if the package lookup fails, so info2 is sent as an empty string.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        // String.valueOf turns a null installer name into the text "null", so the list never holds
        // a null entry.
        return Arrays.asList(getPackageName(), version,
                String.valueOf(getPackageManager().getInstallerPackageName(getPackageName())),
                String.valueOf(Build.VERSION.SDK_INT));
    }
}
