/*
 * Drives a device's home screen over HTTP. onCreateView fires asynchronous OkHttp requests whose
 * callbacks fill shared fields: the CC status bits, the GA data line, the away time, the bypass
 * and input-fan flags, and, through gettingMenuValues, the build and serial parts. A background
 * thread then waits in antiCrash for a complete GA answer. The main thread splits that answer with
 * preparingData into the static visosReiksmes array and reads it by one of three index layouts
 * chosen from dongleVersion. Slider releases send changed values back, errorChecker turns CC bits
 * into an error dialog, and the drawer menu opens other screens or sends device commands.
 */
package com.application.oxygen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as its own drawer listener and navigation-menu listener; onCreateView registers it on the
 * activity's drawer and navigation view, and the drawer callbacks at the end do nothing.
 */
public class HomeFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener, DrawerLayout.DrawerListener {
    private MainActivity activity;
    /**
     * Public static copy of the calendar value read by whichever setting-up method ran last; there
     * "0" and "1" switch the activity's calendar badge, "255" starts the UDP rewrite, and any
     * other value does nothing.
     */
    public static String kalendoriausFunkcija;
    private String einamoFiltras, minTrukme, salinimoFiltras;
    /**
     * Static, so every HomeFragment instance and every caller of getAllData shares these 100
     * slots; preparingData fills them from the GA answer, one comma-separated value per slot, and
     * each setting-up method reads them by its own index layout. Slots past the last value keep
     * whatever an earlier load left in them.
     */
    private static final String[] visosReiksmes = new String[100];
    /**
     * Temperature text from slot 2 as loaded; the slider updates temperaturoSeekbare, not this, so
     * getTemperatura returns the loaded value until the next load.
     */
    private static String sliderioTemperatura;
    private long epochTimeIsAparato, epochTimeBoost, epochTimeDabar;
    /**
     * Static filter counters and lifetimes: the setting-up methods fill them, and both the filter
     * alert in onCreateView and the static filtruBadgeUzdeimas compare them, so the badge check
     * sees the values of the most recent load on any instance.
     */
    static int einamoFiltroLaikas, salinimoFiltroLaikas, laikasInp, laikasOut;
    private MySharedPreferences sharedPreferences;
    private final boolean antiCrash = false;
    /**
     * putimas is the fan value as loaded, vedinimoGreitis is the slider value in steps of 5 (0
     * meaning off), and temperaturoSeekbare is the whole-degree target shown beside the
     * temperature slider.
     */
    private int flagas, putimas, temperaturoSeekbare, vedinimoGreitis;
    private ImageView kalendorius, window, trem, snaige, snaige1, oras;
    private TextView t1, t2, t3, seekoTemperatura;
    private ActionBarDrawerToggle drawerToggle;
    private SeekBar seekBar, seekBarT;
    /**
     * Volatile because an OkHttp callback thread writes it, while antiCrash reads it on its worker
     * thread and the main thread reads it too; it stays "" until the gc92 answer arrives, and the
     * bypass menu item flips it between "0" and "1".
     */
    private volatile String bypassPosition = "";
    /**
     * Rebuilt from empty on each errorChecker run; other screens read it through getErrors.
     */
    private static String errorCode = "";
    private boolean errorFlag = false;
    private DrawerLayout navDrawer;
    /**
     * Integer part of the gc88 answer; "0" shows the window icon on the home screen.
     */
    public static String inputFanStatus = "";
    private static NavigationView navigationView;
    /**
     * Set to true once the forget-network flow has run; read and reset through the static reset
     * and setReset.
     */
    static boolean flag;
    /**
     * Only element 0 is read, for the version dialog; onCreateView pads an empty list so that this
     * read finds an element.
     */
    private ArrayList<String> listOfMacAddress = new ArrayList<>();
    BottomNavigationView bottomNavigationView;
    /**
     * Only element 0 is used: it is the formatted base URL that every command is appended to, as
     * in base + "cmd?GA".
     */
    private ArrayList<String> link = new ArrayList<>();
    private ProgressDialog progressDialog;
    //epochTimeIsAparato=Apparatas duotas informcijoj,
    // epochTimeDabar=dabartinis laikas epochs formate,
    // epochTimeBoost=boost laikas

