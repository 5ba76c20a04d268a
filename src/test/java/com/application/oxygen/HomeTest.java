/*
 * Robolectric tests for the home screen and the drawer actions around it. They cover the status
 * values and icons taken from the unit, the set-point and fan-speed sliders, bypass switching by
 * season, the version dialog, forgetting the network, the alarm and filter-replacement dialogs,
 * and the error report form that ends in an email intent. Each test sets fields on a stub
 * DeviceUnit before home(...) connects. It then drives the UI and checks text, visibility,
 * dialogs, started intents and the command strings the stub recorded. The filter alert test also
 * writes the app's config.txt directly to move the stored postponement time into the past.
 */
package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stub.DeviceUnit;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheUnitsStatusAndIcons() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[32] = 215;
        unit.ga[33] = 455;
        unit.ga[2] = 23;
        unit.ga[1] = 65;
        unit.ga[24] = 1;
        unit.ga[26] = 1;
        unit.ga[29] = 0;
        // awayEnd is in epoch seconds, the same unit as currentTimeMillis() / 1000, so this end
        // lies one hour ahead.
        unit.awayEnd = System.currentTimeMillis() / 1000 + 3600;
        home(unit);
        assertFalse("opening waits for the unit on the main thread",
                waitedForSlowUnit(unit, () -> pickTab(R.id.navigation_home)));
        // The icons appear only after the unit's answers arrive, so the test waits on the calendar
        // icon before checking every other view.
        await(() -> view(R.id.kalendoriausLogotipas).getVisibility() == View.VISIBLE);
        assertEquals("21°", text(R.id.temperatura));
        assertEquals("45", text(R.id.dregnumas));
        assertEquals("23°", text(R.id.TemperaturosReiksme));
        assertEquals("80%", text(R.id.pajegumas));
        assertEquals(View.VISIBLE, view(R.id.imageView4).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.snaige).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.kalendoriausLogotipas).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imageView2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.window).getVisibility());
    }

    @Test
    public void slidersSendSetPointAndFanSpeed() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        // Temperature slider position 40 shows 22° and sends sr2=22; the fan slider at 47 sends
        // 45, and at 20 the label reads OFF and 0 is sent.
        slide(R.id.temp_seekbar, 40);
        assertEquals("22°", text(R.id.TemperaturosReiksme));
        received(unit, "sr2=22");
        slide(R.id.seekbaras, 47);
        assertEquals("45%", text(R.id.pajegumas));
        received(unit, "sr1=45");
        slide(R.id.seekbaras, 20);
        assertEquals("OFF", text(R.id.pajegumas));
        received(unit, "sr1=0");
        // Reopening home shows the values last sent, so the screen reloads them from the unit and
        // does not fall back to defaults.
        tab(R.id.navigation_home);
        assertEquals("22°", text(R.id.TemperaturosReiksme));
        assertEquals("OFF", text(R.id.pajegumas));
    }

    @Test
    public void bypassSwitchesInWarmSeason() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[27] = 1;
        unit.ga[29] = 0;
        home(unit);
        NavigationView drawer = (NavigationView) view(R.id.nav_view_main);
        // The drawer item's title follows the bypass state and flips after each switch.
        assertEquals("Activate bypass", drawer.getMenu().findItem(R.id.nav_bypass).getTitle().toString());
        drawer(R.id.nav_bypass);
        assertEquals("Bypass activated", message());
        // Activating bypass sends both sc92=1 and sc88=1, and the stub's bypass field becomes 1.
        received(unit, "sc92=1");
        received(unit, "sc88=1");
        assertEquals(1, unit.bypass);
        assertEquals("Deactivate bypass", drawer.getMenu().findItem(R.id.nav_bypass).getTitle().toString());
        tab(R.id.navigation_home);
        drawer(R.id.nav_bypass);
        assertEquals("Please open window to assure airflow!", message());
        received(unit, "sc92=0");
        received(unit, "sc88=0");
        assertEquals(0, unit.bypass);
        drawer(R.id.nav_bypass);
        assertEquals("a second choice switches it back on", "Bypass activated", message());
        // The third pick switches bypass on again; the test waits because the stub's state changes
        // after the message is already shown.
        await(() -> unit.bypass == 1);
        assertEquals(1, unit.bypass);
    }

    @Test
    public void bypassIsRefusedInColdSeason() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        drawer(R.id.nav_bypass);
        assertEquals("Outside temperature too low!", message());
        // With no warm-season value set, the pick is refused and sc92=1 is never sent.
        assertFalse(unit.commands.contains("sc92=1"));
    }

    @Test
    public void versionDialogShowsMacSerialAndDate() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.serial = 4321;
        unit.month = 7;
        unit.year = 2023;
        home(unit);
        // Waiting for GI53, plus a short pause, lets the serial and date answer arrive before the
        // version dialog is built.
        received(unit, "GI53");
        Thread.sleep(200);
        drawer(R.id.action_version);
        // The message puts the MAC on one line, then the serial, then year and month joined as
        // 2023-7, with no zero padding on the month.
        assertEquals("AA:BB:CC:DD:EE:01\n4321, 2023-7", message());
    }

    @Test
    public void forgetNetworkResetsTheUnitAndAsksForTheAddress() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        drawer(R.id.nav_forgetNetwork);
        press(DialogInterface.BUTTON_NEUTRAL);
        // After the reset command and five seconds of simulated time, the app asks for an address.
        received(unit, "reset=1111");
        later(Duration.ofSeconds(5));
        assertTrue(shown() instanceof ManualActivity);

        // The user checks an address but goes back before the unit answers.
        ((EditText) view(R.id.manualIpAddress)).setText(unit.ip);
        // The click, the back press and idle() all run while the test holds the stub's monitor;
        // the gr1 check is only confirmed after the block ends.
        synchronized (unit) {
            view(R.id.resetas).performClick();
            activity.onBackPressed();
            idle();
        }
        received(unit, "gr1");
        Thread.sleep(300);
        // A late answer after going back leaves the app on home and starts no further activity.
        assertTrue(shown() instanceof HomeFragment);
        assertNull(started());
    }

    @Test
    public void alarmOffersTheErrorReport() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.cc = "0,16384,5,0";
        unit.ga[25] = 1;
        home(unit);
        assertEquals("Something is wrong with your recuperator!", shadowOf(dialog()).getTitle().toString());
        // getErrors() is static on HomeFragment, so the list can be read without the fragment
        // instance.
        assertTrue(HomeFragment.getErrors().contains("30, TJ"));
        assertTrue(HomeFragment.getErrors().contains("32, TA"));
        assertTrue(HomeFragment.getErrors().contains("34, TE"));
        assertFalse(HomeFragment.getErrors().contains("33, DR"));
        // The positive button of the alarm dialog opens the error report screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown() instanceof ReportError);
    }

    @Test
    public void oldUnitShowsTheFilterAlertOnlyAtTheFiltersLifetime() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.version = "0.2";
        unit.ga[8] = 30;
        unit.ga[16] = 10;
        unit.ga[17] = 12;
        unit.ga[14] = 215;
        home(unit);
        assertEquals("21°", text(R.id.temperatura));
        // With version 0.2 and these values, home loads without any dialog; the next reload, after
        // one value is raised to 30, brings up the filter alert.
        assertNull(dialog());
        unit.ga[17] = 30;
        tab(R.id.navigation_home);
        assertEquals("Replace filters please", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void alarmRestartsTheUnitAndReloadsHome() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.cc = "0,0,1,0";
        home(unit);
        // The fragment from before the restart is kept so the test can show that the reload
        // creates a new instance.
        HomeFragment before = (HomeFragment) shown();
        press(DialogInterface.BUTTON_NEGATIVE);
        received(unit, "sc71=1");
        // The alarm state is cleared before ten seconds pass, so the reloaded home finds no alarm.
        unit.cc = "0,0,0,0";
        later(Duration.ofSeconds(10));
        assertTrue(shown() instanceof HomeFragment);
        assertNotEquals(before, shown());
    }

    @Test
    public void errorReportChecksTheFormAndGoesToEmail() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.cc = "0,32768,0,0";
        unit.serial = 77;
        home(unit);
        // Waiting for GI53 makes sure the serial is known before the report text is built.
        received(unit, "GI53");
        press(DialogInterface.BUTTON_POSITIVE);
        view(R.id.reportError).performClick();
        // Submitting the empty form shows the name, address and privacy errors and starts no
        // intent.
        assertEquals(View.VISIBLE, view(R.id.nameError).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.addressError).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.privacyError).getVisibility());
        assertNull(started());

        ((EditText) view(R.id.name)).setText("Ona");
        ((EditText) view(R.id.surname)).setText("Jonaite");
        ((EditText) view(R.id.tphone)).setText("+37060000000");
        ((EditText) view(R.id.address)).setText("Vilnius");
        view(R.id.reportError).performClick();
        // With the fields filled in, only the privacy error remains, and still nothing is started.
        assertEquals(View.GONE, view(R.id.nameError).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.privacyError).getVisibility());
        assertNull(started());

        ((CheckBox) view(R.id.privacy_confirm)).setChecked(true);
        view(R.id.reportError).performClick();
        // Only once privacy is confirmed does submit start an ACTION_SENDTO intent whose text
        // holds the error list, firmware, serial with date, and MAC.
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String report = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("31, TL"));
        assertTrue(report, report.contains("Firmware: 1.29"));
        assertTrue(report, report.contains("Serial: 77, 2024-6"));
        assertTrue(report, report.contains("MAC: AA:BB:CC:DD:EE:01"));
    }

    @Test
    public void filterAlertOpensTheShopOrWaitsThreeDays() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[35] = 365;
        home(unit);
        assertEquals("Replace filters please", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        // The neutral button starts an ACTION_VIEW intent for the filter shop page.
        Intent shop = started();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://www.filter-shop.example/shop/filter-kits/", shop.getDataString());

        tab(R.id.navigation_home);
        AlertDialog alert = dialog();
        // The negative button postpones the alert; reloading home within 72 hours shows no new
        // dialog, so the latest dialog is still the old one.
        press(DialogInterface.BUTTON_NEGATIVE);
        tab(R.id.navigation_home);
        assertEquals("no alert within 72 h", alert, dialog());

        // config.txt holds the postponement time as epoch seconds in text; going back 4 × 24 ×
        // 3600 = 345600 seconds puts it past the 72-hour wait.
        long fourDaysAgo = System.currentTimeMillis() / 1000 - 4 * 24 * 3600;
        // Mode 0 (MODE_PRIVATE) replaces the file's contents instead of appending to them.
        try (FileOutputStream out = activity.openFileOutput("config.txt", 0)) {
            out.write(String.valueOf(fourDaysAgo).getBytes(StandardCharsets.UTF_8));
        }
        tab(R.id.navigation_home);
        assertNotEquals(alert, dialog());
        assertEquals("Replace filters please", shadowOf(dialog()).getTitle().toString());
    }
}
