/*
 * Builds a service settings screen for a device reached over HTTP. It fetches every current
 * setting with one GET on the "cmd?GA" path, splits the reply into fields and shows nine of them
 * on sliders with text labels. An OkHttp callback thread stores the reply in a volatile field, and
 * a worker thread running antiCrash polls that field until it has enough commas for the device
 * version. Only then does the main thread call preparingData and settingSlidersOnStartUp, in that
 * order, before any listener is attached. Releasing a slider sends its snapped value through
 * webSiuntimas, while the save button sends SC72=1, waits five seconds and shows HomeFragment;
 * with no address, or when polling gives up, SplScreanNoInternet starts instead.
 */
package com.application.oxygen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceMenuFragment extends Fragment {

    private ArrayList<String> link = new ArrayList<>();
    /**
     * Reply fields in order after preparingData splits them at commas. The 40 slots allow at most
     * 39 commas, and settingSlidersOnStartUp reads indexes 8 to 22 depending on the version.
     */
    private final String[] visosReiksmes = new String[40]; //visos ryksliu reiksmiu lista
    /**
     * Raw GA reply with each newline turned into a comma. OkHttp callback threads write it, and
     * the antiCrash worker and the main thread read it, hence volatile. antiCrash sets it to null
     * before each re-request, and preparingData consumes it, leaving only the last field.
     */
    private volatile String visaInformacija = "";
    /**
     * Device version as a decimal string such as "0.25". It picks the needed comma count in
     * antiCrash and the field positions in settingSlidersOnStartUp, and both of them parse it with
     * Double.parseDouble.
     */
    private String dongleVersion = "";
    /**
     * Static, so every instance shares it; the shown code reads and writes it only through
     * resetFlag and flgEdit.
     */
    private static boolean flag;
    private SeekBar toDiffS, efficiencyS, defrostTimeS, drCritS, eafLevelS, ceTimeS,
            ceIntervalS, dceEafDiffS, dceIntervalS;
    /**
     * The value each slider last snapped to, as the exact string sent to the device; each stays
     * null until its listener first runs.
     */
    private String toDiffStr, efficiencyStr, defrostTimeStr, drCritStr, eafLevelStr, ceTimeStr,
            ceIntervalStr, dceEafDiffStr, dceIntervalStr;
    /**
     * Labels beside the sliders, set at startup from the reply and afterwards by the listeners.
     */
    private TextView toDiff, efficiency, defrostTime, drCrit, eafLevel, ceTime, ceInterval, dceEafDiff, dceInterval;
    private Button saveButton;
    BottomNavigationView bottomNavigationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_service_menu, container, false);

        // This client serves only the first GA request; antiCrash and webSiuntimas each build
        // their own.
        OkHttpClient client = new OkHttpClient();
        // Read once each time the view is created; a later change in MainActivity is not seen by
        // this screen until it is rebuilt.
        dongleVersion = MainActivity.getVersion();
        link = MainActivity.getMyData();
        // A manually entered address, when present, replaces the whole list, so it takes priority
        // over MainActivity's data.
        if (ManualActivity.getLastIp() != null) {
            link.clear();
            link.add(ManualActivity.getLastIp());
        }
        // Without a usable first address no view is wired, no request goes out and
        // SplScreanNoInternet starts straight away.
        if (link != null && !link.isEmpty() && link.get(0) != null) {
            bottomNavigationView = root.findViewById(R.id.nav_view);
            saveButton = root.findViewById(R.id.sav);

            toDiff = root.findViewById(R.id.toDiff);
            efficiency = root.findViewById(R.id.efficiency);
            defrostTime = root.findViewById(R.id.defrostTime);
            drCrit = root.findViewById(R.id.drCrit);
            eafLevel = root.findViewById(R.id.eafLevel);
            ceTime = root.findViewById(R.id.ceTime);
            ceInterval = root.findViewById(R.id.ceInterval);
            dceEafDiff = root.findViewById(R.id.dceEafDiff);
            dceInterval = root.findViewById(R.id.dceInterval);

            toDiffS = root.findViewById(R.id.toDiffSlider);
            efficiencyS = root.findViewById(R.id.efficiencySlider);
            defrostTimeS = root.findViewById(R.id.defrostTimeSlider);
            drCritS = root.findViewById(R.id.drCritSlider);
            eafLevelS = root.findViewById(R.id.eafLevelSlider);
            ceTimeS = root.findViewById(R.id.ceTimeSlider);
            ceIntervalS = root.findViewById(R.id.ceIntervalSlider);
            dceEafDiffS = root.findViewById(R.id.dceEafDiffSlider);
            dceIntervalS = root.findViewById(R.id.dceIntervalSlider);

            // The first GA request. Its reply is normally what antiCrash counts on its first pass,
            // so antiCrash needs no request of its own when this one answers quickly.
            Request request = new Request.Builder().url(link.get(0)+"cmd?GA").build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure only prints. visaInformacija keeps its empty start value, so
                    // antiCrash counts zero commas and asks again.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Unsuccessful replies are dropped without touching the field, which leaves
                    // antiCrash to re-request.
                    if (response.isSuccessful()) {
                        visaInformacija = response.body().string();
                        // Turns line breaks into the one separator that preparingData splits on;
                        // for example "12\n34\n" becomes "12,34,", whose trailing comma yields an
                        // empty last field.
                        visaInformacija = visaInformacija.replace("\n", ",");
                    }
                    response.close();
                }
            });
            // antiCrash sleeps on its own thread until the reply is judged complete or given up on,
            // so that the screen stays live; the screen is built on the main thread after, if it is
            // still shown. A false result opens SplScreanNoInternet instead of building the screen.
            new Thread(() -> {
            boolean duomenysGauti = antiCrash();
            root.post(() -> {
            // After a wait that can last many seconds, the fragment may have been removed, and
            // getActivity or getContext could then return null, so nothing is built.
            if (!isAdded()) return;
            if(!duomenysGauti){startActivity(new Intent(getActivity(), SplScreanNoInternet.class));}
            else { if (visaInformacija != null){
                // Must run before settingSlidersOnStartUp, which reads the slots this fills. It
                // also empties visaInformacija down to the last field.
                preparingData();

                // Each max is ten times the number of steps its listener knows, so every step
                // spans ten progress units and the top one also takes the max itself. Efficiency
                // has five steps and max 50, so any progress from 40 to 50 sends 80.
                toDiffS.setMax(60);
                efficiencyS.setMax(50);
                defrostTimeS.setMax(70);
                drCritS.setMax(70);
                eafLevelS.setMax(40);
                ceTimeS.setMax(50);
                ceIntervalS.setMax(100);
                dceEafDiffS.setMax(60);
                dceIntervalS.setMax(40);

                // Runs before the listeners below are attached, so its setProgress calls fire no
                // onProgressChanged and send nothing. That is why it sets the texts itself, and
                // why the *Str fields stay null, and a release sends nothing, until the user moves
                // a slider.
                settingSlidersOnStartUp();

                /**
                 * Method to control on toDiff slider
                 */
                toDiffS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    // Snaps progress to tens: 0–9 gives "0", 10–19 gives "10", and so on up to
                    // 50–60 giving "50". The stored string is ten times the degrees shown, so
                    // progress 37 stores "30" and shows 3°C.
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (progress < 10){
                            toDiffStr = "0";
                            toDiff.setText(toDiffStr + "\u00B0C");
                        } else if (progress < 20){
                            toDiffStr = "10";
                            toDiff.setText("1\u00B0C");
                        } else if (progress < 30){
                            toDiffStr = "20";
                            toDiff.setText("2\u00B0C");
                        } else if (progress < 40){
                            toDiffStr = "30";
                            toDiff.setText("3\u00B0C");
                        } else if (progress < 50){
                            toDiffStr = "40";
                            toDiff.setText("4\u00B0C");
                        } else {
                            toDiffStr = "50";
                            toDiff.setText("5\u00B0C");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sends only when the finger lifts, not on every progress change, so one
                        // drag costs one request. This value goes out as sr28.
                        if (toDiffStr != null) webSiuntimas(link.get(0)+"cmd?sr28="+toDiffStr);
                    }
                });

                /**
                 * Method to control on efficiency slider
                 */
                efficiencyS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Five steps of five percent from 60 to 80; progress 25, for example,
                        // stores and shows 70%.
                        if (progress < 10){
                            efficiencyStr = "60";
                            efficiency.setText(efficiencyStr + "%");
                        } else if (progress < 20){
                            efficiencyStr = "65";
                            efficiency.setText(efficiencyStr + "%");
                        } else if (progress < 30){
                            efficiencyStr = "70";
                            efficiency.setText(efficiencyStr + "%");
                        } else if (progress < 40){
                            efficiencyStr = "75";
                            efficiency.setText(efficiencyStr + "%");
                        } else {
                            efficiencyStr = "80";
                            efficiency.setText(efficiencyStr + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr29 on release.
                        if (efficiencyStr != null) webSiuntimas(link.get(0)+"cmd?sr29="+efficiencyStr);
                    }
                });

                /**
                 * Method to control on defrostTime slider
                 */
                defrostTimeS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Seven steps of five minutes from 30 to 60; any progress from 60 to 70
                        // gives 60.
                        if (progress < 10){
                            defrostTimeStr = "30";
                            defrostTime.setText(defrostTimeStr + "min");
                        } else if (progress < 20){
                            defrostTimeStr = "35";
                            defrostTime.setText(defrostTimeStr + "min");
                        } else if (progress < 30){
                            defrostTimeStr = "40";
                            defrostTime.setText(defrostTimeStr + "min");
                        } else if (progress < 40){
                            defrostTimeStr = "45";
                            defrostTime.setText(defrostTimeStr + "min");
                        } else if (progress < 50){
                            defrostTimeStr = "50";
                            defrostTime.setText(defrostTimeStr + "min");
                        } else if (progress < 60){
                            defrostTimeStr = "55";
                            defrostTime.setText(defrostTimeStr + "min");
                        } else{
                            defrostTimeStr = "60";
                            defrostTime.setText(defrostTimeStr + "min");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr30 on release.
                        if (defrostTimeStr != null) webSiuntimas(link.get(0)+"cmd?sr30="+defrostTimeStr);
                    }
                });

                /**
                 * Method to control on drCrit slider
                 */
                drCritS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The same seven steps as defrostTime, 30 to 60, shown as a percent.
                        if (progress < 10){
                            drCritStr = "30";
                            drCrit.setText(drCritStr + "%");
                        } else if (progress < 20){
                            drCritStr = "35";
                            drCrit.setText(drCritStr + "%");
                        } else if (progress < 30){
                            drCritStr = "40";
                            drCrit.setText(drCritStr + "%");
                        } else if (progress < 40){
                            drCritStr = "45";
                            drCrit.setText(drCritStr + "%");
                        } else if (progress < 50){
                            drCritStr = "50";
                            drCrit.setText(drCritStr + "%");
                        } else if (progress < 60){
                            drCritStr = "55";
                            drCrit.setText(drCritStr + "%");
                        } else{
                            drCritStr = "60";
                            drCrit.setText(drCritStr + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr48 on release.
                        if (drCritStr != null) webSiuntimas(link.get(0)+"cmd?sr48="+drCritStr);
                    }
                });

                /**
                 * Method to control on eafLevel slider
                 */
                eafLevelS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Four steps of ten percent from 70 to 100; progress 30 to 40 gives 100.
                        if (progress < 10){
                            eafLevelStr = "70";
                            eafLevel.setText(eafLevelStr + "%");
                        } else if (progress < 20){
                            eafLevelStr = "80";
                            eafLevel.setText(eafLevelStr + "%");
                        } else if (progress < 30){
                            eafLevelStr = "90";
                            eafLevel.setText(eafLevelStr + "%");
                        } else{
                            eafLevelStr = "100";
                            eafLevel.setText(eafLevelStr + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr49 on release.
                        if (eafLevelStr != null) webSiuntimas(link.get(0)+"cmd?sr49="+eafLevelStr);
                    }
                });

                /**
                 * Method to control on ceTime slider
                 */
                ceTimeS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Five one-minute steps from 1 to 5; progress 40 to 50 gives 5.
                        if (progress < 10){
                            ceTimeStr = "1";
                            ceTime.setText(ceTimeStr + "min");
                        } else if (progress < 20){
                            ceTimeStr = "2";
                            ceTime.setText(ceTimeStr + "min");
                        } else if (progress < 30){
                            ceTimeStr = "3";
                            ceTime.setText(ceTimeStr + "min");
                        } else if (progress < 40){
                            ceTimeStr = "4";
                            ceTime.setText(ceTimeStr + "min");
                        } else{
                            ceTimeStr = "5";
                            ceTime.setText(ceTimeStr + "min");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr50 on release.
                        if (ceTimeStr != null) webSiuntimas(link.get(0)+"cmd?sr50="+ceTimeStr);
                    }
                });

                /**
                 * Method to control on ceInterval slider
                 */
                ceIntervalS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Ten steps of ten minutes from 30 to 120; progress 90 to 100 gives 120.
                        if (progress < 10){
                            ceIntervalStr = "30";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 20){
                            ceIntervalStr = "40";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 30){
                            ceIntervalStr = "50";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 40){
                            ceIntervalStr = "60";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 50){
                            ceIntervalStr = "70";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 60){
                            ceIntervalStr = "80";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 70){
                            ceIntervalStr = "90";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 80){
                            ceIntervalStr = "100";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else if (progress < 90){
                            ceIntervalStr = "110";
                            ceInterval.setText(ceIntervalStr + "min");
                        } else{
                            ceIntervalStr = "120";
                            ceInterval.setText(ceIntervalStr + "min");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr51 on release.
                        if (ceIntervalStr != null) webSiuntimas(link.get(0)+"cmd?sr51="+ceIntervalStr);
                    }
                });

                /**
                 * Method to control on dceEafDiff slider
                 */
                dceEafDiffS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Six steps of five percent from 5 to 30; progress 50 to 60 gives 30.
                        if (progress < 10){
                            dceEafDiffStr = "5";
                            dceEafDiff.setText(dceEafDiffStr + "%");
                        } else if (progress < 20){
                            dceEafDiffStr = "10";
                            dceEafDiff.setText(dceEafDiffStr + "%");
                        } else if (progress < 30){
                            dceEafDiffStr = "15";
                            dceEafDiff.setText(dceEafDiffStr + "%");
                        } else if (progress < 40){
                            dceEafDiffStr = "20";
                            dceEafDiff.setText(dceEafDiffStr + "%");
                        } else if (progress < 50){
                            dceEafDiffStr = "25";
                            dceEafDiff.setText(dceEafDiffStr + "%");
                        } else{
                            dceEafDiffStr = "30";
                            dceEafDiff.setText(dceEafDiffStr + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr52 on release.
                        if (dceEafDiffStr != null) webSiuntimas(link.get(0)+"cmd?sr52="+dceEafDiffStr);
                    }
                });

                /**
                 * Method to control on dceInterval slider
                 */
                dceIntervalS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Four steps of five minutes from 5 to 20; progress 30 to 40 gives 20.
                        if (progress < 10){
                            dceIntervalStr = "5";
                            dceInterval.setText(dceIntervalStr + "min");
                        } else if (progress < 20){
                            dceIntervalStr = "10";
                            dceInterval.setText(dceIntervalStr + "min");
                        } else if (progress < 30){
                            dceIntervalStr = "15";
                            dceInterval.setText(dceIntervalStr + "min");
                        } else{
                            dceIntervalStr = "20";
                            dceInterval.setText(dceIntervalStr + "min");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sent as sr53 on release.
                        if (dceIntervalStr != null) webSiuntimas(link.get(0)+"cmd?sr53="+dceIntervalStr);
                    }
                });

                /**
                 * Button that sends the SC72 command and then goes to home screen.
                 */
                saveButton.setOnClickListener(view -> {
                    // Restyles the button as pressed before the command goes out.
                    saveButton.setBackgroundResource(R.drawable.enalbed_button_background);
                    saveButton.setTextColor(getResources().getColor(R.color.black));
                    int time = 5000; // In milliseconds
                    // One request per click. It is queued asynchronously and its result is never
                    // checked, so the five-second wait below is a fixed delay, not a confirmation
                    // from the device.
                    webSiuntimas(link.get(0)+"cmd?SC72=1");
                    ProgressDialog myProgressDialog = new ProgressDialog(getContext());
                    myProgressDialog.setMessage("Please wait!");
                    // Not cancelable, so during the wait the user can neither dismiss it nor reach
                    // the sliders or the button behind it.
                    myProgressDialog.setCancelable(false);
                    myProgressDialog.show();
                    // Posting to the main looper runs the dismissal and the fragment transaction
                    // on the UI thread after time milliseconds.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            myProgressDialog.dismiss();
                            // The screen may have left its activity meanwhile, e.g. on rotation.
                            if (getFragmentManager() == null) return;
                            HomeFragment fragment = new HomeFragment();
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            // Replaces whatever fills fragment_container. With the back stack
                            // entry, Back brings this screen back, and onCreateView then runs
                            // again, fetching fresh values.
                            fragmentTransaction.replace(R.id.fragment_container, fragment);
                            fragmentTransaction.addToBackStack(null);
                            // Also while the app is in the background: Home shows on return.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }, time);
                });

                // Shown each time the screen is built, over sliders that already hold the device
                // values; neither button sends anything.
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setTitle("IMPORTANT!");
                dialog.setMessage("Balancing of the system can " +
                        "only be entrusted to qualified " +
                        "professional possessing all the " +
                        "necessary properly calibrated technical " +
                        "equipment. Refer to Installation and operation manual!");
                // Button for continuing
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        "I understand the risk",
                        (di, which) -> di.dismiss());
                // Button that returns to home screen
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "Close",
                        (di, which) -> {
                            di.dismiss();
                            HomeFragment fragment = new HomeFragment();
                            // Uses plain commit() with no fragment-manager check, unlike the save
                            // path; it runs from a tap on a dialog that is currently shown.
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        });
                dialog.show();
            }
            else {startActivity(new Intent(getActivity(), SplScreanNoInternet.class));} }
            });
            }).start(); }
        else {startActivity(new Intent(getActivity(), SplScreanNoInternet.class));}
        // Returned at once. The posted block fills the sliders later, so until then they show
        // their layout defaults.
        return root;
    }

    /**
     * Method to communicate with dongle
     */
    public void webSiuntimas(String url){
        // A new client for each call. The request is queued on OkHttp's threads, and this method
        // returns before it is sent.
        OkHttpClient client = new OkHttpClient();
        Request reqeust = new Request.Builder()
                .url(url).build();

        client.newCall(reqeust).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures only print; the slider keeps the chosen value, with no sign that the
                // device did not get it.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is never read; closing the response releases its connection.
                response.close();
            }
        });
    }

    /**
     * Diagnostanic tool used to track number of ',' in incoming data.
     * There should be same number of ',' in every response because some may be returned as NULL.
     */
    public Boolean antiCrash(){
        // Waits for an address and a reply by sleeping on the calling thread, then polls the
        // dongle until the reply holds enough commas. It returns true only once the count is
        // reached, and false when the address never appears, the reply stays null or the ten
        // polling passes end without the count. In the worst case that is over 20 s, because every
        // pass may sleep 2000 ms.
        int atsakymuSkaicius, requireKableluSk = 0, imtiKartu = 0;
        Boolean grazinamaReiksme = false;
        for (int i = 0; i <= 14; i++){
            if(i == 14 && link.get(0).equals("http://")){
                return grazinamaReiksme;
            }
            else if(link.get(0).equals("http://")) { try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }}
            else{ break;}
        }
        try {
            // A short pause that gives the first GA request a chance to answer before anything is
            // counted.
            Thread.sleep(299);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // visaInformacija starts as "" rather than null, so on a fresh screen this loop exits at
        // the first check. It waits only while the field is null, for up to 19 sleeps of 333 ms,
        // about 6.3 s, before returning false.
        for (int i = 0; i <= 20; i++){
            if(visaInformacija != null){break;}
            else if(i == 19){
                return grazinamaReiksme;
            }
            else {
                try {
                    Thread.sleep(333);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Sets how many commas a complete reply must hold: 18 up to 0.2, 31 above 0.2 and below
        // 0.3, and 37 from 0.3, with 18 on the else branch. For example "0.25" needs 31 commas,
        // which means 32 fields, enough for index 21.
        if (dongleVersion != ""){
            if (Double.parseDouble(dongleVersion) <= 0.2){ // jei senesne versija
                requireKableluSk = 18;
            }
            else if(Double.parseDouble(dongleVersion) < 0.3 && Double.parseDouble(dongleVersion) >= 0.2){ // jei versija 0.2 - 0.3
                // Version 0.2 itself is already taken by the first branch, so this one is reached
                // only above 0.2.
                requireKableluSk = 31;
            }
            else if (Double.parseDouble(dongleVersion) >= 0.3){ // jei versija 0.3 ar naujesne
                requireKableluSk = 37;
            }
        }
        else {
            requireKableluSk = 18;
        }
        // Up to ten passes. A reply that is present is counted; too few commas discard it, send a
        // new request and sleep 2 s. A missing reply gets one new request and a 2 s sleep. If it
        // is still missing on the next pass, that pass does nothing, so the remaining passes run
        // without sleeping and the method ends with false.
        for (int j = 0; j <= 9; j++){
            if(visaInformacija != null){
                atsakymuSkaicius = 0;
                for (int i = 0; i < visaInformacija.length(); i++) {
                    if (visaInformacija.charAt(i) == ',') {
                        atsakymuSkaicius++;
                    }
                }
                // The check is "at least", so a 0.3 reply with 37 or more commas passes, and any
                // extra fields pass with it.
                if (atsakymuSkaicius >= requireKableluSk){
                    return true;
                }
                // Cleared before the new request so that only a reply can make it non-null again.
                // A late reply to an earlier request can also fill it and be the one counted.
                visaInformacija = null;
                Request reqeust = new Request.Builder()
                        .url(link.get(0)+"cmd?GA").build();
                OkHttpClient client = new OkHttpClient();
                client.newCall(reqeust).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            visaInformacija = response.body().string();
                            visaInformacija = visaInformacija.replace("\n", ",");
                        }
                        response.close();
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Resets the marker so that a later missing reply gets its own new request and
                // sleep.
                imtiKartu = 0;
            }
            else if (imtiKartu == 0){
                visaInformacija = null;
                Request reqeust = new Request.Builder()
                        .url(link.get(0)+"cmd?GA").build();
                OkHttpClient client = new OkHttpClient();
                client.newCall(reqeust).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            visaInformacija = response.body().string();
                            visaInformacija = visaInformacija.replace("\n", ",");
                        }
                        response.close();
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Records that the missing reply was requested once more; if the field is still
                // null on the next pass, that pass skips both the request and the sleep.
                imtiKartu = 1;
            }
        }
        // Reached after the tenth pass without the comma count.
        return false;
    }

    /**
     * This method splits the received response into separate values
     */
    public void preparingData(){
        // Counts commas first, because n commas mean n + 1 fields to cut.
        int atsakymuSkaicius = 0, simboliuNr;
        for (int i = 0; i < visaInformacija.length(); i++) {
            if (visaInformacija.charAt(i) == ',') {
                atsakymuSkaicius++;
            }
        }
        // Each pass moves the text before the first comma into slot i and drops that field and its
        // comma from visaInformacija; the last pass stores what is left. For example "5,,70" gives
        // "5", "" and "70". A reply with more than 39 commas reaches an index beyond the 40 slots
        // and throws.
        for (int i = 0; i <= atsakymuSkaicius; i++) {
            if (i == atsakymuSkaicius){
                visosReiksmes[i] = visaInformacija;
                break;
            }
            visosReiksmes[i] = visaInformacija.substring(0, visaInformacija.indexOf(","));
            // The + 1 skips the comma itself, so the next pass starts at the following field.
            simboliuNr = visosReiksmes[i].length() + 1;

            visaInformacija = visaInformacija.substring(simboliuNr);
        }
    }

    /**
     * Method to set slider and text on them corresponding to received data
     */
    public void settingSlidersOnStartUp(){
        // Field positions depend on version. Above 0.2 and below 0.3, fields 8–10 and 16–21 are
        // read. From 0.3 up, fields 9–11 and 17–22 are read, each one position later. Versions
        // of 0.2 and below, whose reply is the old 19-field layout, leave sliders and texts
        // untouched. An empty version makes parseDouble throw.
        if (Double.parseDouble(dongleVersion) < 0.3 && Double.parseDouble(dongleVersion) > 0.2){ // jei versija 0.2 - 0.3
            // The toDiff field is ten times the degrees. Values 0 to 49 become the progress
            // directly, and 50 to 59 are placed ten higher, so 50 becomes 60, the slider's max.
            // SeekBar clamps larger values, so 55 also lands on 60. A value of 60 or more changes
            // no progress, but it still sets the text.
            if ((Integer.parseInt(visosReiksmes[8]))/10 < 5){
                toDiffS.setProgress(Integer.parseInt(visosReiksmes[8]));
            }
            else if ((Integer.parseInt(visosReiksmes[8]))/10 == 5){
                toDiffS.setProgress((Integer.parseInt(visosReiksmes[8]))+10);
            }
            // Integer division drops the last digit, so 45 shows 4°C.
            toDiff.setText(String.valueOf((Integer.parseInt(visosReiksmes[8]))/10) + "\u00B0C");

            // Maps each known value to ten progress units per step, with the top value at the
            // slider's max, so 80 goes to 50. A value not listed leaves the progress unchanged,
            // and the text below still shows the raw value.
            switch (Integer.parseInt(visosReiksmes[9])) {
                case 60:
                    efficiencyS.setProgress(0);
                    break;
                case 65:
                    efficiencyS.setProgress(10);
                    break;
                case 70:
                    efficiencyS.setProgress(20);
                    break;
                case 75:
                    efficiencyS.setProgress(30);
                    break;
                case 80:
                    efficiencyS.setProgress(50);
                    break;
            }
            efficiency.setText(visosReiksmes[9] + "%");

            switch (Integer.parseInt(visosReiksmes[10])) {
                case 30:
                    defrostTimeS.setProgress(0);
                    break;
                case 35:
                    defrostTimeS.setProgress(10);
                    break;
                case 40:
                    defrostTimeS.setProgress(20);
                    break;
                case 45:
                    defrostTimeS.setProgress(30);
                    break;
                case 50:
                    defrostTimeS.setProgress(40);
                    break;
                case 55:
                    defrostTimeS.setProgress(50);
                    break;
                case 60:
                    // 60 goes to 70, the max, which lies inside the listener's top step.
                    defrostTimeS.setProgress(70);
                    break;
            }
            defrostTime.setText(visosReiksmes[10] + "min");

            switch (Integer.parseInt(visosReiksmes[16])) {
                case 30:
                    drCritS.setProgress(0);
                    break;
                case 35:
                    drCritS.setProgress(10);
                    break;
                case 40:
                    drCritS.setProgress(20);
                    break;
                case 45:
                    drCritS.setProgress(30);
                    break;
                case 50:
                    drCritS.setProgress(40);
                    break;
                case 55:
                    drCritS.setProgress(50);
                    break;
                case 60:
                    drCritS.setProgress(70);
                    break;
            }
            drCrit.setText(visosReiksmes[16] + "%");

            switch (Integer.parseInt(visosReiksmes[17])) {
                case 70:
                    eafLevelS.setProgress(0);
                    break;
                case 80:
                    eafLevelS.setProgress(10);
                    break;
                case 90:
                    eafLevelS.setProgress(20);
                    break;
                case 100:
                    // 100 goes to 40, the max of this slider.
                    eafLevelS.setProgress(40);
                    break;
            }
            eafLevel.setText(visosReiksmes[17] + "%");

            switch (Integer.parseInt(visosReiksmes[18])) {
                case 1:
                    ceTimeS.setProgress(0);
                    break;
                case 2:
                    ceTimeS.setProgress(10);
                    break;
                case 3:
                    ceTimeS.setProgress(20);
                    break;
                case 4:
                    ceTimeS.setProgress(30);
                    break;
                case 5:
                    ceTimeS.setProgress(50);
                    break;
            }
            ceTime.setText(visosReiksmes[18] + "min");

            switch (Integer.parseInt(visosReiksmes[19])) {
                case 30:
                    ceIntervalS.setProgress(0);
                    break;
                case 40:
                    ceIntervalS.setProgress(10);
                    break;
                case 50:
                    ceIntervalS.setProgress(20);
                    break;
                case 60:
                    ceIntervalS.setProgress(30);
                    break;
                case 70:
                    ceIntervalS.setProgress(40);
                    break;
                case 80:
                    ceIntervalS.setProgress(50);
                    break;
                case 90:
                    ceIntervalS.setProgress(60);
                    break;
                case 100:
                    ceIntervalS.setProgress(70);
                    break;
                case 110:
                    ceIntervalS.setProgress(80);
                    break;
                case 120:
                    ceIntervalS.setProgress(90);
                    break;
                case 130:
                    ceIntervalS.setProgress(100);
                    break;
            }
            ceInterval.setText(visosReiksmes[19] + "min");

            switch (Integer.parseInt(visosReiksmes[20])) {
                case 5:
                    dceEafDiffS.setProgress(0);
                    break;
                case 10:
                    dceEafDiffS.setProgress(10);
                    break;
                case 15:
                    dceEafDiffS.setProgress(20);
                    break;
                case 20:
                    dceEafDiffS.setProgress(30);
                    break;
                case 25:
                    dceEafDiffS.setProgress(40);
                    break;
                case 30:
                    // 30 goes to 60, the max, inside the listener's top step.
                    dceEafDiffS.setProgress(60);
                    break;
            }
            dceEafDiff.setText(visosReiksmes[20] + "%");

            switch (Integer.parseInt(visosReiksmes[21])) {
                case 5:
                    dceIntervalS.setProgress(0);
                    break;
                case 10:
                    dceIntervalS.setProgress(10);
                    break;
                case 15:
                    dceIntervalS.setProgress(20);
                    break;
                case 20:
                    // 20 goes to 40, the max of this slider.
                    dceIntervalS.setProgress(40);
                    break;
            }
            dceInterval.setText(visosReiksmes[21] + "min");
        }
        else if(Double.parseDouble(dongleVersion) >= 0.3){ // jei versija 0.3 ar naujesne
            // Same rule as the earlier toDiff field, read from index 9; for example 30 sets
            // progress 30 and shows 3°C.
            if ((Integer.parseInt(visosReiksmes[9]))/10 < 5){
                toDiffS.setProgress(Integer.parseInt(visosReiksmes[9]));
            }
            else if ((Integer.parseInt(visosReiksmes[9]))/10 == 5){
                toDiffS.setProgress((Integer.parseInt(visosReiksmes[9]))+10);
            }
            toDiff.setText(String.valueOf((Integer.parseInt(visosReiksmes[9]))/10) + "\u00B0C");

            switch (Integer.parseInt(visosReiksmes[10])) {
                case 60:
                    efficiencyS.setProgress(0);
                    break;
                case 65:
                    efficiencyS.setProgress(10);
                    break;
                case 70:
                    efficiencyS.setProgress(20);
                    break;
                case 75:
                    efficiencyS.setProgress(30);
                    break;
                case 80:
                    efficiencyS.setProgress(50);
                    break;
            }
            efficiency.setText(visosReiksmes[10] + "%");

            switch (Integer.parseInt(visosReiksmes[11])) {
                case 30:
                    defrostTimeS.setProgress(0);
                    break;
                case 35:
                    defrostTimeS.setProgress(10);
                    break;
                case 40:
                    defrostTimeS.setProgress(20);
                    break;
                case 45:
                    defrostTimeS.setProgress(30);
                    break;
                case 50:
                    defrostTimeS.setProgress(40);
                    break;
                case 55:
                    defrostTimeS.setProgress(50);
                    break;
                case 60:
                    defrostTimeS.setProgress(70);
                    break;
            }
            defrostTime.setText(visosReiksmes[11] + "min");

            switch (Integer.parseInt(visosReiksmes[17])) {
                case 30:
                    drCritS.setProgress(0);
                    break;
                case 35:
                    drCritS.setProgress(10);
                    break;
                case 40:
                    drCritS.setProgress(20);
                    break;
                case 45:
                    drCritS.setProgress(30);
                    break;
                case 50:
                    drCritS.setProgress(40);
                    break;
                case 55:
                    drCritS.setProgress(50);
                    break;
                case 60:
                    drCritS.setProgress(70);
                    break;
            }
            drCrit.setText(visosReiksmes[17] + "%");

            switch (Integer.parseInt(visosReiksmes[18])) {
                case 70:
                    eafLevelS.setProgress(0);
                    break;
                case 80:
                    eafLevelS.setProgress(10);
                    break;
                case 90:
                    eafLevelS.setProgress(20);
                    break;
                case 100:
                    eafLevelS.setProgress(40);
                    break;
            }
            eafLevel.setText(visosReiksmes[18] + "%");

            switch (Integer.parseInt(visosReiksmes[19])) {
                case 1:
                    ceTimeS.setProgress(0);
                    break;
                case 2:
                    ceTimeS.setProgress(10);
                    break;
                case 3:
                    ceTimeS.setProgress(20);
                    break;
                case 4:
                    ceTimeS.setProgress(30);
                    break;
                case 5:
                    ceTimeS.setProgress(50);
                    break;
            }
            ceTime.setText(visosReiksmes[19] + "min");

            switch (Integer.parseInt(visosReiksmes[20])) {
                case 30:
                    ceIntervalS.setProgress(0);
                    break;
                case 40:
                    ceIntervalS.setProgress(10);
                    break;
                case 50:
                    ceIntervalS.setProgress(20);
                    break;
                case 60:
                    ceIntervalS.setProgress(30);
                    break;
                case 70:
                    ceIntervalS.setProgress(40);
                    break;
                case 80:
                    ceIntervalS.setProgress(50);
                    break;
                case 90:
                    ceIntervalS.setProgress(60);
                    break;
                case 100:
                    ceIntervalS.setProgress(70);
                    break;
                case 110:
                    ceIntervalS.setProgress(80);
                    break;
                case 120:
                    ceIntervalS.setProgress(90);
                    break;
                case 130:
                    ceIntervalS.setProgress(100);
                    break;
            }
            ceInterval.setText(visosReiksmes[20] + "min");

            switch (Integer.parseInt(visosReiksmes[21])) {
                case 5:
                    dceEafDiffS.setProgress(0);
                    break;
                case 10:
                    dceEafDiffS.setProgress(10);
                    break;
                case 15:
                    dceEafDiffS.setProgress(20);
                    break;
                case 20:
                    dceEafDiffS.setProgress(30);
                    break;
                case 25:
                    dceEafDiffS.setProgress(40);
                    break;
                case 30:
                    dceEafDiffS.setProgress(60);
                    break;
            }
            dceEafDiff.setText(visosReiksmes[21] + "%");

            switch (Integer.parseInt(visosReiksmes[22])) {
                case 5:
                    dceIntervalS.setProgress(0);
                    break;
                case 10:
                    dceIntervalS.setProgress(10);
                    break;
                case 15:
                    dceIntervalS.setProgress(20);
                    break;
                case 20:
                    dceIntervalS.setProgress(40);
                    break;
            }
            dceInterval.setText(visosReiksmes[22] + "min");
        }
    }

    /**
     * Returns the flag of this class.
     */
    public static Boolean resetFlag(){
        // Static boolean, so it reads false until flgEdit first sets it, and every instance sees
        // the same value.
        return flag;
    }

    /**
     * The argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public static void flgEdit(Boolean x){
        flag = x;
    }
}
