/*
 * Shows the ventilation boost screen and drives a timed boost on a device reached over HTTP and
 * UDP. It sends "cmd?GA" to the first address in link, and antiCrash waits on a background thread
 * until the reply has enough comma-separated fields. duomenuIsskaidymas then splits the reply into
 * visosReiksmes, and one gettingReady method, chosen by dongle version, picks the power, time and
 * calendar fields. Those values are snapped to slider steps and shown on the sliders. The
 * START/STOP button toggles a countdown whose end time lives in the static millis, so a newly
 * created view resumes a running boost. Slider changes reach the device by UDP on port 9000 when a
 * boost starts.
 */
package com.application.oxygen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import java.io.IOException;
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

public class BoostFragment extends Fragment implements LifecycleObserver {
    /**
     * Set in each onCreateView and used by the network callbacks, the timers and the static
     * helpers to send HTTP commands.
     */
    private static MainActivity activity;
    /**
     * True while a boost countdown is running. StartContinueTimer reads it to decide whether a
     * click starts or stops the boost.
     */
    private boolean check = false;
    private SeekBar laikas;
    private SeekBar galia;
    private TextView ats1, ats2;
    private Button boost;
    /**
     * Only element 0 is used. It is the base URL that every command is appended to, and it must
     * contain "//" followed later by a "/" so that linkUdp can be cut out of it.
     */
    private ArrayList<String> link = new ArrayList<>();
    /**
     * Written by OkHttp callback threads and read by the antiCrash thread, hence volatile.
     * Newlines in the reply are turned into commas, and duomenuIsskaidymas later shrinks it down
     * to its last field.
     */
    private volatile String visaInformacija;
    /**
     * One slot per comma-separated field of the GA reply, so a reply with at most 39 commas fits.
     */
    private final String[] visosReiksmes = new String[40];
    /**
     * Filled by uzpildymas with 28 default program entries, which ClientSend1 then sends one by
     * one.
     */
    private final String[] perrasauBlogasReiksmes = new String[28];
    private String dongleVersion = "";
    /**
     * Slot 0 holds the time setting and slot 1 the power setting, each only when it changed.
     * ClientSend skips null slots, and slot 2 is never written here.
     */
    private static final String[] slideriuIrasymas = new String[3];
    /**
     * Time in minutes as read from the device, snapped to a slider step in onCreateView.
     * slideriuSave compares it with timeText.
     */
    private static String  sliderioLaikas;
    /**
     * galiaSliderio and sliderioLaikas hold the device values, and timeText and powerText hold
     * what the sliders show now. kalendoriausFunkcija is the calendar field ("0", "1" or "255").
     */
    private static String timeText, powerText, galiaSliderio, kalendoriausFunkcija;
    /**
     * Set true in every onCreateView. Once slideriuSave finds a changed value it clears the flag,
     * and later saves send nothing until the view is created again.
     */
    private static boolean test;
    /**
     * Host part of link.get(0), used as the UDP destination by both sender classes.
     */
    private static String linkUdp = "";
    private CountDownTimer waitTimer;
    /**
     * Wall-clock end time of the running boost in epoch milliseconds, or 0 when none was started
     * or it was stopped. Being static, it outlives the fragment's views.
     */
    private static long millis;
    private String text;
    /**
     * putimoGaliaInt is the power minus 70, which equals the power slider's progress. laikasInt is
     * the boost time in minutes.
     */
    private int putimoGaliaInt, laikasInt;

    @Override
    public void onDetach(){
        // Cancelling stops ticks from touching the views of a detached fragment. millis is kept,
        // so the next view picks the countdown up again.
        super.onDetach();
        if ( waitTimer != null )
        {
            waitTimer.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this instance across configuration changes, so fields such as check and waitTimer
        // survive a rotation.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.activity_boost, container, false);

        MainActivity.shouldBottomNavigationWork(true);

        if ( millis == 0 ){
            millis = getBoostTime();
        }

        activity = (MainActivity) getActivity();
        // A manually entered address from ManualActivity replaces the whole list, so index 0 is
        // the manual one.
        link = MainActivity.getMyData();
        if ( ManualActivity.getLastIp() != null)
        {
            link.clear();
            link.add(ManualActivity.getLastIp());
        }
        test = true;
        dongleVersion = MainActivity.getVersion();
        String url = "";
        // Without an address list, the no-internet screen is started instead.
        if (link != null)                                                                            //check connection
        {
            OkHttpClient client = new OkHttpClient();                                               //Web
            Request myrequest1;
            Call call1;

            // First status request. The reply arrives asynchronously in visaInformacija, which
            // antiCrash polls.
            url = link.get(0) + "cmd?" + "GA";
            myrequest1 = new Request.Builder().url(url).build();
            call1 = client.newCall(myrequest1);
            call1.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A failed or unsuccessful reply leaves visaInformacija null, and antiCrash
                    // keeps waiting or asks again. Turning newlines into commas makes every line a
                    // separate field.
                    if (response.isSuccessful()) {
                        visaInformacija = response.body().string();
                        visaInformacija = visaInformacija.replace("\n",",");
                    }
                    response.close();
                }
            });

