/*
 * Lets the user schedule an away period on a networked unit. The view asks the unit for its clock
 * (cmd?time) and for its stored away end time and setting (cmd?away). A background thread waits
 * for both replies, then either counts down an away period still running on the unit or waits for
 * the user to pick a date, time and value. Pressing the button sends
 * cmd?away=<end>,<temperature>,<value> with the end shifted onto the unit's clock; pressing it
 * again sends the earlier time held in dabartinisLaikas. The OkHttp callbacks and that thread
 * share the volatile fields epochTimeIsAparato and aparatoEsamaslaikas, and antiCrash() learns the
 * replies came when these leave their unset values (-1 and null).
 */
package com.application.oxygen;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

 public class AwayFragment extends Fragment implements LifecycleObserver {

    /**
     * Hour and minute of the away end; the date comes from datePicker.
     */
    private TimePicker picker;
    /**
     * Holds an index from 1 to 15 shown as 30 to 100 in steps of 5; pickerValues and
     * pickerSetValue convert between index and value.
     */
    private NumberPicker number;
    private Button set;
    /**
     * Taken from HomeFragment when the view is built and sent unchanged as the middle field of
     * every cmd?away= request.
     */
    private String temperatura;
    /**
     * Value part of the last cmd?away reply, with 255 replaced by "30"; the stop path sends it
     * instead of the picker's value.
     */
    private String putimas;
    /**
     * Epoch seconds on the phone clock, set when the view's countdown logic starts and again on
     * each start press; the stop path and the restored countdown's onFinish send it.
     */
    private String dabartinisLaikas;
    /**
     * Unit's clock in epoch seconds from cmd?time; stays null until a reply parses, and
     * antiCrash() waits on that.
     */
    private volatile Long aparatoEsamaslaikas;
    /**
     * The unit's clock minus the phone's, in s, taken when the unit's time arrives.
     */
    private long laikoSkirtumas;
    private boolean antiCrash;
    private final String DATE_FORMAT = "MM dd yyyy HH:mm";
    /**
     * Away end time stored on the unit, in epoch seconds; -1 means no cmd?away reply has been
     * parsed yet.
     */
    private volatile long epochTimeIsAparato = -1;
    private long epochTimeDabar;
    private MainActivity activity;
    private  DatePicker datePicker;
    /**
     * True while a countdown is shown, so the button's next press stops instead of starting.
     */
    private Boolean check =false;
    private ArrayList<String> link= new ArrayList<>();
    int metai,mieno,diena;
    /**
     * Cancelled in onDetach so its ticks stop touching the button after the fragment leaves its
     * activity.
     */
    CountDownTimer waitTimer;

    public AwayFragment() { antiCrash = false; }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when no countdown was ever started, or after the stop path cleared it.
        if (waitTimer != null) {
            waitTimer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_away, container, false);
        MainActivity.shouldBottomNavigationWork(true);
        activity = (MainActivity) getActivity();
        OkHttpClient client = new OkHttpClient();
        // A saved manual address replaces the list's contents, so link.get(0) is the only base URL
        // used below.
        link = MainActivity.getMyData();
        if(ManualActivity.getLastIp() != null){
            link.clear();
            link.add(ManualActivity.getLastIp());
        }
        // The whole screen setup runs only with a usable first entry; otherwise the no-internet
        // screen is opened at once.
        if(link != null && !link.isEmpty()&& link.get(0) != null) {
            temperatura = HomeFragment.getTemperatura();
            number = view.findViewById(R.id.numPicker);
            picker = view.findViewById(R.id.picker);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            number.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            datePicker = view.findViewById(R.id.datePicker);
            datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setIs24HourView(true);
            set = view.findViewById(R.id.set);
            // Index 1 shows "30" and index 15 shows "100"; for example index 7 shows "60".
            number.setMinValue(1);
            number.setMaxValue(15);
            String[] values = {"30", "35", "40", "45", "50", "55", "60", "65", "70", "75", "80", "85", "90", "95", "100"};
            number.setDisplayedValues(values);
            // First cmd?time request. Example: the unit answers 1000120 while the phone reads
            // 1000000 s, so laikoSkirtumas becomes 120.
            client.newCall(new Request.Builder().url(link.get(0) + "cmd?time").build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String laikas = response.body().string();
                        aparatoEsamaslaikas = Long.parseLong(laikas);
                        laikoSkirtumas = aparatoEsamaslaikas - System.currentTimeMillis() / 1000;
                            }
                            response.close();
                        }
            });

            client.newCall(new Request.Builder().url(link.get(0) + "cmd?away").build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // Response: "<epoch>,<temperature>,<value>"; the value follows the epoch part
                        String atsakymas = response.body().string();
                        // Everything before the first comma is the unit's away end time.
                        String data = atsakymas.substring(0, atsakymas.indexOf(","));
                        int ilgis = atsakymas.length();
                        int dataIndeks = data.length();
                        if (atsakymas.endsWith("255")) {
                            // Takes what follows the last comma, whatever the temperature's
                            // length: "0,255,255" and "1700000000,21,255" both give "255".
                            putimas = atsakymas.substring(atsakymas.lastIndexOf(",") + 1, ilgis);
                        } else {
                            // Skips the comma, two characters and the next comma, so this branch
                            // needs a two-character middle field. Example: "1000,21,60" has
                            // dataIndeks 4 and gives substring from 8, which is "60".
                            putimas = atsakymas.substring(dataIndeks + 4, ilgis);
                        }
                        // 255 is shown and later resent as 30, the picker's lowest value.
                        if (putimas.equals("255")) {
                            putimas = "30";
                        }
                        int pickerputimas = Integer.parseInt(putimas);
                        // Written after putimas, and the field is volatile, so a thread that sees
                        // it set by antiCrash() also sees the parsed setting.
                        epochTimeIsAparato = Long.parseLong(data);
                        // The picker is changed on the main thread only.
                        activity.runOnUiThread(() -> pickerSetValue(number, pickerputimas));
                    }
                    response.close();
                }
            });
            // Waits on its own thread, so that the screen stays live, for up to about 4.6 s (700 +
            // 1950 + 1950 ms of 50 ms sleeps) for the replies above. The screen is set up on the
            // main thread after, if it is still shown.
            new Thread(() -> {
            if (!antiCrash()) {
                if (!antiCrash){
                    client.newCall(new Request.Builder().url(link.get(0) + "cmd?time").build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String laikas = response.body().string();
                                aparatoEsamaslaikas = Long.parseLong(laikas);
                                laikoSkirtumas = aparatoEsamaslaikas - System.currentTimeMillis() / 1000;
                            }
                            response.close();
                        }
                    });
                    client.newCall(new Request.Builder().url(link.get(0) + "cmd?away").build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String atsakymas = response.body().string();
                                String data = atsakymas.substring(0, atsakymas.indexOf(","));
                                int ilgis = atsakymas.length();
                                int dataIndeks = data.length();
                                if (atsakymas.endsWith("255")) {
                                    putimas = atsakymas.substring(atsakymas.lastIndexOf(",") + 1, ilgis);
                                } else {
                                    putimas = atsakymas.substring(dataIndeks + 4, ilgis);
                                }
                                if (putimas.equals("255")) {
                                    putimas = "30";
                                }
                                int pickerputimas = Integer.parseInt(putimas);
                                epochTimeIsAparato = Long.parseLong(data);
                                activity.runOnUiThread(() -> pickerSetValue(number,pickerputimas));
                            }
                            response.close();
                        }
                    });
                }else {
                    activity.runOnUiThread(() -> {
                        if (isAdded()) startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
                    });
                    // Without a link there is nothing to wait for again.
                    return;
                }
            }
            // Second wait, covering the retried requests; a reply from the first round can already
            // satisfy it.
            boolean duomenysGauti = antiCrash();
            activity.runOnUiThread(() -> {
            // The fragment may have gone during the wait, and startActivity or getResources would
            // then fail.
            if (!isAdded()) return;
            if (!duomenysGauti) {
                startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
            } else {
                epochTimeDabar = System.currentTimeMillis() / 1000;
                dabartinisLaikas = Long.toString(epochTimeDabar);
                // An end time ahead of the unit's own clock means an away period is still running
                // there. Example: end 4600 and unit time 1000 give a 3600000 ms countdown.
                if(epochTimeIsAparato > aparatoEsamaslaikas) {
                    long atstumas = epochTimeIsAparato * 1000 - aparatoEsamaslaikas * 1000;
                    waitTimer = new CountDownTimer(atstumas, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining milliseconds into days and the rest within the
                            // day. Example: 90061000 ms gives "01 01:01:01".
                            int days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
                            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                            int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                            int seconds = (int) (millisUntilFinished / 1000) % 60;
                            String countdown = String.format("%02d %02d:%02d:%02d", days, hours, minutes, seconds);
                            set.setBackgroundResource(R.drawable.enalbed_button_background);
                            set.setTextColor(getResources().getColor(R.color.black));
                            set.setText("STOP  "+countdown);
                            // The button reads as active only after the first tick has run.
                            check = true;
                        }
                        @Override
                        public void onFinish() {
                            // Sends dabartinisLaikas, which was captured when this view was built,
                            // with the device's setting read earlier.
                            webSiuntimasSuParametru(link.get(0) +"cmd?away=", dabartinisLaikas+",", temperatura+",", putimas);
                            set.setBackgroundResource(R.drawable.calendar_button_color);
                            set.setTextColor(getResources().getColor(R.color.white));
                            set.setText("START");
                            check = false;
                        }
                    }.start();
                }
            // Added only after both replies arrived, so putimas, laikoSkirtumas and the unit's
            // times are set by the time it runs.
            set.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!check){
                    final int picker_value = pickerValues(number);
                    long nuo = System.currentTimeMillis();
                    epochTimeDabar = nuo / 1000;
                    dabartinisLaikas = Long.toString(epochTimeDabar);
                    String PickerPutimas = Integer.toString(picker_value);
                    diena = datePicker.getDayOfMonth();
                    mieno = datePicker.getMonth();
                    metai = datePicker.getYear();
                    Calendar calendar = Calendar.getInstance();
                    // Calendar takes the same zero-based month that DatePicker returns; the time
                    // of day it keeps is dropped by the format below.
                    calendar.set(metai, mieno, diena);
                    SimpleDateFormat format = new SimpleDateFormat("MM dd yyyy");
                    String datumo_format = format.format(calendar.getTime());
                    long minutes=picker.getMinute();
                    long hour = picker.getHour();
                    // Combines the picked date with hour and minute and parses them in the phone's
                    // default time zone.
                    DateTime iki = DateTime.parse(String.format("%s %s", datumo_format, hour + ":" + minutes), DateTimeFormat.forPattern(DATE_FORMAT));
                    // Milliseconds from now to the picked moment on the phone clock; zero or less
                    // is rejected below.
                    long atstumas = iki.getMillis() - epochTimeDabar * 1000;
                    long ikiSekundes = iki.getMillis() / 1000;
                    if (atstumas > 0) {
                        Toast.makeText(getContext(), "Vacation mode activated", Toast.LENGTH_LONG).show();
                        // Shift the target time into the device's clock
                        String custom = Long.toString(ikiSekundes + laikoSkirtumas);
                        // The listener exists only after antiCrash() returned true, so
                        // laikoSkirtumas is set here. Example: with the device clock 120 s ahead,
                        // target T is sent as T + 120.
                        webSiuntimasSuParametru(link.get(0) +"cmd?away=", custom+",", temperatura+",", PickerPutimas);
                        set.setBackgroundResource(R.drawable.enalbed_button_background);
                        set.setTextColor(getResources().getColor(R.color.black));
                        check = true;
                        // Counts down on the phone clock, while the unit was sent the shifted
                        // time.
                        waitTimer = new CountDownTimer(atstumas,  1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
                                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                                int seconds = (int) (millisUntilFinished / 1000) % 60;
                                String countdown = String.format("%02d %02d:%02d:%02d", days, hours, minutes, seconds);
                                set.setText("STOP  "+countdown);
                            }
                            @Override
                            public void onFinish() {
                                set.setBackgroundResource(R.drawable.calendar_button_color);
                                set.setTextColor(getResources().getColor(R.color.white));
                                set.setText("START");
                                check = false;
                            }
                        }.start();
                    }    else {
                        Toast.makeText(getContext(), "Date / time in the past", Toast.LENGTH_SHORT).show();
                    }
                }else {
                        set.setBackgroundResource(R.drawable.calendar_button_color);
                        set.setTextColor(getResources().getColor(R.color.white));
                        check = false;
                        Toast.makeText(getContext(), "Vacation mode deactivated", Toast.LENGTH_LONG).show();
                        webSiuntimasSuParametru(link.get(0) +"cmd?away=", dabartinisLaikas+",", temperatura+",", putimas);
                    // The button text goes back to "START" only when a timer was running.
                    if (waitTimer != null) {
                        waitTimer.cancel();
                        waitTimer=null;
                        set.setText("START");
                    }
                }
                }
            });
        }
            });
            }).start();
         }
        else {
            startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
        }
        return view;
    }
    /**
     * Reverse of the displayed-values table: index n maps to 25 + 5n, for example 7 gives 60. It
     * returns 0 for any other index, which the picker's 1 to 15 range does not produce.
     */
    public int pickerValues(NumberPicker number){
        int piker =0;
            switch (number.getValue()) {
                case 1:
                    piker = 30;
                    break;
                case 2:
                    piker = 35;
                    break;
                case 3:
                    piker = 40;
                    break;
                case 4:
                    piker = 45;
                    break;
                case 5:
                    piker = 50;
                    break;
                case 6:
                    piker = 55;
                    break;
                case 7:
                    piker = 60;
                    break;
                case 8:
                    piker = 65;
                    break;
                case 9:
                    piker = 70;
                    break;
                case 10:
                    piker = 75;
                    break;
                case 11:
                    piker = 80;
                    break;
                case 12:
                    piker = 85;
                    break;
                case 13:
                    piker = 90;
                    break;
                case 14:
                    piker = 95;
                    break;
                case 15:
                    piker = 100;
                    break;
            }
            return piker;
        }
    /**
     * Maps a value from 30 to 100 in steps of 5 back to its index, for example 60 to 7. Any other
     * value leaves the picker where it was.
     */
    public void pickerSetValue(NumberPicker picker, int nustatymas){
        switch (nustatymas){
            case 30:
                picker.setValue(1);
                break;
            case 35:
                picker.setValue(2);
                break;
            case 40:
                picker.setValue(3);
                break;
            case 45:
                picker.setValue(4);
                break;
            case 50:
                picker.setValue(5);
                break;
            case 55:
                picker.setValue(6);
                break;
            case 60:
                picker.setValue(7);
                break;
            case 65:
                picker.setValue(8);
                break;
            case 70:
                picker.setValue(9);
                break;
            case 75:
                picker.setValue(10);
                break;
            case 80:
                picker.setValue(11);
                break;
            case 85:
                picker.setValue(12);
                break;
            case 90:
                picker.setValue(13);
                break;
            case 95:
                picker.setValue(14);
                break;
            case 100:
                picker.setValue(15);
                break;
        }
    }
    /**
     * Builds the URL by plain concatenation and sends it without waiting for the result. The
     * response is closed and failures are only printed. Example: "base/cmd?away=" + "1000," +
     * "21," + "60" gives "base/cmd?away=1000,21,60".
     */
    public void webSiuntimasSuParametru(String request,String pabaiga,String temperature, String PickerPutimas) {
        OkHttpClient client = new OkHttpClient();
        String url = request + pabaiga + temperature + PickerPutimas;
        Request request1 = new Request.Builder().url(url).build();
        client.newCall(request1).enqueue(new Callback() {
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
        // Waits briefly for a usable link and both device responses; false if any is missing
        public boolean antiCrash(){
            for(int i =0; i<15 && link.get(0) .equals( "http://");i++){
                try {
                    if(i==14){
                        antiCrash = true;
                        return false; }
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace(); }
            }
            // Gives up after 39 sleeps (1950 ms) without a parsed cmd?away reply.
            for(int i =0; i<40 && epochTimeIsAparato ==-1;i++){
                if(i==39){ return false; }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace(); }
            }
            // Same limit for the cmd?time reply; true comes back only when all three stages pass.
            for(int i =0; i<40 && aparatoEsamaslaikas ==null;i++){
                if(i==39){ return false; }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
