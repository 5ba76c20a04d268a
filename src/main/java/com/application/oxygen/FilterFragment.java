package com.application.oxygen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Filter tab: the supply and extract filter types as pictures, and how much of each filter's
 * lifetime is used. Reads the values HomeFragment got from GA; choosing another type sends sr34 or
 * sr35 and gives HomeFragment the new lifetime for its badge and alert.
 */
public class FilterFragment extends Fragment {
    private MainActivity activity;
    private String[] visosReiksmes;
    private TextView procAteinancio, procIseinancio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_filter, container, false);
        MainActivity.shouldBottomNavigationWork(true);
        activity = (MainActivity) getActivity();
        visosReiksmes = HomeFragment.getAllData();
        Spinner ateinantis = view.findViewById(R.id.filter_spinner);
        Spinner iseinantis = view.findViewById(R.id.filter_spinner2);
        procAteinancio = view.findViewById(R.id.procAteinancio);
        procIseinancio = view.findViewById(R.id.procIseinancio);

        boolean tablet = getResources().getBoolean(R.bool.tablet);
        // Supply: GA[15] 0 M5, 1 F7, 2 carbon. Extract: GA[16] 0 G4, 1 M5.
        Integer[] ateinancioVaizdai = tablet
                ? new Integer[]{R.drawable.ic_filterm5tablet, R.drawable.ic_filterf7tablet, R.drawable.ic_filtercabontablet}
                : new Integer[]{R.drawable.ic_filterm5, R.drawable.ic_filterf7, R.drawable.ic_filtercabon};
        Integer[] iseinancioVaizdai = tablet
                ? new Integer[]{R.drawable.ic_apsuktasg44tablet, R.drawable.ic_apsuktasm55tablet}
                : new Integer[]{R.drawable.ic_apsuktasg44, R.drawable.ic_apsuktasm55};
        ateinantis.setAdapter(new CustomSpinnerAdapter(getContext(), ateinancioVaizdai));
        iseinantis.setAdapter(new CustomSpinnerAdapter(getContext(), iseinancioVaizdai));
        if (visosReiksmes[16] == null) return view;
        ateinantis.setSelection(Integer.parseInt(visosReiksmes[15]));
        iseinantis.setSelection(Integer.parseInt(visosReiksmes[16]));
        procentai();

        ateinantis.setOnItemSelectedListener(tipoKeitimas(15, "cmd?sr34="));
        iseinantis.setOnItemSelectedListener(tipoKeitimas(16, "cmd?sr35="));
        return view;
    }

    /**
     * Sends a chosen type that differs from the device's, and takes the lifetime of that type.
     */
    private AdapterView.OnItemSelectedListener tipoKeitimas(final int indeksas, final String komanda) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String reiksme = String.valueOf(position);
                if (reiksme.equals(visosReiksmes[indeksas])) return;
                visosReiksmes[indeksas] = reiksme;
                activity.webSiuntimasSuParametru(MainActivity.getMyData().get(0) + komanda, reiksme);
                procentai();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * Lifetimes as HomeFragment picks them: supply M5 and carbon [13], F7 [14]; extract G4 [12],
     * M5 [13]. Shows each counter as a share of its lifetime.
     */
    private void procentai() {
        HomeFragment.laikasInp = Integer.parseInt(visosReiksmes[visosReiksmes[15].equals("1") ? 14 : 13]);
        HomeFragment.laikasOut = Integer.parseInt(visosReiksmes[visosReiksmes[16].equals("1") ? 13 : 12]);
        procAteinancio.setText(HomeFragment.einamoFiltroLaikas * 100 / HomeFragment.laikasInp + "% used");
        procIseinancio.setText(HomeFragment.salinimoFiltroLaikas * 100 / HomeFragment.laikasOut + "% used");
    }
}
