/*
 * Lets the user pick the device address to connect to, either from a spinner of MAC addresses or
 * by typing an IP address by hand. onCreateView reads the found IP and MAC lists and several flags
 * kept by other screens, then chooses which controls to show. Choosing a spinner entry, or
 * pressing the button after typing an address, stores the address in static fields that getLastIp
 * and getLastMac expose to other code. The typed address is also saved to preferences and checked
 * with an HTTP request before MainActivity is started again.
 */
package com.application.oxygen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ManualActivity extends Fragment {

    private MySpinner ipSpinner;

    /**
     * Static, so the chosen address and MAC outlive this fragment and are read through the static
     * getters; "NoIpConnection" marks a choice with no usable address.
     */
    private static String galutinisIp;
    private static String lastMacAddress;
    private EditText manualIpAddressField;
    private MainActivity activity;
    /**
     * Read by spinner position together with listOfIp, so entry i of each list is taken to
     * describe the same device.
     */
    private ArrayList<String> listOfMacAddress = new ArrayList<>();
    private static ArrayList<String> listOfIp = new ArrayList<>();
    private Boolean flagForEmptyIp;
    /**
     * Taken from ServiceMenuFragment.resetFlag(); when true, the spinner is skipped and only
     * manual entry is offered.
     */
    private boolean flag = false;
    private MySharedPreferences sharedPreferences;
    private ImageButton noWifi;

    public ManualActivity() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        MainActivity.shouldBottomNavigationWork(false);
        // Bottom navigation is turned off while this screen is shown.
        View v = inflater.inflate(R.layout.activity_manuoal, container, false);
        ipSpinner = v.findViewById(R.id.idSpinner);
        manualIpAddressField = v.findViewById(R.id.manualIpAddress);
        sharedPreferences = new MySharedPreferences(getContext());
        noWifi = v.findViewById(R.id.resetas);

        listOfIp = MainActivity.getMyData();
        boolean homeResetFlag = HomeFragment.flag;
        listOfMacAddress = MainActivity.macAddress();
        flag = ServiceMenuFragment.resetFlag();
        noWifi.setVisibility(View.INVISIBLE);

        boolean noWifiCheck = MainActivity.noWifiCheck();
        String savedHintIPAddress = sharedPreferences.getHintIPAddress();
        // The saved hint defaults to an empty string, which just leaves the field empty.
        if (savedHintIPAddress != null) {
            manualIpAddressField.setText(savedHintIPAddress);
        }

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                hideSoftKeyboard();
                manualIpAddressField.clearFocus();
                // Returning false leaves the touch unconsumed, so other handlers still receive it.
                return false;
            }
        });

        // True when nothing has been stored yet, or after the last manual entry stored true;
        // otherwise only manual entry is shown in the else branch below.
        if (sharedPreferences.getIpCheck()) {
            if (noWifiCheck) {
                manualIpAddressField.setVisibility(View.VISIBLE);
                noWifi.setVisibility(View.VISIBLE);
                Toast toast = Toast.makeText(getContext(), "Turn on WiFi on your phone!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Cleared so the WiFi warning appears once per check and not on every later view.
                MainActivity.setNoWifiCheck(false);
            } else if (flag == false) {
                flagForEmptyIp = MainActivity.getPatikrinimas();

                // With two or more addresses the spinner replaces manual entry; the check below
                // can show manual entry again if the list is empty or MainActivity reports an
                // empty IP.
                if (listOfIp.size() >= 2) {
                    ipSpinner.setVisibility(View.VISIBLE);
                    noWifi.setVisibility(View.INVISIBLE);
                    manualIpAddressField.setVisibility(View.INVISIBLE);
                }

                if (flagForEmptyIp || listOfIp.size() == 0) {
                    noWifi.setVisibility(View.VISIBLE);
                    manualIpAddressField.setVisibility(View.VISIBLE);
                    Toast toast = Toast.makeText(getContext(), "Reconnect device using system settings menu!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(!listOfIp.isEmpty() && listOfIp.size() > 1 && !listOfIp.get(1).isEmpty()) {
                    if (listOfIp.get(1).isEmpty()) {
                    } else {
                        int arrayLen = 0;
                        // Counts the MAC entries that are neither null nor empty, then copies that
                        // many entries from the start of the list in order; with three non-empty
                        // MACs the spinner gets the first three entries.
                        for (int j = 0; j < listOfMacAddress.size(); j++) {
                            if (listOfMacAddress.get(j) != null && !listOfMacAddress.get(j).equals("")) {
                                arrayLen++;
                            }
                        }
                        String[] masyvas = new String[arrayLen];

                        for (int i = 0; i < arrayLen; i++) {
                            masyvas[i] = listOfMacAddress.get(i);
                        }

                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>
                                (activity, android.R.layout.simple_spinner_item, masyvas);
                        spinnerArrayAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ipSpinner.setAdapter(spinnerArrayAdapter);
                        ipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Only entries longer than six characters count as a choice; the
                                // address and MAC at the same position are stored, MainActivity is
                                // told the MAC, and MainActivity is started again.
                                if (ipSpinner.getSelectedItem().toString().length() > 6) {
                                    ipSpinner.setVisibility(View.INVISIBLE);
                                    galutinisIp = listOfIp.get(position);
                                    lastMacAddress = listOfMacAddress.get(position);
                                    int textSize = 20;
                                    ((TextView) parent.getChildAt(0)).setTextSize(textSize);
                                    MainActivity.setMac(listOfMacAddress.get(position));
                                    Intent i = new Intent(getActivity(), MainActivity.class);
                                    startActivity(i);
                                } else {
                                    galutinisIp = "NoIpConnection";
                                    lastMacAddress = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                if (ipSpinner.getSelectedItem().toString().length() > 6) {
                                    galutinisIp = "http://" + ipSpinner.getSelectedItem().toString().substring(7);
                                } else {
                                    galutinisIp = "NoIpConnection";
                                }
                            }
                        });
                    }
                } else {
                    noWifi.setVisibility(View.VISIBLE);
                }
            } else {
                // In the reset case the edit flag in ServiceMenuFragment is cleared before manual
                // entry is shown.
                ServiceMenuFragment.flgEdit(false);
                noWifi.setVisibility(View.VISIBLE);
                manualIpAddressField.setVisibility(View.VISIBLE);
                Toast toast = Toast.makeText(getContext(), "Reconnect recuperator to your WiFi after restart.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // The reset flag from HomeFragment is used once here and then cleared.
            if (homeResetFlag) {
                noWifi.setVisibility(View.VISIBLE);
                HomeFragment.setReset(false);
            }
            noWifi.setOnClickListener(view -> noWiFiButtonFunctionality());

        } else {
            noWifi.setVisibility(View.VISIBLE);
            manualIpAddressField.setVisibility(View.VISIBLE);
            noWifi.setOnClickListener(view -> noWiFiButtonFunctionality());

        }
        return v;
    }

    private void noWiFiButtonFunctionality() {
        if (manualIpAddressField.getText() != null && !manualIpAddressField.getText().toString().isEmpty()) {
            galutinisIp = "http://" + manualIpAddressField.getText() + "/";
            lastMacAddress = "";
            // Two empty MAC entries are added to the list that this fragment holds.
            listOfMacAddress.add("");
            listOfMacAddress.add("");
            sharedPreferences.isSavedIpGood(true);
            sharedPreferences.saveIPAddress(galutinisIp);
            sharedPreferences.saveHintIPAddress(String.valueOf(manualIpAddressField.getText()));
            sharedPreferences.saveMac("");
        }
        // With the field empty and nothing chosen, or with text that is no address, there is no
        // address to check.
        HttpUrl url = galutinisIp == null ? null : HttpUrl.parse(galutinisIp + "cmd?gr1");
        if (url == null) return;

        OkHttpClient client = new OkHttpClient();
        Request myRequest = new Request.Builder()
                .url(url)
                .build();

        // enqueue runs the request off the main thread, so the callbacks below are not on the UI
        // thread.
        client.newCall(myRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A fragment that has left its activity gets no message, and runOnUiThread is
                // needed because Toast must be shown from the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> Toast.makeText(getContext(),
                            "Cannot reach this IP address, check if it is correct",
                            Toast.LENGTH_LONG).show());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so the response is closed at once; the status code stays
                // readable after closing.
                response.close();
                // Only a successful status restarts MainActivity, and only while this screen is
                // still in its activity. Other statuses show no message.
                Activity host = getActivity();
                if (response.isSuccessful() && host != null) {
                    Intent i = new Intent(host, MainActivity.class);
                    host.startActivity(i);
                }
            }
        });
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    manualIpAddressField.getWindowToken(), 0);
        }
    }

    public static String getLastIp() {
        return galutinisIp;
    }

    public static String getLastMac() {
        return lastMacAddress;
    }

    /**
     * Empties the list that listOfIp currently points to, forgets the chosen address and always
     * returns null; lastMacAddress is left as it was.
     */
    public static String clearLastIp() {
        listOfIp.clear();
        galutinisIp = null;
        return galutinisIp;
    }
}
