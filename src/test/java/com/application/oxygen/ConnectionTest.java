/*
 * Robolectric tests for how the app finds and connects to a unit: discovery on the local network,
 * waiting for WiFi, choosing among several units that answer, typing an address by hand, falling
 * back to address entry when the unit stops answering, and the bottom navigation tabs with their
 * badges. Each test builds one or more stub DeviceUnit objects with unit(...) and sets fields on
 * them before the app connects. It then drives the activity through helpers inherited from
 * AppTest. Finally it checks the screen shown, the text of views and the command strings the stub
 * recorded.
 */
package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.SpinnerAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stub.DeviceUnit;

public class ConnectionTest extends AppTest {

    @Test
    public void discoveryOpensHomeOfTheUnitThatAnswers() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[32] = 233;
        home(unit);
        // The discovery query must have reached the stub, so the home screen below came from
        // discovery and not from a stored address.
        assertTrue(unit.commands.contains("oxy?"));
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("23°", text(R.id.temperatura));
    }

    @Test
    public void discoveryLeavesTheScreenLiveAndSkipsADatagramThatIsNoAnswer() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        // The unit is started by hand instead of through home(...), so the test can look at the
        // screen while discovery is still running and then send a stray packet.
        unit.start();
        wifi(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertNull("the start waits for discovery on the main thread", shown());
        Thread.sleep(100);
        // A second socket on the .5 host sends a datagram that is not an answer to port 9000 on
        // the .1 host; discovery has to ignore it and still accept the real unit's reply.
        try (DatagramSocket other = new DatagramSocket(new InetSocketAddress(net + "5", 0))) {
            byte[] hello = "hello".getBytes(StandardCharsets.UTF_8);
            other.send(new DatagramPacket(hello, hello.length, new InetSocketAddress(net + "1", 9000)));
        }
        // Discovery runs in the background, so the test waits for both the home fragment and its
        // filled values before asserting.
        await(() -> shown() instanceof HomeFragment && filled());
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void wifiOffOpensTheWifiPanelAndDiscoveryFollowsOnceItIsOn() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.start();
        WifiManager manager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // WiFi is switched off both in the shadow WifiManager and through wifi(false), so the app
        // finds it disabled at launch.
        manager.setWifiEnabled(false);
        wifi(false);
        // The user turns WiFi on in the panel after a while.
        Thread user = new Thread(() -> {
            try {
                // The five-second sleep keeps this thread alive while launch() returns, which the
                // isAlive check below depends on.
                Thread.sleep(5000);
                wifi(true);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            manager.setWifiEnabled(true);
        });
        user.start();
        launch();
        assertTrue("the start waits for WiFi on the main thread", user.isAlive());
        // With WiFi off, the app asks the system for the internet connectivity panel.
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, started().getAction());
        assertTrue(shown() instanceof ManualActivity);
        // Once the background thread turns WiFi back on, discovery succeeds and the next
        // MainActivity shows home.
        follow(MainActivity.class);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void severalUnitsAreListedAndTheFirstCanBeChosen() throws Exception {
        DeviceUnit first = unit(2, "AA:BB:CC:DD:EE:01");
        DeviceUnit second = unit(3, "AA:BB:CC:DD:EE:02");
        first.ga[32] = 191;
        second.ga[32] = 242;
        first.start();
        second.start();
        wifi(true);
        launch();
        // With more than one answer, the app shows ManualActivity with a spinner of MAC addresses
        // instead of picking one itself.
        assertTrue(shown() instanceof ManualActivity);
        MySpinner spinner = (MySpinner) view(R.id.idSpinner);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        SpinnerAdapter macs = spinner.getAdapter();
        assertEquals(2, macs.getCount());
        assertNull("nothing is chosen before the user picks", started());
        // The adapter order follows which answer arrived first, so the first unit's position is
        // looked up rather than assumed to be 0.
        int firstUnit = macs.getItem(0).equals(first.mac) ? 0 : 1;
        assertEquals(first.mac, macs.getItem(firstUnit));
        spinner.setSelection(firstUnit);
        // idle() runs the main-thread work queued by the selection before the next activity is
        // followed.
        idle();
        follow(MainActivity.class);
        assertTrue(shown() instanceof HomeFragment);
        // 19° matches the value set on the first unit and not the second, proving the chosen MAC
        // decided which unit was opened.
        assertEquals("19°", text(R.id.temperatura));
    }

    @Test
    public void typedAddressIsCheckedSavedAndUsedOnTheNextStart() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.start();
        wifi(false);
        launch();
        assertTrue(shown() instanceof ManualActivity);
        // Both an empty field and an address containing a space are rejected without leaving the
        // screen.
        view(R.id.resetas).performClick();
        assertTrue("an empty field does not crash", shown() instanceof ManualActivity);
        ((EditText) view(R.id.manualIpAddress)).setText("10.0.0. 2");
        view(R.id.resetas).performClick();
        assertTrue("a mistyped address does not crash", shown() instanceof ManualActivity);

        ((EditText) view(R.id.manualIpAddress)).setText(net + "9");
        // No unit listens on the .9 host, so the check fails and a toast asks the user to check
        // the address.
        view(R.id.resetas).performClick();
        await(() -> "Cannot reach this IP address, check if it is correct".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cannot reach this IP address, check if it is correct", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.manualIpAddress)).setText(unit.ip);
        view(R.id.resetas).performClick();
        // A reachable address makes the app send gr1 to the unit before switching to MainActivity.
        received(unit, "gr1");
        follow(MainActivity.class);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals("http://" + unit.ip + "/", new MySharedPreferences(activity).getIPAddress());

        freshStart();
        launch();
        // On the next start, the field shows the saved address without the scheme and the slash.
        assertEquals(unit.ip, ((EditText) view(R.id.manualIpAddress)).getText().toString());
    }

    @Test
    public void unreachableUnitLeadsThroughNoConnectionScreenToAddressEntry() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        tab(R.id.navigation_boost);
        // Stopping the stub between two tab changes makes the next tab's request to the unit fail.
        unit.stop();
        tab(R.id.navigation_away);
        SplScreanNoInternet screen = follow(SplScreanNoInternet.class);
        assertFalse(screen.isFinishing());
        // The no-connection screen stays until three seconds have passed through later(...), then
        // finishes and hands over to address entry.
        later(Duration.ofSeconds(3));
        assertTrue(screen.isFinishing());
        follow(MainActivity.class);
        assertTrue(shown() instanceof ManualActivity);
        assertEquals(View.VISIBLE, view(R.id.manualIpAddress).getVisibility());
    }

    @Test
    public void tabsOpenTheirScreensAndBadgesFollowTheUnit() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[37] = 1;
        unit.ga[34] = 162;
        home(unit);
        BottomNavigationView navigation = (BottomNavigationView) view(R.id.bottom_navigation);
        // Both badges asserted here depend on the values set on the unit before home(...).
        assertTrue(navigation.getBadge(R.id.navigation_calender).isVisible());
        tab(R.id.navigation_boost);
        assertTrue(shown() instanceof BoostFragment);
        assertTrue(navigation.getBadge(R.id.navigation_filter).isVisible());
        tab(R.id.navigation_away);
        assertTrue(shown() instanceof AwayFragment);
        tab(R.id.navigation_filter);
        assertTrue(shown() instanceof FilterFragment);
        tab(R.id.navigation_calender);
        assertTrue(shown() instanceof calendarFragment1);
        later(Duration.ofSeconds(1));
        tab(R.id.navigation_home);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void calendarTappedTwiceSwitchesTheSchedule() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        BottomNavigationView navigation = (BottomNavigationView) view(R.id.bottom_navigation);
        assertFalse(navigation.getBadge(R.id.navigation_calender).isVisible());
        tab(R.id.navigation_calender);
        // Two calendar taps in a row send automodeset=1; the stub stores the value and the
        // calendar badge then shows.
        tab(R.id.navigation_calender);
        received(unit, "automodeset=1");
        assertEquals(1, unit.ga[37]);
        assertTrue(navigation.getBadge(R.id.navigation_calender).isVisible());
        // A second passes before the next pair of taps, so this pair is handled apart from the
        // first one and switches the schedule back.
        later(Duration.ofSeconds(1));
        tab(R.id.navigation_calender);
        tab(R.id.navigation_calender);
        received(unit, "automodeset=0");
        assertEquals(0, unit.ga[37]);
        assertFalse(navigation.getBadge(R.id.navigation_calender).isVisible());
    }
}
