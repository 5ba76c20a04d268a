/*
 * Fetches the weekly schedule with one cmd?SLOTS request, parses each slot line into the static
 * allDayData and veliavos tables and writes up to four slots per day into seven text views. The
 * check boxes act as a single choice stored in the static flag; once a reply is parsed, the vienas
 * button copies that day's four rows into allData and swaps in CalenderFragment, which reads these
 * statics through the getters. The tables are static, so rows outlive an instance until a later
 * reply overwrites them.
 */
package com.application.oxygen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Week overview of the schedule. Reads the 28 slots from the device (SLOTS), shows each day's
 * slots and opens CalenderFragment for the chosen day, which reads the statics below.
 */
public class calendarFragment1 extends Fragment {
    /**
     * Chosen day, "1" (Monday) to "7" (Sunday).
     */
    private static String flag = "1";
    /**
     * The chosen day's four slots as "<s>=<H>:<M>,<T>,<F>,<X>".
     */
    private static final String[] allData = new String[4];
    /**
     * Row (d - 1) * 4 + (s - 1): [0] day, [1] slot, [2] time "H:M", [3] temperature, [4] flow.
     */
    private static final String[][] allDayData = new String[28][5];
    /**
     * Fourth field of each slot, kept at the same row index as allDayData and appended unchanged
     * when allData is built.
     */
    private static final String[] veliavos = new String[28];
    private final CheckBox[] dienos = new CheckBox[7];
    private final TextView[] dienuTekstai = new TextView[7];
    /**
     * Stays false until this instance has parsed a reply, so vienas does nothing before then.
     */
    private boolean gauta = false;

    public static String getFlag() {
        return flag;
    }

    public static String[] getAllData() {
        return allData;
    }

    /**
     * Returns the array itself, so callers share these rows rather than a copy.
     */
    public static String[][] getAllDayData() {
        return allDayData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_calender1, container, false);
        MainActivity.shouldBottomNavigationWork(true);
        ImageButton vienas = view.findViewById(R.id.vienas);
        ImageButton daug = view.findViewById(R.id.daug);
        vienas.setColorFilter(Color.parseColor("#FFFFFF"));
        daug.setColorFilter(Color.parseColor("#000000"));
        int[] checkIds = {R.id.chec1, R.id.chec2, R.id.chec3, R.id.chec4, R.id.chec5, R.id.chec6, R.id.chec7};
        int[] textIds = {R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7};
        // Calendar counts Sunday as 1, the schedule counts Monday as 1.
        flag = String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        for (int i = 0; i < 7; i++) {
            // A fresh final string per pass gives each listener its own day; the loop counter
            // could not be captured by the lambda.
            final String diena = String.valueOf(i + 1);
            dienos[i] = view.findViewById(checkIds[i]);
            dienuTekstai[i] = view.findViewById(textIds[i]);
            dienos[i].setOnClickListener(v -> dienosPasirinkimas(diena));
        }
        // Ticks today's box: a Sunday (DAY_OF_WEEK 1) gives (1 + 5) % 7 + 1 = 7 and a Monday (2)
        // gives 7 % 7 + 1 = 1.
        dienosPasirinkimas(flag);

        vienas.setOnClickListener(v -> {
            if (!gauta) return;
            // Day 3, for example, starts at row 8 and covers rows 8 to 11.
            int eilute = (Integer.parseInt(flag) - 1) * 4;
            for (int s = 0; s < 4; s++) {
                String[] slotas = allDayData[eilute + s];
                allData[s] = slotas[1] + "=" + slotas[2] + "," + slotas[3] + "," + slotas[4] + "," + veliavos[eilute + s];
            }
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new CalenderFragment())
                    .addToBackStack(null)
                    .commit();
        });

        String link = MainActivity.getMyData().isEmpty() ? null : MainActivity.getMyData().get(0);
        // An address from ManualActivity, when there is one, takes precedence over the first entry
        // of MainActivity's data.
        if (ManualActivity.getLastIp() != null) link = ManualActivity.getLastIp();
        if (link == null) {
            startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
            return view;
        }
        // The request runs on OkHttp's own thread, so either callback may fire after the fragment
        // has left its activity; hence the getActivity checks.
        new OkHttpClient().newCall(new Request.Builder().url(link + "cmd?SLOTS").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() != null) {
                    startActivity(new Intent(getActivity(), SplScreanNoInternet.class));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success reply is dropped without feedback and gauta stays false.
                if (!response.isSuccessful()) return;
                // The body is read here, off the main thread; only the parsing and view updates
                // are posted to the UI thread.
                String atsakymas = response.body().string();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> rodymas(atsakymas));
                }
            }
        });
        return view;
    }

    /**
     * Every box is set each time, so clicking the box already ticked ticks it again instead of
     * leaving no day chosen.
     */
    private void dienosPasirinkimas(String diena) {
        flag = diena;
        for (int i = 0; i < 7; i++) {
            dienos[i].setChecked(String.valueOf(i + 1).equals(diena));
        }
    }

    /**
     * Parses lines "SS<d><s>=<HH>:<MM>,<T>,<F>,<X>" into allDayData and shows each day's slots.
     */
    private void rodymas(String atsakymas) {
        for (String eilute : atsakymas.split("\n")) {
            // Lines without the prefix or too short to hold day, slot and "=" are skipped.
            if (!eilute.startsWith("SS") || eilute.length() < 5) continue;
            // For "SS23=07:05,21,60,1" this gives day 2, slot 3, row 6, time "7:5" (parseInt drops
            // the leading zeros), temperature 21, flow 60 and fourth field 1.
            int d = eilute.charAt(2) - '0', s = eilute.charAt(3) - '0';
            String[] laukai = eilute.substring(5).split(",");
            String[] laikas = laukai[0].split(":");
            int eil = (d - 1) * 4 + (s - 1);
            allDayData[eil] = new String[]{String.valueOf(d), String.valueOf(s),
                    Integer.parseInt(laikas[0]) + ":" + Integer.parseInt(laikas[1]), laukai[1], laukai[2]};
            veliavos[eil] = laukai[3];
        }
        for (int d = 0; d < 7; d++) {
            StringBuilder tekstas = new StringBuilder();
            for (int s = 0; s < 4; s++) {
                String[] slotas = allDayData[d * 4 + s];
                // A row never filled has a null time and is left out of its day's text.
                if (slotas[2] == null) continue;
                String[] laikas = slotas[2].split(":");
                // The time is padded back to two digits, so "7:5" with flow 60 prints as "07:05
                // 60%"; the spaces after the last slot are trimmed below.
                tekstas.append(String.format("%02d:%02d %s%%  ", Integer.parseInt(laikas[0]), Integer.parseInt(laikas[1]), slotas[4]));
            }
            dienuTekstai[d].setText(tekstas.toString().trim());
        }
        gauta = true;
    }
}
