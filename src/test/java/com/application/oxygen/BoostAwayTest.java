/*
 * Exercises the Boost and Away tabs against a DeviceUnit from AppTest: each test presets the
 * unit's fields, opens Home through home(), moves to a tab, works its views and then checks both
 * the commands the unit recorded and what the screen shows. later() moves the app's clock forward
 * so minute-long timers run without real waiting, while await and Thread.sleep cover the real
 * network round trips.
 */
package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import stub.DeviceUnit;

public class BoostAwayTest extends AppTest {

    @Test
    public void boostRunsForTheUnitsTimeAndStops() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        // Preset before Home reads them; the screen then shows index 6 as the flow percent and
        // index 7 as minutes.
        unit.ga[6] = 80;
        unit.ga[7] = 10;
        home(unit);
        // False means opening the tab started no no-connection screen while the unit held its
        // answers back, so nothing on the main thread waited for them.
        assertFalse("opening waits for the unit on the main thread",
                waitedForSlowUnit(unit, () -> pickTab(R.id.navigation_boost)));
        assertEquals("80%", text(R.id.flowReiksme));
        assertEquals("10min", text(R.id.laikoReiksmes));
        // Slider progress 10 pairs with 80 %, as progress 20 pairs with 90 % in the next test.
        assertEquals(10, ((SeekBar) view(R.id.seekbarGalingumas)).getProgress());
        view(R.id.boost).performClick();
        received(unit, "sc73=1");
        assertEquals(1, unit.ga[26]);
        later(Duration.ofSeconds(1));
        // One second after the start the label has counted down from 10:00 into 09:5x.
        assertTrue(text(R.id.boost), text(R.id.boost).startsWith("STOP  09 : 5"));
        later(Duration.ofMinutes(6));
        // Checking at 6 min ensures that the stop comes from the boost's own 10 minutes and not
        // from an earlier timer.
        assertFalse("a 10 min boost still runs after 6 min", unit.commands.contains("sc74=1"));
        later(Duration.ofMinutes(4));
        received(unit, "sc74=1");
        assertEquals(0, unit.ga[26]);
        assertEquals("START", text(R.id.boost));

        view(R.id.boost).performClick();
        // Cleared between the two presses so the sc74=1 awaited next can only come from the second
        // press, which stops the boost at once.
        unit.commands.clear();
        view(R.id.boost).performClick();
        received(unit, "sc74=1");
        assertEquals("START", text(R.id.boost));
    }

    @Test
    public void changedBoostSlidersAreSentWhenLeavingTheTab() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        tab(R.id.navigation_boost);
        ((SeekBar) view(R.id.seekbarGalingumas)).setProgress(20);
        ((SeekBar) view(R.id.seekbarlaikas)).setProgress(80);
        // The labels follow setProgress straight away, with no touch release, while the values
        // reach the unit only when the tab is left.
        assertEquals("90%", text(R.id.flowReiksme));
        assertEquals("20min", text(R.id.laikoReiksmes));
        tab(R.id.navigation_home);
        // Time slider progress 80 arrives as 20, just as 120 arrives as 30 in the next test.
        received(unit, "sr13=20");
        received(unit, "SR12=90");
        assertEquals(20, unit.ga[7]);
        assertEquals(90, unit.ga[6]);
    }

    @Test
    public void boostAtTheUnitsPowerSendsNoPowerAndLaterChangesAreSent() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[6] = 75;
        home(unit);
        tab(R.id.navigation_boost);
        assertEquals("75%", text(R.id.flowReiksme));
        view(R.id.boost).performClick();
        received(unit, "sc73=1");
        later(Duration.ofMinutes(3));
        received(unit, "sc74=1");
        ((SeekBar) view(R.id.seekbarlaikas)).setProgress(120);
        tab(R.id.navigation_home);
        received(unit, "sr13=30");
        // Power stayed at the unit's own 75 %, so leaving the tab must send only the time.
        assertTrue(unit.commands.toString(), unit.commands.stream().noneMatch(c -> c.startsWith("SR12=")));
    }

    @Test
    public void awaySendsTheEndTimeShowsTheCountdownAndStops() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.awayTemp = "21";
        unit.awayLevel = "45";
        home(unit);
        assertFalse("opening waits for the unit on the main thread",
                waitedForSlowUnit(unit, () -> pickTab(R.id.navigation_away)));
        NumberPicker level = (NumberPicker) view(R.id.numPicker);
        // The unit's level "45" shows as picker value 4, and picker value 7 set below reaches the
        // unit as "60", so the two sides use different scales.
        assertEquals(4, level.getValue());
        level.setValue(7);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        ((DatePicker) view(R.id.datePicker)).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        ((TimePicker) view(R.id.picker)).setHour(12);
        ((TimePicker) view(R.id.picker)).setMinute(0);
        view(R.id.set).performClick();
        await(() -> unit.awayEnd != 0);
        long end = LocalDateTime.of(tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth(), 12, 0)
                .atZone(ZoneId.systemDefault()).toEpochSecond();
        // The expected end is tomorrow at 12:00 in the phone's zone as epoch seconds, with 5 s
        // allowed.
        assertEquals(end, unit.awayEnd, 5);
        assertEquals("21", unit.awayTemp);
        assertEquals("60", unit.awayLevel);
        later(Duration.ofSeconds(1));
        assertTrue(text(R.id.set), text(R.id.set).startsWith("STOP  "));

        tab(R.id.navigation_boost);
        // The countdown must come back on a newly created Away view.
        tab(R.id.navigation_away);
        later(Duration.ofSeconds(1));
        assertTrue("countdown shown again", text(R.id.set).startsWith("STOP  "));

        view(R.id.set).performClick();
        // Stopping moves the unit's end to about now, so waiting for it to fall more than an hour
        // below the set end detects the stop.
        await(() -> unit.awayEnd < end - 3600);
        assertEquals(System.currentTimeMillis() / 1000, unit.awayEnd, 10);
        assertEquals("Vacation mode deactivated", ShadowToast.getTextOfLatestToast());
        assertEquals("START", ((Button) view(R.id.set)).getText().toString());
    }

    @Test
    public void awayShowsAnUnsetLevelAsTheLowestAndLeavesAPastEndAlone() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.awayEnd = System.currentTimeMillis() / 1000 - 3600;
        unit.awayTemp = "21";
        // A level of "255" has no matching picker value and must show as 1.
        unit.awayLevel = "255";
        home(unit);
        tab(R.id.navigation_away);
        assertEquals(1, ((NumberPicker) view(R.id.numPicker)).getValue());
        later(Duration.ofSeconds(2));
        // The real sleep gives a command sent from a background thread time to arrive before its
        // absence is checked.
        Thread.sleep(300);
        assertEquals("START", text(R.id.set));
        assertTrue(unit.commands.toString(), unit.commands.stream().noneMatch(c -> c.startsWith("away=")));
    }

    @Test
    public void awayRefusesATimeInThePast() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        tab(R.id.navigation_away);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        ((DatePicker) view(R.id.datePicker)).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        view(R.id.set).performClick();
        assertEquals("Date / time in the past", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertTrue(unit.commands.stream().noneMatch(c -> c.startsWith("away=")));
    }
}
