/*
 * Reads the first sheet of the bundled data.xlsx asset once when the view is created and keeps
 * four columns of each data row as strings in a shared table. A spinner then picks one of three
 * value columns, and the chosen column is drawn as a line against time. The x value of each point
 * is not the row's own timestamp but the first row's time plus ten minutes per row index. The
 * loaded table, the one reused series and the point counter are fields shared by the spinner
 * callback and the drawing methods. The table must be filled before the spinner listener runs,
 * which the order of steps in onCreateView ensures.
 */
package com.application.oxygen;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.kbj.androxlsxparser.mxlsxparser.StreamingReader;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Fragment that loads the sheet into memory and redraws the graph whenever the spinner selection
 * changes.
 */
public class GraphFragment extends Fragment {
    private MainActivity activity;
    /**
     * One slot per data row (the header excluded): [0] is the time text, and [1], [2] and [3] hold
     * the sheet's columns 4, 5 and 10 as text, or null when a cell was not numeric.
     */
    private String[][] excelLastdata = null;
    private GraphView graph;
    /**
     * A single series reused for every selection; each redraw empties it before filling it again.
     */
    private final LineGraphSeries<DataPoint> series = new LineGraphSeries<>();
    /**
     * Running count of plotted points, passed to appendData as the most points the series may
     * hold.
     */
    private Integer maxDataPoints = 0;
    private Spinner spinner;
    /**
     * Parses the time text in column 0. The parsed value only anchors the start time; later x
     * values are computed from it.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy KK:mm");

    /**
     * Builds the view, loads the sheet, and then wires the spinner so that its first selection
     * draws the initial graph.
     */
    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater,
             @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_graph, container, false);
        activity = (MainActivity) getActivity();
        graph = view.findViewById(R.id.graphView);
        spinner = view.findViewById(R.id.graphTypes);

        // Lets the user scroll and pinch-zoom the time axis.
        Viewport viewport = graph.getViewport();
        viewport.setScrollable(true);
        viewport.setScalable(true);


        // The x values are epoch milliseconds, so this formatter shows them as dates, with three
        // labels tilted so they do not overlap.
        graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getActivity()));
        graph.getGridLabelRenderer().setNumHorizontalLabels(3);
        graph.getGridLabelRenderer().setHorizontalLabelsAngle(35);


        try {
            InputStream is = getContext().getAssets().open("data.xlsx");


            // A streaming reader keeps only 100 rows in memory at a time rather than loading the
            // whole workbook.
            Workbook workbook =
                    StreamingReader.builder().rowCacheSize(100).bufferSize(4096).open(getContext(), is);

            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is zero-based and row 0 is a header, so data rows 1 to last fit
            // exactly. For example, a header plus 144 data rows gives a last row number of 144 and
            // an array of 144 slots.
            String[][] data = new String[sheet.getLastRowNum()][4];


            Iterator<Row> rowIterator = sheet.iterator();
            Integer column = 0;
            Integer index = 0;
            Integer row = 0;
            while (rowIterator.hasNext()) {
                Row dataRow = rowIterator.next();
                // Row 0 is the header and is not stored.
                if (dataRow.getRowNum() > 0){
                Iterator<Cell> cellIterator = dataRow.cellIterator();
                while (cellIterator.hasNext()) {
                    Cell cell = cellIterator.next();
                    // The iterator skips empty cells, so the column is the sheet's own index.
                    column = cell.getColumnIndex();
                    // keep only columns 0, 4, 5 and 10, in data[row][0..3]
                    if (column == 0 || column == 4 || column == 5 || column == 10) {
                        // Maps sheet columns 0, 4, 5 and 10 to slots 0, 1, 2 and 3.
                        index = column == 0 ? 0 : column == 4 ? 1 : column == 5 ? 2 : 3;
                        if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                            if (column == 0) {
                                data[row][index] = cell.getStringCellValue();
                            } else data[row][index] = String.valueOf(cell.getNumericCellValue());
                        }

                        // A non-numeric or empty cell leaves its slot null. Each graph loop skips
                        // rows whose slot it plots is null.
                    }

                }
                // Counts only stored rows, so data[row] holds sheet row row+1.
                row++;

            }
            }
            // Published only after the whole sheet has been read, and only if no IOException was
            // thrown.
            excelLastdata = data;
            workbook.close();
            is.close();



        } catch (IOException e) {
            e.printStackTrace();
        }




        // The spinner entries come from the graph_types array resource, and their positions are
        // the ones settingUpGraph switches on.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.graph_types,
                android.R.layout.simple_spinner_item);

        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The series is removed from the graph and emptied before the redraw adds it back,
                // so each selection shows only one line.
                graph.removeAllSeries();
                series.resetData(new DataPoint[]{});
                settingUpGraph(pos);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Position 2 is energy efficiency, and selecting it makes the listener draw that graph
        // first.
        spinner.setSelection(2);

        return view;
    }

    /**
     * Sets the axis titles for the chosen position and draws table column pos+1. Positions outside
     * 0 to 2 change nothing.
     */
    private void settingUpGraph(Integer pos) {
        GridLabelRenderer gridlabelRenderer = graph.getGridLabelRenderer();
        switch (pos) {
            case 0:
                gridlabelRenderer.setHorizontalAxisTitle("Time");
                gridlabelRenderer.setVerticalAxisTitle("Temperature");
                fillingGraph(0);
                break;
            case 1:
                gridlabelRenderer.setHorizontalAxisTitle("Time");
                gridlabelRenderer.setVerticalAxisTitle("Humidity");
                fillingGraph(1);
                break;

            case 2:
                gridlabelRenderer.setHorizontalAxisTitle("Time");
                gridlabelRenderer.setVerticalAxisTitle("Energy efficiency (%)");
                fillingGraph(2);
                break;

        }
    }

    /**
     * Fills the shared series from table column pos+1 and fixes the viewport to the whole time
     * span. The three cases differ only in the column they read.
     */
    private void fillingGraph(Integer pos) {
        DataPoint dp = new DataPoint(0, 0);
        Date d;
        String startingDate;
        Date last = null;

        // count the points of this graph only
        maxDataPoints = 0;

        // The first data row's time is the origin for every x value and for the viewport window.
        startingDate = excelLastdata[0][0];
        switch (pos) {
            case 0:
                series.resetData(new DataPoint[]{});
                DataPoint dataPoint = new DataPoint(0, 0);
                // Seeds the series with a point at x = 0.
                series.appendData(dataPoint, true, excelLastdata.length);
                startingDate = excelLastdata[0][0];
                for (int i = 0; i < excelLastdata.length; i++) {
                    if (excelLastdata[i][1] != null) {
                        // Counts plotted points only. It sets the append limit.
                        maxDataPoints++;

                        d = null;
                        try {
                            d = format.parse(excelLastdata[i][0]);
                            Date newStart = format.parse(startingDate);
                            Calendar date = Calendar.getInstance();
                            date.setTime(newStart);
                            // Spacing comes from the row index, not from the row's parsed time.
                            // For example, i = 6 gives 60 minutes after the start. A skipped null
                            // row still advances i, which leaves a gap in time.
                            date.add(Calendar.MINUTE, i * 10);
                            // Replaces the parsed row time with the computed one, so the parse
                            // only has to succeed.
                            d.setTime(date.getTimeInMillis());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.d("myTag", String.valueOf(d));
                        // The value text was produced by String.valueOf(double), so it parses back
                        // to the same number.
                        dp = new DataPoint(d, Double.parseDouble(excelLastdata[i][1]));
                        // appendData drops the oldest point once the limit is passed. For the
                        // first plotted point the limit is 1, so the series holds the seed and the
                        // new point, which is 2, and the seed is removed. After that the limit
                        // grows by one with each append, so no further point is dropped.
                        series.appendData(dp, true, maxDataPoints);
                    }
                }
                {
                Date endPoint = null;
                    try {
                        endPoint = format.parse(excelLastdata[0][0]);
                        Date newStart = format.parse(startingDate);
                        Calendar date = Calendar.getInstance();
                        date.setTime(newStart);
                        // Adding zero minutes leaves endPoint equal to the start time, which is
                        // the left edge of the window.
                        date.add(Calendar.MINUTE, 0);
                        endPoint.setTime(date.getTimeInMillis());

                        last = format.parse(excelLastdata[0][0]);
                        Date newEnd = format.parse(startingDate);
                        Calendar dateEnd = Calendar.getInstance();
                        dateEnd.setTime(newEnd);
                        // The window spans 10 minutes per row from the start, as x does. For
                        // example, 144 rows give 1440 minutes, which is one day.
                        dateEnd.add(Calendar.MINUTE, excelLastdata.length * 10);
                        last.setTime(dateEnd.getTimeInMillis());


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Manual bounds pin the window from the start to start + rows × 10 minutes,
                    // instead of letting the graph fit itself to the data.
                    graph.getViewport().setMinX(endPoint.getTime());
                    graph.getViewport().setMaxX(last.getTime());
                    graph.getViewport().setXAxisBoundsManual(true);
                    // Reapplies the same date label settings that onCreateView set.
                    graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getActivity()));
                    graph.getGridLabelRenderer().setNumHorizontalLabels(3);
                    graph.getGridLabelRenderer().setHorizontalLabelsAngle(35);
                }
                // The series is added only after it is fully filled.
                graph.addSeries(series);
                break;
            // Same steps as case 0, reading table column 2 (sheet column 5).
            case 1:
                series.resetData(new DataPoint[]{});
                DataPoint dataPoint2 = new DataPoint(0, 0);
                series.appendData(dataPoint2, true, excelLastdata.length);
                startingDate = excelLastdata[0][0];
                for (int i = 0; i < excelLastdata.length; i++) {
                    if (excelLastdata[i][2] != null) {
                        maxDataPoints++;

                        d = null;
                        try {
                            d = format.parse(excelLastdata[i][0]);
                            Date newStart = format.parse(startingDate);
                            Calendar date = Calendar.getInstance();
                            date.setTime(newStart);
                            date.add(Calendar.MINUTE, i * 10);
                            d.setTime(date.getTimeInMillis());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.d("myTag", String.valueOf(d));
                        dp = new DataPoint(d, Double.parseDouble(excelLastdata[i][2]));
                        series.appendData(dp, true, maxDataPoints);
                    }
                }
                {
                    Date endPoint = null;
                    try {
                        endPoint = format.parse(excelLastdata[0][0]);
                        Date newStart = format.parse(startingDate);
                        Calendar date = Calendar.getInstance();
                        date.setTime(newStart);
                        date.add(Calendar.MINUTE, 0);
                        endPoint.setTime(date.getTimeInMillis());

                        last = format.parse(excelLastdata[0][0]);
                        Date newEnd = format.parse(startingDate);
                        Calendar dateEnd = Calendar.getInstance();
                        dateEnd.setTime(newEnd);
                        // Same window width as case 0, ten minutes per table row.
                        dateEnd.add(Calendar.MINUTE, excelLastdata.length * 10);
                        last.setTime(dateEnd.getTimeInMillis());


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    graph.getViewport().setMinX(endPoint.getTime());
                    graph.getViewport().setMaxX(last.getTime());
                    graph.getViewport().setXAxisBoundsManual(true);
                    graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getActivity()));
                    graph.getGridLabelRenderer().setNumHorizontalLabels(3);
                    graph.getGridLabelRenderer().setHorizontalLabelsAngle(35);
                }
                graph.addSeries(series);
                break;
            // Same steps as case 0, reading table column 3 (sheet column 10), which is the graph
            // shown first.
            case 2:
                series.resetData(new DataPoint[]{});
                DataPoint dataPoint3 = new DataPoint(0, 0);
                series.appendData(dataPoint3, true, excelLastdata.length);
                startingDate = excelLastdata[0][0];
                for (int i = 0; i < excelLastdata.length; i++) {
                    if (excelLastdata[i][3] != null) {
                        maxDataPoints++;
                        d = null;
                        try {
                            d = format.parse(excelLastdata[i][0]);
                            Date newStart = format.parse(startingDate);
                            Calendar date = Calendar.getInstance();
                            date.setTime(newStart);
                            date.add(Calendar.MINUTE, i * 10);
                            d.setTime(date.getTimeInMillis());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.d("myTag", String.valueOf(d));
                        dp = new DataPoint(d, Double.parseDouble(excelLastdata[i][3]));
                        series.appendData(dp, true, maxDataPoints);
                    }
                }
                {
                    Date endPoint = null;
                    try {
                        endPoint = format.parse(excelLastdata[0][0]);
                        Date newStart = format.parse(startingDate);
                        Calendar date = Calendar.getInstance();
                        date.setTime(newStart);
                        date.add(Calendar.MINUTE, 0);
                        endPoint.setTime(date.getTimeInMillis());

                        last = format.parse(excelLastdata[0][0]);
                        Date newEnd = format.parse(startingDate);
                        Calendar dateEnd = Calendar.getInstance();
                        dateEnd.setTime(newEnd);
                        // The window spans every table row, including rows with no value in this
                        // column.
                        dateEnd.add(Calendar.MINUTE, excelLastdata.length * 10);
                        last.setTime(dateEnd.getTimeInMillis());


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    graph.getViewport().setMinX(endPoint.getTime());
                    graph.getViewport().setMaxX(last.getTime());
                    graph.getViewport().setXAxisBoundsManual(true);
                    graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(getActivity()));
                    graph.getGridLabelRenderer().setNumHorizontalLabels(3);
                    graph.getGridLabelRenderer().setHorizontalLabelsAngle(35);
                }

                // The redrawn series replaces the one removed in the spinner listener.
                graph.addSeries(series);

                break;
        }
    }
}
