package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Iterator;

import stub.DeviceUnit;

public class DrawerScreensTest extends AppTest {

    /** The first two y values of the graph shown. */
    private double[] firstPoints() {
        GraphView graph = (GraphView) view(R.id.graphView);
        LineGraphSeries<?> series = (LineGraphSeries<?>) graph.getSeries().get(0);
        Iterator<? extends DataPointInterface> points = series.getValues(series.getLowestValueX(), series.getHighestValueX());
        return new double[]{points.next().getY(), points.next().getY()};
    }

    @Test
    public void graphsShowTheWorkbooksSeries() throws Exception {
        home(unit(2, "AA:BB:CC:DD:EE:01"));
        drawer(R.id.nav_graph);
        assertTrue(shown() instanceof GraphFragment);
        Spinner types = (Spinner) view(R.id.graphTypes);
        assertEquals(2, types.getSelectedItemPosition());
        assertEquals(86.0, firstPoints()[0], 1e-9);
        types.setSelection(0);
        idle();
        assertEquals(21.5, firstPoints()[0], 1e-9);
        assertEquals(21.6, firstPoints()[1], 1e-9);
        types.setSelection(1);
        idle();
        assertEquals(53.0, firstPoints()[0], 1e-9);
    }

    @Test
    public void fanControlSendsFanSpeedsAndSupplyFanInWarmSeason() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[27] = 1;
        unit.ga[3] = 65;
        home(unit);
        drawer(R.id.nav_fanControll);
        assertTrue(shown() instanceof FanControlFragment);
        assertEquals("IMPORTANT!", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("65%", text(R.id.inputFanSpeed));
        assertEquals(35, ((SeekBar) view(R.id.inputFilterSlider)).getProgress());
        slide(R.id.inputFilterSlider, 50);
        received(unit, "sr9=80");
        slide(R.id.outputFilterSlider, 10);
        received(unit, "sr10=40");
        assertEquals(80, unit.ga[3]);
        assertEquals(40, unit.ga[4]);
        view(R.id.inputFan).performClick();
        received(unit, "sc88=0");
        assertEquals(0, unit.ga[29]);
    }

    @Test
    public void fanControlRefusesTheSupplyFanInColdSeasonAndClosesHome() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        drawer(R.id.nav_fanControll);
        view(R.id.inputFan).performClick();
        assertEquals("This function works only at warm season!", ShadowToast.getTextOfLatestToast());
        assertFalse(unit.commands.contains("sc88=0"));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void serviceMenuShowsSendsAndSavesSettings() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[9] = 30;
        unit.ga[22] = 15;
        home(unit);
        drawer(R.id.nav_antifrostControll);
        assertTrue(shown() instanceof ServiceMenuFragment);
        assertEquals("IMPORTANT!", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("3°C", text(R.id.toDiff));
        assertEquals("15min", text(R.id.dceInterval));
        slide(R.id.toDiffSlider, 45);
        received(unit, "sr28=40");
        slide(R.id.efficiencySlider, 12);
        received(unit, "sr29=65");
        slide(R.id.dceIntervalSlider, 40);
        received(unit, "sr53=20");
        assertEquals(40, unit.ga[9]);
        assertEquals(65, unit.ga[10]);
        assertEquals(20, unit.ga[22]);
        view(R.id.sav).performClick();
        received(unit, "SC72=1");
        later(Duration.ofSeconds(5));
        assertTrue(shown() instanceof HomeFragment);
    }
}
