/*
 * Shows and edits a weekly schedule in which each day has four slots, each made of a time and a
 * flow value. Four 24-hour TimePickers and four NumberPickers show one day's slots, and seven day
 * CheckBoxes choose which days an edit applies to. onCreateView gets the base link, the opening
 * day and the stored week from calendarFragment1, parses the first four stored lines into
 * isskaidytosReiksmes, fills the pickers and wires the listeners. The row index day*4+slot links
 * spalvosKeitimoMatrica (stored week), spalvinimo (pickers marked grey because they differ) and
 * test (outgoing lines). Save sorts the slots by time, rebuilds each slot line and sends the lines
 * from a ClientSend thread as UDP datagrams, then sends an HTTP command; reload restores the
 * opening day.
 */
package com.application.oxygen;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * All schedule state lives in instance fields, and the UI thread reads and writes it. The
 * ClientSend thread started by saveMygtukas reads test, linkUdp and link while the fragment keeps
 * running, so these three fields are used from two threads with no locking in the shown code.
 */
public class CalenderFragment extends Fragment {
    /**
     * save and reload are always enabled or disabled together in this class. setEnabled only
     * decides whether a button takes clicks; enableButton and dissableButton only change the
     * button look, so each state change calls both.
     */
    private Button save, reload; // kalendoriaus mygtukai
    /**
     * Internally these pickers hold values 1 to 16, not the numbers they display. pickerValues
     * converts a picker's value to the flow number and pickerSetValue converts back, so any read
     * or write of flow values must go through those two methods.
     */
    private NumberPicker flow1, flow2, flow3, flow4; // srauto pickeriai
    /**
     * Time picker k and flow picker k together form slot k of the shown day, so time1 with flow1
     * is slot 0 and time4 with flow4 is slot 3. Every matrix row with index day*4+k maps to this
     * same picker pair.
     */
    private TimePicker time1, time2, time3, time4; // laiko pickeriai
    private ImageButton daug, vienas; // mygtukai einantys į kalendorius
    /**
     * Box one to seven match, in order, the day booleans below, dabartineDiena indices 0 to 6 and
     * row offsets 0, 4, 8, 12, 16, 20 and 24 in the 28-row matrices. Box threa is the third day,
     * at offset 8.
     */
    private CheckBox one, two, threa, four, five, six, seven; // savaitės diena
    private MainActivity activityMain; // leidžia kreitis į MainActivity klasę
    /**
     * These booleans mirror the checked state of the seven boxes and are set before any other step
     * in each click handler. The uncheck branches read them to refuse to clear the last checked
     * day, and saveMygtukas reads them to pick which rows of test to fill.
     */
    private boolean pirmadienis = false, antradienis = false, treciadienis = false;
    private boolean ketvirtadienis = false, penktadienis = false, sestadienis = false, sekmadienis = false;

    /**
     * Holds at most one true entry, marking the day whose box changed last, or the opening day.
     * dabarinesDienosPatikrinimas makes it one-hot. Its entries are Boolean objects and stay null
     * until onCreateView sets them to false; code that tests them unboxes them, so that loop must
     * run first.
     */
    private final Boolean[] dabartineDiena = new Boolean[7]; // saugo kada buvo pažymėta vena savaites diena
    /**
     * Row day*4+slot, column 0 for the time picker and column 1 for the flow picker. True means
     * that picker differs from that day's stored value and is painted grey. The entries start as
     * null and are filled only by dienosPatikrinimas, juodaiNuspalinti or atspalvinimas.
     * matricuSpalvinimasNuzymintDiena, sort and dabartineDiena-based lookups unbox them, so one of
     * those fillers must run first.
     */
    private final Boolean[][] spalvinimo = new Boolean[28][2];

    /**
     * Set from calendarFragment1.getFlag() when a link is present. The opening switch and the
     * reload switch only act on "1" to "7"; any other value, including this initial "-1", matches
     * no case and leaves every box unchecked.
     */
    private  String flag = "-1"; // nustato kelintas savaites diena
    /**
     * Gets the host part cut out of link.get(0) in onCreateView. ClientSend passes it to
     * InetAddress.getByName, so it must be a host name or a literal address without a scheme, port
     * path or slash.
     */
    private String linkUdp = ""; // string kuris nuskaitys ir saugos IP adresą
    /**
     * Reassigned to Resources.getSystem() on every call to set_timepicker_text_colour. It is only
     * used there, to look up the framework ids of the inner hour, minute and amPm pickers.
     */
    Resources system;
    /**
     * Element 0 is the base link used two ways: onCreateView cuts the UDP host out of it, and
     * webSiuntimas adds a command string to it to form the HTTP request.
     */
    private ArrayList<String> link = new ArrayList<>(); // nuorodos iš MainActivity

    // masyvai ir matricos kur saugosime duomenis
    private String[] dienosMasyvas = new String[10]; // gali laikyti iki 10 knagių
    /**
     * saveMygtukas writes one rebuilt line per slot here, in the form
     * field0=field1,field2,field3,field4. Only indices 0 to 3 are used.
     */
    private final String[] saveMygtukoMasyvas = new String[10]; // padeda sudėja duomenis į vieną eilute
    /**
     * Working copies of the four stored lines. duomenuIsskaidymas overwrites each entry with a
     * shorter remainder as it takes fields off the front, so these strings cannot be read back as
     * whole lines afterwards.
     */
    private final String[] dienosMasyvasSkaidymui = new String[10]; // gaunam pilnus duomenis
    /**
     * isskaidytosReiksmes[slot][field] holds the five fields of each opening-day line. Field 1 is
     * an "H:M" time and field 3 a flow value from the set 0, 30, 35 up to 100; both are parsed
     * with Integer.parseInt. Fields 0, 2 and 4 are carried through to saveMygtukas unchanged.
     */
    private final String[][] isskaidytosReiksmes = new String[4][6]; // atskiras reikšmes iš pilnu duomenų

    /**
     * Replaced by calendarFragment1.getAllDayData(). Rows use day*4+slot; column 2 holds the "H:M"
     * time and column 4 the flow value of that slot. No other column is read in this class.
     */
    private String[][] spalvosKeitimoMatrica = new String[28][140]; //leidžia pakeisti spalvą
    /**
     * Snapshot of the current day's eight flags taken inside sort before the pickers are
     * reordered. Indices 0 to 3 are the flow flags of slots 0 to 3, and indices 4 to 7 the time
     * flags of slots 0 to 3.
     */
    private final boolean[] ReiksmesPatikrinimas = new boolean[8]; // bus žinoma reiksmes ar buvo pakeistos
    /**
     * Outgoing UDP lines, index day*4+slot, for example 9 for day 3 slot 1. ClientSend sends only
     * non-null entries, in index order, so a day that was never saved sends nothing.
     */
    private final String[] test = new String[28]; // masyvas kuriam duosime UDP paketai




    /**
     * Color passed to the picker listeners to repaint a picker the user has just changed.
     */
    int blackColorValue = Color.BLACK;

