package com.application.oxygen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that reports only the user's choices: the entry it selects by itself when an adapter is
 * set is not passed on, and choosing the entry already shown is passed on too.
 */
public class MySpinner extends AppCompatSpinner {
    private boolean pasirinkta = false;

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        boolean taPati = position == getSelectedItemPosition();
        pasirinkta = true;
        super.setSelection(position);
        // The spinner itself calls the listener only when the position changes.
        if (taPati && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
        }
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (pasirinkta) listener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (pasirinkta) listener.onNothingSelected(parent);
            }
        });
    }
}
