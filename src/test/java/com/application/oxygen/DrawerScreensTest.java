/*
 * Robolectric tests for the screens opened from the navigation drawer: the graph screen fed by the
 * bundled data.xlsx workbook, the fan control and service menu screens, which send slider values
 * to the unit, and the service menu's save step. Tests start a stub unit, reach home with
 * home(...) and open a drawer item. They then check shown values, the commands the stub received
 * and the stub's stored state. One test rewrites the workbook and adds it as an extra asset path
 * by reflection, then puts the original asset set back in a finally block so later tests read the
 * bundled file.
 */
package com.application.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import stub.DeviceUnit;

public class DrawerScreensTest extends AppTest {

    /** The first two y values of the graph shown. */
    private double[] firstPoints() {
        // Reads the first series of the graph over its whole x range; next() throws
        // NoSuchElementException if the series has fewer than two points.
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
        // The graph screen opens on the third entry of the type spinner; entries 0 and 1 switch to
        // other series of the same workbook.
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
    public void graphsKeepTheColumnsOfARowWithAnEmptyCell() throws Exception {
        // The bundled workbook with row 3's humidity (F3) left empty, given to the app as its asset.
        ByteArrayOutputStream workbook = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("src/main/assets/data.xlsx"));
             ZipOutputStream out = new ZipOutputStream(workbook)) {
            // Every zip entry is copied unchanged, except the first worksheet, where the F3 cell
            // element is removed, so row 3 has no humidity value.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().equals("xl/worksheets/sheet1.xml")) {
                    bytes = new String(bytes, StandardCharsets.UTF_8).replace("<c r=\"F3\" t=\"n\"><v>53.0</v></c>", "")
                            .getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
        // The rewritten workbook is wrapped in a second zip under assets/data.xlsx, the path the
        // app asks the asset manager for.
        File assets = File.createTempFile("assets", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(assets))) {
            out.putNextEntry(new ZipEntry("assets/data.xlsx"));
            out.write(workbook.toByteArray());
        }
        home(unit(2, "AA:BB:CC:DD:EE:01"));
        AssetManager manager = activity.getAssets();
        // The current asset set is saved before the extra path is added, so the finally block can
        // restore it even if an assertion fails.
        Object bundled = AssetManager.class.getMethod("getApkAssets").invoke(manager);
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(manager, assets.getPath());
        try {
            drawer(R.id.nav_graph);
            // The second point of the first series still reads 86.4, so removing one cell leaves
            // the other columns of row 3 in place.
            assertEquals(86.4, firstPoints()[1], 1e-9);
            Spinner types = (Spinner) view(R.id.graphTypes);
            types.setSelection(1);
            idle();
            LineGraphSeries<?> humidity = (LineGraphSeries<?>) ((GraphView) view(R.id.graphView)).getSeries().get(0);
            Iterator<? extends DataPointInterface> points = humidity.getValues(humidity.getLowestValueX(), humidity.getHighestValueX());
            double first = points.next().getX();
            // The first two humidity points lie 20 minutes apart in x, which shows row 3 was
            // dropped instead of later values shifting up; the delta of 1 allows one millisecond
            // of rounding.
            assertEquals("row 3 is skipped and keeps its 10 min", Duration.ofMinutes(20).toMillis(), points.next().getX() - first, 1);
        } finally {
            AssetManager.class.getMethod("setApkAssets", bundled.getClass(), boolean.class).invoke(manager, bundled, true);
        }
    }

    @Test
    public void fanControlSendsFanSpeedsAndSupplyFanInWarmSeason() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[27] = 1;
        unit.ga[3] = 65;
        home(unit);
        // waitedForSlowUnit reports whether the drawer pick blocked while the unit was slow; false
        // means opening did not block the main thread.
        assertFalse("opening waits for the unit on the main thread",
                waitedForSlowUnit(unit, () -> pickDrawer(R.id.nav_fanControll)));
        assertTrue(shown() instanceof FanControlFragment);
        assertEquals("IMPORTANT!", shadowOf(dialog()).getTitle().toString());
        // The IMPORTANT! dialog comes first, and its neutral button dismisses it so the sliders
        // can be used.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("65%", text(R.id.inputFanSpeed));
        assertEquals(35, ((SeekBar) view(R.id.inputFilterSlider)).getProgress());
        slide(R.id.inputFilterSlider, 50);
        // The slider position and the value sent differ (50 sends 80 and 10 sends 40), so the
        // conversion happens in the fragment.
        received(unit, "sr9=80");
        slide(R.id.outputFilterSlider, 10);
        received(unit, "sr10=40");
        assertEquals(80, unit.ga[3]);
        assertEquals(40, unit.ga[4]);
        // In warm season, clicking the supply fan control sends sc88=0, and the stub stores it.
        view(R.id.inputFan).performClick();
        received(unit, "sc88=0");
        assertEquals(0, unit.ga[29]);
    }

    @Test
    public void fanControlRefusesTheSupplyFanInColdSeasonAndClosesHome() throws Exception {
        DeviceUnit unit = home(unit(2, "AA:BB:CC:DD:EE:01"));
        drawer(R.id.nav_fanControll);
        // Without the warm-season value set on the unit, the click only shows a toast and sends
        // nothing.
        view(R.id.inputFan).performClick();
        assertEquals("This function works only at warm season!", ShadowToast.getTextOfLatestToast());
        assertFalse(unit.commands.contains("sc88=0"));
        // The dialog's negative button leaves the fan control screen for home.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void serviceMenuShowsSendsAndSavesSettings() throws Exception {
        DeviceUnit unit = unit(2, "AA:BB:CC:DD:EE:01");
        unit.ga[9] = 30;
        unit.ga[22] = 15;
        home(unit);
        assertFalse("opening waits for the unit on the main thread",
                waitedForSlowUnit(unit, () -> pickDrawer(R.id.nav_antifrostControll)));
        assertTrue(shown() instanceof ServiceMenuFragment);
        assertEquals("IMPORTANT!", shadowOf(dialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("3°C", text(R.id.toDiff));
        assertEquals("15min", text(R.id.dceInterval));
        // A tap that leaves a slider where it was sends nothing.
        SeekBar toDiff = (SeekBar) view(R.id.toDiffSlider);
        // Calling the listener's start and stop directly, with no progress change between them,
        // stands for a tap that leaves the slider where it was.
        shadowOf(toDiff).getOnSeekBarChangeListener().onStartTrackingTouch(toDiff);
        shadowOf(toDiff).getOnSeekBarChangeListener().onStopTrackingTouch(toDiff);
        slide(R.id.toDiffSlider, 45);
        received(unit, "sr28=40");
        slide(R.id.efficiencySlider, 12);
        received(unit, "sr29=65");
        slide(R.id.dceIntervalSlider, 40);
        received(unit, "sr53=20");
        assertEquals(40, unit.ga[9]);
        assertEquals(65, unit.ga[10]);
        assertEquals(20, unit.ga[22]);
        // This check runs after all the slider moves, so any null value sent for the touch-only
        // tap would be caught here; on failure the message lists every command.
        assertFalse(unit.commands.toString(), unit.commands.contains("sr28=null"));
        view(R.id.sav).performClick();
        // Save sends SC72=1, and home returns only after five more seconds of simulated time.
        received(unit, "SC72=1");
        later(Duration.ofSeconds(5));
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void serviceMenuSaveSurvivesARotationAndLeavingTheApp() throws Exception {
        home(unit(2, "AA:BB:CC:DD:EE:01"));
        drawer(R.id.nav_antifrostControll);
        press(DialogInterface.BUTTON_NEUTRAL);
        view(R.id.sav).performClick();
        // The activity is recreated while the delay after a save is still pending, so that delayed
        // step has to run without failing on a replaced activity.
        controller.recreate();
        activity = controller.get();
        later(Duration.ofSeconds(5));
        drawer(R.id.nav_antifrostControll);
        press(DialogInterface.BUTTON_NEUTRAL);
        view(R.id.sav).performClick();
        // The second save's delay runs out while the activity is stopped; after start and resume,
        // the app is back on home.
        controller.pause().stop();
        later(Duration.ofSeconds(5));
        controller.start().resume();
        idle();
        assertTrue(shown() instanceof HomeFragment);
    }
}
