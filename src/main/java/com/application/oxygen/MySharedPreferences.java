package com.application.oxygen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrapper over one private preferences file. Every setter uses apply(), so the value is visible to
 * later reads in this process at once and is written to disk in the background.
 */
public class MySharedPreferences {
    private SharedPreferences sharedPreferences;

    // Shared Preferences
    private static final String PREF_NAME = "SharedPreferences";

    // Keys
    private static final String KEY_IP_ADDRESS = "IpAddress";
    private static final String KEY_HINT_IP_ADDRESS = "IpAddressHint";
    private static final String MAC_ADDRESS = "MacAddress";
    private static final String VERSION = "Version";
    /**
     * This key stores whatever isSavedIpGood receives, and getIpCheck reads it back.
     */
    private static final String WRONG_IP = "wrongIp";

    public MySharedPreferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves a boolean value if saved IP is good
     *
     * @param isSaved if saved IP was good
     */
    public void isSavedIpGood(Boolean isSaved) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(WRONG_IP, isSaved);
        editor.apply();
    }

    /**
     * Gets value from saved value of boolean
     *
     * @return true if saved IP was good, true if nothing was saved
     */
    public Boolean getIpCheck() {
        // The default of true means a fresh install takes the spinner path in ManualActivity
        // rather than manual entry only.
        return sharedPreferences.getBoolean(WRONG_IP, true);
    }

    /**
     * Saves the IP address
     *
     * @param savedIP IP address
     */
    public void saveIPAddress(String savedIP) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_IP_ADDRESS, savedIP);
        editor.apply();
    }

    /**
     * Gets IP address from SharedPreferences
     *
     * @return IP address
     */
    public String getIPAddress() {
        // The default "" means getters return an empty string, not null, when the key is absent.
        return sharedPreferences.getString(KEY_IP_ADDRESS, "");
    }

    /**
     * Saves hint of the entered IP address
     *
     * @param saveHint entered IP address
     */
    public void saveHintIPAddress(String saveHint) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_HINT_IP_ADDRESS, saveHint);
        editor.apply();
    }

    /**
     * Gets hint of IP address from SharedPreferences
     *
     * @return Hint from IP
     */
    public String getHintIPAddress() {
        return sharedPreferences.getString(KEY_HINT_IP_ADDRESS, "");
    }

    /**
     * Saves the MAC address
     *
     * @param macAddress MAC address
     */
    public void saveMac(String macAddress) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MAC_ADDRESS, macAddress);
        editor.apply();
    }

    /**
     * Gets the saved MAC address
     *
     * @return MAC address
     */
    public String getMac() {
        return sharedPreferences.getString(MAC_ADDRESS, "");
    }

    /**
     * Gets the saved version
     *
     * @return saved version
     */
    public String getVersion() {
        return sharedPreferences.getString(VERSION, "");
    }

    /**
     * Stores the string that getVersion reads back, which is "" until this is called.
     */
    public void saveVersion(String saveVersion) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VERSION, saveVersion);
        editor.apply();
    }

}