            boost = view.findViewById(R.id.boost);
            laikas = view.findViewById(R.id.seekbarlaikas);
            galia = view.findViewById(R.id.seekbarGalingumas);
            ats1 = view.findViewById(R.id.laikoReiksmes);
            ats2 = view.findViewById(R.id.flowReiksme);
            ats1.setTextColor(Color.parseColor("#000000"));
            ats2.setTextColor(Color.parseColor("#000000"));

            // Progress 0–30 maps to 70–100 %. With ((p + 70) / 5) * 5, p = 12 gives 82 / 5 = 16,
            // so 80 %, and p = 30 gives 100 %.
            galia.setMax(30);
            galia.incrementProgressBy(5);
            galia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    int value = ((progress+70) / 5) * 5;
                    powerText = Integer.toString(value);
                    ats2.setText(value + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Progress up to 40 gives 1 + p × 0.1 truncated, so 25 gives 3 min and 40 gives 5 min.
            // Progress 41–54 changes neither timeText nor the label. From 55 on, (p / 20) × 5
            // gives 55 → 10, 60 → 15, 80 → 20, 100 → 25 and 120 → 30 min.
            laikas.setMax(120);
            laikas.incrementProgressBy(5);
            laikas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress <= 40) {
                        int value = (int) (1 + (progress * 0.1));
                        timeText = Integer.toString(value);
                        ats1.setText(value + "min");
                    } else if ((progress >= 55) && (progress <= 125)) {
                        int value = (progress / 20) * 5;
                        timeText = Integer.toString(value);
                        ats1.setText(value + "min");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // antiCrash waits for the GA reply on its own thread, so that the screen stays live;
            // the screen is set up on the main thread after, if it is still shown. When it
            // returns false, the no-internet screen is started.
            new Thread(() -> {
            boolean duomenysGauti = antiCrash();
            activity.runOnUiThread(() -> {
            if (!isAdded()) return;
            if (duomenysGauti) {

                // Must run before the gettingReady methods, which read fields out of
                // visosReiksmes.
                duomenuIsskaidymas();                                                               //surenka visus duomenis į masyvą
                linkUdp = link.get(0).substring(link.get(0).indexOf("//") + 2);                            //Udp IP Link
                linkUdp = linkUdp.substring(0, linkUdp.indexOf("/"));

                // Version above 0.2 and below 0.3 uses fields 5/6/7/31, and 0.3 or above uses
                // fields 5/6/7/37. An empty version or one of at most 0.2 uses the old fields
                // 3/4/5/18. This matches the comma counts antiCrash requires, so the calendar
                // field is present.
                if(( dongleVersion != "" ) && (!(Double.parseDouble(dongleVersion) <= 0.2)))
                {
                    if((Double.parseDouble(dongleVersion)<0.3)&&(Double.parseDouble(dongleVersion)>= 0.2))
                    {
                        gettingReadyNewVersion();
                    }
                    else if(Double.parseDouble(dongleVersion)>=0.3)
                    {
                        gettingReadyNewVersion1();
                    }


                }
                else
                {
                    gettingReadyOldVersion();
                }

                // Snaps the device power down to a multiple of 5 and sends the corrected value
                // back with sr12. A device value of 87 gives 17, then 15, so the slider shows 85 %
                // and "85" is sent. Values already on a step (0, 5, …, 30) reach the final else
                // and are shown without sending.
                if (putimoGaliaInt > 30) {
                    putimoGaliaInt = 30;
                    galia.setProgress(30);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else if (putimoGaliaInt > 25 && putimoGaliaInt <30) {
                    putimoGaliaInt = 25;
                    galia.setProgress(25);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else if (putimoGaliaInt > 20 && putimoGaliaInt <25) {
                    putimoGaliaInt = 20;
                    galia.setProgress(20);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else if (putimoGaliaInt > 15 && putimoGaliaInt <20) {
                    putimoGaliaInt = 15;
                    galia.setProgress(15);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else if (putimoGaliaInt > 10 && putimoGaliaInt <15) {
                    putimoGaliaInt = 10;
                    galia.setProgress(10);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else if (putimoGaliaInt > 5 && putimoGaliaInt <10) {
                    putimoGaliaInt = 5;
                    galia.setProgress(5);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else if ((putimoGaliaInt > 0 && putimoGaliaInt <5) || (putimoGaliaInt < 0)) {
                    putimoGaliaInt = 0;
                    galia.setProgress(0);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr12=", galiaSliderio);
                }
                else{
                    galia.setProgress(putimoGaliaInt);
                    galiaSliderio = String.valueOf(putimoGaliaInt + 70);
                    ats2.setText(galiaSliderio + "%");
                }
                // setProgress runs the listener only when the progress changes, and the slider
                // already stands at 5 (75%), so the value read is also the one chosen.
                powerText = galiaSliderio;
                //laikas---------------------------------------------------------------------------
                laikasInt = Integer.parseInt(sliderioLaikas);                                      //išsaugom laiko reksme
                if(laikasInt > 30){
                    laikasInt = 30;
                    sliderioLaikas = Integer.toString(30);
                } else if((laikasInt > 25)&&(laikasInt < 30)){
                    laikasInt = 25;
                    sliderioLaikas = Integer.toString(25);
                } else if((laikasInt > 20)&&(laikasInt < 25)){
                    laikasInt = 20;
                    sliderioLaikas = Integer.toString(20);
                } else if((laikasInt > 15)&&(laikasInt < 20)){
                    laikasInt = 15;
                    sliderioLaikas = Integer.toString(15);
                } else if((laikasInt > 10)&&(laikasInt < 15)){
                    laikasInt = 10;
                    sliderioLaikas = Integer.toString(10);
                } else if((laikasInt > 5)&&(laikasInt < 10)){
                    laikasInt = 5;
                    sliderioLaikas = Integer.toString(5);
                }


                // Inverts the slider mapping. For example, 3 min gives (3 - 1) / 0.1 = progress
                // 20, 10 min gives progress 55 and 20 min gives progress 80. setProgress also runs
                // the listener, which refreshes timeText.
                if (laikasInt < 6) {                                                               //jeigu laikas maziau nei 6min...
                    laikas.setProgress((int) ((laikasInt - 1) / 0.1));
                    ats1.setText(sliderioLaikas + "min");
                } else {
                    laikas.setProgress(Math.max(55, laikasInt * 4));
                    ats1.setText(sliderioLaikas + "min");
                }
                //----------------------------------------------------------------------------------
                if (kalendoriausFunkcija.equals("0")) {                                              //jeigu kalendorius OFF...
                    MainActivity.calenderBadegDown();                                               //išjungia kalendorių

                } else if (kalendoriausFunkcija.equals("1")) {                                       //jeigu programa ON...
                    MainActivity.calenderBadegUp();                                                 //ijungiamas kalendorius

                } else if (kalendoriausFunkcija.equals("255")){                                      //jeigu programa 255 (blogai atsiunte reiksme(vieta kur nuresetina vienam val) perrasom)
                    // For "255", 28 default program entries are built, the cmd?automodeset=0
                    // request is sent, and the entries go out over UDP on their own thread.
                    uzpildymas(perrasauBlogasReiksmes);
                    activity.webSiuntimasSuParametru(link.get(0), "cmd?automodeset=0");

                    Thread udp1 = new Thread(new ClientSend1());
                    udp1.start();
                }
                // Resumes a boost started earlier. If the stored end time is still ahead, say 90 s
                // ahead, the button shows the active style and a countdown of 90000 ms ticks each
                // second.
                long pradzia = new Date().getTime();
                if (millis > pradzia) {
                    boost.setBackgroundResource(R.drawable.enalbed_button_background);
                    boost.setTextColor(getResources().getColor(R.color.black));
                    check = true;
                    long millisiunReiks = millis - pradzia;
                    waitTimer = new CountDownTimer(millisiunReiks, 1000) {
                        @SuppressLint({"SetTextI18n", "DefaultLocale"})
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows minutes and seconds of the remaining time, so 125000 ms
                            // becomes "02 : 05". The minutes wrap at 60.
                            int seconds = (int) (millisUntilFinished / 1000) % 60;
                            int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                            text = String.format("%02d : %02d ", minutes, seconds);
                            boost.setText("STOP  " + text);
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onFinish() {
                            // Ends the boost with the same sc74=1 command a manual stop uses.
                            // millis is left as it is, but it is now in the past, so no later view
                            // resumes.
                            check = false;
                            boost.setBackgroundResource(R.drawable.calendar_button_color);
                            boost.setTextColor(getResources().getColor(R.color.white));
                            //siunciam
                            activity.webSiuntimas(link.get(0) + "cmd?sc74=1");
                            boost.setText("START");
                        }
                    }.start();
                }
                // The button gets its handler only after the device data has loaded, so before
                // that a click does nothing.
                boost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StartContinueTimer();
                    }
                });

            } else {
                // Shown when antiCrash gave up. This fragment's view is still returned and stays
                // below.
                Intent intent = new Intent(getActivity(), SplScreanNoInternet.class);  // splash screan no internet activity
                startActivity(intent);
            }
            });
            }).start();
        }
        else
        {
            Intent intent = new Intent(getActivity(), SplScreanNoInternet.class);  // splash screan no internet activity
            startActivity(intent);
        }
        return view;
    }

    //=========================================Getting Ready=============================================
    private void gettingReadyOldVersion()
    {
        // If field 3 is "0", sr11=1 is sent first. Field 4 is the power (70–100) and field 5 the
        // time in minutes.
        if (visosReiksmes[3].equals("0")) {
            activity.webSiuntimas(link.get(0) + "cmd?sr11=1");
        }

        galiaSliderio = visosReiksmes[4];
        // Power minus 70 gives the slider progress. parseInt throws if the field is not numeric.
        putimoGaliaInt = (Integer.parseInt(galiaSliderio)) - 70;        //gaunamas 0 as Boost naudojamas
        sliderioLaikas = visosReiksmes[5];
        kalendoriausFunkcija = visosReiksmes[18]; //kalendorius
    }
    private void gettingReadyNewVersion()
    {
        // Same as the old layout, but with the values two fields later and the calendar at field
        // 31.
        if (visosReiksmes[5].equals("0")) {
            activity.webSiuntimas(link.get(0) + "cmd?sr11=1");
        }

        galiaSliderio = visosReiksmes[6];
        putimoGaliaInt = (Integer.parseInt(galiaSliderio)) - 70;        //gaunamas 0 as Boost naudojamas
        sliderioLaikas = visosReiksmes[7];
        kalendoriausFunkcija = visosReiksmes[31]; //kalendorius

    }
    private void gettingReadyNewVersion1()
    {
        // Same as gettingReadyNewVersion, except that the calendar is read from field 37.
        if (visosReiksmes[5].equals("0")) {
            activity.webSiuntimas(link.get(0) + "cmd?sr11=1");
        }

        galiaSliderio = visosReiksmes[6];
        putimoGaliaInt = (Integer.parseInt(galiaSliderio)) - 70;        //gaunamas 0 as Boost naudojamas
        sliderioLaikas = visosReiksmes[7];
        kalendoriausFunkcija = visosReiksmes[37]; //kalendorius

    }
    //=========================================BOOST PROCEDURE===========================================
    private void StartContinueTimer() {
        // Starting first sends changed slider values, then sc73=1. The end time goes into the
        // static millis so a recreated view can resume the countdown.
        if (!check) {

            slideriuSave();
            activity.webSiuntimas(link.get(0) + "cmd?sc73=1");
            boost.setBackgroundResource(R.drawable.enalbed_button_background);
            boost.setTextColor(getResources().getColor(R.color.black));
            check = true;
            long pradzia = new Date().getTime();
            // timeText is in minutes, so "10" gives 600000 ms. At most 30 min, that is 1800000,
            // stays within int.
            long uzdelsimas = 60000 * Integer.valueOf(timeText);
            millis = pradzia + uzdelsimas;
            Toast.makeText(getContext(), "Ventilation boost activated", Toast.LENGTH_LONG).show();
            waitTimer = new CountDownTimer(uzdelsimas, 1000) {
                @SuppressLint({"SetTextI18n", "DefaultLocale"})
                @Override
                public void onTick(long millisUntilFinished) {
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    text = String.format("%02d : %02d ", minutes, seconds);
                    boost.setText("STOP  " + text);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onFinish() {
                    check = false;
                    boost.setBackgroundResource(R.drawable.calendar_button_color);
                    boost.setTextColor(getResources().getColor(R.color.white));
                    //siunciam
                    activity.webSiuntimas(link.get(0) + "cmd?sc74=1");
                    boost.setText("START");
                }
            }.start();
        } else {
            // Stopping sends sc74=1 and sets millis to 0 so no view resumes the boost. Cancelling
            // the timer keeps it from calling onFinish and sending the stop command again.
            activity.webSiuntimas(link.get(0) + "cmd?sc74=1");
            boost.setBackgroundResource(R.drawable.calendar_button_color);
            boost.setTextColor(getResources().getColor(R.color.white));
            check = false;
            millis = 0;
            Toast.makeText(getContext(), "Ventilation boost deactivated", Toast.LENGTH_LONG).show();
            boost.setText("START");
            if (waitTimer != null)
            {
                waitTimer.cancel();
                waitTimer = null;
            }
        }
    }
    //===================================================================================================
    public static long getBoostTime(){
        // Returns the stored end time in epoch milliseconds, or 0.
        return millis;
    }
    //---------------------------------------------------------------------------------------------------
    public Boolean antiCrash() {
        Boolean preventCrash = false;

        String url;
        OkHttpClient client;
        Request myrequest;
        Call call;

        int anticrash = 0;

        for (int i = 0; i < 15; i++) {                                                              //kas 50ms patikrina, ar IP jau gautas
            if (link.get(0).equals("http://")) {
                if (i == 14) {
                    return preventCrash;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else {
                // Setting i to 15 ends the loop once a real address is present.
                i = 15;
            }
        }
        try {
            Thread.sleep(299);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        anticrash = 0;
        do {
            if (visaInformacija != null) {                                                          //jeigu duomenys jau gauti
                break;
            } else {
                anticrash++;
                if (visaInformacija != null) {                                                      //jeigu duomenys jau gauti
                    break;
                }else if (anticrash == 20) {                                                        //anticrash
                    return preventCrash;
                }else{
                    try {
                        Thread.sleep(333);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (true);

        // The required comma count equals the highest field index the matching gettingReady method
        // reads (18, 31 or 37), so that field exists once the reply is split.
        int reikiamiKableliai=0;
        if(( dongleVersion == "" ) || (Double.parseDouble(dongleVersion) <= 0.2))
        {
            reikiamiKableliai = 18;
        }
        else if((Double.parseDouble(dongleVersion)<0.3)&&(Double.parseDouble(dongleVersion)>= 0.2))
        {
            reikiamiKableliai = 31;
        }
        else if(Double.parseDouble(dongleVersion)>=0.3)
        {
            reikiamiKableliai = 37;
        }

        anticrash = 0;
        url = link.get(0) + "cmd?GA";
        // At most ten rounds. A short reply is discarded and requested again, with a 2 s wait each
        // time. A null reply triggers only one request, followed by a 1 s wait, until a short
        // reply resets anticrash. The method returns true only once the count is reached.
        for (int i = 0; i < 10; i++)                                                                //jeigu duomenys nesiusis preventina sunaikinimo
        {
            if (visaInformacija != null) {                                                          //jeigu duomenys jau gauti
                int kablelis = 0;
                for (int z = 0; z < visaInformacija.length(); z++) {                                //surenka kablelius
                    if (visaInformacija.charAt(z) == ',') {
                        kablelis++;
                    }
                }

                if (kablelis >= reikiamiKableliai) {                                                            //jeigu duomenys atejo pilni
                    return preventCrash = true;
                } else {
                    //nepilni duomenys - siunciam uzklausa is naujo
                    visaInformacija = null;
                    client = new OkHttpClient();                                               //Web
                    myrequest = new Request.Builder().url(url).build();
                    call = client.newCall(myrequest);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                visaInformacija = response.body().string();
                                visaInformacija = visaInformacija.replace("\n",",");
                            }
                            response.close();
                        }
                    });
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    anticrash = 0;
                }
            } else {                                                                                //jeigu gavom null
                // anticrash stops a new request from being queued on every null round. It becomes
                // 0 again only after a short reply.
                if (anticrash == 0) {
                    visaInformacija = null;
                    client = new OkHttpClient();                                                   //Web
                    myrequest = new Request.Builder().url(url).build();
                    call = client.newCall(myrequest);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                visaInformacija = response.body().string();
                                visaInformacija = visaInformacija.replace("\n",",");
                            }
                            response.close();
                        }
                    });
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    anticrash = 1;
                }
            }
        }

        // No complete reply within the ten rounds.
        return preventCrash;
    }
    //---------------------------------------------------------------------------------------------------
    public void duomenuIsskaidymas() {
        // Splits visaInformacija at each comma into visosReiksmes[0..commas], with the rest of the
        // string as the last field. "a,,b" gives "a", "" and "b", and visaInformacija ends as "b".
        // It must run only after antiCrash returned true, since it reads the string without a null
        // check.
        int kablelis = 0;
        for (int z = 0; z < visaInformacija.length(); z++) {                                      //surenka kablelius
            if (visaInformacija.charAt(z) == ',') {
                kablelis++;
            }
        }

        for (int z = 0; z <= kablelis; z++) {
            if (z == kablelis) {
                visosReiksmes[z] = visaInformacija;
                break;
            } else {
                visosReiksmes[z] = visaInformacija.substring(0, visaInformacija.indexOf(","));
                visaInformacija = visaInformacija.substring(visosReiksmes[z].length() + 1);
            }
        }
    }
    //---------------------------------------------------------------------------------------------------
    public static void slideriuSave(){
        // Runs only after device data set sliderioLaikas. It builds "sr13=<minutes>" and
        // "SR12=<power>" only for values that differ from the device values, so a device time "10"
        // and slider 15 give slot 0 "sr13=15". The UDP thread is started even when both slots are
        // null, and it then sends nothing.
        if (test) {
            if (sliderioLaikas != null) {

                if (!sliderioLaikas.equals(timeText)) {
                    test = false;
                    slideriuIrasymas[0] = "sr13" + "=" + timeText;
                } else slideriuIrasymas[0] = null;


                if (!galiaSliderio.equals(powerText)) {
                    test = false;
                    slideriuIrasymas[1] = "SR12" + "=" + powerText;
                } else slideriuIrasymas[1] = null;


                Thread udp = new Thread(new ClientSend());
                udp.start();
            }
        }
    }
    //---------------------------------------------------------------------------------------------------
    //suformuoja visus auto programos nustatymu laukelius default reiksmem
    public void uzpildymas(String[] kiekPrograme) {
        // Fills 28 entries, seven groups of four, each named "SS" plus group 1–7 and position 1–4
        // with the same value string. i = 5 is group 2, position 2, giving "SS22=00:00,21,50,1".
        // The array passed in must hold at least 28 slots.
        int dienosIndex = 0;
        for (int i = 0; i < 28; i++) {
            if ((i >= 0) && (i < 4)) {
                if (i == 0) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS1" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
            if ((i >= 4) && (i < 8)) {
                if (i == 4) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS2" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
            if ((i >= 8) && (i < 12)) {
                if (i == 8) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS3" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
            if ((i >= 12) && (i < 16)) {
                if (i == 12) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS4" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
            if ((i >= 16) && (i < 20)) {
                if (i == 16) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS5" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
            if ((i >= 20) && (i < 24)) {
                if (i == 20) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS6" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
            if ((i >= 24) && (i < 28)) {
                if (i == 24) {
                    dienosIndex = 1;
                }
                kiekPrograme[i] = "SS7" + dienosIndex + "=" + "00:00,21,50,1";
                dienosIndex++;
            }
        }
    }
    //----------------------------------------------------------------------------------------------------
    public static class ClientSend implements Runnable {
        /**
         * Static, since it only reads static fields. It opens one socket, sends each non-null slot
         * to linkUdp on port 9000 with 10 ms between packets, and closes the socket. Any error is
         * logged and the remaining packets are dropped.
         */
        @Override
        public void run() {
            int port = 9000;

            try (DatagramSocket ds = new DatagramSocket()) {
                InetAddress displayIP = InetAddress.getByName(linkUdp);
                // Send Buffer
                for (int i = 0; i < slideriuIrasymas.length; i++) {
                    if (slideriuIrasymas[i] != null) {
                        byte[] buffer = slideriuIrasymas[i].getBytes();
                        DatagramPacket dp = new DatagramPacket(buffer, buffer.length, displayIP, port);
                        ds.send(dp);
                        Thread.sleep(10);
                    }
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
    //----------------------------------------------------------------------------------------------------
    public class ClientSend1 implements Runnable {
        @Override
        public void run() {
            int port = 9000;

            try (DatagramSocket ds = new DatagramSocket()) {
                InetAddress displayIP = InetAddress.getByName(linkUdp);
                // Send Buffer
                for (int i = 0; i < perrasauBlogasReiksmes.length; i++) {
                    byte[] buffer = perrasauBlogasReiksmes[i].getBytes();
                    DatagramPacket dp = new DatagramPacket(buffer, buffer.length, displayIP, port);
                    ds.send(dp);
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
}
