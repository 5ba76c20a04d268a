/*
 * Checks the report form when its button is pressed and, only when the four text fields are filled
 * and the consent box is ticked, builds a plain-text report and hands it to an e-mail app. The
 * views are bound in onCreateView, so siuntimas relies on a created view. The report body mixes
 * the typed details with values from HomeFragment's static methods and the first entry of
 * MainActivity.macAddress().
 */
package com.application.oxygen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Error report form. Each empty field shows its error text and the consent box must be ticked;
 * a complete report goes to the phone's e-mail app with the device's errors and identity.
 */
public class ReportError extends Fragment {
    private EditText name, surname, tphone, address;
    private TextView nameError, surnameError, telephoneError, addressError, privacyError;
    private CheckBox privacyConfirm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.error_report, container, false);
        name = view.findViewById(R.id.name);
        surname = view.findViewById(R.id.surname);
        tphone = view.findViewById(R.id.tphone);
        address = view.findViewById(R.id.address);
        nameError = view.findViewById(R.id.nameError);
        surnameError = view.findViewById(R.id.surnameError);
        telephoneError = view.findViewById(R.id.telephoneError);
        addressError = view.findViewById(R.id.addressError);
        privacyConfirm = view.findViewById(R.id.privacy_confirm);
        privacyError = view.findViewById(R.id.privacyError);
        Button reportError = view.findViewById(R.id.reportError);
        reportError.setOnClickListener(v -> siuntimas());
        return view;
    }

    /**
     * Shows the error text of an empty field and hides it otherwise; true when the field is filled.
     */
    private boolean patikrinimas(EditText laukas, TextView klaida) {
        // Trimming first means a field holding only spaces counts as empty and shows its error.
        boolean uzpildyta = !laukas.getText().toString().trim().isEmpty();
        klaida.setVisibility(uzpildyta ? View.GONE : View.VISIBLE);
        return uzpildyta;
    }

    private void siuntimas() {
        // The checks are joined with &= rather than && so all four run on every press and each
        // empty field shows its error at once; short-circuiting would leave later fields' error
        // texts unchanged.
        boolean gerai = patikrinimas(name, nameError);
        gerai &= patikrinimas(surname, surnameError);
        gerai &= patikrinimas(tphone, telephoneError);
        gerai &= patikrinimas(address, addressError);
        // The consent error is updated before the early return so it appears together with any
        // field errors.
        privacyError.setVisibility(privacyConfirm.isChecked() ? View.GONE : View.VISIBLE);
        if (!gerai || !privacyConfirm.isChecked()) return;

        // An empty list puts nothing after "MAC: " instead of failing on get(0).
        ArrayList<String> mac = MainActivity.macAddress();
        String tekstas = "Name: " + name.getText() + " " + surname.getText() + "\n"
                + "Phone: " + tphone.getText() + "\n"
                + "Address: " + address.getText() + "\n\n"
                + "Errors:\n" + HomeFragment.getErrors() + "\n"
                + "Firmware: " + HomeFragment.build() + "\n"
                + "Serial: " + HomeFragment.SnAutomatic() + ", " + HomeFragment.sny() + "-" + HomeFragment.snm() + "\n"
                + "MAC: " + (mac.isEmpty() ? "" : mac.get(0));
        // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto links and
        // leaves the recipient for the user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Recuperator error report");
        intent.putExtra(Intent.EXTRA_TEXT, tekstas);
        startActivity(intent);
    }
}