    /**
     * Builds the view and, only when a base link is known, loads the stored week and the opening
     * day, fills the pickers and registers all listeners; the day listeners are added after the
     * opening day is applied. Without a link it starts SplScreanNoInternet and still returns the
     * inflated view, which then has no listeners and shows default picker values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.activity_calender, container, false);

        MainActivity.shouldBottomNavigationWork(true);

        // sujungiame kintamuosius su elementais iš activity_calender
        daug = rootView.findViewById(R.id.daug);
        save = rootView.findViewById(R.id.save1);
        reload = rootView.findViewById(R.id.reload1);
        vienas = rootView.findViewById(R.id.vienas);
        one = rootView.findViewById(R.id.check1);
        two = rootView.findViewById(R.id.check2);
        threa = rootView.findViewById(R.id.check3);
        four = rootView.findViewById(R.id.check4);
        five = rootView.findViewById(R.id.check5);
        six = rootView.findViewById(R.id.check6);
        seven = rootView.findViewById(R.id.check7);

        flow1 = rootView.findViewById(R.id.flow1);
        // Range 1 to 16 with 16 displayed strings: value v shows entry v-1, so value 1 shows "0",
        // value 2 shows "30" and value 16 shows "100". pickerValues and pickerSetValue depend on
        // this exact order.
        flow1.setMinValue(1);
        flow1.setMaxValue(16);
        // FOCUS_BLOCK_DESCENDANTS stops the picker's inner EditText from taking focus, so the soft
        // keyboard never opens and the value can only change by scrolling to one of the listed
        // entries.
        flow1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The list must stay exactly 16 entries long to match the range set above; NumberPicker
        // rejects a displayed-values array shorter than max minus min plus one.
        flow1.setDisplayedValues(new String[] { "0","30", "35", "40", "45", "50", "55", "60", "65", "70",
                "75", "80", "85", "90", "95", "100" });

        // Same range and labels as flow1. pickerValues and pickerSetValue are shared by all four
        // flow pickers, so all four must keep this mapping.
        flow2 = rootView.findViewById(R.id.flow2);
        flow2.setMinValue(1);
        flow2.setMaxValue(16);
        flow2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        flow2.setDisplayedValues(new String[] { "0","30", "35", "40", "45", "50", "55", "60", "65", "70",
                "75", "80", "85", "90", "95", "100" });

        // Third slot's flow picker, set up exactly like flow1 so the shared value conversion stays
        // valid.
        flow3 = rootView.findViewById(R.id.flow3);
        flow3.setMinValue(1);
        flow3.setMaxValue(16);
        flow3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        flow3.setDisplayedValues(new String[] { "0","30", "35", "40", "45", "50", "55", "60", "65", "70",
                "75", "80", "85", "90", "95", "100" });

        // Fourth slot's flow picker, set up exactly like flow1 so the shared value conversion
        // stays valid.
        flow4 = rootView.findViewById(R.id.flow4);
        flow4.setMinValue(1);
        flow4.setMaxValue(16);
        flow4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        flow4.setDisplayedValues(new String[] { "0","30", "35", "40", "45", "50", "55", "60", "65", "70",
                "75", "80", "85", "90", "95", "100" });

        time1 = rootView.findViewById(R.id.laikas1);
        time2 = rootView.findViewById(R.id.laikas2);
        time3 = rootView.findViewById(R.id.laikas3);
        time4 = rootView.findViewById(R.id.laikas4);

        // Blocks focus on the inner hour and minute fields too, so times change only by scrolling
        // and not by typed text.
        time1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        time2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        time3.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        time4.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // In 24-hour view getHour returns 0 to 23. sort builds its key as hour plus minute/100 and
        // expects the hour in this 24-hour form; for example 13:10 gives 13.10, which orders after
        // 9:50 at 9.50.
        time1.setIs24HourView(true);
        time2.setIs24HourView(true);
        time3.setIs24HourView(true);
        time4.setIs24HourView(true);

        // pradžioje nė viena diena nepažymėta
        for (int i = 0; i < 7; i++) {
            dabartineDiena[i] = false;
        }

        activityMain =(MainActivity)getActivity();
        OkHttpClient client = new OkHttpClient();
        // Takes the link list from MainActivity before the manual override below is checked.
        link = MainActivity.getMyData();

        // When ManualActivity has a last IP, the list is cleared and holds only that entry, so it
        // overrides whatever getMyData returned.
        if(ManualActivity.getLastIp() != null){
            link.clear();
            link.add(ManualActivity.getLastIp());
        }
        // tikrinam ar duomenis nėra nulls arba tuščias
        if(link != null && !link.isEmpty() && link.get(0) != null){

            int index = link.get(0).indexOf("//");

            linkUdp = link.get(0).substring(index + 2);

            index = linkUdp.indexOf("/");
            linkUdp = linkUdp.substring(0, index);

            // Opening day as "1" to "7"; the switch further down checks and loads that day.
            flag = calendarFragment1.getFlag(); //gauname kelinta savaites diena

            // Stored lines of the opening day; only entries 0 to 3 are copied below.
            dienosMasyvas = calendarFragment1.getAllData(); // gauname visus duomenis
            // Stored values of all seven days, read by matriSpalv, reiksmiuPakeitimas and the
            // reload handler through the rows day*4+slot.
            spalvosKeitimoMatrica = calendarFragment1.getAllDayData(); // gauna visa savaite

            // Copies the first four lines into the working array because duomenuIsskaidymas
            // replaces each working entry with what is left after each field is cut off, while
            // dienosMasyvas keeps the full lines.
            for (int i = 0; i < 4; i++) {
                dienosMasyvasSkaidymui[i] = dienosMasyvas[i];
            }

            // Tints daug white and vienas black while this view is shown; daug is the button that
            // opens calendarFragment1.
            daug.setColorFilter(Color.parseColor("#FFFFFF"));
            vienas.setColorFilter(Color.parseColor("#000000"));

            // Must run before the day switch below, because dienosPatikrinimas reads the parsed
            // time and flow fields to fill the pickers.
            duomenuIsskaidymas(); // panaikiname brukšnelius ir susikuriam masyvą

            // Any scroll of flow1 enables save and reload. It also clears the slot-0 flow flag in
            // every checked day and paints flow1 black, because after the user edits it, it shows
            // the user's value rather than a mismatch.
            flow1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    // Arguments are slot 0 and column 1 (flow). For example, with days 1 and 3
                    // checked this clears spalvinimo[0][1] and spalvinimo[8][1].
                    spalvuBooleanoPakeitimas(0, 1, false);

                    setNumberPickerTextColor(flow1, blackColorValue);
                }
            });

            // Same steps as flow1 for slot 1: with day 2 checked, spalvuBooleanoPakeitimas(1, 1,
            // false) clears row 5 column 1.
            flow2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(1, 1, false);
                    setNumberPickerTextColor(flow2, blackColorValue);
                }
            });

            // Same steps as flow1 for slot 2; with day 4 checked, row 2 + 12 = 14 column 1 is
            // cleared.
            flow3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(2, 1, false);
                    setNumberPickerTextColor(flow3, blackColorValue);
                }
            });

            // Same steps as flow1 for slot 3; with day 7 checked, row 3 + 24 = 27 column 1 is
            // cleared.
            flow4.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(3, 1, false);
                    setNumberPickerTextColor(flow4, blackColorValue);
                }
            });

            // Time listeners follow the same steps as the flow listeners but clear column 0, the
            // time flag. A change to either the hour or the minute fires this listener.
            time1.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(0, 0, false);
                    set_timepicker_text_colour(time1, blackColorValue);
                }
            });

            // Slot 1 time listener; with day 1 checked it clears spalvinimo[1][0] and paints time2
            // black.
            time2.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(1, 0, false);
                    set_timepicker_text_colour(time2, blackColorValue);
                }
            });

            // Slot 2 time listener; with day 5 checked it clears row 2 + 16 = 18 column 0.
            time3.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(2, 0, false);

                    set_timepicker_text_colour(time3, blackColorValue);
                }
            });

            // Slot 3 time listener; with day 6 checked it clears row 3 + 20 = 23 column 0.
            time4.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    save.setEnabled(true);
                    reload.setEnabled(true);
                    enableButton();
                    spalvuBooleanoPakeitimas(3, 0, false);
                    set_timepicker_text_colour(time4, blackColorValue);
                }
            });

            // tada savaites dienai
            switch (flag){
                case "1":{
                    one.setChecked(true);
                    one.setTextColor(Color.parseColor("#3dcec1"));
                    pirmadienis = true;
                    // Fills all eight pickers from the parsed opening-day lines and sets every
                    // spalvinimo entry to false, which replaces the initial nulls. A flag value
                    // outside "1" to "7" skips this, and spalvinimo stays null.
                    dienosPatikrinimas();
                    dabartineDiena[0] = true;
                    break;
                }
                case "2":{
                    two.setChecked(true);
                    two.setTextColor(Color.parseColor("#3dcec1"));
                    antradienis = true;
                    dienosPatikrinimas();
                    dabartineDiena[1] = true;
                    break;
                }
                case "3":{
                    threa.setChecked(true);
                    threa.setTextColor(Color.parseColor("#3dcec1"));
                    treciadienis = true;
                    dienosPatikrinimas();
                    dabartineDiena[2] = true;
                    break;
                }
                case "4":{
                    four.setChecked(true);
                    four.setTextColor(Color.parseColor("#3dcec1"));
                    ketvirtadienis = true;
                    dienosPatikrinimas();
                    dabartineDiena[3] = true;
                    break;
                }
                case "5":{
                    five.setChecked(true);
                    five.setTextColor(Color.parseColor("#3dcec1"));
                    penktadienis = true;
                    dienosPatikrinimas();
                    dabartineDiena[4] = true;
                    break;
                }
                case "6":{
                    six.setChecked(true);
                    six.setTextColor(Color.parseColor("#3dcec1"));
                    sestadienis = true;
                    dienosPatikrinimas();
                    dabartineDiena[5] = true;
                    break;
                }
                case "7":{
                    seven.setChecked(true);
                    seven.setTextColor(Color.parseColor("#3dcec1"));
                    sekmadienis = true;
                    dienosPatikrinimas();
                    dabartineDiena[6] = true;
                    break;
                }
            }

            // Box one click. CompoundButton has already toggled its checked state before onClick
            // runs, so isChecked() gives the new state chosen by the user.
            one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(one.isChecked()){
                        one.setTextColor(Color.parseColor("#3dcec1"));
                        pirmadienis = true;
                        // Marks day index 0 as the current day before matriSpalv, because
                        // matriSpalv writes its flags into the row block of whichever day
                        // dabartineDiena marks.
                        dabarinesDienosPatikrinimas(0);
                        // Offset 0 is rows 0 to 3. This compares that day's stored values with
                        // what the pickers show right now, so it must run before
                        // reiksmiuPakeitimas can overwrite the pickers.
                        matriSpalv(0);
                        // Loads the stored values only if this box is now the only checked day;
                        // with more days checked the pickers keep their current values.
                        reiksmiuPakeitimas();
                        /*
                        kad tikrinti ar 2 dienos pažymėtos
                        kad išmatuoti ar norima pakeisti dabartinę dieną/datą
                         */
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        // When this is the only selected day, it stays checked with its flags,
                        // colors and pickers, so at least one day stays selected.
                        if(pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
                            // the only selected day stays checked
                            one.setChecked(true);
                        }
                        else{
                            // Unchecking with other days still checked: first paint every picker
                            // black without touching the flags, then remove this day and recolor
                            // from the flags that are left.
                            tiesiogNuspalvintiJuodai();

                            one.setTextColor(Color.BLACK);
                            pirmadienis = false;
                            // Temporarily marks this day as current so atspalvinimasVienosDienos
                            // clears rows 0 to 3. The next lines clear dabartineDiena[0], so no
                            // day is current afterwards.
                            dabarinesDienosPatikrinimas(0);
                            atspalvinimasVienosDienos();
                            dabartineDiena[0] = false;
                            // If exactly one day remains checked, its stored values are loaded
                            // into the pickers and the buttons are disabled.
                            reiksmiuPakeitimas();
                            // Paints grey every picker that still has a flag in any day's rows;
                            // the black paint above is the base layer.
                            matricuSpalvinimasNuzymintDiena();
                            // Enables the buttons if two or more days are still checked; otherwise
                            // clears all flags and paints everything black.
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Box two click: same steps as box one with day index 1 and row offset 4.
            two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(two.isChecked()){
                        two.setTextColor(Color.parseColor("#3dcec1"));
                        antradienis = true;
                        dabarinesDienosPatikrinimas(1);
                        // Offset 4 compares rows 4 to 7 of the stored week with the current
                        // pickers; for example a mismatch on flow3 sets spalvinimo[6][1].
                        matriSpalv(4);
                        reiksmiuPakeitimas();
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        // Keeps box two checked when day 2 is the only checked day, so one day is
                        // always selected.
                        if(!pirmadienis && antradienis && !treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
                            // the only selected day stays checked
                            two.setChecked(true);
                        }
                        else{
                            tiesiogNuspalvintiJuodai();
                            two.setTextColor(Color.BLACK);
                            antradienis = false;
                            // Marks day index 1 as current so atspalvinimasVienosDienos clears
                            // rows 4 to 7.
                            dabarinesDienosPatikrinimas(1);
                            atspalvinimasVienosDienos();
                            dabartineDiena[1] = false;
                            reiksmiuPakeitimas();
                            matricuSpalvinimasNuzymintDiena();
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Box threa click: same steps as box one with day index 2 and row offset 8.
            threa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(threa.isChecked()){
                        threa.setTextColor(Color.parseColor("#3dcec1"));
                        treciadienis = true;
                        dabarinesDienosPatikrinimas(2);
                        // Offset 8 reads rows 8 to 11; for example row 9 column 2 is compared
                        // against time2's hour and minute.
                        matriSpalv(8);
                        reiksmiuPakeitimas();
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        if(!pirmadienis && !antradienis && treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis) {
                            // the only selected day stays checked
                            threa.setChecked(true);
                        }else{
                            tiesiogNuspalvintiJuodai();
                            threa.setTextColor(Color.BLACK);
                            treciadienis = false;
                            // Marks day index 2 as current so atspalvinimasVienosDienos clears
                            // rows 8 to 11.
                            dabarinesDienosPatikrinimas(2);
                            atspalvinimasVienosDienos();
                            dabartineDiena[2] = false;
                            reiksmiuPakeitimas();
                            matricuSpalvinimasNuzymintDiena();
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Box four click: same steps as box one with day index 3 and row offset 12.
            four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(four.isChecked()){
                        four.setTextColor(Color.parseColor("#3dcec1"));
                        ketvirtadienis = true;
                        dabarinesDienosPatikrinimas(3);
                        // Offset 12 reads rows 12 to 15; row 15 column 4 is compared with flow4's
                        // value.
                        matriSpalv(12);
                        reiksmiuPakeitimas();
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        if(!pirmadienis && !antradienis && !treciadienis && ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
                            // the only selected day stays checked
                            four.setChecked(true);
                        }else{
                            tiesiogNuspalvintiJuodai();
                            four.setTextColor(Color.BLACK);
                            ketvirtadienis = false;
                            // Marks day index 3 as current so atspalvinimasVienosDienos clears
                            // rows 12 to 15.
                            dabarinesDienosPatikrinimas(3);
                            atspalvinimasVienosDienos();
                            dabartineDiena[3] = false;
                            reiksmiuPakeitimas();
                            matricuSpalvinimasNuzymintDiena();
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Box five click: same steps as box one with day index 4 and row offset 16.
            five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(five.isChecked()){
                        five.setTextColor(Color.parseColor("#3dcec1"));
                        penktadienis = true;
                        dabarinesDienosPatikrinimas(4);
                        // Offset 16 reads rows 16 to 19; row 16 feeds the comparison for time1 and
                        // flow1.
                        matriSpalv(16);
                        reiksmiuPakeitimas();
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        if(!pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && penktadienis && !sestadienis && !sekmadienis){
                            // the only selected day stays checked
                            five.setChecked(true);
                        }else{
                            tiesiogNuspalvintiJuodai();
                            five.setTextColor(Color.BLACK);
                            penktadienis = false;
                            // Marks day index 4 as current so atspalvinimasVienosDienos clears
                            // rows 16 to 19.
                            dabarinesDienosPatikrinimas(4);
                            atspalvinimasVienosDienos();
                            dabartineDiena[4] = false;
                            reiksmiuPakeitimas();
                            matricuSpalvinimasNuzymintDiena();
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Box six click: same steps as box one with day index 5 and row offset 20.
            six.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(six.isChecked()){
                        six.setTextColor(Color.parseColor("#3dcec1"));
                        sestadienis = true;
                        dabarinesDienosPatikrinimas(5);
                        // Offset 20 reads rows 20 to 23; row 22 feeds the comparison for time3 and
                        // flow3.
                        matriSpalv(20);
                        reiksmiuPakeitimas();
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        if(!pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && !penktadienis && sestadienis && !sekmadienis){
                            // the only selected day stays checked
                            six.setChecked(true);
                        }
                        else{
                            tiesiogNuspalvintiJuodai();
                            six.setTextColor(Color.BLACK);
                            sestadienis = false;
                            // Marks day index 5 as current so atspalvinimasVienosDienos clears
                            // rows 20 to 23.
                            dabarinesDienosPatikrinimas(5);
                            atspalvinimasVienosDienos();
                            dabartineDiena[5] = false;
                            reiksmiuPakeitimas();
                            matricuSpalvinimasNuzymintDiena();
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Box seven click: same steps as box one with day index 6 and row offset 24, the last
            // block of the 28 rows.
            seven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(seven.isChecked()){
                        seven.setTextColor(Color.parseColor("#3dcec1"));
                        sekmadienis = true;
                        dabarinesDienosPatikrinimas(6);
                        // Offset 24 reads rows 24 to 27, the last four rows of the stored-week
                        // matrix.
                        matriSpalv(24);
                        reiksmiuPakeitimas();
                        dvejuDienuPatikrinimasIrSpalvinimas();
                    }
                    else{
                        if(!pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && sekmadienis){
                            // the only selected day stays checked
                            seven.setChecked(true);
                        }
                        else{
                            tiesiogNuspalvintiJuodai();
                            seven.setTextColor(Color.BLACK);
                            sekmadienis = false;
                            // Marks day index 6 as current so atspalvinimasVienosDienos clears
                            // rows 24 to 27.
                            dabarinesDienosPatikrinimas(6);
                            atspalvinimasVienosDienos();
                            dabartineDiena[6] = false;
                            reiksmiuPakeitimas();
                            matricuSpalvinimasNuzymintDiena();
                            dvejuDienuPatikrinimasIrSpalvinimas();
                        }
                    }
                }
            });

            // Opens calendarFragment1 in place of this fragment; the back-stack entry added by
            // replaceFragment lets the back button return here.
            daug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(v.getId() == R.id.daug){
                        calendarFragment1 fragmentKalendorius = new calendarFragment1();
                        replaceFragment(fragmentKalendorius);
                    }
                }
            });

            // Save click. The order matters: spineriuPatikrinimas sorts the pickers and copies
            // their values into isskaidytosReiksmes, then saveMygtukas builds the lines from those
            // fields and starts sending, so swapping the two would send the old values.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spineriuPatikrinimas();
                    saveMygtukas();
                    // Clears every flag and paints all pickers black: the values just sent now
                    // count as the baseline.
                    juodaiNuspalinti();
                    // The HTTP save command follows the UDP lines, from the thread that
                    // saveMygtukas started.
                    save.setEnabled(false);
                    reload.setEnabled(false);
                    dissableButton();

                    // Shown right away, while the UDP sending is still running on its own thread;
                    // a send failure is only logged there.
                    Toast.makeText(getContext(), "Stored", Toast.LENGTH_LONG).show();
                }
            });

            // Reload click: restores the opening day alone with its stored values from
            // spalvosKeitimoMatrica and clears all change marks.
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reiksmiuPakeitimasPaspaudusReset();
                    juodaiNuspalinti();
                    save.setEnabled(false);
                    reload.setEnabled(false);
                    dissableButton();
                    Toast.makeText(getContext(), "Changes not saved", Toast.LENGTH_LONG).show();
                }
            });

            // Nothing has changed yet right after loading, so both buttons start disabled and
            // styled as disabled.
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        } else{
            // jeigu nebus IP adreso
            Intent startSplashScreenNoInternet = new Intent(getActivity(), SplScreanNoInternet.class);
            // Without a usable link no listeners are registered; only the no-internet activity is
            // started.
            startActivity(startSplashScreenNoInternet);
        }

        return rootView;
    }

    /**
     * Sorts the four slots by time, then compares the sorted picker values with the parsed
     * opening-day fields. If any hour, minute or flow value differs, it replaces fields 1 and 3 of
     * all four slots with the picker values. Fields 0, 2 and 4 keep their parsed text at their
     * slot index. Needs duomenuIsskaidymas to have filled isskaidytosReiksmes; a field that is not
     * a number throws NumberFormatException.
     */
    public void spineriuPatikrinimas() {
        // Runs first, so the comparison and the written values use the time-ordered picker
        // contents rather than what the user left in each picker.
        sort();

        int[] laikuSumKiek = new int[4];
        int[] laikuMinucmsumKiek = new int[4];
        int[] debitaiSumKiekInt = new int[4];

        String[] resultSumKiek = new String[4];

        String[] timeMedSu = new String[4];
        String[] timeMinSu = new String[4];
        int[] timeMedSuInt = new int[4];
        int[] timeMinSuInt = new int[4];

        int[] spineriuReiksmes = new int[4];

        // Stored flow values as integers, for example "45" gives 45, compared below against
        // pickerValues of each flow picker.
        debitaiSumKiekInt[0] = Integer.parseInt(isskaidytosReiksmes[0][3]);
        debitaiSumKiekInt[1] = Integer.parseInt(isskaidytosReiksmes[1][3]);
        debitaiSumKiekInt[2] = Integer.parseInt(isskaidytosReiksmes[2][3]);
        debitaiSumKiekInt[3] = Integer.parseInt(isskaidytosReiksmes[3][3]);

        spineriuReiksmes[0] = pickerValues(flow1);
        spineriuReiksmes[1] = pickerValues(flow2);
        spineriuReiksmes[2] = pickerValues(flow3);
        spineriuReiksmes[3] = pickerValues(flow4);

        for (int i = 0; i < 4; i++) {

            resultSumKiek[i] = isskaidytosReiksmes[i][1];

            // Splits "H:M" at the first colon; for "7:30" the index is 1, the hour text is "7",
            // indexas1 is 2 and the minute text is "30". "12:05" gives 12 and 5, since parseInt
            // accepts the leading zero.
            int indexas = resultSumKiek[i].indexOf(":");
            timeMedSu[i] = resultSumKiek[i].substring(0,indexas);
            int indexas1 = timeMedSu[i].length() + 1;
            timeMinSu[i] = resultSumKiek[i].substring(indexas1);
            timeMedSuInt[i] = Integer.parseInt(timeMedSu[i]);
            timeMinSuInt[i] = Integer.parseInt(timeMinSu[i]);

        }

        laikuSumKiek[0] = time1.getHour();
        laikuSumKiek[1] = time2.getHour();
        laikuSumKiek[2] = time3.getHour();
        laikuSumKiek[3] = time4.getHour();

        laikuMinucmsumKiek[0] = time1.getMinute();
        laikuMinucmsumKiek[1] = time2.getMinute();
        laikuMinucmsumKiek[2] = time3.getMinute();
        laikuMinucmsumKiek[3] = time4.getMinute();

        // Any single mismatch rewrites all four slots. When nothing differs, no field is
        // rewritten, so text such as "07:30" keeps its original form instead of becoming "7:30".
        if (
                spineriuReiksmes[0] != debitaiSumKiekInt[0] ||
                        spineriuReiksmes[1] != debitaiSumKiekInt[1] ||
                        spineriuReiksmes[2] != debitaiSumKiekInt[2] ||
                        spineriuReiksmes[3] != debitaiSumKiekInt[3] ||
                        timeMedSuInt[0] != laikuSumKiek[0] || timeMinSuInt[0] != laikuMinucmsumKiek[0] ||
                        timeMedSuInt[1] != laikuSumKiek[1] || timeMinSuInt[1] != laikuMinucmsumKiek[1] ||
                        timeMedSuInt[2] != laikuSumKiek[2] || timeMinSuInt[2] != laikuMinucmsumKiek[2] ||
                        timeMedSuInt[3] != laikuSumKiek[3] || timeMinSuInt[3] != laikuMinucmsumKiek[3]
        ){

            // Writes the flow numbers such as 30 or 100, not the picker's internal 2 or 16.
            isskaidytosReiksmes[0][3] = Integer.toString(pickerValues(flow1));
            isskaidytosReiksmes[1][3] = Integer.toString(pickerValues(flow2));
            isskaidytosReiksmes[2][3] = Integer.toString(pickerValues(flow3));
            isskaidytosReiksmes[3][3] = Integer.toString(pickerValues(flow4));

            // Times are written without zero padding: 7 hours and 5 minutes gives "7:5", and 0:00
            // gives "0:0".
            isskaidytosReiksmes[0][1] = time1.getHour() + ":" + time1.getMinute();
            isskaidytosReiksmes[1][1] = time2.getHour() + ":" + time2.getMinute();
            isskaidytosReiksmes[2][1] = time3.getHour() + ":" + time3.getMinute();
            isskaidytosReiksmes[3][1] = time4.getHour() + ":" + time4.getMinute();
        }
    }

    /**
     * Joins the five fields of each slot into one line, copies the lines into the rows of test
     * that belong to the checked days, and starts a ClientSend thread to send them. Call
     * spineriuPatikrinimas first so fields 1 and 3 hold the picker values.
     */
    public void saveMygtukas(){
        // Example: fields ["A", "7:30", "B", "45", "C"] give "A=7:30,B,45,C"; the separators are
        // fixed, so a field that contains "=" or "," passes through unchanged inside the line.
        for (int i = 0; i < 4; i++) {
            saveMygtukoMasyvas[i] = isskaidytosReiksmes[i][0] + "=" + isskaidytosReiksmes[i][1] + "," +
                    isskaidytosReiksmes[i][2] + "," + isskaidytosReiksmes[i][3] + "," + isskaidytosReiksmes[i][4];
        }

        // Slot i of the line array goes into row day*4+i of test, with a prefix of "SS" plus the
        // day number, for each day whose boolean is true.
        for (int i = 0; i < 4; i++) {

            if (pirmadienis) {
                switch (i) {
                    case 0:
                        test[0] = "SS1" + saveMygtukoMasyvas[i];
                    case 1:
                        test[1] = "SS1" + saveMygtukoMasyvas[i];
                    case 2:
                        test[2] = "SS1" + saveMygtukoMasyvas[i];
                    case 3:
                        test[3] = "SS1" + saveMygtukoMasyvas[i];
                        break;
                }
            }

            if (antradienis) {
                switch (i) {
                    case 0:
                        test[4] = "SS2" + saveMygtukoMasyvas[i];
                    case 1:
                        test[5] = "SS2" + saveMygtukoMasyvas[i];
                        break;
                    case 2:
                        test[6] = "SS2" + saveMygtukoMasyvas[i];
                        break;
                    case 3:
                        test[7] = "SS2" + saveMygtukoMasyvas[i];
                        break;
                }
            }

            // Example for day 3: slot 2's line "A=7:30,B,45,C" becomes test[10] =
            // "SS3A=7:30,B,45,C".
            if (treciadienis) {
                switch (i) {
                    case 0:
                        test[8] = "SS3" + saveMygtukoMasyvas[i];
                        break;
                    case 1:
                        test[9] = "SS3" + saveMygtukoMasyvas[i];
                        break;
                    case 2:
                        test[10] = "SS3" + saveMygtukoMasyvas[i];
                        break;
                    case 3:
                        test[11] = "SS3" + saveMygtukoMasyvas[i];
                        break;
                }
            }

            // Day 4 fills test[12] to test[15], one entry per slot.
            if (ketvirtadienis) {
                switch (i) {
                    case 0:
                        test[12] = "SS4" + saveMygtukoMasyvas[i];
                        break;
                    case 1:
                        test[13] = "SS4" + saveMygtukoMasyvas[i];
                        break;
                    case 2:
                        test[14] = "SS4" + saveMygtukoMasyvas[i];
                        break;
                    case 3:
                        test[15] = "SS4" + saveMygtukoMasyvas[i];
                        break;
                }
            }

            // Day 5 fills test[16] to test[19], one entry per slot.
            if (penktadienis) {
                switch (i) {
                    case 0:
                        test[16] = "SS5" + saveMygtukoMasyvas[i];
                        break;
                    case 1:
                        test[17] = "SS5" + saveMygtukoMasyvas[i];
                        break;
                    case 2:
                        test[18] = "SS5" + saveMygtukoMasyvas[i];
                        break;
                    case 3:
                        test[19] = "SS5" + saveMygtukoMasyvas[i];
                        break;
                }
            }

            // Day 6 fills test[20] to test[23], one entry per slot.
            if (sestadienis) {
                switch (i) {
                    case 0:
                        test[20] = "SS6" + saveMygtukoMasyvas[i];
                        break;
                    case 1:
                        test[21] = "SS6" + saveMygtukoMasyvas[i];
                        break;
                    case 2:
                        test[22] = "SS6" + saveMygtukoMasyvas[i];
                        break;
                    case 3:
                        test[23] = "SS6" + saveMygtukoMasyvas[i];
                        break;
                }
            }

            // Day 7 fills test[24] to test[27], the last four entries of test.
            if (sekmadienis){
                switch (i) {
                    case 0:
                        test[24] = "SS7" + saveMygtukoMasyvas[i];
                        break;
                    case 1:
                        test[25] = "SS7" + saveMygtukoMasyvas[i];
                        break;
                    case 2:
                        test[26] = "SS7" + saveMygtukoMasyvas[i];
                        break;
                    case 3:
                        test[27] = "SS7" + saveMygtukoMasyvas[i];
                        break;
                }
            }

        }

        // Socket and HTTP work runs off the UI thread because Android throws
        // NetworkOnMainThreadException for network calls on the main thread. The thread reads test
        // while it runs.
        new Thread(new ClientSend()).start();
    }

    /**
     * Restores the state of opening day flag: only its box is checked and colored, all day
     * booleans match, all flags are cleared, the pickers are black and the pickers hold that day's
     * stored time and flow from spalvosKeitimoMatrica. Buttons are disabled because nothing is
     * left to save.
     */
    public void reiksmiuPakeitimasPaspaudusReset(){
        // There is no default case: a flag outside "1" to "7" leaves the boxes, booleans and
        // pickers unchanged, although the click handler still clears the colors and disables the
        // buttons afterwards.
        switch (flag) {
            case "1":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                // Clears all 56 flags and paints every picker black before the stored values are
                // loaded.
                atspalvinimas();
                one.setTextColor(Color.parseColor("#3dcec1"));
                // setChecked does not trigger the box click listeners, so the day booleans below
                // are set directly to match the boxes.
                one.setChecked(true);
                two.setTextColor(Color.BLACK);
                two.setChecked(false);
                threa.setTextColor(Color.BLACK);
                threa.setChecked(false);
                four.setTextColor(Color.BLACK);
                four.setChecked(false);
                five.setTextColor(Color.BLACK);
                five.setChecked(false);
                six.setTextColor(Color.BLACK);
                six.setChecked(false);
                seven.setTextColor(Color.BLACK);
                seven.setChecked(false);

                pirmadienis = true;
                antradienis = false;
                treciadienis = false;
                ketvirtadienis = false;
                penktadienis = false;
                sestadienis = false;
                sekmadienis = false;

                // Inner j runs 2 to 4, but only column 2 (time) and column 4 (flow) are used;
                // column 3 is skipped.
                for (int i = 0; i < 4; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;
                            // Parses the stored time; for example "18:45" sets the hour to 18 and
                            // the minute to 45 on the slot's picker.
                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);
                            switch (i) {
                                case 0:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 1:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 2:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 3:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;
                            }
                        }
                        if (j == 4) {
                            // The stored flow number goes through pickerSetValue; a number outside
                            // 0 and 30 to 100 in steps of 5 leaves the picker unchanged.
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 0:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 1:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 2:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 3:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;


            // Day 2 block: rows 4 to 7 map to slots 0 to 3, so row 6 sets time3 and flow3.
            case "2":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                atspalvinimas();
                one.setTextColor(Color.BLACK);
                one.setChecked(false);
                two.setTextColor(Color.parseColor("#3dcec1"));
                two.setChecked(true);
                threa.setTextColor(Color.BLACK);
                threa.setChecked(false);
                four.setTextColor(Color.BLACK);
                four.setChecked(false);
                five.setTextColor(Color.BLACK);
                five.setChecked(false);
                six.setTextColor(Color.BLACK);
                six.setChecked(false);
                seven.setTextColor(Color.BLACK);
                seven.setChecked(false);

                pirmadienis = false;
                antradienis = true;
                treciadienis = false;
                ketvirtadienis = false;
                penktadienis = false;
                sestadienis = false;
                sekmadienis = false;

                // Rows 4 to 7 of the stored week hold day 2's four slots.
                for (int i = 4; i < 8; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;

                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);

                            switch (i) {
                                case 4:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 5:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 6:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 7:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;
                            }
                        }
                        if (j == 4) {
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 4:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 5:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 6:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 7:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;
            // Day 3 block: rows 8 to 11 map to slots 0 to 3, so row 11 sets time4 and flow4.
            case "3":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                atspalvinimas();
                one.setTextColor(Color.BLACK);
                one.setChecked(false);
                two.setTextColor(Color.BLACK);
                two.setChecked(false);
                threa.setTextColor(Color.parseColor("#3dcec1"));
                threa.setChecked(true);
                four.setTextColor(Color.BLACK);
                four.setChecked(false);
                five.setTextColor(Color.BLACK);
                five.setChecked(false);
                six.setTextColor(Color.BLACK);
                six.setChecked(false);
                seven.setTextColor(Color.BLACK);
                seven.setChecked(false);

                pirmadienis = false;
                antradienis = false;
                treciadienis = true;
                ketvirtadienis = false;
                penktadienis = false;
                sestadienis = false;
                sekmadienis = false;


                // Rows 8 to 11 of the stored week hold day 3's four slots.
                for (int i = 8; i < 12; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;
                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);

                            switch (i) {
                                case 8:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 9:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 10:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 11:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;

                            }
                        }
                        if (j == 4) {
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 8:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 9:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 10:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 11:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;
            // Day 4 block: rows 12 to 15 map to slots 0 to 3, so row 13 sets time2 and flow2.
            case "4":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                atspalvinimas();
                one.setTextColor(Color.BLACK);
                one.setChecked(false);
                two.setTextColor(Color.BLACK);
                two.setChecked(false);
                threa.setTextColor(Color.BLACK);
                threa.setChecked(false);
                four.setTextColor(Color.parseColor("#3dcec1"));
                four.setChecked(true);
                five.setTextColor(Color.BLACK);
                five.setChecked(false);
                six.setTextColor(Color.BLACK);
                six.setChecked(false);
                seven.setTextColor(Color.BLACK);
                seven.setChecked(false);

                pirmadienis = false;
                antradienis = false;
                treciadienis = false;
                ketvirtadienis = true;
                penktadienis = false;
                sestadienis = false;
                sekmadienis = false;


                // Rows 12 to 15 of the stored week hold day 4's four slots.
                for (int i = 12; i < 16; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;
                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);

                            switch (i) {
                                case 12:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 13:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 14:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 15:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;
                            }
                        }
                        if (j == 4) {
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 12:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 13:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 14:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 15:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;
            // Day 5 block: rows 16 to 19 map to slots 0 to 3, so row 16 sets time1 and flow1.
            case "5":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                atspalvinimas();
                one.setTextColor(Color.BLACK);
                one.setChecked(false);
                two.setTextColor(Color.BLACK);
                two.setChecked(false);
                threa.setTextColor(Color.BLACK);
                threa.setChecked(false);
                four.setTextColor(Color.BLACK);
                four.setChecked(false);
                five.setTextColor(Color.parseColor("#3dcec1"));
                five.setChecked(true);
                six.setTextColor(Color.BLACK);
                six.setChecked(false);
                seven.setTextColor(Color.BLACK);
                seven.setChecked(false);

                pirmadienis = false;
                antradienis = false;
                treciadienis = false;
                ketvirtadienis = false;
                penktadienis = true;
                sestadienis = false;
                sekmadienis = false;

                // Rows 16 to 19 of the stored week hold day 5's four slots.
                for (int i = 16; i < 20; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;
                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);

                            switch (i) {
                                case 16:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 17:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 18:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 19:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;
                            }

                        }
                        if (j == 4) {
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 16:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 17:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 18:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 19:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;
            // Day 6 block: rows 20 to 23 map to slots 0 to 3, so row 21 sets time2 and flow2.
            case "6":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                atspalvinimas();
                one.setTextColor(Color.BLACK);
                one.setChecked(false);
                two.setTextColor(Color.BLACK);
                two.setChecked(false);
                threa.setTextColor(Color.BLACK);
                threa.setChecked(false);
                four.setTextColor(Color.BLACK);
                four.setChecked(false);
                five.setTextColor(Color.BLACK);
                five.setChecked(false);
                six.setTextColor(Color.parseColor("#3dcec1"));
                six.setChecked(true);
                seven.setTextColor(Color.BLACK);
                seven.setChecked(false);

                pirmadienis = false;
                antradienis = false;
                treciadienis = false;
                ketvirtadienis = false;
                penktadienis = false;
                sestadienis = true;
                sekmadienis = false;

                // Rows 20 to 23 of the stored week hold day 6's four slots.
                for (int i = 20; i < 24; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;
                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);

                            switch (i) {
                                case 20:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 21:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 22:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 23:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;
                            }

                        }
                        if (j == 4) {
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 20:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 21:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 22:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 23:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;
            // Day 7 block: rows 24 to 27 map to slots 0 to 3, so row 27 sets time4 and flow4.
            case "7":
                save.setEnabled(false);
                reload.setEnabled(false);
                dissableButton();
                atspalvinimas();
                one.setTextColor(Color.BLACK);
                one.setChecked(false);
                two.setTextColor(Color.BLACK);
                two.setChecked(false);
                threa.setTextColor(Color.BLACK);
                threa.setChecked(false);
                four.setTextColor(Color.BLACK);
                four.setChecked(false);
                five.setTextColor(Color.BLACK);
                five.setChecked(false);
                six.setTextColor(Color.BLACK);
                six.setChecked(false);
                seven.setTextColor(Color.parseColor("#3dcec1"));
                seven.setChecked(true);

                pirmadienis = false;
                antradienis = false;
                treciadienis = false;
                ketvirtadienis = false;
                penktadienis = false;
                sestadienis = false;
                sekmadienis = true;

                // Rows 24 to 27 of the stored week hold day 7's four slots.
                for (int i = 24; i < 28; i++) {
                    for (int j = 2; j < 5; j++) {
                        if (j == 2) {
                            String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                            String valandos = spinerisKeiciamas;
                            String minutes = spinerisKeiciamas;
                            int index = spinerisKeiciamas.indexOf(":");
                            valandos = valandos.substring(0, index);
                            index = valandos.length() + 1;
                            minutes = minutes.substring(index);
                            int numberSkaitmenys1 = Integer.parseInt(valandos);
                            int numberSkaitmenys2 = Integer.parseInt(minutes);

                            switch (i) {
                                case 24:
                                    time1.setHour(numberSkaitmenys1);
                                    time1.setMinute(numberSkaitmenys2);
                                    break;
                                case 25:
                                    time2.setHour(numberSkaitmenys1);
                                    time2.setMinute(numberSkaitmenys2);
                                    break;
                                case 26:
                                    time3.setHour(numberSkaitmenys1);
                                    time3.setMinute(numberSkaitmenys2);
                                    break;
                                case 27:
                                    time4.setHour(numberSkaitmenys1);
                                    time4.setMinute(numberSkaitmenys2);
                                    break;
                            }

                        }
                        if (j == 4) {
                            int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                            switch (i) {
                                case 24:
                                    pickerSetValue(flow1, kek);
                                    break;
                                case 25:
                                    pickerSetValue(flow2, kek);
                                    break;
                                case 26:
                                    pickerSetValue(flow3, kek);
                                    break;
                                case 27:
                                    pickerSetValue(flow4, kek);
                                    break;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * When exactly one day is checked, loads that day's stored times and flows from
     * spalvosKeitimoMatrica into the pickers and disables the buttons. With two or more days
     * checked, or none, no branch matches and the pickers keep their values. Called after every
     * box change, so a single remaining day always shows its stored data.
     */
    public void reiksmiuPakeitimas(){
        // Only day 1 checked: rows 0 to 3.
        if (pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
            for (int i = 0; i < 4; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        // A stored time with no colon makes indexOf return -1, and substring(0,
                        // -1) throws StringIndexOutOfBoundsException.
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);
                        switch (i) {
                            case 0:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 1:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 2:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 3:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 0:
                                pickerSetValue(flow1, kek);
                                break;
                            case 1:
                                pickerSetValue(flow2, kek);
                                break;
                            case 2:
                                pickerSetValue(flow3, kek);
                                break;
                            case 3:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            // The pickers now equal the single day's stored values, so there is nothing to save or
            // reload.
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }else if(!pirmadienis && antradienis && !treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
            for (int i = 4; i < 8; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);

                        switch (i) {
                            case 4:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 5:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 6:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 7:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 4:
                                pickerSetValue(flow1, kek);
                                break;
                            case 5:
                                pickerSetValue(flow2, kek);
                                break;
                            case 6:
                                pickerSetValue(flow3, kek);
                                break;
                            case 7:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }else if(!pirmadienis && !antradienis && treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
            for (int i = 8; i < 12; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);

                        switch (i) {
                            case 8:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 9:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 10:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 11:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 8:
                                pickerSetValue(flow1, kek);
                                break;
                            case 9:
                                pickerSetValue(flow2, kek);
                                break;
                            case 10:
                                pickerSetValue(flow3, kek);
                                break;
                            case 11:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }else if(!pirmadienis && !antradienis && !treciadienis && ketvirtadienis && !penktadienis && !sestadienis && !sekmadienis){
            for (int i = 12; i < 16; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);

                        switch (i) {
                            case 12:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 13:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 14:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 15:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 12:
                                pickerSetValue(flow1, kek);
                                break;
                            case 13:
                                pickerSetValue(flow2, kek);
                                break;
                            case 14:
                                pickerSetValue(flow3, kek);
                                break;
                            case 15:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }else if(!pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && penktadienis && !sestadienis && !sekmadienis){
            for (int i = 16; i < 20; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);

                        switch (i) {
                            case 16:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 17:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 18:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 19:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 16:
                                pickerSetValue(flow1, kek);
                                break;
                            case 17:
                                pickerSetValue(flow2, kek);
                                break;
                            case 18:
                                pickerSetValue(flow3, kek);
                                break;
                            case 19:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }else if(!pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && !penktadienis && sestadienis && !sekmadienis){
            for (int i = 20; i < 24; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);

                        switch (i) {
                            case 20:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 21:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 22:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 23:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 20:
                                pickerSetValue(flow1, kek);
                                break;
                            case 21:
                                pickerSetValue(flow2, kek);
                                break;
                            case 22:
                                pickerSetValue(flow3, kek);
                                break;
                            case 23:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }else if(!pirmadienis && !antradienis && !treciadienis && !ketvirtadienis && !penktadienis && !sestadienis && sekmadienis){
            for (int i = 24; i < 28; i++) {
                for (int j = 2; j < 5; j++) {
                    if (j == 2) {
                        String spinerisKeiciamas = spalvosKeitimoMatrica[i][j];
                        String valandos = spinerisKeiciamas;
                        String minutes = spinerisKeiciamas;
                        int index = spinerisKeiciamas.indexOf(":");
                        valandos = valandos.substring(0, index);
                        index = valandos.length() + 1;
                        minutes = minutes.substring(index);
                        int numberSkaitmenys1 = Integer.parseInt(valandos);
                        int numberSkaitmenys2 = Integer.parseInt(minutes);

                        switch (i) {
                            case 24:
                                time1.setHour(numberSkaitmenys1);
                                time1.setMinute(numberSkaitmenys2);
                                break;
                            case 25:
                                time2.setHour(numberSkaitmenys1);
                                time2.setMinute(numberSkaitmenys2);
                                break;
                            case 26:
                                time3.setHour(numberSkaitmenys1);
                                time3.setMinute(numberSkaitmenys2);
                                break;
                            case 27:
                                time4.setHour(numberSkaitmenys1);
                                time4.setMinute(numberSkaitmenys2);
                                break;
                        }
                    }
                    if (j == 4) {
                        int kek = Integer.parseInt(spalvosKeitimoMatrica[i][j]);
                        switch (i) {
                            case 24:
                                pickerSetValue(flow1, kek);
                                break;
                            case 25:
                                pickerSetValue(flow2, kek);
                                break;
                            case 26:
                                pickerSetValue(flow3, kek);
                                break;
                            case 27:
                                pickerSetValue(flow4, kek);
                                break;
                        }
                    }
                }
            }
            save.setEnabled(false);
            reload.setEnabled(false);
            dissableButton();
        }
    }

    /**
     * Fills the pickers from the parsed opening-day fields in isskaidytosReiksmes (field 1 time,
     * field 3 flow), not from spalvosKeitimoMatrica, and then resets every spalvinimo flag. Called
     * once, from the opening-day switch, after duomenuIsskaidymas has run.
     */
    public void dienosPatikrinimas(){
        for (int i = 0; i < 4; i++) {
            // j runs 1 to 3, but only field 1 (time) and field 3 (flow) are used; field 2 is
            // skipped.
            for (int j = 1; j < 4; j++) {
                if (j == 1) {
                    String spinerisKeiciamas = isskaidytosReiksmes[i][j];
                    String valandos = spinerisKeiciamas;
                    String minutes = spinerisKeiciamas;

                    int index = spinerisKeiciamas.indexOf(":");
                    valandos = valandos.substring(0, index);
                    index = valandos.length() + 1;
                    minutes = minutes.substring(index);
                    int numberSkaitmenys1 = Integer.parseInt(valandos);
                    int numberSkaitmenys2 = Integer.parseInt(minutes);
                    switch (i) {
                        case 0:
                            time1.setHour(numberSkaitmenys1);
                            time1.setMinute(numberSkaitmenys2);
                            break;
                        case 1:
                            time2.setHour(numberSkaitmenys1);
                            time2.setMinute(numberSkaitmenys2);
                            break;
                        case 2:
                            time3.setHour(numberSkaitmenys1);
                            time3.setMinute(numberSkaitmenys2);
                            break;
                        case 3:
                            time4.setHour(numberSkaitmenys1);
                            time4.setMinute(numberSkaitmenys2);
                            break;
                    }
                }
                if (j == 3) {
                    // Flow value such as "60", which pickerSetValue turns into picker value 8.
                    int kek = Integer.parseInt(isskaidytosReiksmes[i][j]);

                    switch (i) {
                        case 0:
                            pickerSetValue(flow1, kek);
                            break;
                        case 1:
                            pickerSetValue(flow2, kek);
                            break;
                        case 2:
                            pickerSetValue(flow3, kek);
                            break;
                        case 3:
                            pickerSetValue(flow4, kek);
                            break;
                    }
                }
            }
        }

        // atspalviname visas spalvas
        for (int i = 0; i < 28; i++) {
            for (int j = 0; j < 2; j++) {
                spalvinimo[i][j] = false;
            }
        }
    }

    /**
     * Paints grey each picker that has a true flag in any of the 28 rows, not only the checked
     * days' rows, because all days share the same four picker pairs: row 4*d+s always maps to slot
     * s. It never paints black, so callers paint black first. Every flag must be non-null.
     */
    public void matricuSpalvinimasNuzymintDiena(){
        // The grey comes from the app's R.color.gray resource, the same color matriSpalv uses to
        // mark differences.
        int color = getResources().getColor(R.color.gray);
        for (int eilute = 0; eilute < 28; eilute++) {
            for (int m = 0; m < 2; m++) {
                // Rows 0 to 3, day index 0; column 0 marks time pickers and column 1 marks flow
                // pickers.
                if (eilute >= 0 && eilute <= 3) {
                    if (m == 0) {
                        if (spalvinimo[eilute][m]) {
                            switch (eilute) {
                                case 0:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 1:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 2:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 3:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    } else if (m == 1) {
                        if (spalvinimo[eilute][m]) {
                            switch (eilute) {
                                case 0:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 1:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 2:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 3:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
                // Rows 4 to 7, day index 1; for example spalvinimo[5][0] true paints time2 grey.
                if (eilute >= 4 && eilute <= 7) {
                    if (m == 0) {
                        if (spalvinimo[eilute][m]) {
                            switch (eilute) {
                                case 4:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 5:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 6:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 7:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    } else if (m == 1) {
                        if (spalvinimo[eilute][m]) {
                            switch (eilute) {
                                case 4:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 5:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 6:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 7:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
                // Rows 8 to 11, day index 2; for example spalvinimo[9][1] true paints flow2 grey.
                if(eilute >= 8 && eilute <= 11){
                    if (m == 0){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 8:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 9:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 10:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 11:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    }else if(m == 1){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 8:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 9:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 10:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 11:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
                // Rows 12 to 15, day index 3; for example spalvinimo[15][0] true paints time4
                // grey.
                if(eilute >= 12 && eilute <= 15){
                    if (m == 0){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 12:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 13:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 14:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 15:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    }else if(m == 1){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 12:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 13:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 14:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 15:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
                // Rows 16 to 19, day index 4; for example spalvinimo[16][1] true paints flow1
                // grey.
                if(eilute >= 16 && eilute <= 19){
                    if (m == 0){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 16:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 17:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 18:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 19:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    }else if(m == 1){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 16:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 17:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 18:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 19:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
                // Rows 20 to 23, day index 5; for example spalvinimo[22][0] true paints time3
                // grey.
                if(eilute >= 20 && eilute <= 23){
                    if (m == 0){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 20:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 21:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 22:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 23:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    }else if(m == 1){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 20:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 21:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 22:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 23:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
                // Rows 24 to 27, day index 6; for example spalvinimo[27][1] true paints flow4
                // grey.
                if(eilute >= 24 && eilute <= 27){
                    if (m == 0){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 24:
                                    set_timepicker_text_colour(time1, color);
                                    break;
                                case 25:
                                    set_timepicker_text_colour(time2, color);
                                    break;
                                case 26:
                                    set_timepicker_text_colour(time3, color);
                                    break;
                                case 27:
                                    set_timepicker_text_colour(time4, color);
                                    break;
                            }
                        }
                    }else if(m == 1){
                        if(spalvinimo[eilute][m]){
                            switch (eilute) {
                                case 24:
                                    setNumberPickerTextColor(flow1, color);
                                    break;
                                case 25:
                                    setNumberPickerTextColor(flow2, color);
                                    break;
                                case 26:
                                    setNumberPickerTextColor(flow3, color);
                                    break;
                                case 27:
                                    setNumberPickerTextColor(flow4, color);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the stored slots of the day at row offset dienosKeitimas (day index times 4) with
     * what the pickers show now, paints every differing picker grey and sets the flag in the row
     * block of the current day. Call it after dabarinesDienosPatikrinimas has made that day
     * current and before the pickers are reloaded.
     */
    public void matriSpalv(int dienosKeitimas){
        // gauti data
        int[] debitai = new int[4];
        int[] spalvinimoTSKiek = new int[12];
        int[] timeMedSuInt = new int[4];
        int[] timeMinSu = new int[4];
        String[] timeMedSu = new String[4];

        for (int i = 0; i < 4; i++) {
            // Reads column 4 (flow) and column 2 (time) of rows offset to offset+3; with offset 12
            // these are rows 12 to 15.
            debitai[i] = Integer.parseInt(spalvosKeitimoMatrica[dienosKeitimas + i][4]);
            timeMedSu[i] = spalvosKeitimoMatrica[dienosKeitimas + i][2];

            int index = timeMedSu[i].indexOf(":");
            String valandos = timeMedSu[i].substring(0, index);
            index = valandos.length() + 1;
            String minutes = timeMedSu[i].substring(index);
            timeMedSuInt[i] = Integer.parseInt(valandos);
            timeMinSu[i] = Integer.parseInt(minutes);
        }

        // data į int
        spalvinimoTSKiek[0] = pickerValues(flow1);
        spalvinimoTSKiek[1] = pickerValues(flow2);
        spalvinimoTSKiek[2] = pickerValues(flow3);
        spalvinimoTSKiek[3] = pickerValues(flow4);
        spalvinimoTSKiek[4] = time1.getHour();
        spalvinimoTSKiek[5] = time2.getHour();
        spalvinimoTSKiek[6] = time3.getHour();
        spalvinimoTSKiek[7] = time4.getHour();
        spalvinimoTSKiek[8] = time1.getMinute();
        spalvinimoTSKiek[9] = time2.getMinute();
        spalvinimoTSKiek[10] = time3.getMinute();
        spalvinimoTSKiek[11] = time4.getMinute();

        int color = getResources().getColor(R.color.gray);

        getResources().getColor(R.color.black);

        // The flag goes into the block of the first true entry of dabartineDiena. Example: after
        // checking box three, dabartineDiena[2] is true, so a stored 45 against flow1 showing 50
        // paints flow1 grey and sets spalvinimo[8][1].
        if(debitai[0] != spalvinimoTSKiek[0]){
            setNumberPickerTextColor(flow1, color);
            if (dabartineDiena[0]){
                spalvinimo[0][1] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[0 + 4][1] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[0 + 8][1] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[0 + 12][1] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[0 + 16][1] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[0 + 20][1] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[0 + 24][1] = true;
            }
        }
        // Slot 1 flow mismatch; with day index 4 current this sets spalvinimo[17][1].
        if(debitai[1] != spalvinimoTSKiek[1]) {
            setNumberPickerTextColor(flow2, color);
            if (dabartineDiena[0]){
                spalvinimo[1][1] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[1 + 4][1] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[1 + 8][1] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[1 + 12][1] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[1 + 16][1] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[1 + 20][1] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[1 + 24][1] = true;
            }
        }
        // Slot 2 flow mismatch; with day index 0 current this sets spalvinimo[2][1].
        if(debitai[2] != spalvinimoTSKiek[2]){
            setNumberPickerTextColor(flow3, color);
            if (dabartineDiena[0]){
                spalvinimo[2][1] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[2 + 4][1] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[2 + 8][1] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[2 + 12][1] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[2 + 16][1] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[2 + 20][1] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[2 + 24][1] = true;
            }
        }
        // Slot 3 flow mismatch; with day index 6 current this sets spalvinimo[27][1].
        if(debitai[3] != spalvinimoTSKiek[3]){
            setNumberPickerTextColor(flow4, color);
            if (dabartineDiena[0]){
                spalvinimo[3][1] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[3 + 4][1] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[3 + 8][1] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[3 + 12][1] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[3 + 16][1] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[3 + 20][1] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[3 + 24][1] = true;
            }
        }

        // Hour mismatches set column 0. The minute checks below write the same column, so a time
        // counts as changed if either part differs; for example stored "7:30" against a picker at
        // 7:45 marks time1 through the minute check only.
        if(timeMedSuInt[0] != spalvinimoTSKiek[4]){
            set_timepicker_text_colour(time1, color);
            if (dabartineDiena[0]){
                spalvinimo[0][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[0 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[0 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[0 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[0 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[0 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[0 + 24][0] = true;
            }
        }
        // Slot 1 hour mismatch; with day index 1 current this sets spalvinimo[5][0].
        if(timeMedSuInt[1] != spalvinimoTSKiek[5]){
            set_timepicker_text_colour(time2, color);
            if (dabartineDiena[0]){
                spalvinimo[1][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[1 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[1 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[1 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[1 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[1 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[1 + 24][0] = true;
            }
        }
        // Slot 2 hour mismatch; with day index 3 current this sets spalvinimo[14][0].
        if(timeMedSuInt[2] != spalvinimoTSKiek[6]){
            set_timepicker_text_colour(time3, color);
            if (dabartineDiena[0]){
                spalvinimo[2][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[2 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[2 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[2 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[2 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[2 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[2 + 24][0] = true;
            }
        }
        // Slot 3 hour mismatch; with day index 5 current this sets spalvinimo[23][0].
        if(timeMedSuInt[3] != spalvinimoTSKiek[7]){
            set_timepicker_text_colour(time4, color);
            if (dabartineDiena[0]){
                spalvinimo[3][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[3 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[3 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[3 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[3 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[3 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[3 + 24][0] = true;
            }
        }

        // Minute checks: setting a flag that the hour check already set does nothing more, so one
        // flag per time picker is enough.
        if(timeMinSu[0] != spalvinimoTSKiek[8]){
            set_timepicker_text_colour(time1, color);
            if (dabartineDiena[0]){
                spalvinimo[0][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[0 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[0 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[0 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[0 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[0 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[0 + 24][0] = true;
            }
        }
        // Slot 1 minute mismatch; with day index 2 current this sets spalvinimo[9][0].
        if(timeMinSu[1] != spalvinimoTSKiek[9]){
            set_timepicker_text_colour(time2, color);
            if (dabartineDiena[0]){
                spalvinimo[1][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[1 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[1 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[1 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[1 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[1 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[1 + 24][0] = true;
            }
        }
        // Slot 2 minute mismatch; with day index 4 current this sets spalvinimo[18][0].
        if(timeMinSu[2] != spalvinimoTSKiek[10]){
            set_timepicker_text_colour(time3, color);
            if (dabartineDiena[0]){
                spalvinimo[2][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[2 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[2 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[2 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[2 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[2 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[2 + 24][0] = true;
            }
        }
        // Slot 3 minute mismatch; with day index 6 current this sets spalvinimo[27][0].
        if(timeMinSu[3] != spalvinimoTSKiek[11]){
            set_timepicker_text_colour(time4, color);
            if (dabartineDiena[0]){
                spalvinimo[3][0] = true;
            }else if (dabartineDiena[1]){
                spalvinimo[3 + 4][0] = true;
            }else if (dabartineDiena[2]){
                spalvinimo[3 + 8][0] = true;
            }else if (dabartineDiena[3]){
                spalvinimo[3 + 12][0] = true;
            }else if (dabartineDiena[4]){
                spalvinimo[3 + 16][0] = true;
            }else if (dabartineDiena[5]){
                spalvinimo[3 + 20][0] = true;
            }else if (dabartineDiena[6]){
                spalvinimo[3 + 24][0] = true;
            }
        }
    }
    /**
     * Paints all eight pickers black and leaves the flags as they are, so
     * matricuSpalvinimasNuzymintDiena can paint grey again from the remaining flags afterwards.
     */
    public void tiesiogNuspalvintiJuodai(){
        setNumberPickerTextColor(flow1, Color.BLACK);
        setNumberPickerTextColor(flow2, Color.BLACK);
        setNumberPickerTextColor(flow3, Color.BLACK);
        setNumberPickerTextColor(flow4, Color.BLACK);

        set_timepicker_text_colour(time1, Color.BLACK);
        set_timepicker_text_colour(time2, Color.BLACK);
        set_timepicker_text_colour(time3, Color.BLACK);
        set_timepicker_text_colour(time4, Color.BLACK);
    }
    /**
     * Resets the whole change state: all 56 flags go to false and all eight pickers are painted
     * black. Used after save, after reload and when fewer than two days are checked.
     */
    public void juodaiNuspalinti(){
        for (int i = 0; i < 28; i++){
            for(int j = 0; j < 2; j++){
                spalvinimo[i][j] = false;
            }
        }
        setNumberPickerTextColor(flow1, Color.BLACK);
        setNumberPickerTextColor(flow2, Color.BLACK);
        setNumberPickerTextColor(flow3, Color.BLACK);
        setNumberPickerTextColor(flow4, Color.BLACK);

        set_timepicker_text_colour(time1, Color.BLACK);
        set_timepicker_text_colour(time2, Color.BLACK);
        set_timepicker_text_colour(time3, Color.BLACK);
        set_timepicker_text_colour(time4, Color.BLACK);
    }
    /**
     * Same effect as juodaiNuspalinti; called at the start of each reload case, before the stored
     * values are loaded.
     */
    public void atspalvinimas(){
        for (int i = 0; i < 28; i++){
            for(int j = 0; j < 2; j++){
                spalvinimo[i][j] = false;
            }
        }
        setNumberPickerTextColor(flow1, Color.BLACK);
        setNumberPickerTextColor(flow2, Color.BLACK);
        setNumberPickerTextColor(flow3, Color.BLACK);
        setNumberPickerTextColor(flow4, Color.BLACK);

        set_timepicker_text_colour(time1, Color.BLACK);
        set_timepicker_text_colour(time2, Color.BLACK);
        set_timepicker_text_colour(time3, Color.BLACK);
        set_timepicker_text_colour(time4, Color.BLACK);
    }
    /**
     * Clears the eight flags of the first day marked in dabartineDiena and leaves the other days'
     * rows alone. If no day is marked, nothing changes. The uncheck handlers mark the day first so
     * that its own rows are the ones cleared.
     */
    public void atspalvinimasVienosDienos(){
        if(dabartineDiena[0]){
            spalvinimo[0][1] = false; // flow1
            spalvinimo[1][1] = false; // flow2
            spalvinimo[2][1] = false; // flow3
            spalvinimo[3][1] = false; // flow4

            spalvinimo[0][0] = false; // time1
            spalvinimo[1][0] = false; // time2
            spalvinimo[2][0] = false; // time3
            spalvinimo[3][0] = false; // time4
        }else if(dabartineDiena[1]){
            spalvinimo[0 + 4][1] = false; // flow1
            spalvinimo[1 + 4][1] = false; // flow2
            spalvinimo[2 + 4][1] = false; // flow3
            spalvinimo[3 + 4][1] = false; // flow4

            spalvinimo[0 + 4][0] = false; // time1
            spalvinimo[1 + 4][0] = false; // time2
            spalvinimo[2 + 4][0] = false; // time3
            spalvinimo[3 + 4][0] = false; // time4
        }else if(dabartineDiena[2]){
            spalvinimo[0 + 8][1] = false; // flow1
            spalvinimo[1 + 8][1] = false; // flow2
            spalvinimo[2 + 8][1] = false; // flow3
            spalvinimo[3 + 8][1] = false; // flow4

            spalvinimo[0 + 8][0] = false; // time1
            spalvinimo[1 + 8][0] = false; // time2
            spalvinimo[2 + 8][0] = false; // time3
            spalvinimo[3 + 8][0] = false; // time4
        }else if(dabartineDiena[3]){
            spalvinimo[0 + 12][1] = false; // flow1
            spalvinimo[1 + 12][1] = false; // flow2
            spalvinimo[2 + 12][1] = false; // flow3
            spalvinimo[3 + 12][1] = false; // flow4

            spalvinimo[0 + 12][0] = false; // time1
            spalvinimo[1 + 12][0] = false; // time2
            spalvinimo[2 + 12][0] = false; // time3
            spalvinimo[3 + 12][0] = false; // time4
        }else if(dabartineDiena[4]){
            spalvinimo[0 + 16][1] = false; // flow1
            spalvinimo[1 + 16][1] = false; // flow2
            spalvinimo[2 + 16][1] = false; // flow3
            spalvinimo[3 + 16][1] = false; // flow4

            spalvinimo[0 + 16][0] = false; // time1
            spalvinimo[1 + 16][0] = false; // time2
            spalvinimo[2 + 16][0] = false; // time3
            spalvinimo[3 + 16][0] = false; // time4
        }else if(dabartineDiena[5]){
            spalvinimo[0 + 20][1] = false; // flow1
            spalvinimo[1 + 20][1] = false; // flow2
            spalvinimo[2 + 20][1] = false; // flow3
            spalvinimo[3 + 20][1] = false; // flow4

            spalvinimo[0 + 20][0] = false; // time1
            spalvinimo[1 + 20][0] = false; // time2
            spalvinimo[2 + 20][0] = false; // time3
            spalvinimo[3 + 20][0] = false; // time4
        }else if(dabartineDiena[6]){
            spalvinimo[0 + 24][1] = false; // flow1
            spalvinimo[1 + 24][1] = false; // flow2
            spalvinimo[2 + 24][1] = false; // flow3
            spalvinimo[3 + 24][1] = false; // flow4

            spalvinimo[0 + 24][0] = false; // time1
            spalvinimo[1 + 24][0] = false; // time2
            spalvinimo[2 + 24][0] = false; // time3
            spalvinimo[3 + 24][0] = false; // time4
        }
    }

    /**
     * Reorders the four slots so their times rise from time1 to time4, with each flow value moving
     * together with its time, and remaps the current day's flags so a grey mark follows the value
     * it belongs to. Only the current day's rows are remapped. Called by spineriuPatikrinimas at
     * the start of a save.
     */
    public void sort(){
        double[][] daugiaMatematika = new double[4][2];
        double[][] daugiaBeSorto = new double[4][2];

        double laikas1 = time1.getHour();
        double laikas2 = time2.getHour();
        double laikas3 = time3.getHour();
        double laikas4 = time4.getHour();

        double laikas1m = time1.getMinute();
        double laikas2m = time2.getMinute();
        double laikas3m = time3.getMinute();
        double laikas4m = time4.getMinute();

        int spineris1 = pickerValues(flow1);
        double spineris1d = spineris1;

        int spineris2 = pickerValues(flow2);
        double spineris2d = spineris2;

        int spineris3 = pickerValues(flow3);
        double spineris3d = spineris3;

        int spineris4 = pickerValues(flow4);
        double spineris4d = spineris4;

        // Sort key example: 7:05 gives 7 + 5/100 = 7.05. Minutes stay below 60, so 7:59 gives
        // 7.59, which is below 8.00 for 8:00, and the key order matches the time order.
        laikas1 = laikas1 + laikas1m / 100;
        laikas2 = laikas2 + laikas2m / 100;
        laikas3 = laikas3 + laikas3m / 100;
        laikas4 = laikas4 + laikas4m / 100;

        daugiaMatematika[0][0] = laikas1;
        daugiaMatematika[1][0] = laikas2;
        daugiaMatematika[2][0] = laikas3;
        daugiaMatematika[3][0] = laikas4;

        daugiaMatematika[0][1] = spineris1d;
        daugiaMatematika[1][1] = spineris2d;
        daugiaMatematika[2][1] = spineris3d;
        daugiaMatematika[3][1] = spineris4d;

        // Unsorted copy of the keys, used after sorting to find where each original slot's time
        // ended up.
        daugiaBeSorto[0][0] = laikas1;
        daugiaBeSorto[1][0] = laikas2;
        daugiaBeSorto[2][0] = laikas3;
        daugiaBeSorto[3][0] = laikas4;

        daugiaBeSorto[0][1] = spineris1d;
        daugiaBeSorto[1][1] = spineris2d;
        daugiaBeSorto[2][1] = spineris3d;
        daugiaBeSorto[3][1] = spineris4d;

        // Pairwise exchange sort, ascending by key; the flow value in column 1 is swapped together
        // with its time so each slot's pair stays together.
        for (int i = 0; i < daugiaMatematika.length; i++) {
            for (int j = i + 1; j < daugiaMatematika.length; j++) {
                if (daugiaMatematika[i][0] > daugiaMatematika[j][0]) {
                    double laik = daugiaMatematika[i][0];
                    double spin = daugiaMatematika[i][1];

                    daugiaMatematika[i][0] = daugiaMatematika[j][0]; // laikas
                    daugiaMatematika[i][1] = daugiaMatematika[j][1]; // skaicius

                    daugiaMatematika[j][0] = laik;
                    daugiaMatematika[j][1] = spin;
                }
            }
        }

        // palyginimas ar yra ignoruotas buvo
        if (dabartineDiena[0]){
            ReiksmesPatikrinimas[0] = spalvinimo[0][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3][0];
        }else if(dabartineDiena[1]){
            ReiksmesPatikrinimas[0] = spalvinimo[0 + 4][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1 + 4][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2 + 4][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3 + 4][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0 + 4][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1 + 4][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2 + 4][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3 + 4][0];
        }else if(dabartineDiena[2]){
            ReiksmesPatikrinimas[0] = spalvinimo[0 + 8][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1 + 8][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2 + 8][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3 + 8][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0 + 8][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1 + 8][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2 + 8][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3 + 8][0];
        }else if(dabartineDiena[3]){
            ReiksmesPatikrinimas[0] = spalvinimo[0 + 12][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1 + 12][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2 + 12][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3 + 12][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0 + 12][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1 + 12][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2 + 12][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3 + 12][0];
        }else if(dabartineDiena[4]){
            ReiksmesPatikrinimas[0] = spalvinimo[0 + 16][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1 + 16][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2 + 16][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3 + 16][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0 + 16][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1 + 16][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2 + 16][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3 + 16][0];
        }else if(dabartineDiena[5]){
            ReiksmesPatikrinimas[0] = spalvinimo[0 + 20][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1 + 20][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2 + 20][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3 + 20][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0 + 20][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1 + 20][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2 + 20][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3 + 20][0];
        }else if(dabartineDiena[6]){
            ReiksmesPatikrinimas[0] = spalvinimo[0 + 24][1]; // flow
            ReiksmesPatikrinimas[1] = spalvinimo[1 + 24][1];
            ReiksmesPatikrinimas[2] = spalvinimo[2 + 24][1];
            ReiksmesPatikrinimas[3] = spalvinimo[3 + 24][1];

            ReiksmesPatikrinimas[4] = spalvinimo[0 + 24][0];
            ReiksmesPatikrinimas[5] = spalvinimo[1 + 24][0];
            ReiksmesPatikrinimas[6] = spalvinimo[2 + 24][0];
            ReiksmesPatikrinimas[7] = spalvinimo[3 + 24][0];
        }

        // Writes the sorted pairs back to pickers 1 to 4 in order.
        for (int i = 0; i < daugiaMatematika.length; i++) {
            switch (i) {
                case 0: // Valandos
                    double laik = daugiaMatematika[i][0];
                    // Decoding example for 7.05: the int cast gives 7, the rest is about 0.05 with
                    // floating-point error, times 100 gives about 5.0000000001 or 4.9999999999,
                    // and Math.round gives 5; a plain int cast could give 4.
                    int valandos = (int) laik;
                    double minutes = laik - valandos;
                    int valandosInt = (int) Math.round(minutes * 100);

                    double spineris = daugiaMatematika[i][1];
                    int spinerisInt = (int) spineris;

                    time1.setHour(valandos);
                    time1.setMinute(valandosInt);
                    pickerSetValue(flow1, spinerisInt);
                    break;
                case 1:
                    double laik1 = daugiaMatematika[i][0];
                    int valandos1 = (int) laik1;
                    double minutes1 = laik1 - valandos1;
                    int valandosInt1 = (int) Math.round(minutes1 * 100);

                    double spinerisD1 = daugiaMatematika[i][1];
                    int spinerisInt1 = (int) spinerisD1;

                    time2.setHour(valandos1);
                    time2.setMinute(valandosInt1);
                    pickerSetValue(flow2, spinerisInt1);
                    break;
                case 2:
                    double laik2 = daugiaMatematika[i][0];
                    int valandos2 = (int) laik2;
                    double minutes2 = laik2 - valandos2;
                    int valandosInt2 = (int) Math.round(minutes2 * 100);

                    double spinerisD2 = daugiaMatematika[i][1];
                    int spinerisInt2 = (int) spinerisD2;

                    time3.setHour(valandos2);
                    time3.setMinute(valandosInt2);
                    pickerSetValue(flow3, spinerisInt2);
                    break;
                case 3:
                    double laik3 = daugiaMatematika[i][0];
                    int valandos3 = (int) laik3;
                    double minutes3 = laik3 - valandos3;
                    int valandosInt3 = (int) Math.round(minutes3 * 100);

                    double spinerisD3 = daugiaMatematika[i][1];
                    int spinerisInt3 = (int) spinerisD3;

                    time4.setHour(valandos3);
                    time4.setMinute(valandosInt3);
                    pickerSetValue(flow4, spinerisInt3);
                    break;
            }
        }

        // spalviname keiciamas reiksmes naujoje formoje
        if (dabartineDiena[0]){

            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3][1] = ReiksmesPatikrinimas[0];
            }
        }else if(dabartineDiena[1]){
            // pirmas
            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0 + 4][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0 + 4][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0 + 4][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0 + 4][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0 + 4][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0 + 4][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1 + 4][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1 + 4][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1 + 4][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1 + 4][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1 + 4][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1 + 4][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2 + 4][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2 + 4][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2 + 4][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2 + 4][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2 + 4][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2 + 4][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3 + 4][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3 + 4][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3 + 4][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3 + 4][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3 + 4][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3 + 4][1] = ReiksmesPatikrinimas[0];
            }
        }else if(dabartineDiena[2]){
            // pirmas
            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0 + 8][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0 + 8][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0 + 8][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0 + 8][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0 + 8][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0 + 8][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1 + 8][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1 + 8][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1 + 8][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1 + 8][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1 + 8][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1 + 8][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2 + 8][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2 + 8][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2 + 8][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2 + 8][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2 + 8][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2 + 8][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3 + 8][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3 + 8][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3 + 8][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3 + 8][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3 + 8][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3 + 8][1] = ReiksmesPatikrinimas[0];
            }
        }else if(dabartineDiena[3]){
            // pirmas
            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0 + 12][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0 + 12][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0 + 12][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0 + 12][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0 + 12][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0 + 12][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1 + 12][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1 + 12][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1 + 12][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1 + 12][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1 + 12][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1 + 12][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2 + 12][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2 + 12][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2 + 12][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2 + 12][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2 + 12][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2 + 12][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3 + 12][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3 + 12][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3 + 12][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3 + 12][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3 + 12][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3 + 12][1] = ReiksmesPatikrinimas[0];
            }
        }else if(dabartineDiena[4]){
            // pirmas
            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0 + 16][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0 + 16][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0 + 16][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0 + 16][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0 + 16][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0 + 16][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1 + 16][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1 + 16][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1 + 16][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1 + 16][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1 + 16][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1 + 16][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2 + 16][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2 + 16][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2 + 16][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2 + 16][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2 + 16][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2 + 16][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3 + 16][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3 + 16][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3 + 16][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3 + 16][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3 + 16][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3 + 16][1] = ReiksmesPatikrinimas[0];
            }
        }else if(dabartineDiena[5]){
            // pirmas
            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0 + 20][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0 + 20][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0 + 20][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0 + 20][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0 + 20][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0 + 20][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1 + 20][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1 + 20][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1 + 20][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1 + 20][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1 + 20][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1 + 20][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2 + 20][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2 + 20][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2 + 20][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2 + 20][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2 + 20][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2 + 20][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3 + 20][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3 + 20][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3 + 20][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3 + 20][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3 + 20][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3 + 20][1] = ReiksmesPatikrinimas[0];
            }
        }else if(dabartineDiena[6]){
            // pirmas
            if (daugiaBeSorto[0][0] == daugiaMatematika[1][0]){
                spalvinimo[0 + 24][0] = ReiksmesPatikrinimas[5];
                spalvinimo[0 + 24][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[2][0]){
                spalvinimo[0 + 24][0] = ReiksmesPatikrinimas[6];
                spalvinimo[0 + 24][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[0][0] == daugiaMatematika[3][0]){
                spalvinimo[0 + 24][0] = ReiksmesPatikrinimas[7];
                spalvinimo[0 + 24][1] = ReiksmesPatikrinimas[3];
            }

            // antras laikas
            if (daugiaBeSorto[1][0] == daugiaMatematika[0][0]){
                spalvinimo[1 + 24][0] = ReiksmesPatikrinimas[4];
                spalvinimo[1 + 24][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[2][0]){
                spalvinimo[1 + 24][0] = ReiksmesPatikrinimas[6];
                spalvinimo[1 + 24][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[1][0] == daugiaMatematika[3][0]){
                spalvinimo[1 + 24][0] = ReiksmesPatikrinimas[7];
                spalvinimo[1 + 24][1] = ReiksmesPatikrinimas[3];
            }

            // trecias laikas
            if (daugiaBeSorto[2][0] == daugiaMatematika[0][0]){
                spalvinimo[2 + 24][0] = ReiksmesPatikrinimas[4];
                spalvinimo[2 + 24][1] = ReiksmesPatikrinimas[0];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[1][0]){
                spalvinimo[2 + 24][0] = ReiksmesPatikrinimas[5];
                spalvinimo[2 + 24][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[2][0] == daugiaMatematika[3][0]){
                spalvinimo[2 + 24][0] = ReiksmesPatikrinimas[7];
                spalvinimo[2 + 24][1] = ReiksmesPatikrinimas[3];
            }

            // ketvirtas
            if (daugiaBeSorto[3][0] == daugiaMatematika[1][0]){
                spalvinimo[3 + 24][0] = ReiksmesPatikrinimas[5];
                spalvinimo[3 + 24][1] = ReiksmesPatikrinimas[1];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[2][0]){
                spalvinimo[3 + 24][0] = ReiksmesPatikrinimas[6];
                spalvinimo[3 + 24][1] = ReiksmesPatikrinimas[2];
            }else if(daugiaBeSorto[3][0] == daugiaMatematika[0][0]){
                spalvinimo[3 + 24][0] = ReiksmesPatikrinimas[4];
                spalvinimo[3 + 24][1] = ReiksmesPatikrinimas[0];
            }
        }
    }

    /**
     * Splits each of the four working lines "f0=f1,f2,f3,f4" into isskaidytosReiksmes[i][0..4].
     * Field 0 ends at the first "=", fields 1 to 3 each end at the next ",", and field 4 is
     * whatever is left. Each step replaces the working line with its remaining text. A null line
     * throws NullPointerException, and a missing separator throws StringIndexOutOfBoundsException.
     */
    public void duomenuIsskaidymas(){
        for (int i = 0; i < 4; i++) {
            for(int j = 0; j < 5; j++) {
                if (j == 0) {
                    // Example: "A=7:30,B,45,C" gives field 0 "A" and leaves "7:30,B,45,C" as the
                    // working line.
                    int index = dienosMasyvasSkaidymui[i].indexOf("=");
                    isskaidytosReiksmes[i][j] = dienosMasyvasSkaidymui[i].substring(0, index);
                    index = isskaidytosReiksmes[i][j].length() + 1;
                    dienosMasyvasSkaidymui[i] = dienosMasyvasSkaidymui[i].substring(index);
                }
                else if (j == 4 || j == 0)
                {
                    isskaidytosReiksmes[i][j] = dienosMasyvasSkaidymui[i];
                }
                else{
                    // Continuing the example, the three comma cuts give "7:30", "B" and "45", and
                    // the remainder "C" becomes field 4.
                    int index = dienosMasyvasSkaidymui[i].indexOf(",");
                    isskaidytosReiksmes[i][j] = dienosMasyvasSkaidymui[i].substring(0, index);
                    index = isskaidytosReiksmes[i][j].length() + 1;
                    dienosMasyvasSkaidymui[i] = dienosMasyvasSkaidymui[i].substring(index);
                }
            }
        }
    }

    /**
     * Converts a flow picker's internal value to the flow number it displays: values 2 to 16
     * become 30 + (v - 2) * 5, so 5 gives 45 and 16 gives 100. Value 1, shown as "0", and any
     * value outside the cases give 0.
     */
    public int pickerValues(NumberPicker spineris){
        int TruePickerValues = 0;
        int NumberSpinerio = spineris.getValue();
        switch (NumberSpinerio) {
            case 2:
                TruePickerValues = 30;
                break;
            case 3:
                TruePickerValues = 35;
                break;
            case 4:
                TruePickerValues = 40;
                break;
            case 5:
                TruePickerValues = 45;
                break;
            case 6:
                TruePickerValues = 50;
                break;
            case 7:
                TruePickerValues = 55;
                break;
            case 8:
                TruePickerValues = 60;
                break;
            case 9:
                TruePickerValues = 65;
                break;
            case 10:
                TruePickerValues = 70;
                break;
            case 11:
                TruePickerValues = 75;
                break;
            case 12:
                TruePickerValues = 80;
                break;
            case 13:
                TruePickerValues = 85;
                break;
            case 14:
                TruePickerValues = 90;
                break;
            case 15:
                TruePickerValues = 95;
                break;
            case 16:
                TruePickerValues = 100;
                break;
        }
        return TruePickerValues;
    }

    /**
     * Inverse of pickerValues: 0 sets value 1 and 30 to 100 in steps of 5 set 2 to 16, so 45 sets
     * 5. Any other number, such as 42, matches no case and leaves the picker where it was.
     */
    public void pickerSetValue(NumberPicker spineris, int pickerValue){
        switch (pickerValue) {
            case 30:
                spineris.setValue(2);
                break;
            case 35:
                spineris.setValue(3);
                break;
            case 40:
                spineris.setValue(4);
                break;
            case 45:
                spineris.setValue(5);
                break;
            case 50:
                spineris.setValue(6);
                break;
            case 55:
                spineris.setValue(7);
                break;
            case 60:
                spineris.setValue(8);
                break;
            case 65:
                spineris.setValue(9);
                break;
            case 70:
                spineris.setValue(10);
                break;
            case 75:
                spineris.setValue(11);
                break;
            case 80:
                spineris.setValue(12);
                break;
            case 85:
                spineris.setValue(13);
                break;
            case 90:
                spineris.setValue(14);
                break;
            case 95:
                spineris.setValue(15);
                break;
            case 100:
                spineris.setValue(16);
                break;
            case 0:
                spineris.setValue(1);
                break;
        }
    }

    // nuskaitom kiekviena knagia ir issiselktinam lesji siuntima

    public class ClientSend implements Runnable {
        /**
         * Sends every non-null entry of test, in index order, as one UDP datagram to linkUdp on
         * port 9000, with 100 ms between packets, then the HTTP save command. Up to 28 entries
         * means about 2.8 s for a full week. Errors are only logged; the user has already seen the
         * "Stored" toast by then.
         */
        @Override
        public void run() {
            // try-with-resources closes the socket after the loop or on any exception; the socket
            // binds to any free local port.
            try (DatagramSocket udpSocket = new DatagramSocket()) {
                // Resolves linkUdp, which may need a DNS lookup. An unknown host throws
                // UnknownHostException, an IOException, so no packet and no HTTP command is sent.
                InetAddress serverIPAddress = InetAddress.getByName(linkUdp);

                for(int i = 0; i < test.length; i++){
                    if(test[i] != null){
                        String message = test[i];
                        // The line is encoded with the platform default charset, and the datagram
                        // length is the byte count, not the character count.
                        byte[] buffer = message.getBytes();
                        // Each datagram goes to port 9000 of the resolved host.
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length, serverIPAddress, 9000);
                        udpSocket.send(packet);
                        // Keeps 100 ms between datagrams, so sending all 28 rows takes about 2.8
                        // seconds.
                        Thread.sleep( 100);
                    }
                }
                // The unit stores the slots once all of them have arrived.
                webSiuntimas("cmd?SLOTSSAVE");
            } catch (SocketException e) {
                // SocketException is a subclass of IOException, so it must be caught before the
                // IOException clause below; Java rejects the reverse order. Any caught exception
                // skips webSiuntimas, because that call sits inside the try.
                Log.e("Udp:", "Socket Error:", e);
            } catch (IOException e) {
                Log.e("Udp Send:", "IO Error:", e);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a GET request to link.get(0) followed by the given command string, for example the
     * base link plus "cmd?SLOTSSAVE". enqueue returns at once, and OkHttp runs the call and the
     * callbacks on its own threads; the outcome is only printed or discarded.
     */
    public void webSiuntimas(String link){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(this.link.get(0) + link)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response releases its body and connection; OkHttp requires this for
                // every response that is received.
                response.close();
            }
        });
    }

    /**
     * Scroll listener that remembers a picker's value each time scrolling comes to rest.
     */
    public class MyNumberPickerScrollListener implements NumberPicker.OnScrollListener {

        /**
         * Starts at the value given to the constructor and is replaced on every transition to
         * idle.
         */
        private int oldValue;

        public MyNumberPickerScrollListener(int startValue) {
            this.oldValue = startValue;
        }

        @Override
        public void onScrollStateChange(NumberPicker view, int scrollState) {
            // Only the idle state counts, so values passed during a fling are not recorded.
            if ((scrollState == SCROLL_STATE_IDLE)) {
                oldValue = view.getValue();
            }
        }
    }

    /**
     * Recolors a NumberPicker in two ways: it sets the color of the Paint in the private field
     * mSelectorWheelPaint, found by reflection, which draws the wheel entries around the
     * selection, and it sets the text color of each EditText child. If the field lookup or access
     * fails, the exception is swallowed and only the EditText children change. invalidate makes
     * the picker redraw with the new color.
     */
    public static void setNumberPickerTextColor(NumberPicker numberPicker, int color)
    {
        try{
            Field selectorWheelPaintField = numberPicker.getClass()
                    .getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);

        }
        catch(NoSuchFieldException e){

        }
        catch(IllegalAccessException e){

        }
        catch(IllegalArgumentException e){

        }

        // Children other than EditText, such as the arrow buttons some picker styles contain, are
        // skipped by the instanceof check.
        final int count = numberPicker.getChildCount();
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            if(child instanceof EditText){
                ((EditText)child).setTextColor(color);
            }
        }
        numberPicker.invalidate();
    }

    /**
     * Finds the hour, minute and amPm NumberPickers inside a TimePicker by their framework ids and
     * recolors each one. This depends on the spinner-style TimePicker layout that contains these
     * inner pickers; if one is missing, findViewById returns null and set_numberpicker_text_colour
     * fails on getChildCount.
     */
    private void set_timepicker_text_colour(TimePicker time_picker,int color) {
        system = Resources.getSystem();
        // getIdentifier returns 0 when no such framework id exists, and findViewById(0) then finds
        // no view.
        int hour_numberpicker_id = system.getIdentifier("hour", "id", "android");
        int minute_numberpicker_id = system.getIdentifier("minute", "id", "android");
        int ampm_numberpicker_id = system.getIdentifier("amPm", "id", "android");
        NumberPicker hour_numberpicker = time_picker.findViewById(hour_numberpicker_id);
        NumberPicker minute_numberpicker = time_picker.findViewById(minute_numberpicker_id);
        NumberPicker ampm_numberpicker = time_picker.findViewById(ampm_numberpicker_id);
        set_numberpicker_text_colour(hour_numberpicker,color);
        set_numberpicker_text_colour(minute_numberpicker,color);
        set_numberpicker_text_colour(ampm_numberpicker,color);
    }

    /**
     * For every child it sets the wheel Paint color and the child's text color, then redraws. With
     * several children the Paint color is set once per child, and the result is the same each
     * time. Only the three reflection exceptions are caught here.
     */
    private void set_numberpicker_text_colour(NumberPicker number_picker,int color) {
        final int count = number_picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = number_picker.getChildAt(i);
            try {
                Field selectorWheelPaintField = number_picker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint)selectorWheelPaintField.get(number_picker)).setColor(color);
                ((EditText)child).setTextColor(color);
                number_picker.invalidate();
            } catch(NoSuchFieldException e){
            } catch(IllegalAccessException e){
            } catch(IllegalArgumentException e){
            }
        }
    }
    /**
     * Swaps the given fragment into R.id.fragment_container and adds the transaction to the back
     * stack with no name, so Back reverses it and shows this fragment again. commit is
     * asynchronous, so the swap happens on a later pass of the main thread.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Replace the fragment in the container
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Enables and styles save and reload when at least two day booleans are true: the branches
     * together check every pair of the seven days. Otherwise it clears all flags and paints
     * everything black. It never disables the buttons; the single-day case relies on
     * reiksmiuPakeitimas for that.
     */
    public void dvejuDienuPatikrinimasIrSpalvinimas(){
        if((pirmadienis && antradienis) || (pirmadienis && treciadienis) || (pirmadienis && ketvirtadienis) || (pirmadienis && penktadienis) || (pirmadienis && sestadienis) || (pirmadienis && sekmadienis)){
            save.setEnabled(true);
            reload.setEnabled(true);
            enableButton();
        }else if((antradienis && treciadienis) || (antradienis && ketvirtadienis) || (antradienis && penktadienis) || (antradienis && sestadienis) || (antradienis && sekmadienis)){
            save.setEnabled(true);
            reload.setEnabled(true);
            enableButton();
        }else if((treciadienis && ketvirtadienis) || (treciadienis && penktadienis) || (treciadienis && sestadienis) || (treciadienis && sekmadienis)){
            save.setEnabled(true);
            reload.setEnabled(true);
            enableButton();
        }else if((ketvirtadienis && penktadienis) || (ketvirtadienis && sestadienis) || (ketvirtadienis && sekmadienis)){
            save.setEnabled(true);
            reload.setEnabled(true);
            enableButton();
        }else if((penktadienis && sestadienis) || (penktadienis && sekmadienis)){
            save.setEnabled(true);
            reload.setEnabled(true);
            enableButton();
        }else if(sestadienis && sekmadienis){
            save.setEnabled(true);
            reload.setEnabled(true);
            enableButton();
        }else{
            juodaiNuspalinti();
        }
    }

    /**
     * Sets spalvinimo[offset + keiciamaReiksme][laikoSpinerioKeiciaimoIndex] for every checked
     * day, where offset is 0, 4 to 24 for days 1 to 7. keiciamaReiksme is the slot (0 to 3) and
     * the column is 0 for time or 1 for flow. For example, slot 3 and column 0 with days 2 and 6
     * checked writes rows 7 and 23.
     */
    public void spalvuBooleanoPakeitimas(int keiciamaReiksme, int laikoSpinerioKeiciaimoIndex, boolean tikrinamasBool){
        if(pirmadienis){
            spalvinimo[keiciamaReiksme][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
        if(antradienis){
            spalvinimo[keiciamaReiksme + 4][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
        if(treciadienis){
            spalvinimo[keiciamaReiksme + 8][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
        if(ketvirtadienis){
            spalvinimo[keiciamaReiksme + 12][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
        if(penktadienis){
            spalvinimo[keiciamaReiksme + 16][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
        if(sestadienis){
            spalvinimo[keiciamaReiksme + 20][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
        if(sekmadienis){
            spalvinimo[keiciamaReiksme + 24][laikoSpinerioKeiciaimoIndex] = tikrinamasBool;
        }
    }

    /**
     * Makes dabartineDiena one-hot: only index dienosID becomes true. An index outside 0 to 6 sets
     * all seven to false.
     */
    public void dabarinesDienosPatikrinimas(int dienosID){
        for(int i = 0; i < 7; i++){
            if(dienosID == i){
                dabartineDiena[i] = true;
            }else{
                dabartineDiena[i] = false;
            }
        }
    }

    /**
     * Only restyles the two buttons with the enabled background and black text; whether they take
     * clicks is set separately with setEnabled.
     */
    public void enableButton(){
        save.setBackgroundResource(R.drawable.enalbed_button_background);
        save.setTextColor(getResources().getColor(R.color.black));

        reload.setBackgroundResource(R.drawable.enalbed_button_background);
        reload.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Only restyles the two buttons with the disabled background and white text; callers disable
     * them with setEnabled as well.
     */
    public void dissableButton(){
        save.setBackgroundResource(R.drawable.calendar_button_color);
        save.setTextColor(getResources().getColor(R.color.white));

        reload.setBackgroundResource(R.drawable.calendar_button_color);
        reload.setTextColor(getResources().getColor(R.color.white));
    }
}
