package com.application.oxygen;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen for the two fan speeds and the input fan on/off switch. Device values come from the
 * comma-separated GA reply, which preparingData splits into visosReiksmes.
 */
public class FanControlFragment extends Fragment {
    private SeekBar inputFanSlider,outputFanSlider;
    private ImageButton inputFan;
    /**
     * Static, so it holds whichever MainActivity the latest onCreateView set.
     */
    private static MainActivity activity;
    private int fan1Speed,fan2Speed,start1FanSpeed,start2FanSpeed;
    private TextView fanSpeedinp,fanSpeedOut;
    private boolean fan1State;
    private ArrayList <String> link = new ArrayList<String>();
    private boolean fan1=true;
    private final String[] visosReiksmes = new String[40];
    private volatile String visaInformacija=null;
    private String dongleVersion="";
    private String currentSeason="";
    private String inputFanStatus="";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentLayout = inflater.inflate(R.layout.activity_fan_control, container, false);
        MainActivity.shouldBottomNavigationWork(true);
        activity = (MainActivity)getActivity();
        link=MainActivity.getMyData();
        OkHttpClient client = new OkHttpClient();
        dongleVersion=MainActivity.getVersion();

        // A last IP from ManualActivity replaces whatever address list MainActivity returned, so
        // only that address is used below.
        if(ManualActivity.getLastIp()!=null)
        {
            link.clear();
            link.add(ManualActivity.getLastIp());
        }

