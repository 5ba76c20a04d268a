/*
 * Finds the device on the local WiFi network and hosts the app's fragments under a bottom
 * navigation bar. On a first start it makes sure WiFi is on and derives the subnet broadcast
 * address from the phone's own IPv4 address. It then listens on port 9000, broadcasts a query and,
 * after a four-second wait, picks the ManualActivity fragment or HomeFragment from the answers it
 * collected. Found addresses, MAC addresses, the version string and badge handles live in static
 * fields, so they outlive the activity and other screens read them through static getters. On
 * later creations it reuses the last manually entered or stored address instead of searching, and
 * the navigation listener swaps fragments and sends HTTP commands to the first address.
 */
package com.application.oxygen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Set on every calendar tap and cleared 800 ms later by a posted Handler; while set, another
     * calendar tap toggles auto mode instead of opening the calendar.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Tells the listener whether the tapped tab needs a fragment swap; it is reset to false after
     * every swap and after an auto-mode toggle.
     */
    boolean check = false;
    private static BottomNavigationView navigation;
    private static final ArrayList<String> listOfIp = new ArrayList<>();
    private static final ArrayList<String> listOfMacAddress = new ArrayList<>();
    private static BadgeDrawable badgeDrawable, badgeDrawableFilter;
    private static Boolean patikra = false;
    /**
     * vieta is the calendar badge offset in pixels (10 or 15); numerator is only stored and read
     * through setNr and nr.
     */
    private static int vieta = 15, numerator = 0;
    /**
     * Static, so only the first creation in a process runs WiFi discovery; turnOnWifiIfOffline
     * sets it back to true before starting a new instance.
     */
    private static boolean firstTimeSplashScreen = true;
    /**
     * Set to true when R.bool.tablet is true, and then picks the larger badge offsets.
     */
    private static boolean phoneModel = false;
    private final int port = 9000; //devices port number
    /**
     * One flag each for boost, away and filter; the set flag marks the tab now shown, so tapping
     * it again does not rebuild its fragment.
     */
    private final boolean[] bottomFlag = new boolean[3];
    /**
     * 1 while the calendar is shown, 0 otherwise; a first calendar tap while it is 1 does nothing.
     */
    private int currentFragment;
    private static String version="";
    private static boolean noWifiFlag = false;
    private static boolean isNavigationEnabled = true;
    /**
     * broodcastas is built from ip with the last octet replaced by 255 and is where ClientSend
     * broadcasts.
     */
    private String ip = "", broodcastas = "";
    private MySharedPreferences sharedPreferences;
    private WifiManager mWifiManager;
    /**
     * Cleared by the timeout in gettingIpAddress or by a socket error in ClientListen.
     */
    private Boolean waitingFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before Crashlytics is requested, since Crashlytics needs the
        // default app.
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance();
        setContentView(R.layout.activity_main);
        sharedPreferences=new MySharedPreferences(this);
        if (firstTimeSplashScreen) {
            firstTimeSplashScreen = false;
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            turnOnWifiIfOffline();
            // wifiIpAddress returns null when the reported address is 0, as it is while WiFi is
            // off or not yet connected.
            ip = wifiIpAddress(this);
            if (ip == null) {
                noWifiFlag = true;
                loadFragment(new ManualActivity());
                // Without WiFi there is nothing more to start; a WiFi panel that is open starts
                // the app again once WiFi is on.
                return;
            }
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            turnOnWifiIfOffline();
            ip = wifiIpAddress(this);
            if (ip != null) {
                String[] wordsArray = ip.split("\\.", -1);
                for (int x = 0; x < wordsArray.length; x++) {
                    if (x != 3) {
                        broodcastas = broodcastas + wordsArray[x] + ".";
                    } else broodcastas = broodcastas + "255";
                }
                navigation = findViewById(R.id.bottom_navigation);
                navigation.setOnNavigationItemSelectedListener(navListener);
                // The badge on item 1 is the one a double calendar tap toggles and the badge on
                // item 4 the one shown for filters; both start hidden.
                int calenderID = navigation.getMenu().getItem(1).getItemId(), filterID = navigation.getMenu().getItem(4).getItemId();
                badgeDrawable = navigation.getOrCreateBadge(calenderID);
                badgeDrawableFilter = navigation.getOrCreateBadge(filterID);
                badgeDrawable.setVisible(false);
                badgeDrawableFilter.setVisible(false);
                badgeDrawable.setBackgroundColor(getResources().getColor(R.color.lime));
                // Only when the resources lock to portrait are the badge size and phoneModel
                // chosen; otherwise they keep their earlier static values.
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (!getResources().getBoolean(R.bool.tablet)) {
                        vieta = 10;
                        phoneModel = false;
                    } else {
                        vieta = 15;
                        phoneModel = true;
                    }
                }
                // Discovery waits for the answers on its own thread, so that the screen stays live;
                // the tabs wait for its result.
                shouldBottomNavigationWork(false);
                // gettingIpAddress blocks for about four seconds, so it runs here; the isDestroyed
                // check avoids a fragment transaction on an activity closed in the meantime.
                new Thread(() -> {
                    gettingIpAddress();
                    runOnUiThread(() -> {
                        if (!isDestroyed()) chekingDongleIp();
                    });
                }).start();
            }
        }
        else if(!sharedPreferences.getIpCheck()){
            loadFragment(new ManualActivity());
        }
        else if(!(ManualActivity.getLastIp()==null&&(sharedPreferences.getIPAddress()==null||sharedPreferences.getIPAddress().isEmpty()))){
            if (ManualActivity.getLastIp()!=null)
                listOfIp.add(ManualActivity.getLastIp());
            else if(!(sharedPreferences.getIPAddress()==null||sharedPreferences.getIPAddress().isEmpty()))
                listOfIp.add(sharedPreferences.getIPAddress());
            // Two empty MAC entries are added, as no discovery answer supplied one.
            listOfMacAddress.add("");
            listOfMacAddress.add("");
            navigation = findViewById(R.id.bottom_navigation);
            navigation.setOnNavigationItemSelectedListener(navListener);
            int calenderID = navigation.getMenu().getItem(1).getItemId(), filterID = navigation.getMenu().getItem(4).getItemId();
            badgeDrawable = navigation.getOrCreateBadge(calenderID);
            badgeDrawableFilter = navigation.getOrCreateBadge(filterID);
            badgeDrawable.setVisible(false);
            badgeDrawableFilter.setVisible(false);
            badgeDrawable.setBackgroundColor(getResources().getColor(R.color.lime));
            if (getResources().getBoolean(R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (!getResources().getBoolean(R.bool.tablet)) {
                    vieta = 10;
                    phoneModel = false;
                } else {
                    vieta = 15;
                    phoneModel = true;
                }
            }
            loadFragment(new HomeFragment());
        }
    }

    /**
     * Blocks its thread: it busy-waits for WiFi to be enabled, starts the listener and the sender,
     * then sleeps in 100 ms steps until 40 steps pass or ClientListen clears waitingFlag; answers
     * are collected into listOfIp meanwhile.
     */
    private void gettingIpAddress() {
        //check, if wifi is up and running
        while (!mWifiManager.isWifiEnabled()) {
        }
        new Thread(new ClientListen()).start();//open before client is send, otherwise if turned on, it won`t get ip
        new Thread(new ClientSend()).start();
        int waitingTimer = 0;
        //waiting up to 4 seconds for the device to answer
        while (waitingFlag) {
            waitingTimer++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (waitingTimer >= 40) waitingFlag = false;
        }
    }

    private void chekingDongleIp() {
        if (listOfIp != null && !listOfIp.isEmpty()) {
            if (listOfIp.size() > 1) loadFragment(new ManualActivity());
            else if (listOfIp.get(0).equals("http://") || listOfIp.get(0).isEmpty()) {
                patikra = true;
                loadFragment(new ManualActivity());
            } else if (listOfIp.get(0).equals("http://Error")) gettingIpAddress();
            else loadFragment(new HomeFragment());
        } else loadFragment(new ManualActivity());
    }

    protected String wifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))
            ipAddress = Integer.reverseBytes(ipAddress);
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();
        String ipAddressString;
        try {
            ipAddressString = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            Log.e("WIFIIP", "Unable to get host address.");
            ipAddressString = null;
        }
        return ipAddressString;
    }


    /**
     * Shows the calendar badge with offset 10, or 15 when phoneModel is set; badgeDrawable is
     * static and null until onCreate has created it, so this needs that first.
     */
    public static void calenderBadegUp() {
        if (!phoneModel) vieta = 10;
        else vieta = 15;
        badgeDrawable.setVisible(true);
        badgeDrawable.setHorizontalOffset(vieta);
        badgeDrawable.setVerticalOffset(vieta);
    }
    /**
     * Same precondition as calenderBadegUp: badgeDrawable must already exist.
     */
    public static void calenderBadegDown() {
        badgeDrawable.setVisible(false);
    }

    /**
     * While false, the navigation listener ignores every tap; onCreate sets it false before
     * discovery.
     */
    public static void shouldBottomNavigationWork(Boolean enabled){
        isNavigationEnabled=enabled;
    }

    public static ArrayList<String> getMyData() {
        return listOfIp;
    }

    public static void setNoWifiCheck(Boolean noWifi){
        noWifiFlag=noWifi;
    }

    public static boolean noWifiCheck(){
        return noWifiFlag;
    }

    /**
     * Returns the version from the last three-field discovery answer, or "0.403" when none was
     * received.
     */
    public static String getVersion() {
        if(version==null||version.isEmpty())
            version="0.403";
        return version;
    }

    public static int nr(){
        return numerator;
    }

    public static void setNr(int a){
        numerator=a;
    }

    public static Boolean getPatikrinimas(){
        return patikra;
    }

    public static ArrayList<String> macAddress() {
        return listOfMacAddress;
    }

    /**
     * Appends rather than replaces, so index order follows the order of calls.
     */
    public static void setMac(String mac){
        listOfMacAddress.add(mac);
    }

    /**
     * Every tap returns true, so the tapped item is shown as selected even when no fragment is
     * swapped.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if(isNavigationEnabled) {
                Fragment selectedFragment = null;
                if (item.getItemId() == R.id.navigation_home) {
                    selectedFragment = new HomeFragment();
                    check = true;
                    bottomFlag[0] = false;
                    bottomFlag[1] = false;
                    bottomFlag[2] = false;
                    currentFragment = 0;
                } else if (item.getItemId() == R.id.navigation_calender) {
                    // A first tap opens calendarFragment1 unless it is already shown; a second tap
                    // within 800 ms toggles auto mode on the first address instead.
                    if (!doubleBackToExitPressedOnce) {
                        if (currentFragment != 1) {
                            selectedFragment = new calendarFragment1();
                            check = true;
                            bottomFlag[0] = false;
                            bottomFlag[1] = false;
                            bottomFlag[2] = false;
                            currentFragment = 1;
                        }
                    } else {
                        // While kalendoriausFunkcija is "0", the tap sets it to "1", shows the
                        // badge with offset 10 (16 when phoneModel is set) and sends
                        // "cmd?automodeset=1"; otherwise it sets "0", hides the badge and sends
                        // "cmd?automodeset=0".
                        if (HomeFragment.kalendoriausFunkcija.equals("0")) {
                            badgeDrawable.setVisible(true);
                            if (!phoneModel) {
                                badgeDrawable.setHorizontalOffset(10);
                                badgeDrawable.setVerticalOffset(10);
                            } else {
                                badgeDrawable.setHorizontalOffset(16);
                                badgeDrawable.setVerticalOffset(16);
                            }
                            HomeFragment.kalendoriausFunkcija = "1";
                            webSiuntimas(listOfIp.get(0) + "cmd?automodeset=1");
                        } else {
                            HomeFragment.kalendoriausFunkcija = "0";
                            badgeDrawable.setVisible(false);
                            webSiuntimas(listOfIp.get(0) + "cmd?automodeset=0");
                        }
                        // No fragment swap follows a toggle.
                        check = false;
                    }
                    doubleBackToExitPressedOnce = true;
                    // Each calendar tap posts its own clearing runnable, so after several quick
                    // taps the flag falls 800 ms after the first of them.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 800);
                } else if (item.getItemId() == R.id.navigation_boost) {
                    // check is false only when boost is already the flagged tab: flags
                    // {true,false,false} give !true||false||false = false, so a repeat tap keeps
                    // the current fragment.
                    check = !bottomFlag[0]||bottomFlag[1]||bottomFlag[2];
                    selectedFragment = new BoostFragment();
                    bottomFlag[0] = true;
                    bottomFlag[1] = false;
                    bottomFlag[2] = false;
                    // currentFragment goes back to 0, so a later calendar tap opens the calendar
                    // again.
                    currentFragment = 0;
                } else if (item.getItemId() == R.id.navigation_away) {
                    check = bottomFlag[0]||!bottomFlag[1]||bottomFlag[2];
                    selectedFragment = new AwayFragment();
                    bottomFlag[0] = false;
                    bottomFlag[1] = true;
                    bottomFlag[2] = false;
                    currentFragment = 0;
                } else if (item.getItemId() == R.id.navigation_filter) {
                    check = bottomFlag[0]||bottomFlag[1]||!bottomFlag[2];
                    selectedFragment = new FilterFragment();
                    bottomFlag[0] = false;
                    bottomFlag[1] = false;
                    bottomFlag[2] = true;
                    currentFragment = 0;
                }
                // Before any swap the filter badge is refreshed from
                // HomeFragment.filtruBadgeUzdeimas (number 1, offset 10 or 15), and
                // BoostFragment.slideriuSave runs before the old fragment is replaced.
                if (check) {
                    if (HomeFragment.filtruBadgeUzdeimas()) {
                        badgeDrawableFilter.setVisible(true);
                        badgeDrawableFilter.setNumber(1);
                        int badge=10;
                        if(phoneModel) badge=15;
                        badgeDrawableFilter.setHorizontalOffset(badge);
                        badgeDrawableFilter.setVerticalOffset(badge);
                    } else badgeDrawableFilter.setVisible(false);
                    check = false;
                    BoostFragment.slideriuSave();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();
                }
            }
            return true;
        }
    };


    public void webSiuntimasSuParametru(String ipo, String urlas) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(ipo+urlas)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }


   /**
    * Like webSiuntimasSuParametru but takes the full URL; a text that is not a valid http or https
    * URL makes Request.Builder.url throw before anything is sent.
    */
   public void webSiuntimas(String options) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(options)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Drops the last n characters, e.g. ("abcdef", 2) gives "abcd"; n larger than the length or
     * negative throws StringIndexOutOfBoundsException.
     */
    public String removeChars(String str, int n) {
        return str.substring(0, str.length() - n);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START);
        else super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A null fragment is ignored and reported by returning false; commit schedules the replace
     * rather than running it at once.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }

    //turning on wifi
    private void turnOnWifiIfOffline() {
        // On Android 10 and later an app cannot switch WiFi on itself, so the internet
        // connectivity panel is opened instead; earlier versions switch it on directly.
        if (!mWifiManager.isWifiEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                startActivityForResult(panelIntent, 0);
                // Waits on its own thread, so that the panel can show; once WiFi is on, the app
                // starts again from discovery.
                new Thread(() -> {
                // Polls once a second with no limit, so this thread lives until WiFi is enabled.
                while (!mWifiManager.isWifiEnabled()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Must be set before startActivity, or the new instance would take the
                // later-creation branch and skip discovery.
                firstTimeSplashScreen = true;
                runOnUiThread(() -> startActivity(new Intent(this, MainActivity.class)));
                }).start();
            } else if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
                // sleep to wait wifi to be turned ON (Android specific)
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //receiving data
    public class ClientListen implements Runnable {
        @Override
        public void run() {
            try {
                // Binds to the phone's own WiFi address on port 9000; reuse address lets a later
                // ClientListen bind the same address while an earlier socket is still open.
                InetSocketAddress address = new InetSocketAddress(InetAddress.getByName(ip), port);
                DatagramSocket socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.bind(address);

                // Creates a byte array for the message
                byte[] packetBuffer = new byte[2048];
                DatagramPacket packet = new DatagramPacket(packetBuffer, packetBuffer.length);
                // Loops until an IOException, so answers arriving after the four-second wait are
                // still added to listOfIp and listOfMacAddress.
                while (true) {
                    socket.receive(packet);
                    // Only the bytes of this datagram are decoded, not the whole buffer.
                    String data=new String(packetBuffer, 0, packet.getLength());
                    String mac="";
                    Log.i("Response ", "Response from UDP:" + data);
                    // Only an answer "<ip>,<mac>,<version>" is read.
                    if (!data.contains(",")) {
                        // Without resetting, the next receive would be cut to this datagram's
                        // length.
                        packet.setLength(packetBuffer.length);
                        continue;
                    }
                    // The part before the first comma is the device address; "(IP unset)" maps to
                    // the default 192.168.4.1.
                    if (data.substring(0,data.indexOf(",")).equals("(IP unset)"))//checking if there is no ip on dongle. Assigning defoult
                        listOfIp.add("http://192.168.4.1/");
                    else listOfIp.add("http://" + data.substring(0, data.indexOf(",")) + "/");
                    int counter=0;
                    for (int i = 0; i < data.length(); i++) {
                        if(data.charAt(i)==','){//checking how many ',' we got in received data
                            counter++;
                        }
                    }
                    if(counter==2){
                        for (int i = 0; i < 3; i++) {
                            if(i!=0&&i!=1){
                                version=data;//assigning verision
                            }
                            else{
                                mac=data.substring(0,data.indexOf(","));
                                data=data.substring(mac.length()+1);//getting address Mac
                            }
                            if(i==1)listOfMacAddress.add(mac);//setting Mac
                        }
                    }
                    // reset the length of the packet before reusing it.
                    packet.setLength(packetBuffer.length);
                    Log.d("Received data", data);
                }
            } catch (IOException e) {
                Log.e("UDP client has ", "error: ", e);
                // A socket error ends the wait in gettingIpAddress early instead of after the full
                // four seconds.
                waitingFlag = false;
            }
        }
    }


    //sending data
    public class ClientSend implements Runnable {
        @Override
        public void run() {
            // Sends one query datagram to the subnet broadcast address on port 9000, and
            // try-with-resources closes the socket after the send; errors are only logged, so the
            // wait then runs to its timeout.
            try (DatagramSocket socket = new DatagramSocket()) {
                DatagramPacket packets;
                InetAddress address = InetAddress.getByName(broodcastas);
                byte[] sendData = "oxy?".getBytes();
                packets = new DatagramPacket(sendData, sendData.length, address, port);
                socket.send(packets);
            } catch (SocketException ex) {
                Log.e("Udp:", "Socket Error:", ex);
            } catch (IOException ex) {
                Log.e("Udp Send:", "IO Error:", ex);
            }
        }
    }
}
