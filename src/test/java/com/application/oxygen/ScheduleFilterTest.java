/*
 * Robolectric tests for the weekly schedule screens and the filter tab. week() gives a stub unit
 * four slots for one day, opens the calendar tab and waits for that day's row; edit(...) picks a
 * day's check view in the overview and opens the day editor. The tests check the overview rows,
 * the editor's pickers, saving one day's slots to several days, and the filter type spinners with
 * their used percentages.
 */
package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.DeviceUnit;

public class ScheduleFilterTest extends AppTest {

    private DeviceUnit week() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        // In slot keys, the first digit is the day and the second is the slot: keys 31 to 34 fill
        // overview row t3, and after saving to day 5, keys 51 to 54 fill row t5.
        unit.slots.put("31", "07:30,21,60,1");
        unit.slots.put("32", "12:00,21,40,1");
        unit.slots.put("33", "17:00,21,50,1");
        unit.slots.put("34", "22:00,21,30,1");
        home(unit);
        tab(R.id.navigation_calender);
        assertTrue(shown() instanceof calendarFragment1);
        // The row fills only after the unit answers, so week() waits for the last slot's time
        // before returning.
        await(() -> text(R.id.t3).contains("22:00"));
        return unit;
    }

    /** Chooses a day in the overview and opens the day editor. */
    private void edit(int check) {
        // check is the overview's check view for a day, such as chec3, which has to be chosen
        // before vienas opens the editor.
        view(check).performClick();
        view(R.id.vienas).performClick();
        idle();
        assertTrue(shown() instanceof CalenderFragment);
    }

    @Test
    public void overviewShowsTheWeekAndOpensTheChosenDay() throws Exception {
        week();
        assertEquals("07:30 60%  12:00 40%  17:00 50%  22:00 30%", text(R.id.t3));
        // A day with no slots shows 00:00 50% in all four places.
        assertEquals("00:00 50%  00:00 50%  00:00 50%  00:00 50%", text(R.id.t1));
        edit(R.id.chec3);
        assertTrue(((CheckBox) view(R.id.check3)).isChecked());
        assertFalse(((CheckBox) view(R.id.check1)).isChecked());
        TimePicker first = (TimePicker) view(R.id.laikas1);
        assertEquals(7, first.getHour());
        assertEquals(30, first.getMinute());
        // The flow picker does not hold the percentage itself: 60% shows as 8 here, and picking 10
        // later saves 70.
        assertEquals(8, ((NumberPicker) view(R.id.flow1)).getValue());
        assertEquals(22, ((TimePicker) view(R.id.laikas4)).getHour());
    }

    @Test
    public void editorSavesSeveralDaysAndReloadUndoes() throws Exception {
        DeviceUnit unit = week();
        edit(R.id.chec3);
        TimePicker first = (TimePicker) view(R.id.laikas1);
        first.setHour(9);
        // reload1 puts the picker back to the unit's value, undoing the unsaved change.
        view(R.id.reload1).performClick();
        assertEquals(7, first.getHour());

        first.setHour(8);
        first.setMinute(15);
        ((NumberPicker) view(R.id.flow1)).setValue(10);
        // Ticking day 5 as well makes save write this day's slots to both day 3 and day 5.
        view(R.id.check5).performClick();
        view(R.id.save1).performClick();
        assertEquals("Stored", ShadowToast.getTextOfLatestToast());
        received(unit, "SLOTSSAVE");
        // The stub's slot for key 52 is written after the toast, so the test waits for it.
        await(() -> "12:00,21,40,1".equals(unit.slots.get("52")));
        // The commands are copied into a list so indexOf and subList work on one snapshot.
        List<String> commands = new ArrayList<>(unit.commands);
        long before = commands.subList(0, commands.indexOf("SLOTSSAVE")).stream().filter(c -> c.startsWith("SS")).count();
        assertTrue("the save command follows the eight slot lines: " + commands, before >= 7);
        // Saved lines drop leading zeros (8:15 and 22:0), while the overview pads them back to
        // 08:15 and 22:00.
        assertEquals("8:15,21,70,1", unit.slots.get("31"));
        assertEquals("8:15,21,70,1", unit.slots.get("51"));
        assertEquals("22:0,21,30,1", unit.slots.get("54"));

        // daug returns to the overview, which waits until day 5 shows the new first slot.
        view(R.id.daug).performClick();
        idle();
        assertTrue(shown() instanceof calendarFragment1);
        await(() -> text(R.id.t5).startsWith("08:15"));
        assertEquals("08:15 70%  12:00 40%  17:00 50%  22:00 30%", text(R.id.t3));
        assertEquals("08:15 70%  12:00 40%  17:00 50%  22:00 30%", text(R.id.t5));
    }

    @Test
    public void filterTabShowsTypesAndSharesAndSendsANewType() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[15] = 1;
        unit.ga[34] = 110;
        unit.ga[35] = 73;
        home(unit);
        tab(R.id.navigation_filter);
        BottomNavigationView navigation = (BottomNavigationView) view(R.id.bottom_navigation);
        assertTrue(navigation.getBadge(R.id.navigation_filter).isVisible());
        Spinner supply = (Spinner) view(R.id.filter_spinner);
        assertEquals(1, supply.getSelectedItemPosition());
        assertEquals(0, ((Spinner) view(R.id.filter_spinner2)).getSelectedItemPosition());
        assertEquals("91% used", text(R.id.procAteinancio));
        assertEquals("20% used", text(R.id.procIseinancio));

        // Choosing type 0 sends sr34=0 and recomputes the used share for the same filter, from 91%
        // to 61%.
        supply.setSelection(0);
        idle();
        received(unit, "sr34=0");
        assertEquals(0, unit.ga[15]);
        assertEquals("61% used", text(R.id.procAteinancio));
        tab(R.id.navigation_boost);
        // The filter badge clears only once another tab has been opened after the change.
        assertFalse(navigation.getBadge(R.id.navigation_filter).isVisible());
        tab(R.id.navigation_filter);
        // Reopening the tab keeps the new type, now read back from the unit.
        assertEquals(0, ((Spinner) view(R.id.filter_spinner)).getSelectedItemPosition());
    }
}