        if(link==null || link.isEmpty() || link.get(0) == null)//patikrinimui ar jeigu yra objektas, tuomet jo reiskme null ir antra situacija kai jau tuscias
        {
            Intent i = new Intent(getActivity(), SplScreanNoInternet.class);
            startActivity(i);
        }
        else
        {
            inputFan = fragmentLayout.findViewById(R.id.inputFan);
            inputFanSlider = fragmentLayout.findViewById(R.id.inputFilterSlider);//seackbar
            fanSpeedinp = fragmentLayout.findViewById(R.id.inputFanSpeed);//greitis virs seekbar
            outputFanSlider = fragmentLayout.findViewById(R.id.outputFilterSlider);//seackbar
            fanSpeedOut = fragmentLayout.findViewById(R.id.outputFanSpeed); /// greitis virs seekbar


            inputFanStatus=HomeFragment.inputFanStatus();
            // An empty status from HomeFragment triggers a gc88 request. Nothing waits for its
            // reply, so the fan1State check further down uses whatever inputFanStatus holds by
            // then.
            if(inputFanStatus.equals(""))
            {
                Request request1gc88 = new Request.Builder().url(link.get(0) + "cmd?gc88").build();//dar karto su status, kad uzsikrautu visi duomenys ir nesupyktu crashread
                client.newCall(request1gc88).enqueue(new Callback() //metodas is /cmd?gc88
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful())//skaito tik tada jeigu yra sekmingas atsakimas is serverio
                        {
                            String visiDuomenys = response.body().string();//visi duomenys vienoje eiluteje kintamajam prilyginimas
                            // Keeps the text before the first '.', or all of a reply without one.
                            inputFanStatus = visiDuomenys.split("\\.")[0];//gaunam reiksme
                        }
                        response.close();
                    }
                });
            }

            //antra problema kai reikia dar karta padaryti ko gc metodui, atliekant eilini visu duomenu surinkima
            Request request = new Request.Builder().url(link.get(0) + "cmd?GA").build();//dar karto su status, kad uzsikrautu visi duomenys ir nesupyktu crashread
            client.newCall(request).enqueue(new Callback() //metodas is /cmd?GA
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful())//skaito tik tada jeigu yra sekmingas atsakimas is serverio
                    {
                        visaInformacija = response.body().string();//visi duomenys vienoje eiluteje kintamajam prilyginimas
                        // Newlines become commas so every line of the reply counts as one field
                        // for antiCrash and preparingData.
                        visaInformacija=visaInformacija.replace("\n",",");


                    }
                    response.close();
                }
            });


            // antiCrash waits with sleeps on its own thread until a GA reply arrives or it gives
            // up, so that the screen stays live; the screen is set up on the main thread after, if
            // it is still shown. False sends the user to the no-internet screen.
            new Thread(() -> {
            boolean duomenysGauti = antiCrash();
            activity.runOnUiThread(() -> {
            if(!isAdded()) return;
            if(!duomenysGauti)
            {
                Intent i = new Intent(getActivity(), SplScreanNoInternet.class);//jeigu nepavyko uzkrauti duomenu tuomet sis langas.
                startActivity(i);
            }
            else
            {
                preparingData();
                // Fields 3 and 4 are the input and output speeds in percent. The start values
                // record what the device already has, so releasing a slider sends only changes.
                start1FanSpeed = Integer.parseInt(visosReiksmes[3]);
                start2FanSpeed = Integer.parseInt(visosReiksmes[4]);
                fan1Speed = Integer.parseInt(visosReiksmes[3]);
                fanSpeedinp.setText(visosReiksmes[3]+"%");
                fanSpeedOut.setText(visosReiksmes[4]+"%");
                fan2Speed = Integer.parseInt(visosReiksmes[4]);
                // Sliders run 0..70 and show progress+30, so speeds span 30..100%. A device speed
                // of 65 sets progress 35.
                inputFanSlider.setMax(70);
                inputFanSlider.setProgress(0);
                inputFanSlider.setProgress(start1FanSpeed-30);//seekbar min reiksme 30 proc pasikeite
                outputFanSlider.setMax(70);
                outputFanSlider.setProgress(0);
                outputFanSlider.setProgress(start2FanSpeed-30);//seekbar min reiksme 30 proc pasikeite

                if(dongleVersion==null)//jeigu kazkodel is nepraejo tikrinimas ir turetu null
                {
                    // The fallback version passes the >=0.3 check below.
                    dongleVersion="0.403";
                }
                // Input fan state and season are read only on version 0.3 or later with field 36
                // at least 129. Otherwise currentSeason stays empty and the auto-on step below
                // never runs.
                if(Double.parseDouble(dongleVersion)>=0.3 && Double.parseDouble(visosReiksmes[36])>=129)//patikrinimas ar egzistuoja toks saugus, o ne taip, kad kristu programele
                {
                    if(inputFanStatus.equals("1"))
                    {
                        fan1State=true;
                    }
                    else
                    {
                        fan1State=false;
                    }
                    currentSeason = visosReiksmes[27];
                    if(fan1State)
                    {
                        fan1=true;
                        inputFan.setImageResource(R.drawable.ic_inputfilterwithhouse);//nustatomas image fanui toks koks busenos uzkrautos
                    }
                    else
                    {
                        fan1=false;
                        inputFan.setImageResource(R.drawable.ic_inputfilterwithhouse1);//nustatomas image fanui toks koks busenos uzkrautos
                    }
                }

                // In season "0" the input fan is forced on: an off fan gets sc88=1 and its icon
                // switches to the on image.
                if(currentSeason.equals("0") && fan1==false)
                {
                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc88=", "1");//fan i ijungia
                    fan1=true;
                    inputFan.setImageResource(R.drawable.ic_inputfilterwithhouse);//nustatomas image fanui toks koks busenos uzkrautos
                }



                inputFan.setOnClickListener(new View.OnClickListener() //paspaudus i namo image, pasikeicia jo ikona nuo sviesus iki tamsaus
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Same gate as on load. Toggling is allowed only in season "1", and it
                        // sends sc88 0 or 1 to match the new icon.
                        if(Double.parseDouble(dongleVersion)>=0.3 && Double.parseDouble(visosReiksmes[36])>=129)//patikrinimas ar egzistuoja toks saugus, o ne taip, kad kristu programele
                        {
                            if(currentSeason.equals("1"))//input fan veikia warm 1
                            {
                                if (fan1 == true)//kai spaudi image yra ijungtas inputfanas
                                {
                                    fan1=false;
                                    inputFan.setImageResource(R.drawable.ic_inputfilterwithhouse1);
                                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc88=", "0");//fan i isjungia
                                }
                                else
                                {
                                    fan1=true;
                                    inputFan.setImageResource(R.drawable.ic_inputfilterwithhouse);//jei false, tuomet reiskia fanas islaikytas ir image pasikeicia
                                    activity.webSiuntimasSuParametru(link.get(0) + "cmd?sc88=", "1");//fan i ijungia
                                }
                            }
                            else
                            {
                                Toast.makeText(getContext(),"This function works only at warm season!",Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getContext(),"This function is not available",Toast.LENGTH_LONG).show();
                        }

                    }
                });

                inputFanSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()//paspaudus kazkur seekbar tuomet ivyks sitas metodas virs seekbar apacioj to seekbar esanti reiksme
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        fan1Speed=progress+30;
                        fanSpeedinp.setText(fan1Speed+"%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {//paspaudus seekbar random vis tiek iskviestu stop sekbaro metodas, tad reiks paziureti ar siusti nauja komanda. dar galetu ir tikrint ar netapo min/max. gal dar galima butu prideti img.
                        // Sends sr9 only when the speed differs from the last loaded or sent
                        // value. Updating start1FanSpeed stops a release at the same spot from
                        // resending.
                        if(start1FanSpeed!=fan1Speed)
                        {
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr9=", String.valueOf(fan1Speed));
                            start1FanSpeed=fan1Speed;//kad visada keiciant reiksme, tam tikro seekbaro, sis skaiciukas darytusi lygus kitam, todel tikrinam ar padare keiciant kazka reiksme tuomet siunciam siuoset komanda su reiksme
                        }
                    }
                });

                outputFanSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()//paspaudus kazkur seekbar tuomet ivyks sitas metodas virs seekbar apacioj to seekbar esanti reiksme
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        fan2Speed=progress+30;
                        fanSpeedOut.setText(fan2Speed+"%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {//paspaudus seekbar random vis tiek iskviestu stop sekbaro metodas, tad reiks paziureti ar siusti nauja komanda. dar galetu ir tikrint ar netapo min/max. gal dar galima butu prideti img.

                        // Same rule for the output fan, sent as sr10.
                        if(start2FanSpeed!=fan2Speed)
                        {
                            activity.webSiuntimasSuParametru(link.get(0) + "cmd?sr10=", String.valueOf(fan2Speed));
                            start2FanSpeed=fan2Speed;//kad visada keiciant reiksme, tam tikro seekbaro, sis skaiciukas darytusi lygus kitam, todel tikrinam ar padare keiciant kazka reiksme tuomet siunciam siuoset komanda su reiksme
                        }
                    }
                });
            }
            });
            }).start();
            // The warning is shown whenever an address exists, even when antiCrash returned false.
            // Close swaps in HomeFragment and adds it to the back stack; the neutral button only
            // dismisses.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setTitle("IMPORTANT!");
            alertDialog.setMessage("Balancing of the system can only be entrusted to qualified professional possessing all the necessary properly calibrated technical equipment. Refer to Installation and operation manual!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "I understand the risk",
                    (dialog, which) -> dialog.dismiss());
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Close",
                    (dialog, which) -> {
                        dialog.dismiss();
                        Fragment fragment = new HomeFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, fragment);//to zinoti treba kuriame saccio ant to uzdedmess esancio layouto nustatyti naujo fragmento vieta, pakeicia kazkiek
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    });

            alertDialog.show();

        }
        return fragmentLayout;
    }


    //visi anti crash variantai, priklausomai isnor reikia prisikuriau is kelio endpoint ir tiek
    public Boolean antiCrash()//subklasejam panaudojimui parasymo
    {
        Boolean zinute=false;
        int kartai =0;
        for(int a=0;a<15;a++)
        {
            if(link.get(0).equals("http://"))
            {
                if(a==14)
                {
                    //ar cia dar kazkoki sava f jai priskirt
                    return zinute;
                }
                try {Thread.sleep(50);} catch (InterruptedException ex) {ex.printStackTrace();}
            }
            else
            {
                //ar cia dar kazkoki sava f jai priskirt
                break;
            }
        }

        try {Thread.sleep(299);} catch (InterruptedException ex) {ex.printStackTrace();} //kadangi kodas greitai iseina is metodo, o nespeja kintamasis uzkrautis ir kol kas dar 0.3sek palaukimas bus ok,
        while(true)
        {
            // visaInformacija is written by the OkHttp callback thread; this loop only reads it.
            if(visaInformacija == null)
            {
                kartai++;
            }
            else
            {
                break;
            }
            if(visaInformacija == null)
            {
                if(kartai==20)
                {
                    //ar cia dar kazkoki sava f jai priskirt
                    return zinute;
                }
                try {Thread.sleep(333);} catch (InterruptedException ex) {ex.printStackTrace();}// as norciau kad kodas kol stengsis sugaudyti duomenis netrukdytu todel tuomet sulauziu veliau, o tai galetu kai kuri sekmingiau nei drugisi sumest i watch dog
            }
        }
        int kableliuKiekis=0;
        // Minimum comma count a complete GA reply must have for the dongle version. An empty
        // version, or 0.2 and below, needs 18; below 0.3 needs 31; 0.3 or later needs 37.
        if(dongleVersion=="")//ar cia dar kazkoki sava f jai priskirt
        {
            kableliuKiekis=18;
        }
        else if(Double.parseDouble(dongleVersion)<=0.2)
        {
            kableliuKiekis=18;
        }
        else if(Double.parseDouble(dongleVersion)<0.3&&Double.parseDouble(dongleVersion)>=0.2)
        {
            kableliuKiekis=31;
        }
        else if(Double.parseDouble(dongleVersion)>=0.3)
        {
            kableliuKiekis=37;
        }

        int tikrinimas=0;
        // Up to 10 passes. A reply with too few commas is dropped and re-requested, with a 2 s
        // wait. A null reply gets one re-request with a 1 s wait. Further null passes do nothing
        // and return at once, so the remaining passes can run out quickly. The method returns true
        // only for a reply with enough commas.
        for(int a=0;a<10;a++)//tikrinimo ciklas.
        {
            if(visaInformacija!=null)//ar cia dar kazkoki sava f jai priskirt
            {
                int kiekis = 0;
                for(int b=0;b<visaInformacija.length();b++)
                {
                    if (visaInformacija.charAt(b) == ',')//ar cia dar kazkoki sava f jai priskirt
                    {
                        kiekis++;
                    }
                }
                if(kiekis<kableliuKiekis)//ar cia dar kazkoki sava f jai priskirt
                {
                    // Clearing before the new request lets the next pass tell a fresh reply from
                    // the rejected one.
                    visaInformacija=null;//tuomet jis neturetu buti teisingas ir dar karta kraunam ir sinchrionizacija tokia pat, nes persesti kazkas dar nebus ikeles i kintamaji po netinkamos paskutinio perkrovimo metu
                    Request request = new Request.Builder().url(link.get(0) + "cmd?GA").build();//dar karto su status, kad uzsikrautu visi duomenys ir nesupyktu crashread
                    new OkHttpClient().newCall(request).enqueue(new Callback() //metodas is /cmd?GA
                    {
                        @Override
                        public void onFailure(Call call, IOException e)
                        {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful())//skaito tik tada jeigu yra sekmingas atsakimas is serverio
                            {
                                visaInformacija = response.body().string();//visi duomenys vienoje eiluteje kintamajam prilyginimas
                                visaInformacija=visaInformacija.replace("\n",",");
                            }
                            response.close();
                        }
                    });
                    try {Thread.sleep(2000);} catch (InterruptedException ex) {ex.printStackTrace();}// as norciau kad kodas kol stengsis sugaudyti duomenis netrukdytu todel tuomet sulauziu veliau, o tai galetu kai kuri sekmingiau nei drugisi sumest i watch dog
                    // Resetting allows one more re-request if the next pass still finds no reply.
                    tikrinimas=0;
                }
                else
                {
                    return true;
                }
            }
            else if(tikrinimas==0)
            {
                visaInformacija=null;//tuomet jis neturetu buti teisingas ir dar karta kraunam ir sinchrionizacija tokia pat, nes persesti kazkas dar nebus ikeles i kintamaji po netinkamos paskutinio perkrovimo metu
                Request request = new Request.Builder().url(link.get(0) + "cmd?GA").build();//dar karto su status, kad uzsikrautu visi duomenys ir nesupyktu crashread
                new OkHttpClient().newCall(request).enqueue(new Callback() //metodas is /cmd?GA
                {
                    @Override
                    public void onFailure(Call call, IOException e)
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful())//skaito tik tada jeigu yra sekmingas atsakimas is serverio
                        {
                            visaInformacija = response.body().string();//visi duomenys vienoje eiluteje kintamajam prilyginimas
                            visaInformacija=visaInformacija.replace("\n",",");
                        }
                        response.close();
                    }
                });
                try {Thread.sleep(1000);} catch (InterruptedException ex) {ex.printStackTrace();}// as norciau kad kodas kol stengsis sugaudyti duomenis netrukdytu todel tuomet sulauziu veliau, o tai galetu kai kuri sekmingiau nei drugisi sumest i watch dog
                tikrinimas=1;
            }
        }
        return zinute;
    }//antiCrash


    /**
     * Splits visaInformacija at commas into visosReiksmes and leaves visaInformacija holding only
     * the last field. Example: "5,7,60" has 2 commas and gives fields "5", "7", "60". The array
     * holds 40 fields, so a reply with more than 39 commas does not fit and the store throws.
     */
    public void preparingData()
    {
        int kiekis = 0;//susillyginti kiek gavau duomenu ir kiek jie turetu buti
        for(int a=0;a<visaInformacija.length();a++)//taip kaip jau turiu nustatyta tuos pozicijas, man reikia tik tiek kableliu skaiciaus kiek kintamuju yra
        {
            if (visaInformacija.charAt(a) == ',')
            {
                kiekis++;
            }
        }

        for(int a=0;a<=kiekis;a++)//min kintamaji realiai atkirpineju
        {
            if(a==kiekis)
            {
                // After the last comma the remainder is the final field.
                visosReiksmes[a]=visaInformacija;
                break;
            }

            visosReiksmes[a]=visaInformacija.substring(0,visaInformacija.indexOf(","));
            // Drops the stored field and its comma before the next pass.
            visaInformacija=visaInformacija.substring(visosReiksmes[a].length()+1);
        }
    }
}
