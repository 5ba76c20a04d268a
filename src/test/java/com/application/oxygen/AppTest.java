package com.application.oxygen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.DeviceUnit;

/**
 * Runs the app under Robolectric against stand-in units (stubs/device). Each test gets its own
 * loopback network 127.0.n.0 (phone .1, units .2 and up), and the app's static state as a fresh
 * start has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final Class<?>[] APP = {MainActivity.class, ManualActivity.class, HomeFragment.class,
            BoostFragment.class, AwayFragment.class, FanControlFragment.class, ServiceMenuFragment.class,
            CalenderFragment.class, calendarFragment1.class, FilterFragment.class};
    private static final Map<Field, Object> FRESH = new HashMap<>();
    private final List<DeviceUnit> units = new ArrayList<>();
    /** What ended one of the app's own threads: on a phone, each of these ends the app. */
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
    protected String net;
    protected MainActivity activity;
    /** Drives the activity's life as Android does (rotation, leaving the app). */
    protected ActivityController<MainActivity> controller;

    @Before
    public void freshStart() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        int n = Integer.getInteger("oxygen.net", 10);
        System.setProperty("oxygen.net", String.valueOf(n + 1));
        net = "127.0." + n + ".";
        for (Class<?> c : APP) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                if (!FRESH.containsKey(f)) FRESH.put(f, copy(f.get(null)));
                Object fresh = FRESH.get(f), now = f.get(null);
                if (!Modifier.isFinal(f.getModifiers())) {
                    f.set(null, copy(fresh));
                } else if (now instanceof Collection) {
                    ((Collection<Object>) now).clear();
                    ((Collection<Object>) now).addAll((Collection<Object>) fresh);
                } else if (now != null && now.getClass().isArray()) {
                    System.arraycopy(fresh, 0, now, 0, Array.getLength(now));
                }
            }
        }
    }

    private static Object copy(Object value) {
        if (value instanceof Collection) return new ArrayList<>((Collection<?>) value);
        if (value instanceof Object[]) return ((Object[]) value).clone();
        return value;
    }

    @After
    public void stopUnits() {
        // A screen still waiting for a unit lets go of it as a closed app does.
        if (controller != null) controller.pause().stop().destroy();
        for (DeviceUnit unit : units) unit.stop();
        if (!crashes.isEmpty()) throw new AssertionError("a thread of the app crashed", crashes.get(0));
    }

    /** A stand-in unit at 127.0.n.<host> with this MAC, answering discovery to the phone. */
    protected DeviceUnit unit(int host, String mac) {
        DeviceUnit unit = new DeviceUnit(net + host, mac);
        unit.phone = net + "1";
        units.add(unit);
        return unit;
    }

    /** Gives the phone WiFi at 127.0.n.1, or none. */
    protected void wifi(boolean on) throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) shadowOf(info).setInetAddress(InetAddress.getByName(net + "1"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    protected MainActivity launch() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        await(this::filled);
        return activity;
    }

    /** Starts the unit, gives the phone WiFi and opens Home through discovery. */
    protected DeviceUnit home(DeviceUnit unit) throws Exception {
        unit.start();
        // Home reads CC, GA and the rest at once and waits only ~0.3 s for them: a cold client or
        // server could miss that, so both are warmed first.
        new OkHttpClient().newCall(new Request.Builder().url("http://" + unit.ip + "/cmd?gr1").build()).execute().close();
        wifi(true);
        launch();
        if (!(shown() instanceof HomeFragment)) {
            throw new AssertionError("Home not shown: " + shown() + ", " + MainActivity.getMyData() + ", unit got " + unit.commands);
        }
        return unit;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Lets the app's clock run on by this much, running what falls due. */
    protected void later(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Opens a tab and waits until its screen shows what it read from the unit. */
    protected void tab(int id) throws InterruptedException {
        pickTab(id);
        await(this::filled);
    }

    protected void pickTab(int id) {
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(id);
        idle();
    }

    /** Opens a drawer item and waits until its screen shows what it read from the unit. */
    protected void drawer(int id) throws InterruptedException {
        pickDrawer(id);
        await(this::filled);
    }

    protected void pickDrawer(int id) {
        ((NavigationView) view(R.id.nav_view_main)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Opens a screen while the unit holds its answers back and tells whether opening it waited for
     * them (a screen that waits gives up in the end and starts the no-connection screen); then lets
     * the unit answer and waits for the screen.
     */
    protected boolean waitedForSlowUnit(DeviceUnit unit, Runnable open) throws InterruptedException {
        boolean waited;
        synchronized (unit) {
            open.run();
            idle();
            waited = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }
        await(this::filled);
        return waited;
    }

    /** Whether the screen shown has what it reads from the unit, or the app found no connection. */
    protected boolean filled() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(SplScreanNoInternet.class.getName())) return true;
        Fragment screen = shown();
        if (screen == null) return false;
        if (screen instanceof AwayFragment) return view(R.id.set).hasOnClickListeners();
        Integer id = screen instanceof HomeFragment ? Integer.valueOf(R.id.pajegumas)
                : screen instanceof BoostFragment ? Integer.valueOf(R.id.flowReiksme)
                : screen instanceof FanControlFragment ? Integer.valueOf(R.id.inputFanSpeed)
                : screen instanceof ServiceMenuFragment ? Integer.valueOf(R.id.toDiff) : null;
        return id == null || text(id).length() > 0;
    }

    /** Moves a slider as a finger does and lets go. */
    protected void slide(int id, int progress) {
        SeekBar bar = (SeekBar) view(id);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Waits for the unit to have received this command. */
    protected void received(DeviceUnit unit, String command) throws InterruptedException {
        await(() -> unit.commands.contains(command));
    }

    /** The activity the app started last, or null. */
    protected Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the activity that the app started, as Android does. */
    protected <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = started()) != null);
        ActivityController<T> opening = Robolectric.buildActivity(type, intent[0]).setup();
        T opened = opening.get();
        idle();
        if (opened instanceof MainActivity) {
            activity = (MainActivity) opened;
            controller = (ActivityController<MainActivity>) opening;
            await(this::filled);
        }
        return opened;
    }

    protected AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Presses a button of the dialog shown last. */
    protected void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }
}