    public static String snM ="";
    public static String  snY="";
    public static String  build="";
    private String linkUdp="";
    public static String snUnical= "";
    /**
     * The 28 UDP payloads, filled by uzpildymas and sent in order by ClientSend1; each setting-up
     * method calls uzpildymas before starting the sending thread, so the entries are filled when
     * it reads them.
     */
    private final String[] perrasauBlogasReiksmes = new String[28];
    /**
     * Binary strings of the numbers in the CC answer, one per value and at most 10; errorChecker
     * reads indexes 1 and 2 from a copy.
     */
    private final String[] ccArray = new String[10];
    private String dongleVersion = "";
    /**
     * Counts the GA requests antiCrash sent after a null answer; reaching 2 ends antiCrash with
     * false and selects the "GA error" header in errorChecker. A complete answer resets it to 0.
     */
    private int howManyErrors = 0;
    /**
     * Shared by the requests in onCreateView and gettingMenuValues; antiCrash builds its own
     * clients for its retries.
     */
    OkHttpClient client = new OkHttpClient();
    /**
     * The raw GA answer with newlines turned into commas. OkHttp callbacks write it, antiCrash
     * polls it from another thread, and preparingData then cuts it apart, leaving only the last
     * value in it.
     */
    private volatile String visaInformacija;
    private ImageButton menuButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_home, container, false);
        MainActivity.shouldBottomNavigationWork(true);

        navigationView = getActivity().findViewById(R.id.nav_view_main);
        // The navigation view belongs to the activity, so this fragment takes over its item
        // handling; onNavigationItemSelected answers the clicks.
        navigationView.setNavigationItemSelectedListener(this);

        sharedPreferences = new MySharedPreferences(getContext());

        navDrawer = getActivity().findViewById(R.id.drawer_layout);
        navDrawer.addDrawerListener(this);
        // Locked closed, the drawer cannot be swiped open; the menu button listener set after
        // loading is the only way in, and the old layout hides that button.
        navDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Read once here; every version branch below and in antiCrash parses this string with
        // Double.parseDouble.
        dongleVersion = MainActivity.getVersion();

        window = v.findViewById(R.id.window);
        seekBar = v.findViewById(R.id.seekbaras);
        activity = (MainActivity) getActivity();
        t1 = v.findViewById(R.id.temperatura);
        t2 = v.findViewById(R.id.dregnumas);
        listOfMacAddress = MainActivity.macAddress();
        // Three empty entries keep listOfMacAddress.get(0) in the version dialog from running past
        // an empty list.
        if(listOfMacAddress.isEmpty() || listOfMacAddress.get(0) == null) {
            listOfMacAddress.add("");
            listOfMacAddress.add("");
            listOfMacAddress.add("");
        }
        bottomNavigationView = v.findViewById(R.id.nav_view);

        t3 = v.findViewById(R.id.pajegumas);
        seekoTemperatura = v.findViewById(R.id.TemperaturosReiksme);
        seekBarT = v.findViewById(R.id.temp_seekbar);
        t3.setTextColor(Color.parseColor("#000000"));
        seekoTemperatura.setTextColor(Color.parseColor("#000000"));

        link =  MainActivity.getMyData();
        // A last address from ManualActivity overrides the activity's list: link and
        // listOfMacAddress are both cleared and then hold only that address and its MAC.
        if (ManualActivity.getLastIp() != null) {
            link.clear();
            link.add(ManualActivity.getLastIp());
            listOfMacAddress.clear();
            listOfMacAddress.add(ManualActivity.getLastMac());
        }
         menuButton = v.findViewById(R.id.imageButton);
        // With no address, the no-internet screen is started and none of the requests, sliders or
        // listeners below are set up; the inflated view is still returned.
        if (link == null || link.isEmpty() || link.get(0) == null) {
            startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
        } else {

            snaige = v.findViewById(R.id.imageView4);
            snaige1 = v.findViewById(R.id.snaige);
            snaige.setColorFilter(Color.BLACK);
            snaige1.setColorFilter(Color.BLACK);
            trem = v.findViewById(R.id.imageThermometer1);
            trem.bringToFront();
            kalendorius = v.findViewById(R.id.kalendoriausLogotipas);
            oras = v.findViewById(R.id.imageView2);
            // Both icons stay hidden until the data calls for them: the away callback shows the
            // calendar icon, and the boost check after loading shows the air icon.
            oras.setVisibility(View.INVISIBLE);
            kalendorius.setVisibility(View.INVISIBLE);

            // Posting defers gettingMenuValues until after onCreateView returns, so its requests
            // already see the URL that the next step formats.
            new Handler().post(gettingMenuValues);

            // Formatting must happen before any request below is built, since each request appends
            // its command directly to link.get(0).
            link.set(0, formatUrl(link.get(0)));

            // The CC answer is read as comma-separated integers, which errorChecker later inspects
            // bit by bit.
            Request request = new Request.Builder()
                    .url(link.get(0) + "cmd?CC")
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Handle failure
                    if (isAdded() && getActivity() != null) {
                        // A failed CC request marks the stored address bad, clears it here and in
                        // ManualActivity, and opens the no-internet screen, but only while the
                        // fragment is still attached to an activity.
                        sharedPreferences.saveIPAddress("");
                        sharedPreferences.isSavedIpGood(false);
                        ManualActivity.clearLastIp();
                        Intent myIntent = new Intent(getActivity(), SplScreanNoInternet.class);
                        startActivity(myIntent);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Handle the response
                    if (response.isSuccessful()) {
                        // Handle the response body
                        sharedPreferences.isSavedIpGood(true);
                        // Newlines are dropped so that the last value parses as a plain integer.
                        String trumpinieszi = response.body().string().replace("\n", "");

                        // Counts the commas; the value count is one more, so "5,0,16384,3" has 3
                        // commas and 4 values.
                        int number = 0;
                        int[] numbers = new int[10];
                        char[] chars = trumpinieszi.toCharArray();
                        for (char c: chars){
                            if (c == ','){
                                number++;
                            }
                        }
                        // Exactly 3 commas parses 4 values, and more than 3 parses up to 10; fewer
                        // leaves ccArray untouched, so errorChecker then finds no bits set.
                        if (number == 3) {

                            for (int z = 0; z <= number; z++) {
                                if (z != number) {
                                    // Takes the text before the first comma. The cut that follows
                                    // skips the parsed number's decimal length plus one for the
                                    // comma, which matches the text only when the number is
                                    // written as plain digits; "5,0,16384,3" leaves "0,16384,3".
                                    numbers[z] = Integer.parseInt(trumpinieszi.substring(0, trumpinieszi.indexOf(",")));
                                    int index = String.valueOf(numbers[z]).length();
                                    trumpinieszi = trumpinieszi.substring(index + 1);
                                    // Stored as a binary string, so 5 becomes "101".
                                    ccArray[z] = toBinary(numbers[z]);
                                } else {
                                    numbers[z] = Integer.parseInt(trumpinieszi);
                                    ccArray[z] = toBinary(numbers[z]);
                                }
                            }
                        }else if (number > 3) {

                            // The extra bounds stop at 10 entries: with 12 commas z runs from 0 to
                            // 9, and the final-value branch is never reached.
                            for (int z = 0; z <= number && z < numbers.length && z < ccArray.length; z++) {
                                if (z != number) {
                                    numbers[z] = Integer.parseInt(trumpinieszi.substring(0, trumpinieszi.indexOf(",")));
                                    int index = String.valueOf(numbers[z]).length();
                                    trumpinieszi = trumpinieszi.substring(index + 1);
                                    ccArray[z] = toBinary(numbers[z]);
                                } else {
                                    numbers[z] = Integer.parseInt(trumpinieszi);
                                    ccArray[z] = toBinary(numbers[z]);
                                }
                            }

                        }
                    }
                }
            });

            // GA returns the whole data line that antiCrash waits for and preparingData splits.
            Request customRequest = new Request.Builder()
                    .url(link.get(0) + "cmd?GA")
                    .build();

            client.newCall(customRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Handle failure
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Handle the response
                    if (response.isSuccessful()) {
                        // Handle the response body
                        visaInformacija = response.body().string();
                        // Newlines become commas, so an answer ending in a newline yields a
                        // trailing empty value after splitting.
                        visaInformacija = visaInformacija.replace("\n", ",");
                    }
                }
            });


            // The first value of the away answer is an epoch time in seconds; a time still ahead
            // of now shows the calendar icon.
            Request customRequest7 = new Request.Builder()
                    .url(link.get(0) + "cmd?away")
                    .build();

            client.newCall(customRequest7).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String atsakymas = response.body().string();
                        // Keeps the text before the first comma, so "1234,5" gives 1234.
                        atsakymas = atsakymas.substring(0, atsakymas.indexOf(","));
                        epochTimeIsAparato = Long.parseLong(atsakymas);
                        long currentTimeMs = System.currentTimeMillis();
                        epochTimeDabar = currentTimeMs / 1000;
                        // The device value is in seconds and the clock in milliseconds, so the
                        // device value is scaled by 1000 before comparing.
                        if (epochTimeIsAparato * 1000 > currentTimeMs) {
                            // Views are changed on the main thread only.
                            kalendorius.post(() -> {
                                kalendorius.setColorFilter(Color.BLACK);
                                kalendorius.setVisibility(View.VISIBLE);
                            });
                        }
                    }
                }
            });

            Request customRequest9 = new Request.Builder()
                    .url(link.get(0) + "cmd?gc92")
                    .build();

            client.newCall(customRequest9).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String atsakymas = response.body().string();
                        // Kept as the integer part, e.g. "1.00" or "1" becomes "1". The bypass menu
                        // title and antiCrash read it.
                        bypassPosition = atsakymas.split("\\.")[0];
                    }
                }
            });

            //In this GET manual mode input fan
            Request customRequest10 = new Request.Builder()
                    .url(link.get(0) + "cmd?gc88")
                    .build();

            // Fills inputFanStatus, which the main thread checks after loading to show or hide the
            // window icon.
            client.newCall(customRequest10).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String atsakymas = response.body().string();
                        // Only the integer part is kept, so "0.00" becomes "0".
                        inputFanStatus = atsakymas.split("\\.")[0];
                    }
                }
            });

            // Progress 0 to 60 stands for 18 to 24 degrees in tenths: the listener computes 18 +
            // 0.1 * progress and truncates, so 0 gives 18 and 60 gives 24.
            seekBarT.setMax(60);
            seekBar.setProgress(0);
            // The fan bar runs from 0 to 100; the listener does its own rounding to steps of 5.
            seekBar.incrementProgressBy(5);
            seekBar.setMax(100);

            // antiCrash waits for the answers on its own thread, so that the screen stays live; the
            // screen is filled on the main thread once it returns, if it is still shown.
            new Thread(() -> {
                boolean duomenysGauti = antiCrash();
                activity.runOnUiThread(() -> {
                    // The fragment may have been removed while antiCrash slept; in that case no
                    // view is touched.
                    if (!isAdded()) return;
                    if (!duomenysGauti) {
                        // A failed wait opens the no-internet screen unless two GA errors ended
                        // it. In that case the error checker runs instead, with errorFlag false,
                        // so no header line is added.
                        if (howManyErrors != 2) {
                            startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
                        } else {
                            errorFlag = false;
                            new Handler().post(errorChecker);
                        }
                    } else{
                        // Runs the checker now only if the CC answer was already parsed; the
                        // layout-specific checks further down may post it again.
                        if (ccArray != null && ccArray.length > 0 && ccArray[0] != null) { // Check if ccArray is not null and contains elements
                            errorFlag = false;
                            new Handler().post(errorChecker);
                        }


                        // Must run before the setting-up methods, which read the slots it fills;
                        // it also consumes visaInformacija.
                        preparingData();

                        linkUdp = link.get(0).substring(link.get(0).indexOf("//") + 2);
                        linkUdp = linkUdp.substring(0, linkUdp.indexOf("/"));
                        // Version choice: above 0.2 and below 0.3 uses the first new layout, 0.3
                        // and up uses the second, and 0.2 or below uses the old one. For example,
                        // "0.25" picks settingUpEverythingNewVersion and "0.3" picks
                        // settingUpEverythingNewVersion1.
                        if (dongleVersion != "" && !(Double.parseDouble(dongleVersion) <= 0.2)) {
                            if (Double.parseDouble(dongleVersion) < 0.3 && Double.parseDouble(dongleVersion) >= 0.2) {
                                //turime newVersion
                                settingUpEverythingNewVersion();
                            } else {
                                if (Double.parseDouble(dongleVersion) >= 0.3) {
                                    settingUpEverythingNewVersion1();
                                }
                            }

                        } else {
                            //turime oldVersion
                            settingUpEverytingOldVersion();
                            // Hiding the button leaves the old layout with no way to open the
                            // locked drawer.
                            menuButton.setVisibility(View.INVISIBLE);
                        }


                        // The slider listeners are attached further down, so these setProgress
                        // calls do not run onProgressChanged. Targets out of range are clamped to
                        // 18 or 24, shown, and sent back with sr2.
                        if (temperaturoSeekbare > 24) {
                            temperaturoSeekbare = 24;
                            String temporary = String.valueOf(temperaturoSeekbare);
                            seekoTemperatura.setText(temperaturoSeekbare + "\u00B0");
                            // (24 - 18) / 0.1 gives 60, the top of the bar; 18 gives 0.
                            double temperatura = (temperaturoSeekbare - 18) / 0.1;
                            int temperatura1 = (int) temperatura;
                            seekBarT.setProgress(temperatura1);
                            seekBarT.refreshDrawableState();
                            seekoTemperatura.setText(temperaturoSeekbare + "\u00B0");
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr2=", temporary);
                        } else if (temperaturoSeekbare < 18) {
                            temperaturoSeekbare = 18;
                            seekoTemperatura.setText(temperaturoSeekbare + "\u00B0");
                            double temperatura = (temperaturoSeekbare - 18) / 0.1;
                            int temperatura1 = (int) temperatura;
                            seekBarT.setProgress(temperatura1);
                            seekBarT.refreshDrawableState();
                            String temporary = String.valueOf(temperaturoSeekbare);
                            seekoTemperatura.setText(temperaturoSeekbare + "\u00B0");
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr2=", temporary);
                        } else if (temperaturoSeekbare >= 18 && temperaturoSeekbare <= 24) {
                            // For a target already between 18 and 24, sets 60 first and then the
                            // computed progress; nothing is sent back in this case.
                            seekBarT.setProgress(60);
                            seekBarT.refreshDrawableState();
                            double temperatura = (temperaturoSeekbare - 18) / 0.1;
                            int temperatura1 = (int) temperatura;
                            seekBarT.setProgress(temperatura1);
                            seekBarT.refreshDrawableState();
                            seekoTemperatura.setText(temperaturoSeekbare + "\u00B0");
                        }

                        // Values under 30 are shown as OFF and treated as 0; the device value
                        // itself is not sent back here.
                        if (putimas >= 30) {
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);

                        } else {
                            putimas = 0;
                            t3.setText("OFF");
                            seekBar.setProgress(putimas);
                        }
                        //Duomenu rodymas po paleidimo
                        if (putimas > 30 && putimas < 35) {
                            putimas = 30;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 35 && putimas < 40) {
                            putimas = 35;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 40 && putimas < 45) {
                            putimas = 40;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 45 && putimas < 50) {
                            putimas = 45;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 50 && putimas < 55) {
                            putimas = 50;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 55 && putimas < 60) {
                            putimas = 55;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 60 && putimas < 65) {
                            putimas = 60;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 65 && putimas < 70) {
                            putimas = 65;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 70 && putimas < 75) {
                            putimas = 70;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 75 && putimas < 80) {
                            putimas = 75;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 80 && putimas < 85) {
                            putimas = 80;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 85 && putimas < 90) {
                            putimas = 85;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 90 && putimas < 95) {
                            putimas = 90;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        } else if (putimas > 95 && putimas < 100) {
                            putimas = 95;
                            String putimas1 = String.valueOf(putimas);
                            t3.setText(putimas + "%");
                            seekBar.setProgress(putimas);
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", putimas1);
                        }

                        // When slot 0 reads "0", sr0=1 is sent and the slot is set to "1", so
                        // later readers of the shared array see the value that was sent.
                        if (visosReiksmes[0].equals("0")) {

                            activity.webSiuntimas(link.get(0) + "cmd?sr0=1");
                            seekBar.setProgress(putimas);
                            t3.setText(putimas + "%");
                            visosReiksmes[0] = "1";
                        }
                        // Seeds vedinimoGreitis with the loaded, snapped fan value before the
                        // listeners take over.
                        vedinimoGreitis = putimas;

                        seekBarT.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // Truncation yields whole degrees, so progress 25 gives 20.5 and
                                // then 20; only the label changes while dragging.
                                int temperatura = (int) (18 + 0.1 * i);
                                temperaturoSeekbare = temperatura;
                                seekoTemperatura.setText(temperaturoSeekbare + "\u00B0");
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                String temp = Integer.toString(temperaturoSeekbare);
                                // Sends sr2 only when the value differs from slot 2, then stores
                                // it there, so releasing at the same degree sends nothing.
                                if (!visosReiksmes[2].equals(temp)) {
                                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr2=", temp);
                                    visosReiksmes[2] = temp;
                                }
                            }
                        });

                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // Rounds down to a step of 5, so 47 gives 45; anything up to 29
                                // means off.
                                int m = (i / 5) * 5;
                                vedinimoGreitis = m;
                                if (m <= 29) {
                                    vedinimoGreitis = 0;
                                    t3.setText("OFF");
                                } else {
                                    t3.setText(m + "%");
                                }


                            }
                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Off is sent as "0"; as with the temperature, a value equal to
                                // slot 1 is not sent again.
                                if (vedinimoGreitis >= 30) {
                                    String temp = Integer.toString(vedinimoGreitis);
                                    if (!visosReiksmes[1].equals(temp)) {
                                        activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", temp);
                                        visosReiksmes[1] = temp;
                                    }
                                } else {
                                    if (!visosReiksmes[1].equals("0")) {
                                        activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr1=", "0");
                                        visosReiksmes[1] = "0";
                                    }
                                }
                                // Snaps the bar to the value just handled. With the listener
                                // attached, this reruns onProgressChanged, which leaves the value
                                // unchanged because it is already a step of 5 or 0.
                                seekBar.setProgress(vedinimoGreitis);
                            }
                        });
                        menuButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Looks the drawer up again from the current activity before
                                // opening it.
                                navDrawer = getActivity().findViewById(R.id.drawer_layout);
                                if (!navDrawer.isDrawerOpen(GravityCompat.START)) {
                                    navDrawer.openDrawer(Gravity.LEFT);
                                    // A z of 1 draws the drawer above sibling views with a lower
                                    // z.
                                    navDrawer.setZ(1);
                                }
                            }
                        });
                        // Layouts above 0.2 decide the error header from their own slots; the old
                        // layout uses slot 14 further down.
                        if (dongleVersion != "" && !(Double.parseDouble(dongleVersion) <= 0.2)) {
                            // Slot 27, parsed as an integer, raises errorFlag when above 100,
                            // before the checker runs.
                            if (Integer.parseInt(visosReiksmes[27]) > 100) {
                                errorFlag = true;
                                new Handler().post(errorChecker);
                            } else if (howManyErrors == 2) {
                                errorFlag = true;
                                new Handler().post(errorChecker);
                            } else if (visosReiksmes[25].equals("1")) {
                                errorFlag = false;
                                new Handler().post(errorChecker);
                            }
                            NavigationView navigation = navDrawer.findViewById(R.id.nav_view_main);

                            Menu menu = navigation.getMenu();
                            MenuItem menuIteml = menu.findItem(R.id.nav_bypass); //change title meniu view
                            navigation.setNavigationItemSelectedListener(this);

                            // The bypass title follows bypassPosition; "" (no gc92 answer yet) is
                            // not "0", so it shows "Deactivate bypass".
                            if (bypassPosition.equals("0")) {
                                menuIteml.setTitle("Activate bypass");
                            } else {
                                menuIteml.setTitle("Deactivate bypass");
                            }

                            // The window icon shows only when the gc88 answer was "0".
                            if (inputFanStatus.equals("0")) {
                                window.setVisibility(View.VISIBLE);
                            } else {
                                window.setVisibility(View.INVISIBLE);
                            }
                        } else{
                            // The old layout raises errorFlag when slot 14 exceeds 1000, and runs
                            // the checker in either case.
                            errorFlag = Integer.parseInt(visosReiksmes[14]) > 1000;
                            new Handler().post(errorChecker);
                        }

                        // The boost end time is compared with now in milliseconds.
                        long currentTimeMs = new Date().getTime();

                        if (dongleVersion != "" && !(Double.parseDouble(dongleVersion) <= 0.2)) {
                            // The air icon and the boost fan value show while the boost time lies
                            // ahead, or on newer layouts also when slot 26 reads "1". setProgress
                            // reruns the attached listener, so t3 is then overwritten with the
                            // slot's raw value.
                            if (epochTimeBoost > currentTimeMs || visosReiksmes[26].equals("1")) {
                                oras.setVisibility(View.VISIBLE);
                                oras.setColorFilter(Color.BLACK);
                                seekBar.setProgress(Integer.parseInt(visosReiksmes[6]));
                                t3.setText(visosReiksmes[6] + "%");
                            }
                        } else {
                            // The old layout shows boost only by time and takes its fan value from
                            // slot 4, as settingUpEverytingOldVersion already did.
                            if (epochTimeBoost > currentTimeMs) {
                                oras.setVisibility(View.VISIBLE);
                                oras.setColorFilter(Color.BLACK);
                                seekBar.setProgress(Integer.parseInt(visosReiksmes[4]));
                                t3.setText(visosReiksmes[4] + "%");
                            }
                        }
                    }


        // Runs after the counters and lifetimes above are read.
        String apparatoLaikas = readFromFile(getContext());
        // An empty file means no reminder was postponed; the alert then shows once either filter
        // counter has reached its lifetime, for example a counter of 400 against a lifetime of
        // 365.
        if (apparatoLaikas.equals("") && (einamoFiltroLaikas >= laikasInp || salinimoFiltroLaikas >= laikasOut)) {
            showAlert();
        }
        if (apparatoLaikas != null && !apparatoLaikas.equals("")) {
            long current = System.currentTimeMillis() / 1000L;
            // A stored stamp postpones the alert for 259200 seconds: a stamp of 1000 brings it
            // back once the clock reaches 260200, whatever the counters say.
            if (current - Integer.parseInt(apparatoLaikas) >= 259200L) {
                showAlert();
            }

        }
                });
            }).start();
        }

        // Returned before the loader thread finishes; the views fill in later on the main thread.
        return v;
    }

    public String formatUrl(String inputUrl) {
        String formattedUrl = inputUrl.trim();

        // Ensure the URL has the http:// prefix
        if (!formattedUrl.startsWith("http://") && !formattedUrl.startsWith("https://")) {
            formattedUrl = "http://" + formattedUrl;
        }

        // Ensure the URL ends with a single slash
        if (!formattedUrl.endsWith("/")) {
            formattedUrl = formattedUrl + "/";
        }

        return formattedUrl;
    }
        /**
         * Returns at once when there is no context; the dialog offers to buy filters or to
         * postpone the reminder.
         */
        public void showAlert() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("Replace filters please");

        // Opens the shop page through an ACTION_VIEW intent, but only while the fragment still has
        // a context.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Buy filters", (dialog1, which) -> {
            dialog1.dismiss();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.filter-shop.example/shop/filter-kits/"));
            if (getContext() != null) {
                startActivity(intent);
            }

        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Remind me later", (dialog1, which) -> {
            dialog1.dismiss();
            // Stores the current epoch seconds, which the check in onCreateView reads as the start
            // of the postponement.
            writeToFile(Long.valueOf(System.currentTimeMillis() / 1000L).toString(), context);

        });

        dialog.show();
    }

    /**
     * MODE_PRIVATE replaces config.txt, so only the latest stamp is kept; a write failure is only
     * logged.
     */
    private void writeToFile(String data, Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("config.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns the file's lines joined with no separator, or "" when config.txt does not exist yet
     * or cannot be read.
     */
    private String readFromFile(Context context) {

        String ret = "";

        try (InputStream inputStream = context.openFileInput("config.txt")) {

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * Sends each prepared entry as its own datagram to port 9000 on linkUdp; try-with-resources
     * closes the socket afterwards.
     */
    public class ClientSend1 implements Runnable {


        @Override
        public void run() {
            try (DatagramSocket udpSocket = new DatagramSocket()) {

                // A host that cannot be resolved throws UnknownHostException, which is an
                // IOException, so it is logged and nothing is sent.
                InetAddress serverAddr = InetAddress.getByName(linkUdp);
                for (int i = 0; i < perrasauBlogasReiksmes.length; i++) {
                    // getBytes uses the platform default charset; the entries are plain ASCII text
                    // written by uzpildymas.
                    byte[] buf = perrasauBlogasReiksmes[i].getBytes();
                    DatagramPacket dp1 = new DatagramPacket(buf, buf.length, serverAddr, 9000);
                    udpSocket.send(dp1);
                    // Spaces the 28 datagrams 100 ms apart, about 2.8 s in all.
                    Thread.sleep(100);
                }
            } catch (SocketException e) {
                Log.e("Udp:", "Socket Error:", e);
            } catch (IOException e) {
                Log.e("Udp Send:", "IO Error:", e);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests build number, serial and date parts. A failure reposts the whole runnable, once
     * however many of the four fail, so all four requests are sent again until the CC failure has
     * marked the address bad (it also empties the shared address list).
     */
    Runnable gettingMenuValues = new Runnable() {
        @Override
        public void run() {
            // Sends nothing while the stored address is not marked good.
            if (!sharedPreferences.getIpCheck()) return;
            Request customRequest1 = new Request.Builder()
                    .url(link.get(0) + "cmd?GI55")
                    .build();

            client.newCall(customRequest1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A runnable posted to mHandler runs directly instead of reaching
                    // handleMessage, so this retry never triggers the screen reload there.
                    mHandler.removeCallbacks(gettingMenuValues);
                    mHandler.post(gettingMenuValues);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String st;
                    if (response.isSuccessful()) {
                        st = response.body().string();
                        // An answer containing "Error" sets build to "100". An answer with a digit
                        // is cut before its first "." and divided by 100, so "123.00" becomes
                        // "1.23". A number that fails to parse, or an answer with no digits, gives
                        // "1". A failed status leaves build unchanged.
                        if (st != null && st.contains("Error")) {
                            build = "100";
                        } else if (st != null && st.matches(".*\\d+.*")) {
                            try {
                                st = st.substring(0, st.indexOf("."));
                                st = String.valueOf(Double.parseDouble(st) / 100);
                                build = st;
                            } catch (NumberFormatException er) {
                                build = "1";
                            }
                        } else {
                            build = "1";
                        }
                    }
                }
            });

            Request customRequest2 = new Request.Builder()
                    .url(link.get(0) + "cmd?GR98")
                    .build();

            client.newCall(customRequest2).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.removeCallbacks(gettingMenuValues);
                    mHandler.post(gettingMenuValues);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        snUnical = response.body().string();
                        // Keeps the part before the first ".", so "57.00" gives "57"; the version
                        // dialog shows it together with snY and snM.
                        snUnical = snUnical.substring(0, snUnical.indexOf("."));
                    }
                }
            });

            Request customRequest3 = new Request.Builder()
                    .url(link.get(0) + "cmd?GI54")
                    .build();

            client.newCall(customRequest3).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.removeCallbacks(gettingMenuValues);
                    mHandler.post(gettingMenuValues);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        snM = response.body().string();
                        snM = snM.substring(0, snM.indexOf("."));
                    }
                }
            });

            Request customRequest4 = new Request.Builder()
                    .url(link.get(0) + "cmd?GI53")
                    .build();

            client.newCall(customRequest4).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.removeCallbacks(gettingMenuValues);
                    mHandler.post(gettingMenuValues);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        snY = response.body().string();
                        snY = snY.substring(0, snY.indexOf("."));
                    }
                }
            });

        }
    };

    /**
     * Reads the layout for versions above 0.2 and below 0.3. antiCrash accepts that GA answer only
     * with at least 31 commas, so slots 0 to 31 exist.
     */
    public void settingUpEverythingNewVersion() {
        // The alpha runs from 1 to 0 in 1000 ms and reverses endlessly, so snaige1 blinks while
        // its flag is 1.
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatMode(Animation.REVERSE);
        putimas =Integer.valueOf(visosReiksmes[1]);
        // Slot 24 drives snaige1 and slot 23 drives snaige; values other than 0 or 1 leave their
        // visibility unchanged.
        flagas = Integer.parseInt(visosReiksmes[24]);
        if (flagas == 0) {//sneiges pagaliuko rodymas
            snaige1.setVisibility(View.INVISIBLE);
        } else if (flagas == 1) {
            snaige1.setVisibility(View.VISIBLE);
            snaige1.startAnimation(anim);
        }
        flagas = Integer.parseInt(visosReiksmes[23]);
        if (flagas == 0) {//snaiges pagaliuko rodymas
            snaige.setVisibility(View.INVISIBLE);
        } else if (flagas == 1) {
            snaige.setVisibility(View.VISIBLE);
        }
        // The boost end time comes from BoostFragment; onCreateView compares it with now after
        // this method returns.
        epochTimeBoost = BoostFragment.getBoostTime();
        t1.setText(activity.removeChars(visosReiksmes[27], 1) + "\u00B0");
        t2.setText(activity.removeChars(visosReiksmes[28], 1));
        // Slot 2 is the target temperature; onCreateView clamps it to 18 through 24 afterwards.
        sliderioTemperatura = visosReiksmes[2];
        temperaturoSeekbare = Integer.valueOf(sliderioTemperatura);
        salinimoFiltras = visosReiksmes[30];
        salinimoFiltroLaikas = Integer.valueOf(salinimoFiltras);
        einamoFiltras = visosReiksmes[29];
        einamoFiltroLaikas = Integer.valueOf(einamoFiltras);

        // Slot 14 picks the lifetime compared with einamoFiltroLaikas: "0" or "2" uses slot 12 and
        // "1" uses slot 13; any other value leaves minTrukme as it was.
        switch (visosReiksmes[14]) {
            case "0":
                minTrukme = visosReiksmes[12];
                break;
            case "1":
                minTrukme = visosReiksmes[13];
                break;
            case "2":
                minTrukme = visosReiksmes[12];
                break;
        }
        laikasInp = Integer.valueOf(minTrukme);
        // Slot 15 picks laikasOut: "0" uses slot 11 and "1" uses slot 12.
        switch (visosReiksmes[15]) {
            case "0":
                minTrukme = visosReiksmes[11];
                break;
            case "1":
                minTrukme = visosReiksmes[12];
                break;
        }
        laikasOut = Integer.valueOf(minTrukme);
        // Slot 31 holds the calendar value. On "255" the UDP entries are filled before the sending
        // thread starts, since ClientSend1 reads them, and automodeset=0 is sent on the base URL.
        kalendoriausFunkcija = visosReiksmes[31];
        if (kalendoriausFunkcija.equals("0")) {
            MainActivity.calenderBadegDown();
        } else if (kalendoriausFunkcija.equals("1")) {
            MainActivity.calenderBadegUp();
        } else if (kalendoriausFunkcija.equals("255")) {
            uzpildymas(perrasauBlogasReiksmes);
            activity.webSiuntimasSuParametru(link.get(0), "cmd?automodeset=0");
            new Thread(new ClientSend1()).start();
        }
    }

    /**
     * The layout for version 0.3 and up. antiCrash accepts it only with at least 37 commas, so
     * slots 0 to 37 exist; most slots sit one higher than in settingUpEverythingNewVersion.
     */
    public void settingUpEverythingNewVersion1() {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatMode(Animation.REVERSE);
        // Slot 8 is parsed, and when it is not 30, sr14=30 is sent on the base URL.
        int proba = Integer.valueOf(visosReiksmes[8]);
        if (proba != 30){
            activity.webSiuntimasSuParametru(link.get(0), "cmd?sr14=30");
        }

        putimas =Integer.valueOf(visosReiksmes[1]);
        flagas = Integer.parseInt(visosReiksmes[25]);
        if (flagas == 0) {//sneiges pagaliuko rodymas
            snaige1.setVisibility(View.INVISIBLE);
        } else if (flagas == 1) {
            snaige1.setVisibility(View.VISIBLE);
            snaige1.startAnimation(anim);
        }
        flagas = Integer.parseInt(visosReiksmes[24]);
        if (flagas == 0) {//snaiges pagaliuko rodymas
            snaige.setVisibility(View.INVISIBLE);
        } else if (flagas == 1) {
            snaige.setVisibility(View.VISIBLE);
        }
        epochTimeBoost = BoostFragment.getBoostTime();
        t1.setText(activity.removeChars(visosReiksmes[32], 1) + "\u00B0");
        t2.setText(activity.removeChars(visosReiksmes[33], 1));
        sliderioTemperatura = visosReiksmes[2];
        temperaturoSeekbare = Integer.valueOf(sliderioTemperatura);
        // At or below 18, the temperature bar is set to 40 and then to 0; onCreateView sets it
        // again after clamping.
        if (temperaturoSeekbare <= 18) {
            seekBarT.setProgress(40);
            seekBarT.refreshDrawableState();
            seekBarT.setProgress(0);
            seekBarT.refreshDrawableState();
        }
        salinimoFiltras = visosReiksmes[35];
        salinimoFiltroLaikas = Integer.valueOf(salinimoFiltras);
        einamoFiltras = visosReiksmes[34];
        einamoFiltroLaikas = Integer.valueOf(einamoFiltras);

        // Slot 15 picks laikasInp ("0" or "2" uses slot 13, "1" uses slot 14), and slot 16 picks
        // laikasOut ("0" uses slot 12, "1" uses slot 13).
        switch (visosReiksmes[15]) {
            case "0":
                minTrukme = visosReiksmes[13];
                break;
            case "1":
                minTrukme = visosReiksmes[14];
                break;
            case "2":
                minTrukme = visosReiksmes[13];
                break;
        }
        laikasInp = Integer.valueOf(minTrukme);
        switch (visosReiksmes[16]) {
            case "0":
                minTrukme = visosReiksmes[12];
                break;
            case "1":
                minTrukme = visosReiksmes[13];
                break;
        }
        laikasOut = Integer.valueOf(minTrukme);
        // Slot 37 holds the calendar value, handled as in the other layouts.
        kalendoriausFunkcija = visosReiksmes[37];
        if (kalendoriausFunkcija.equals("0")) {
            MainActivity.calenderBadegDown();
        } else if (kalendoriausFunkcija.equals("1")) {
            MainActivity.calenderBadegUp();
        } else if (kalendoriausFunkcija.equals("255")) {
            uzpildymas(perrasauBlogasReiksmes);
            activity.webSiuntimasSuParametru(link.get(0), "cmd?automodeset=0");
            new Thread(new ClientSend1()).start();
        }
    }

    /**
     * Reads the layout for versions at or below 0.2. antiCrash accepts it with at least 18 commas,
     * so slots 0 to 18 exist.
     */
    public void settingUpEverytingOldVersion() {
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatMode(Animation.REVERSE);
        // The local name shadows the field, but getAllData returns the same static array.
        String[] visosReiksmes = HomeFragment.getAllData();
        putimas =Integer.valueOf(visosReiksmes[1]);
        flagas = Integer.parseInt(visosReiksmes[12]);
        if (flagas == 0) {//sneiges pagaliuko rodymas
            snaige1.setVisibility(View.INVISIBLE);
        } else if (flagas == 1) {
            snaige1.setVisibility(View.VISIBLE);
            snaige1.startAnimation(anim);
        }
        flagas = Integer.parseInt(visosReiksmes[13]);
        if (flagas == 0) {//snaiges pagaliuko rodymas
            snaige.setVisibility(View.INVISIBLE);
        } else if (flagas == 1) {
            snaige.setVisibility(View.VISIBLE);
        }
        // The time is taken before the boost time is fetched; the check at the end uses it.
        final long currentTimeMs = new Date().getTime();
        epochTimeBoost = BoostFragment.getBoostTime();

        t1.setText(activity.removeChars(visosReiksmes[14], 1) + "\u00B0");
        t2.setText(activity.removeChars(visosReiksmes[15], 1));

        sliderioTemperatura = visosReiksmes[2];
        temperaturoSeekbare = Integer.valueOf(sliderioTemperatura);
        if (temperaturoSeekbare <= 18) {
            seekBarT.setProgress(0);
            seekBarT.refreshDrawableState();
        }

        salinimoFiltras = visosReiksmes[17];
        salinimoFiltroLaikas = Integer.valueOf(salinimoFiltras);
        einamoFiltras = visosReiksmes[16];
        einamoFiltroLaikas = Integer.valueOf(einamoFiltras);
        // Slot 8 is the single lifetime shared by both filter counters.
        minTrukme = visosReiksmes[8];
        laikasInp = Integer.valueOf(minTrukme);
        // The old layout has one lifetime, for both filters.
        laikasOut = laikasInp;
        kalendoriausFunkcija = visosReiksmes[18];
        if (kalendoriausFunkcija.equals("0")) {
            MainActivity.calenderBadegDown();
        } else if (kalendoriausFunkcija.equals("1")) {
            MainActivity.calenderBadegUp();
        } else if (kalendoriausFunkcija.equals("255")) {
            uzpildymas(perrasauBlogasReiksmes);
            activity.webSiuntimasSuParametru(link.get(0), "cmd?automodeset=0");
            new Thread(new ClientSend1()).start();
        }

        // While boost still lies ahead, shows the air icon and the fan value from slot 4;
        // onCreateView repeats this check after the listener is attached.
        if (epochTimeBoost > currentTimeMs) {
            oras.setVisibility(View.VISIBLE);
            oras.setColorFilter(Color.BLACK);
            seekBar.setProgress(Integer.parseInt(visosReiksmes[4]));
            t3.setText(visosReiksmes[4] + "%");
        }
    }


    /**
     * Returns the text from the last errorChecker run, or "" before any run.
     */
    public static String getErrors() {
        return errorCode;
    }

    /**
     * Returns the shared array itself, so changes a caller makes are seen here; the bypass handler
     * relies on this.
     */
    public static String[] getAllData() {
        return visosReiksmes;
    }

    /**
     * Sends sc71=1, shows a spinner with the message, and queues a message delayed by time ms.
     */
    private void showDialog(String mess, Integer time) {
        activity.webSiuntimas(link.get(0) + "cmd?sc71=1");
        progressDialog = ProgressDialog.show(requireActivity(), "", mess, true);
        // The message's content does not matter; handleMessage only checks whether the spinner is
        // still showing.
        mHandler.sendMessageDelayed(new Message(), time);
    }

    /**
     * For example, 5 gives "101"; negative numbers give 32 digits.
     */
    public static String toBinary(int number) {
        return Integer.toBinaryString(number);
    }

    /**
     * The slot 2 text as loaded; dragging the slider does not change it.
     */
    public static String getTemperatura() {
        return sliderioTemperatura;
    }

    /**
     * Returns true once a complete GA answer has arrived, false if the URL or a complete answer
     * never came or two GA errors were counted. It sleeps on the calling thread between checks and
     * fills visaInformacija, which preparingData then consumes.
     */
    public Boolean antiCrash() {
        final String defaultUrl = "http://";
        for (int i = 0; i < 15 && (link.get(0).equals(defaultUrl)); i++) {
            if (i == 14) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // A fixed pause of 299 ms before polling for the GA answer.
            Thread.sleep(299);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Polls in 333 ms steps while visaInformacija is null, and returns false on the twentieth
        // pass, after 19 sleeps or about 6.3 s.
        for (int i = 1; (visaInformacija == null || bypassPosition.equals("")); i++) {
            if (visaInformacija != null) break;
            if (i == 20) return false;
            try {
                Thread.sleep(333);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        int turiDidTiek = 0;
        boolean retrySent = false;

        // The minimum comma count per layout, matching the highest slot each setting-up method
        // reads: 31 above 0.2 and below 0.3, 37 from 0.3 up, and 18 for the old layout.
        if (dongleVersion != "" && !(Double.parseDouble(dongleVersion) <= 0.2)) {
            if (Double.parseDouble(dongleVersion) < 0.3 && Double.parseDouble(dongleVersion) >= 0.2) {
                //turime newVersion
                turiDidTiek = 31;
            } else {
                if (Double.parseDouble(dongleVersion) >= 0.3) {
                    turiDidTiek = 37;
                }
            }

        } else {
            //turime oldVersion
            turiDidTiek = 18;
        }
        int number = 0;

        // Retry the GA request until the answer holds enough comma-separated values
        for (int j = 0; j < 10; j++) {
            // At most ten passes. A pass sleeps 2 s only when it sends a request, so the worst
            // case is about 20 s.
            if (visaInformacija != null) {
                number = 0;
                for (int c = 0; c < visaInformacija.length(); c++) {
                    if (visaInformacija.charAt(c) == ',') {
                        number++;
                    }
                }
                // Checked before completeness, so after two counted errors even a complete answer
                // ends in false.
                if (howManyErrors == 2) {
                    return false;
                }
                // For example, version 0.25 needs 31 commas; an answer with 20 is dropped and
                // requested again.
                if (number >= turiDidTiek) {
                    howManyErrors = 0;
                    return true;
                }
                // Cleared before the new request, so the next pass sees either the new answer or
                // null.
                visaInformacija = null;
                Request request = new Request.Builder()
                        .url(link.get(0) + "cmd?GA")
                        .build();

                // A fresh client for each retry; its callback writes the shared field, and the 2 s
                // sleep gives the answer time to arrive.
                OkHttpClient client = new OkHttpClient();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Handle failure
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Handle the response
                        if (response.isSuccessful()) {
                            // Handle the response body
                            visaInformacija = response.body().string();
                            visaInformacija = visaInformacija.replace("\n", ",");
                        }
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A non-null pass re-arms the null branch, so its next visit counts an error
                // again.
                retrySent = false;
            } else {
                // A null answer sends one more request and counts one error. Further null passes
                // skip the request, and so the wait, until a non-null answer resets
                // retrySent. Two counted errors make the next non-null pass return false.
                if (retrySent != true) {
                    // The count is kept for this fragment's lifetime; only a complete answer
                    // resets it.
                    howManyErrors++;
                    visaInformacija = null;
                    Request request = new Request.Builder()
                            .url(link.get(0) + "cmd?GA")
                            .build();

                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Handle failure
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Handle the response
                            if (response.isSuccessful()) {
                                // Handle the response body
                                visaInformacija = response.body().string();
                                visaInformacija = visaInformacija.replace("\n", ",");
                            }
                        }
                    });
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    retrySent = true;
                }
            }
        }
        // No complete answer came within the ten passes.
        return false;
    }

    /**
     * Static. Returns true when either counter reaches 90 percent of its lifetime in integer
     * arithmetic: a lifetime of 365 gives 328, so a counter of 328 already counts. Both counters
     * at 0 give false.
     */
    public static Boolean filtruBadgeUzdeimas() {
        if (einamoFiltroLaikas != 0 || salinimoFiltroLaikas != 0) {
            if ((einamoFiltroLaikas >= laikasInp * 90 / 100) || (salinimoFiltroLaikas >= laikasOut * 90 / 100)) {
                return true;
            } //90% persirito laikas
            else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Writes the 28 entries as seven groups of four: "SS", then the group number 1 to 7, then the
     * position 1 to 4, each with the same tail. For example, j = 5 gives "SS22=00:00,21,50,1". The
     * array must hold at least 28 slots.
     */
    public void uzpildymas(String[] perrasauBlogasReiksmes) {
       int dienosIndex = 0;

        for (int j = 0; j < 28; j++) {
            if (j >= 0 && j < 4) {
                if (j == 0) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS1" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
            if (j >= 4 && j < 8) {
                if (j == 4) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS2" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
            if (j >= 8 && j < 12) {
                if (j == 8) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS3" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
            if (j >= 12 && j < 16) {
                if (j == 12) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS4" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
            if (j >= 16 && j < 20) {
                if (j == 16) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS5" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
            if (j >= 20 && j < 24) {
                if (j == 20) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS6" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
            if (j >= 24 && j < 28) {
                if (j == 24) {
                    dienosIndex = 1;
                }
                perrasauBlogasReiksmes[j] = "SS7" + dienosIndex + "=00:00,21,50,1";
                dienosIndex++;
            }
        }
    }


    /**
     * Posted on a main-thread Handler. Builds errorCode from errorFlag, howManyErrors and the CC
     * bits, and shows a dialog when a bit matched.
     */
    Runnable errorChecker = new Runnable() {
        public void run() {
            // A copy, reversed below, so that every run reads the CC bits as they came.
            String[] ccArray = HomeFragment.this.ccArray.clone();

            Boolean hasError = false;
            errorCode = "";
            // The header line depends on errorFlag as set before posting: with fewer than two GA
            // errors it names the sensor, and at two it reports the GA error.
            if (errorFlag && howManyErrors < 2) {
                errorCode += "Temperature and humidity sensor \n";
            } else if (errorFlag && howManyErrors == 2) {
                errorCode += "GA error \n";
            }

            for (int x = 0; x < ccArray.length; x++) {
                if (ccArray[x] != null) {
                    // Only indexes 1 and 2 are examined; the other CC values are ignored.
                    if (x == 1) {
                        int size = 0;
                        String toReverseString = "";
                        // Reversing puts the lowest bit first, so position y = 1 is bit 0.
                        for (int y = 0; y < ccArray[x].length(); y++) {
                            toReverseString = ccArray[x].charAt(y) + toReverseString;
                            size++;
                        }
                        // Strings shorter than 16 digits are padded with zeros to 17, so positions
                        // 15 and 16 exist; a 16-digit string is left as it is.
                        if (!(size == 16)) {
                            while (size < 17) {
                                toReverseString += "0";
                                size++;
                            }
                        }
                        ccArray[x] = toReverseString;
                        int y = 1;
                        for (int z = 0; z < ccArray[x].length(); z++) {

                            // Positions 15 and 16 are bits 14 and 15, with values 16384 and 32768,
                            // so a value of 16384 adds "30, TJ".
                            if (ccArray[x].charAt(z) == '1' && y == 15) {
                                hasError = true;
                                errorFlag = true;
                                errorCode += "30, TJ \n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 16) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "31, TL \n";
                            }
                            y++;
                        }
                    } else if (x == 2) {
                        // Positions 1 to 9 map bits 0 to 8 to codes 32 to 40. For example, 5 is
                        // "101", padded to "10100000000000000", and adds the TA and TE lines.
                        int size = 0;
                        String toReverseString = "";
                        for (int y = 0; y < ccArray[x].length(); y++) {
                            toReverseString = ccArray[x].charAt(y) + toReverseString;
                            size++;
                        }
                        if (!(size == 16)) {
                            while (size < 17) {
                                toReverseString += "0";
                                size++;
                            }
                        }
                        ccArray[x] = toReverseString;
                        int y = 1;
                        for (int z = 0; z < ccArray[x].length(); z++) {

                            if (ccArray[x].charAt(z) == '1' && y == 1) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += " 32, TA \n";

                            } else if (ccArray[x].charAt(z) == '1' && y == 2) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "33, DR \n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 3) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "34, TE \n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 4) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "35, TV \n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 5) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "36, SAFrpm\n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 6) {
                                errorFlag = true;
                                errorCode += "37, EAFrpm \n";
                                hasError = true;
                            } else if (ccArray[x].charAt(z) == '1' && y == 7) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "38, PreHeater \n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 8) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "39, FireAlarm \n";
                            } else if (ccArray[x].charAt(z) == '1' && y == 9) {
                                errorFlag = true;
                                hasError = true;
                                errorCode += "40, ExternalSupplySensor \n";
                            }
                            y++;
                        }
                    }

                }
            }

            // The dialog needs a matched bit; header lines that come from errorFlag alone stay in
            // errorCode for getErrors, without a dialog.
            if (errorFlag == true && hasError) {
                AlertDialog.Builder errorAlert = new AlertDialog.Builder(getContext())
                        .setTitle("Something is wrong with your recuperator!")
                        .setPositiveButton("Report error", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                // "Report error" swaps in ReportError and keeps this screen on the
                                // back stack.
                                ReportError reinitializationClass = new ReportError();
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.fragment_container, reinitializationClass);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();

                            }
                        }).setNegativeButton("Restart device", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Restart re-reads the activity when the field is null and picks a
                                // 2 s wait with a retry message when it still gets none; otherwise
                                // it waits 10 s.
                                if (activity != null)
                                {
                                    showDialog("Restarting device...", 10000);
                                } else {
                                    activity = (MainActivity) getActivity();
                                    if (activity != null){
                                        showDialog("Restarting device...", 10000);
                                    }else {
                                        showDialog("Something went wrong, please try again...", 2000);
                                    }
                                }

                            }
                        });
                errorAlert.show();
            }

        }
    };
    /**
     * Handles only the delayed message from showDialog; runnables posted here, such as the
     * gettingMenuValues retry, run directly and skip handleMessage.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the spinner is still up when the delay ends, it is closed and a fresh
            // HomeFragment replaces this one, which reloads all the data.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                HomeFragment reinitializationClass = new HomeFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, reinitializationClass);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
    };

    /**
     * Each item either replaces the container with another fragment on the back stack or runs a
     * device command; the drawer is closed afterwards, and returning true marks the item as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_fanControll) {
            FanControlFragment fanControlFragment = new FanControlFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fanControlFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (itemId == R.id.nav_graph) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, new GraphFragment()).addToBackStack(null).commit();
        } else if (itemId == R.id.nav_antifrostControll) {
            ServiceMenuFragment advenceFragment = new ServiceMenuFragment();
            FragmentTransaction androidFrangmentTransaction = getFragmentManager().beginTransaction();
            androidFrangmentTransaction.replace(R.id.fragment_container, advenceFragment);
            androidFrangmentTransaction.addToBackStack(null);
            androidFrangmentTransaction.commit();
        } else if (itemId == R.id.nav_bypass) {
            // Aliases the static array, so the writes to slot 29 below change the shared data.
            final String[] buvoAtidarintasPrijimimas = visosReiksmes;
            String tempuraturaLauke = buvoAtidarintasPrijimimas[27];

            // Slot 27 must read "1" for bypass to change; otherwise a message appears and closes
            // itself after 3 s.
            if (tempuraturaLauke.equals("1")) {
                final AlertDialog dialog2;

                // From "1": shows the open-window dialog, sends sc92=0, and also sends sc88=0 when
                // slot 29 is "1". A bypassPosition of "0" or "" takes the activate path instead.
                if (bypassPosition.equals("1")) {
                    item.setTitle("Activate bypass");
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                    dialog.setTitle("IMPORTANT!");
                    dialog.setMessage("Please open window to assure airflow!");
                    dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", (dialog3, which) -> {
                        dialog3.dismiss();
                    });
                    dialog.show();
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc92=", "0");
                    bypassPosition = "0";
                    if (buvoAtidarintasPrijimimas[29].equals("1")) {
                        activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc88=", "0");
                        buvoAtidarintasPrijimimas[29] = "0";
                    }

                } else {
                    item.setTitle("Deactivate bypass");
                    dialog2 = new AlertDialog.Builder(getContext()).create();
                    dialog2.setMessage("Bypass activated");
                    dialog2.show();
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc92=", "1");
                    bypassPosition = "1";
                    // Activating sends sc92=1, plus sc88=1 when slot 29 was "0", and the notice
                    // closes itself after 2 s.
                    if (buvoAtidarintasPrijimimas[29].equals("0")) {
                        activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc88=", "1");
                        buvoAtidarintasPrijimimas[29] = "1";
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            dialog2.dismiss();
                        }
                    }, 2000);
                }
            } else {
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setMessage("Outside temperature too low!");
                dialog.show();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                    }
                }, 3000);
            }
        } else if (itemId == R.id.action_version) {
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            // Shows the first MAC entry and the serial parts from gettingMenuValues; parts not yet
            // answered appear empty.
            String message = listOfMacAddress.get(0) + "\n" + snUnical + ", "+ snY + "-" + snM;
            dialog.setMessage(message);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        } else if (itemId == R.id.nav_forgetNetwork) {


            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setTitle("Disconnect from current WiFi connection");
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Yes", (dialog1, which) -> {
                // Sends reset=1111, shows a non-cancelable note for 5 s, sets flag for readers of
                // reset(), and then swaps in ManualActivity.
                activity.webSiuntimas(link.get(0)+"cmd?reset=1111");
                dialog1.dismiss();

                ProgressDialog myProgressDialog = new ProgressDialog(getContext());
                myProgressDialog.setMessage("Reconnect device using system settings menu!");
                myProgressDialog.setCancelable(false);
                myProgressDialog.show();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        flag = true;
                        myProgressDialog.dismiss();
                        ManualActivity reinitializationClass = new ManualActivity();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, reinitializationClass);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }, 5000);

            });

            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", (dialog1, which) -> {
                dialog1.dismiss();

            });
            dialog.show();
        }
        // Every item, including ones not matched above, closes the drawer.
        navDrawer.closeDrawer(Gravity.LEFT);
        return true;
    }

    /**
     * Static accessors for flag, which the forget-network flow sets to true.
     */
    static Boolean reset(){return flag;}
    static void setReset(boolean reset){
        flag = reset;
    }

    /**
     * Splits visaInformacija on commas into visosReiksmes from slot 0, so "1,,3" gives "1", "" and
     * "3"; the last slot gets whatever follows the final comma. It consumes visaInformacija,
     * leaving only that last value in it.
     */
    public void preparingData() {
        int number = 0;

        for (int c = 0; c < visaInformacija.length(); c++) {
            if (visaInformacija.charAt(c) == ',') {
                number++;
            }
        }

        // Stops at 100 slots; any values beyond that are dropped.
        for (int z = 0; z <= number && z < visosReiksmes.length; z++) {
            if (z != number) {
                // An empty value between two commas gives "", and the cut then skips just the
                // comma.
                visosReiksmes[z] = visaInformacija.substring(0, visaInformacija.indexOf(","));
                int index = visosReiksmes[z].length();
                visaInformacija = visaInformacija.substring(index + 1);
            } else {
                visosReiksmes[z] = visaInformacija;
            }
        }
    }

    /**
     * Static getters for the serial parts and build from gettingMenuValues and for the gc88
     * status; each stays "" until its answer arrives.
     */
    public static String sny(){
        return snY;
    }
    public static String snm(){
        return snM;
    }
    public static String build(){ return build; }
    public static String SnAutomatic(){ return snUnical; }
    public static String inputFanStatus(){ return inputFanStatus; }

    /**
     * DrawerListener callbacks required by the interface; none of them does anything.
     */
    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }



}
