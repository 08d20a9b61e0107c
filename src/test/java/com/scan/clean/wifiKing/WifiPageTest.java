/*
 * Drives the Wi-Fi page under Robolectric. Each test sets up the phone through Phone, starts
 * MainActivity and sends system broadcasts. It then checks the header texts and colours, the list
 * rows, the empty-list status view, the screens each control starts, the behaviour while the page
 * is on the back stack, and the boost with its stored start time. Percent texts follow
 * WifiUtils.signalText, 2 × (dBm + 100) kept within 0..100, so -55 shows 90%, -67 shows 66% and
 * -80 shows 40%.
 */
package com.scan.clean.wifiKing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import a.earn.wifimoney.ui.speed.WifiBoostActivity;
import app.wifi.boost.WifiBoostTimer;
import app.wifi.list.WifiListCallback;
import app.wifi.list.WifiListFragment;
import app.wifi.ui.BaseRecyclerAdapter;
import app.wifi.ui.ItemClickListener;
import app.wifi.util.PrefsHelper;
import com.scan.clean.wifiKing.home.MainActivity;
import com.scan.clean.wifiKing.home.WifiDetailsActivity;
import com.scan.clean.wifiKing.setting.SettingActivity;
import com.scan.clean.wifiKing.speed.SpeedTestActivity;
import com.scan.clean.wifiKing.widget.WifiStatusView;
import com.scan.clean.wifiking.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiPageTest {
    /**
     * A fresh Phone per test; its constructor leaves an empty scan.
     */
    private final Phone phone = new Phone();
    private ActivityController<MainActivity> page;

    private MainActivity start() {
        // setup runs create, start and resume; the idle then runs anything posted, such as the
        // list refresh.
        page = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return page.get();
    }

    @After
    public void close() {
        // Takes the activity down after each test. Every test calls start, so page is set.
        page.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) page.get().findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return page.get().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private Intent click(int id) {
        page.get().findViewById(id).performClick();
        // The intent the click started, or null if it started none.
        return shadowOf(page.get()).getNextStartedActivity();
    }

    /**
     * Joins the laid-out rows as "name level;", for example "Cafe 66%;".
     */
    private String rows() {
        RecyclerView list = page.get().findViewById(R.id.wifi_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_level)).getText()).append(';');
        }
        return rows.toString();
    }

    /**
     * Checks the status text, its background colour, the name line, and whether ll_container and
     * function_ll are visible.
     */
    private void assertHeader(String status, int color, String name, boolean container, boolean functions) {
        assertEquals(status, text(R.id.tv_connect_status));
        assertEquals(color, ((ColorDrawable) page.get().findViewById(R.id.tv_connect_status).getBackground()).getColor());
        assertEquals(name, text(R.id.tv_wifi_name));
        assertEquals(container, shown(R.id.ll_container));
        assertEquals(functions, shown(R.id.function_ll));
    }

    @Test
    public void launcherShowsTheWifiPage() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WifiListFragment);
        assertTrue(activity.findViewById(R.id.wifi_list).isAttachedToWindow());
    }

    @Test
    public void headerFollowsEachConnectionState() {
        // Wi-Fi off with no network gives state -1.
        phone.wifiOn(false).network(-1);
        start();
        assertHeader("无网络", Color.parseColor("#FF4900"), "请打开WiFi", false, false);
        // Each step changes the phone and sends one broadcast. For connectivity and Wi-Fi state
        // actions, the receiver re-reads the state.
        phone.network(ConnectivityManager.TYPE_MOBILE).send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Mobile data gives state 1: the container shows and the functions stay hidden.
        assertHeader("未连接", Color.parseColor("#145288"), "正在使用移动网络", true, false);
        phone.wifiOn(true).network(-1).send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // Wi-Fi on but not connected gives state 2, which hides the container again.
        assertHeader("未连接", Color.parseColor("#145288"), "请选择一个WiFi连接", false, false);
        phone.connect("HomeNet", -55).send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Connected Wi-Fi gives state 0: a transparent status, the SSID as the name, and both
        // panels shown.
        assertHeader("已连接", Color.TRANSPARENT, "HomeNet", true, true);
    }

    @Test
    public void scanResultsBecomeRowsAndNewResultsReplaceThem() {
        phone.connect("HomeNet", -55).location(true).scan("HomeNet", -55, "Cafe", -67);
        start();
        // Rows keep the scan order: -55 dBm is 90% and -67 dBm is 66%.
        assertEquals("HomeNet 90%;Cafe 66%;", rows());
        phone.scan("Office", -80).send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A new scan replaces the rows rather than adding to them.
        assertEquals("Office 40%;", rows());
    }

    @Test
    public void wifiOffShowsWhyTheListIsEmptyAndTapOpensWifiSettings() {
        phone.wifiOn(false).network(-1);
        start();
        assertTrue(shown(R.id.wifi_status));
        // The status view takes the list's place when the list is empty.
        assertFalse(shown(R.id.wifi_list));
        assertTrue(text(R.id.wifi_status).contains("WiFi已关闭"));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(R.id.wifi_status).getAction());
    }

    @Test
    public void missingPermissionIsAskedForAndTheListRefreshesOnceGranted() {
        // Location permission is not granted and the scan is empty, so the status view asks for
        // the permission.
        phone.wifiOn(true).network(-1);
        start();
        assertTrue(text(R.id.wifi_status).contains("定位权限"));
        assertFalse(shown(R.id.wifi_list));
        // The click records the permission callback, sets needsPermission and requests the
        // location permissions with request code 1.
        click(R.id.wifi_status);
        assertEquals("android.permission.ACCESS_FINE_LOCATION",
                shadowOf(page.get()).getLastRequestedPermission().requestedPermissions[0]);
        phone.location(true).scan("Cafe", -67);
        // Pausing and resuming runs onResume, which must now find the permission granted, refresh
        // the list and clear needsPermission.
        page.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals("Cafe 66%;", rows());
        assertFalse(shown(R.id.wifi_status));
        assertFalse(((WifiStatusView) page.get().findViewById(R.id.wifi_status)).getNeedsPermission());
    }

    @Test
    public void signalShowsTheConnectedNetworkAndFollowsLevelChanges() {
        phone.connect("HomeNet", -55).location(true).scan("HomeNet", -55, "Cafe", -67);
        start();
        // The connected network at -55 dBm shows 90%.
        assertEquals("90%", text(R.id.tv_single));
        phone.connect("HomeNet", -100).send(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -100));
        // An RSSI broadcast at -100 dBm must bring the signal to 0%.
        assertEquals("0%", text(R.id.tv_single));
        phone.connect("HomeNet", -60).scan("HomeNet", -60)
                .send(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -60));
        // -60 dBm is 2 × 40 = 80%.
        assertEquals("80%", text(R.id.tv_single));
    }

    @Test
    public void headerControlsOpenTheirScreens() {
        phone.connect("HomeNet", -55).location(true).scan("HomeNet", -55);
        start();
        // Each header control must start its own screen by class name.
        assertEquals(SettingActivity.class.getName(), click(R.id.setting).getComponent().getClassName());
        assertEquals(WifiBoostActivity.class.getName(), click(R.id.btn_boost).getComponent().getClassName());
        assertEquals(SpeedTestActivity.class.getName(), click(R.id.ll_test).getComponent().getClassName());
        Intent details = click(R.id.ll_single);
        // The level extra carries the shown percent as text, and WifiDetailsActivity displays it
        // unchanged.
        assertEquals("90%", details.getStringExtra("level"));
        WifiDetailsActivity detailsPage = Robolectric.buildActivity(WifiDetailsActivity.class, details).setup().get();
        assertEquals("90%", detailsPage.levelView.getText().toString());
    }

    @Test
    public void connectAndRowClicksOpenWifiSettings() {
        phone.connect("HomeNet", -55).location(true).scan("HomeNet", -55, "Cafe", -67);
        start();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(R.id.ll_connect).getAction());
        View row = ((RecyclerView) page.get().findViewById(R.id.wifi_list)).getChildAt(1);
        // The row's click listener holds the item and position from bind time; row 1 is Cafe, the
        // second scan result.
        ItemClickListener listener = (ItemClickListener) shadowOf(row).getOnClickListener();
        assertTrue(listener.adapter.itemClickListener instanceof WifiListCallback);
        assertEquals("Cafe", ((ScanResult) listener.item).SSID);
        assertEquals(1, listener.position);
        row.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page.get()).getNextStartedActivity().getAction());
        // false is expected: with no long click listener on the adapter, ItemLongClickListener
        // returns false.
        assertFalse(row.performLongClick());
    }

    @Test
    public void pageOnTheBackStackIgnoresEventsAndWorksWhenBack() {
        phone.connect("HomeNet", -55).location(true).scan("HomeNet", -55);
        start();
        // Replacing the page with an empty fragment on the back stack tears down the page's view
        // while the activity stays.
        page.get().getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new androidx.fragment.app.Fragment()).addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
        phone.scan("Cafe", -67).send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // A boost timer started while the page is hidden must not break it on return.
        new WifiBoostTimer().start();
        page.get().getSupportFragmentManager().popBackStack();
        shadowOf(getMainLooper()).idle();
        // After returning, the rows must show the scan that arrived while the page was away.
        assertEquals("Cafe 66%;", rows());
        phone.connect("HomeNet", -100).send(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -100));
        // The page still follows signal broadcasts after coming back.
        assertEquals("0%", text(R.id.tv_single));
    }

    @Test
    public void boostRunsFiveMinutesThenEnds() {
        phone.connect("HomeNet", -55);
        start();
        // Starts WifiBoostActivity from the intent the boost button started. No timer is running,
        // so it stores the start time and starts one.
        Robolectric.buildActivity(WifiBoostActivity.class, click(R.id.btn_boost)).setup();
        assertEquals("当前网络已经加速", text(R.id.network_state));
        // Advances the main looper clock five minutes, so the timer's posted finish runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("当前网络可以加速", text(R.id.network_state));
        // When the boost ends, the stored start must be reset to -1.
        assertEquals(-1L, PrefsHelper.forName("function").prefs.getLong("wifi_boost", 0L));
    }

    @Test
    public void storedBoostStartLeavesTheRestOrEndsAtOnce() {
        start();
        // A start 120 s ago should leave about 180 s of the five minutes.
        PrefsHelper.forName("function").edit().putLong("wifi_boost", System.currentTimeMillis() - 120000L).commit();
        long remaining = new WifiBoostTimer().getRemainingTime();
        // The bounds allow for the milliseconds that pass between writing the start and reading
        // the remaining time.
        assertTrue(remaining > 179000L && remaining <= 180000L);
        // A start 360 s ago is past five minutes, so start must finish at once and reset the
        // stored start to -1.
        PrefsHelper.forName("function").edit().putLong("wifi_boost", System.currentTimeMillis() - 360000L).commit();
        WifiBoostTimer timer = new WifiBoostTimer();
        timer.start();
        assertTrue(timer.finished);
        assertEquals(-1L, PrefsHelper.forName("function").prefs.getLong("wifi_boost", 0L));
    }
}
