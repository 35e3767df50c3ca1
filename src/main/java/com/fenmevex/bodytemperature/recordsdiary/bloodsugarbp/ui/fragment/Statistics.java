/*
 * Shows statistics for one record category as a line chart, with a summary list, a floating menu
 * that opens record-creation screens, a date filter dialog and a banner ad. onCreate wires the
 * views; the tab spinner writes selectedTab and the period spinner writes selectedPeriod, and once
 * both are non-empty loadChart queries the database into LinkedHashMap series, draws them and
 * hands off to styleChart for axis setup and scrolling. loadChart reads the shared fields
 * selectedTab, selectedPeriod, filter, startTime and endTime, and showDatePicker is where
 * startTime or endTime is written. The upToDate flag is set false in onPause and checked in
 * onResume, which then reloads the chart and summary list.
 */
package com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adapters.StatsRecyclerAdapter;
import adapters.TabSpinnerAdapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.BloodSugarDatabase;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmevex.bodytemperature.recordsdiary.R;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateA1cDetail;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateBloodPressureDetail;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateBloodSugarDetail;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateMedicationDetail;
import com.fenmevex.bodytemperature.recordsdiary.bloodsugarbp.ui.Activities.CreateWeightDetail;

import androidx.appcompat.app.AppCompatActivity;

import utils.AdRequestFactory;
import utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import ui.listeners.EndDateClickListener;
import ui.listeners.FilterCancelListener;
import ui.listeners.FilterSaveListener;
import ui.listeners.StartDateClickListener;
import ui.listeners.TimePeriodSelectedListener;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import model.ChartPoint;
import model.FilterCategory;
import model.StatsItem;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.formatter.ValueFormatter;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.jobs.ViewPortJob;

import utils.AppUtils;
import utils.ChartDateAxisFormatter;
import utils.DateFormats;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.utils.Utils;

/**
 * The activity is its own click listener, and onClick opens the filter dialog for the filter
 * button, the only view shown registering this as its listener.
 */
public class Statistics extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Set to this activity in onCreate and used as the Context for the database, adapters,
     * inflater and toasts.
     */
    public Context context;
    /**
     * These boxes are visible only while the blood pressure tab is selected; each checked state
     * decides whether its series is drawn, through toggleSeries.
     */
    public CheckBox systolicBox, diastolicBox, pulseBox;
    public BloodSugarDatabase database;
    public Spinner tabSpinner, recordsSpinner;
    /**
     * Both lists come from separate database.getTabList calls: tabs feeds the tab spinner with two
     * entries removed, floatingTabs feeds the floating menu with only the first entry removed.
     */
    public ArrayList<FilterCategory> tabs = new ArrayList<>(), floatingTabs = new ArrayList<>();
    /**
     * Base index for the list trimming and for choosing floating-button icons by position.
     */
    public final static int START_INDEX = 0;
    public LineChart chart;
    /**
     * Rows of the summary list, loaded with database.getSugarSummaryList in onCreate and cleared
     * and refilled in onResume.
     */
    public ArrayList<StatsItem> statsItems;
    public RecyclerView recyclerView;
    public StatsRecyclerAdapter statsAdapter;
    public FloatingActionMenu floatingMenu;
    /**
     * True from onCreate until the next onPause; while false, onResume reloads the chart and
     * summary list.
     */
    public boolean upToDate = false;
    public FrameLayout adContainer;
    public AdView adBannerView;
    /**
     * selectedTab and selectedPeriod start empty and are filled by the spinner callbacks;
     * loadChart is only called from those callbacks once both are non-empty. filter is passed
     * unchanged to every chart query.
     */
    public String selectedTab = "", selectedPeriod = "", filter = "";
    /**
     * Both default to the moment the activity is created and are shown in the filter dialog;
     * showDatePicker overwrites one of them when a date is picked.
     */
    public long startTime = System.currentTimeMillis(), endTime = System.currentTimeMillis();
    /**
     * Kept so a second request can dismiss a picker that is still showing before a new one opens.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Labels for the period spinner; the chosen label text itself, such as "Average Per Week",
     * becomes selectedPeriod and is passed to the chart query.
     */
    public String[] periods = new String[]{"All Records", "Average Per Day", "Average Per Week", "Average Per Month"};

    /**
     * Each map goes from an integer x key to a ChartPoint whose value is the y value; systolicData
     * also holds the single series of the non-pressure tabs, and styleChart reads only this map.
     */
    public LinkedHashMap<Integer, ChartPoint> systolicData, diastolicData, pulseData;

    /**
     * Kept as fields only for the blood pressure chart so the checkbox listeners can show or hide
     * them later; they stay null until the first blood pressure chart has been built.
     */
    public LineDataSet systolicSet, diastolicSet, pulseSet;
    public ImageView filterButton;
    /**
     * Read as the initial selection of the time period spinner each time the filter dialog opens.
     */
    public int periodIndex = 0;


    /**
     * Builds the screen in order: layout, database, toolbar, ad, spinners, checkboxes, floating
     * menu and summary list. The chart is not drawn here directly; it is drawn by the spinner
     * selection callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);
        context = this;
        // The database has to exist before the tab lists and summary rows below are read from it.
        database = new BloodSugarDatabase(context);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Blood Sugar Diary");
        toolbar.setNavigationIcon(R.drawable.ic_action_leftarrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The toolbar's up arrow behaves like the system back button.
                onBackPressed();
            }
        });
        // Marks the screen as fresh so the onResume that follows creation does not reload; the
        // spinners' own first selection callbacks load the chart.
        upToDate = true;

        //ads
        adContainer = (FrameLayout) findViewById(R.id.adView);
        // Posting defers loading until after layout, so adContainer.getWidth() can return the
        // measured width that loadBannerAd uses for the ad size.
        adContainer.post(new Runnable() {
            @Override
            public void run()
            {
                loadBannerAd();
            }
        });

        filterButton = findViewById(R.id.filterButton);
        filterButton.setOnClickListener(this);

        final TextView emptyMessage = findViewById(R.id.ST_eventname);
        tabSpinner = findViewById(R.id.ST_spinnertab);

        recordsSpinner = findViewById(R.id.ST_spinnerrecords);
        chart = findViewById(R.id.ST_chart1);

        systolicBox = findViewById(R.id.chksysPressure);
        diastolicBox = findViewById(R.id.chkdylPressure);
        pulseBox = findViewById(R.id.chkpulse);

        floatingMenu = findViewById(R.id.ST_floatings);
        // Tapping outside the expanded menu collapses it.
        floatingMenu.setClosedOnTouchOutside(true);

        //tabs
        tabs = database.getTabList();
        try
        {
            // The second removal runs on the already shortened list, so positions 0 and 2 of the
            // original list are dropped: [A, B, C, D] becomes [B, C, D] and then [B, D].
            tabs.remove(START_INDEX);
            tabs.remove(START_INDEX + 1);
        } catch (Exception e)
        {
            // With fewer than three tabs a removal throws and is only printed, leaving the list
            // partly trimmed, while the spinner is still set up below.
            e.printStackTrace();
        }
        TabSpinnerAdapter adapter = new TabSpinnerAdapter(context, R.layout.spinner_item_tab, tabs, 1);
        tabSpinner.setAdapter(adapter);
        tabSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
            {
                // The tab name is what loadChart matches against, case-insensitively.
                selectedTab = tabs.get(i).name;
                try
                {
                    // Both values are needed; whichever spinner reports its first selection last
                    // triggers the first chart load.
                    if (selectedTab.length() > 0 && selectedPeriod.length() > 0)
                    {
                        loadChart(selectedTab);
                    }
                    // The three checkboxes only make sense for the three pressure series, so they
                    // are hidden for every other tab.
                    if (selectedTab.equalsIgnoreCase("blood pressure"))
                    {
                        systolicBox.setVisibility(View.VISIBLE);
                        diastolicBox.setVisibility(View.VISIBLE);
                        pulseBox.setVisibility(View.VISIBLE);
                    } else
                    {
                        systolicBox.setVisibility(View.GONE);
                        diastolicBox.setVisibility(View.GONE);
                        pulseBox.setVisibility(View.GONE);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Shows the chosen tab name as a long toast on each selection.
                Toast.makeText(parent.getContext(), selectedTab, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        final NestedScrollView nsv = findViewById(R.id.nsv);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY)
            {
                // hide the floating menu while scrolling down, show it again while scrolling up
                if (y > oldY)
                {
                    // Passing true animates the hide and show of the menu button.
                    floatingMenu.hideMenuButton(true);
                } else
                {
                    floatingMenu.showMenuButton(true);
                }
            }
        });


        // Each box re-applies the visibility of its own series; before a blood pressure chart
        // exists the set is null and toggleSeries does nothing.
        systolicBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                toggleSeries(systolicSet, systolicBox, "Systolic Pressure");
            }
        });

        diastolicBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                toggleSeries(diastolicSet, diastolicBox, "Diastolic Pressure");
            }
        });

        pulseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                toggleSeries(pulseSet, pulseBox, "Pulse");
            }
        });


        //floating

        floatingTabs = database.getTabList();
        floatingTabs.remove(START_INDEX);

        // Only tabs whose enabled flag is 1 get a button; disabled tabs are skipped but still
        // occupy their index, which affects the icon choice below.
        for (int i = 0; i < floatingTabs.size(); i++)
        {
            if (floatingTabs.get(i).enabled == 1)
            {
                FloatingActionButton item = (FloatingActionButton) LayoutInflater.from(context).inflate(R.layout.statistics_floating_item, floatingMenu, false);
                item.setLabelText(floatingTabs.get(i).name);

                // The icon depends on the tab's position in floatingTabs, not on its name; an
                // enabled tab at index 5 or later gets no icon from this code.
                if (i == START_INDEX && floatingTabs.get(i).enabled == 1)
                {
                    item.setImageResource(R.drawable.ic_action_bs_1);
                } else if (i == START_INDEX + 1 && floatingTabs.get(i).enabled == 1)
                {
                    item.setImageResource(R.drawable.ic_action_md_1);
                } else if (i == START_INDEX + 2 && floatingTabs.get(i).enabled == 1)
                {
                    item.setImageResource(R.drawable.ic_action_bp_1);
                } else if (i == START_INDEX + 3 && floatingTabs.get(i).enabled == 1)
                {
                    item.setImageResource(R.drawable.ic_action_wt_1);
                } else if (i == START_INDEX + 4 && floatingTabs.get(i).enabled == 1)
                {
                    item.setImageResource(R.drawable.ic_action_ac_1);
                }

                // add the button to the menu and register it there
                floatingMenu.addMenuButton(item);

                // The click target is picked by an exact, case-sensitive name match; a tab with
                // any other name gets a button that does nothing when tapped.
                if (floatingTabs.get(i).name.equals("Blood Sugar"))
                {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Statistics.this, CreateBloodSugarDetail.class));
                        }
                    });
                } else if (floatingTabs.get(i).name.equals("Medication"))
                {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Statistics.this, CreateMedicationDetail.class));
                        }
                    });
                } else if (floatingTabs.get(i).name.equals("Blood Pressure"))
                {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Statistics.this, CreateBloodPressureDetail.class));
                        }
                    });
                } else if (floatingTabs.get(i).name.equals("Weight"))
                {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Statistics.this, CreateWeightDetail.class));
                        }
                    });
                } else if (floatingTabs.get(i).name.equals("A1C"))
                {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            startActivity(new Intent(Statistics.this, CreateA1cDetail.class));
                        }
                    });
                }
            }
        }

        //blood sugar summary
        statsItems = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.ST_recyclerViewStatistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        statsAdapter = new StatsRecyclerAdapter(context, statsItems);
        recyclerView.setAdapter(statsAdapter);
        // Rows are added after the adapter is attached, before the first layout pass.
        statsItems.addAll(database.getSugarSummaryList(context));

        // The period spinner uses the same item layout as the tab spinner, with the label placed
        // in the spinnerArrayTab text view.
        recordsSpinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_item_tab, R.id.spinnerArrayTab, periods));
        recordsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id)
            {
                // The label of the selected row is stored as the period text that the database
                // query receives.
                selectedPeriod = recordsSpinner.getSelectedItem().toString();

                try
                {
                    if (selectedTab.length() > 0 && selectedPeriod.length() > 0)
                    {
                        // Same guard as in the tab callback, so an empty tab name never reaches
                        // loadChart from here.
                        loadChart(selectedTab);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Shows the chosen period label as a short toast.
                Toast.makeText(context, recordsSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }


    /**
     * Picks a branch by case-insensitive match on the given type; any other value, including an
     * empty one, changes nothing. Each branch clears the chart, queries series with the fields
     * selectedTab, selectedPeriod, filter, startTime and endTime, and only when the first query
     * returns points builds a LineData and calls styleChart.
     */
    public void loadChart(String selectedType)
    {
        if (selectedType.equalsIgnoreCase("Blood Sugar"))
        {
            // Drops limit lines and zoom left over from an earlier chart before the new data
            // arrives.
            chart.getAxisRight().limitLines.clear();
            chart.getAxisLeft().limitLines.clear();
            chart.fitScreen();

            chart.getAxisLeft().drawAxisLine = false;
            chart.getAxisLeft().drawGridLines = false;
            chart.getAxisRight().drawAxisLine = false;
            chart.getAxisRight().drawGridLines = false;
            // Clearing the data first means an empty query result leaves an empty chart instead of
            // the previous tab's lines.
            chart.setData(null);

            chart.setDrawGridBackground(false);
            chart.getDescription().enabled = false;
            // Touch, drag, scale and pinch zoom are all enabled so the user can scroll past the
            // ten-point window that styleChart sets.
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);
            float textSize = Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style stroke = Paint.Style.FILL_AND_STROKE;
            float strokeWidth = Utils.convertDpToPixel(4f);
            DashPathEffect drawingPath = new DashPathEffect(new float[]{10, 10}, 0);
            float drawingPadding = (float) Utils.convertDpToPixel(10f);

            XAxis x = chart.getXAxis();
            // Grid lines along the x axis are dashed, 10 pixels drawn and 10 skipped.
            x.enableGridDashedLine(10, 10, 0);

            YAxis y = chart.getAxisRight();
            // The right axis is hidden, so all values are read against the left axis.
            y.enabled = false;


            // The fourth argument names the value to query; this branch passes "SystolicPressure",
            // while the Medication, Weight and A1C branches pass the tab name.
            systolicData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, "SystolicPressure", filter, startTime, endTime);
            if (systolicData.size() != 0)
            {
                ArrayList<Entry> systolicPoints = new ArrayList<Entry>();
                // Iteration follows the insertion order of the LinkedHashMap, so entries keep the
                // order the query produced; each key is the x value and ChartPoint.value the y
                // value.
                for (Integer key : systolicData.keySet())
                {
                    systolicPoints.add(new Entry(key, systolicData.get(key).value));
                }

                // configure how the series is drawn
                LineDataSet systolicSetSource = new LineDataSet(systolicPoints, selectedTab);
                systolicSetSource.drawIcons = false;
                systolicSetSource.enableDashedHighlightLine(0, 0, 0);

                // The series line is dashed, 10 drawn and 5 skipped, starting at phase 0.
                systolicSetSource.enableDashedLine(10, 5, 0);

                systolicSetSource.setColor(Color.RED);
                systolicSetSource.setCircleColor(Color.RED);
                systolicSetSource.setLineWidth(2);
                systolicSetSource.setCircleRadius(3);
                systolicSetSource.drawCircleHole = true;
                systolicSetSource.drawFilled = true;
                // The legend form for this series is a 1-pixel line with a 10-on, 5-off dash,
                // sized 15.
                systolicSetSource.formLineWidth = 1;
                systolicSetSource.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);
                systolicSetSource.formSize = 15.f;
                systolicSetSource.drawValues = true;
                systolicSetSource.setValueTextSize(11.f);


                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(systolicSetSource);
                ChartData<ILineDataSet> lineData = new LineData(dataSets);
                // SingleSetValueFormatter declares no overrides, so value labels use
                // ValueFormatter's default text.
                lineData.setValueFormatter(new SingleSetValueFormatter());
                // Pending move jobs from an earlier load are dropped before styleChart queues a
                // new one, so the view does not jump to an old x position.
                chart.clearAllViewportJobs();
                chart.setData(lineData);
                chart.invalidate();

                // styleChart has to run after setData because it reads chart.getData() for the x
                // and y extents.
                styleChart();
            }


        } else if (selectedType.equalsIgnoreCase("Medication"))
        {
            // Same reset as the blood sugar branch: limit lines, zoom and old data are cleared
            // first.
            chart.getAxisRight().limitLines.clear();
            chart.getAxisLeft().limitLines.clear();
            chart.fitScreen();

            chart.getAxisLeft().drawAxisLine = false;
            chart.getAxisLeft().drawGridLines = false;
            chart.getAxisRight().drawAxisLine = false;
            chart.getAxisRight().drawGridLines = false;

            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().enabled = false;
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            float textSize = Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style stroke = Paint.Style.FILL_AND_STROKE;
            float strokeWidth = Utils.convertDpToPixel(4f);
            DashPathEffect drawingPath = new DashPathEffect(new float[]{10, 10}, 0);
            float drawingPadding = (float) Utils.convertDpToPixel(10f);


            XAxis x = chart.getXAxis();
            x.enableGridDashedLine(10, 10, 0);

            YAxis y = chart.getAxisRight();
            y.enabled = false;


            // The tab name itself is passed as the value to query, and the result goes into
            // systolicData because styleChart reads that map.
            systolicData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, selectedTab, filter, startTime, endTime);
            if (systolicData.size() != 0)
            {
                ArrayList<Entry> systolicPoints = new ArrayList<Entry>();
                for (Integer key : systolicData.keySet())
                {
                    systolicPoints.add(new Entry(key, systolicData.get(key).value));
                }

                // configure how the series is drawn
                LineDataSet systolicSetSource = new LineDataSet(systolicPoints, selectedTab);

                systolicSetSource.drawIcons = false;
                systolicSetSource.enableDashedHighlightLine(0, 0, 0);

                systolicSetSource.enableDashedLine(10, 5, 0);

                systolicSetSource.setColor(Color.RED);
                systolicSetSource.setCircleColor(Color.RED);
                systolicSetSource.setLineWidth(2);
                systolicSetSource.setCircleRadius(3);
                systolicSetSource.drawCircleHole = true;
                systolicSetSource.drawFilled = true;
                systolicSetSource.formLineWidth = 1;
                systolicSetSource.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);

                systolicSetSource.formSize = 15.f;

                systolicSetSource.drawValues = true;

                systolicSetSource.setValueTextSize(11.f);


                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(systolicSetSource);

                ChartData<ILineDataSet> lineData = new LineData(dataSets);
                lineData.setValueFormatter(new SingleSetValueFormatter());
                chart.clearAllViewportJobs();

                chart.setData(lineData);
                chart.invalidate();

                styleChart();

            }

        } else if (selectedType.equalsIgnoreCase("Blood Pressure"))
        {
            // Builds three series on one chart, systolic in blue, diastolic in red and pulse in
            // green.
            chart.getAxisRight().limitLines.clear();
            chart.getAxisLeft().limitLines.clear();
            chart.fitScreen();

            chart.getAxisLeft().drawAxisLine = false;
            chart.getAxisLeft().drawGridLines = false;
            chart.getAxisRight().drawAxisLine = false;
            chart.getAxisRight().drawGridLines = false;
            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().enabled = false;
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            float textSize = Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style stroke = Paint.Style.FILL_AND_STROKE;
            float strokeWidth = Utils.convertDpToPixel(4f);
            DashPathEffect drawingPath = new DashPathEffect(new float[]{10, 10}, 0);
            float drawingPadding = (float) Utils.convertDpToPixel(10f);

            XAxis x = chart.getXAxis();
            x.enableGridDashedLine(10, 10, 0);

            YAxis y = chart.getAxisRight();
            y.enabled = false;


            // Only the systolic result decides whether anything is drawn; when it is empty, the
            // diastolic and pulse queries never run and the chart stays cleared.
            systolicData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, "SystolicPressure", filter, startTime, endTime);
            if (systolicData.size() != 0)
            {


                ArrayList<Entry> systolicPoints = new ArrayList<Entry>();
                ArrayList<Entry> diastolicPoints = new ArrayList<Entry>();
                ArrayList<Entry> pulsePoints = new ArrayList<Entry>();
                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();


                for (Integer key : systolicData.keySet())
                {
                    systolicPoints.add(new Entry(key, systolicData.get(key).value));
                }
                // Stored in a field, unlike the single-series branches, so the systolic checkbox
                // listener can reach it after the chart is built.
                systolicSet = new LineDataSet(systolicPoints, "Systolic Pressure");
                systolicSet.drawFilled = true;
                dataSets.add(systolicSet);

                systolicSet.drawIcons = false;
                systolicSet.enableDashedHighlightLine(0, 0, 0);

                systolicSet.enableDashedLine(10, 5, 0);

                systolicSet.setColor(Color.BLUE);
                systolicSet.setCircleColor(Color.BLUE);
                systolicSet.setLineWidth(2);
                systolicSet.setCircleRadius(3);
                systolicSet.drawCircleHole = true;
                systolicSet.drawFilled = true;
                systolicSet.formLineWidth = 1;
                systolicSet.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);

                systolicSet.formSize = 15.f;

                systolicSet.drawValues = true;

                systolicSet.setValueTextSize(11.f);


                // Diastolic and pulse series are added even when their maps are empty, giving a
                // series with no points.
                diastolicData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, "DiastolicPressure", filter, startTime, endTime);
                for (Integer key : diastolicData.keySet())
                {
                    diastolicPoints.add(new Entry(key, diastolicData.get(key).value));
                }

                diastolicSet = new LineDataSet(diastolicPoints, "Diastolic Pressure");
                diastolicSet.drawFilled = true;
                dataSets.add(diastolicSet);
                diastolicSet.drawIcons = false;
                diastolicSet.enableDashedHighlightLine(0, 0, 0);

                diastolicSet.enableDashedLine(10, 5, 0);

                diastolicSet.setColor(Color.RED);
                diastolicSet.setCircleColor(Color.RED);
                diastolicSet.setLineWidth(2);
                diastolicSet.setCircleRadius(3);
                diastolicSet.drawCircleHole = true;
                diastolicSet.drawFilled = true;
                diastolicSet.formLineWidth = 1;
                diastolicSet.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);
                diastolicSet.formSize = 15.f;
                diastolicSet.drawValues = true;
                diastolicSet.setValueTextSize(11.f);


                // Pulse is queried with the same tab, period, filter and time range as the two
                // pressure series.
                pulseData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, "Pulse", filter, startTime, endTime);
                for (Integer key : pulseData.keySet())
                {
                    pulsePoints.add(new Entry(key, pulseData.get(key).value));
                }
                pulseSet = new LineDataSet(pulsePoints, "Pulse");
                pulseSet.drawFilled = true;
                dataSets.add(pulseSet);
                pulseSet.drawIcons = false;
                pulseSet.enableDashedHighlightLine(0, 0, 0);

                pulseSet.enableDashedLine(10, 5, 0);

                pulseSet.setColor(Color.GREEN);
                pulseSet.setCircleColor(Color.GREEN);
                pulseSet.setLineWidth(2);
                pulseSet.setCircleRadius(3);
                pulseSet.drawCircleHole = true;
                pulseSet.drawFilled = true;
                pulseSet.formLineWidth = 1;
                pulseSet.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);
                pulseSet.formSize = 15.f;
                pulseSet.drawValues = true;
                pulseSet.setValueTextSize(11.f);


                ChartData<ILineDataSet> lineData = new LineData(dataSets);
                // MultiSetValueFormatter also declares no overrides, so value labels use
                // ValueFormatter's default text here too.
                lineData.setValueFormatter(new MultiSetValueFormatter());
                chart.clearAllViewportJobs();
                chart.setData(lineData);

                // Applying the checkbox states after setData means a box left unchecked on an
                // earlier visit hides its new series at once.
                toggleSeries(systolicSet, systolicBox, "Systolic Pressure");
                toggleSeries(diastolicSet, diastolicBox, "Diastolic Pressure");
                toggleSeries(pulseSet, pulseBox, "Pulse");

                chart.invalidate();

                // The x axis labels are built from systolicData only, even though all three series
                // share the axis.
                styleChart();

            }

        } else if (selectedType.equalsIgnoreCase("Weight"))
        {
            // Weight follows the same single-series path as Medication, with the tab name as the
            // queried value.
            chart.getAxisRight().limitLines.clear();
            chart.getAxisLeft().limitLines.clear();
            chart.fitScreen();

            chart.getAxisLeft().drawAxisLine = false;
            chart.getAxisLeft().drawGridLines = false;
            chart.getAxisRight().drawAxisLine = false;
            chart.getAxisRight().drawGridLines = false;
            chart.setData(null);
            chart.setDrawGridBackground(false);
            chart.getDescription().enabled = false;
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            float textSize = Utils.convertDpToPixel(10f);
            int color = Color.rgb(237, 91, 91);
            Paint.Style stroke = Paint.Style.FILL_AND_STROKE;
            float strokeWidth = Utils.convertDpToPixel(4f);
            DashPathEffect drawingPath = new DashPathEffect(new float[]{10, 10}, 0);
            float drawingPadding = (float) Utils.convertDpToPixel(10f);


            XAxis x = chart.getXAxis();
            x.enableGridDashedLine(10, 10, 0);

            YAxis y = chart.getAxisRight();
            y.enabled = false;


            // The result is stored in systolicData so styleChart can format and scroll by it.
            systolicData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, selectedTab, filter, startTime, endTime);
            if (systolicData.size() != 0)
            {
                ArrayList<Entry> systolicPoints = new ArrayList<Entry>();
                for (Integer key : systolicData.keySet())
                {
                    systolicPoints.add(new Entry(key, systolicData.get(key).value));
                }

                // configure how the series is drawn
                LineDataSet systolicSetSource = new LineDataSet(systolicPoints, selectedTab);

                systolicSetSource.drawIcons = false;
                systolicSetSource.enableDashedHighlightLine(0, 0, 0);

                systolicSetSource.enableDashedLine(10, 5, 0);

                systolicSetSource.setColor(Color.RED);
                systolicSetSource.setCircleColor(Color.RED);
                systolicSetSource.setLineWidth(2);
                systolicSetSource.setCircleRadius(3);
                systolicSetSource.drawCircleHole = true;
                systolicSetSource.drawFilled = true;
                systolicSetSource.formLineWidth = 1;
                systolicSetSource.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);

                systolicSetSource.formSize = 15.f;

                systolicSetSource.drawValues = true;

                systolicSetSource.setValueTextSize(11.f);


                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(systolicSetSource);

                ChartData<ILineDataSet> lineData = new LineData(dataSets);
                lineData.setValueFormatter(new SingleSetValueFormatter());
                chart.clearAllViewportJobs();

                chart.setData(lineData);
                chart.invalidate();

                styleChart();

            }

        } else if (selectedType.equalsIgnoreCase("A1C"))
        {


            // Unlike the other branches, data is cleared and queried first, and the axis reset
            // runs only when A1C points exist, so an empty result clears the lines but keeps the
            // earlier zoom and axis settings.
            chart.setData(null);
            systolicData = database.queryChartData(selectedTab, selectedPeriod, Statistics.this, selectedTab, filter, startTime, endTime);
            if (systolicData.size() != 0)
            {
                chart.getAxisRight().limitLines.clear();
                chart.getAxisLeft().limitLines.clear();
                chart.fitScreen();

                chart.getAxisLeft().drawAxisLine = false;
                chart.getAxisLeft().drawGridLines = false;
                chart.getAxisRight().drawAxisLine = false;
                chart.getAxisRight().drawGridLines = false;
                // Clearing again here is harmless, since no new data has been set since the first
                // clear.
                chart.setData(null);
                chart.setDrawGridBackground(false);
                chart.getDescription().enabled = false;
                chart.setTouchEnabled(true);
                chart.setDragEnabled(true);
                chart.setScaleEnabled(true);
                chart.setPinchZoom(true);

                float textSize = Utils.convertDpToPixel(10f);
                int color = Color.rgb(237, 91, 91);
                Paint.Style stroke = Paint.Style.FILL_AND_STROKE;
                float strokeWidth = Utils.convertDpToPixel(4f);
                DashPathEffect drawingPath = new DashPathEffect(new float[]{10, 10}, 0);
                float drawingPadding = (float) Utils.convertDpToPixel(10f);


                XAxis x = chart.getXAxis();
                x.enableGridDashedLine(10, 10, 0);

                YAxis y = chart.getAxisRight();
                y.enabled = false;


                // Points are built from the map in insertion order as in the other branches.
                ArrayList<Entry> systolicPoints = new ArrayList<Entry>();
                for (Integer key : systolicData.keySet())
                {
                    systolicPoints.add(new Entry(key, systolicData.get(key).value));
                }

                // configure how the series is drawn
                LineDataSet systolicSetSource = new LineDataSet(systolicPoints, selectedTab);

                systolicSetSource.drawIcons = false;
                systolicSetSource.enableDashedHighlightLine(0, 0, 0);

                systolicSetSource.enableDashedLine(10, 5, 0);

                systolicSetSource.setColor(Color.RED);
                systolicSetSource.setCircleColor(Color.RED);
                systolicSetSource.setLineWidth(2);
                systolicSetSource.setCircleRadius(3);
                systolicSetSource.drawCircleHole = true;
                systolicSetSource.drawFilled = true;
                systolicSetSource.formLineWidth = 1;
                systolicSetSource.formLineDashEffect = new DashPathEffect(new float[]{10, 5}, 0);

                systolicSetSource.formSize = 15.f;

                systolicSetSource.drawValues = true;

                systolicSetSource.setValueTextSize(11.f);


                ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
                dataSets.add(systolicSetSource);

                ChartData<ILineDataSet> lineData = new LineData(dataSets);
                lineData.setValueFormatter(new SingleSetValueFormatter());
                chart.clearAllViewportJobs();

                chart.setData(lineData);
                // The chart is redrawn before styleChart, which then adjusts axes and queues the
                // scroll.
                chart.invalidate();

                styleChart();

            }

        }
    }

    /**
     * Finishes a chart loadChart has just filled: x axis labels, a ten-value visible window, a
     * scroll to the last x value and a padded left axis range. It does nothing when systolicData
     * is empty or the chart has no data, and it relies on loadChart having assigned systolicData
     * first.
     */
    public void styleChart()
    {
        if (systolicData.size() > 0)
        {
            if (chart.getData() != null)
            {
                XAxis x = chart.getXAxis();
                x.position = 2;
                // The label formatter is built from systolicData, so labels are derived from the
                // same keys that became the x values.
                x.valueFormatter = new ChartDateAxisFormatter(systolicData);
                // Granularity stops the axis from repeating a label when zoomed between two whole
                // x values.
                x.granularityEnabled = true;

                chart.setVisibleXRangeMaximum(10); // at most 10 x values in view, scroll for the rest

                // scroll the chart to the last x value
                // The chart is scrolled to the last x value, so the newest points are the ones in
                // view after a reload.
                float maxXValue = chart.getData().xMax;

                // The left axis transformer is used because every series here is plotted against
                // the left axis.
                Transformer trans = chart.leftAxisTransformer;
                ViewPortHandler vh = chart.viewPortHandler;

                // The job comes from the library's MoveViewJob pool and carries the target x, a y
                // of zero, the transformer and the chart it moves.
                ViewPortJob job = MoveViewJob.pool.get();
                job.viewPortHandler = vh;
                job.xValue = maxXValue;
                job.yValue = 0.0F;
                job.transformer = trans;
                job.view = chart;

                // run the job now if the chart already has a size, otherwise keep it for later
                if (vh.chartWidth > 0.0F && vh.chartHeight > 0.0F)
                {
                    // With a known size the move can run on the next message loop pass.
                    chart.post(job);
                } else
                {
                    // Before the chart has a size the move would use zero dimensions, so the job
                    // is queued on the chart's job list to run once a size is known.
                    chart.jobs.add(job);
                }

                // pad the left axis range by one unit on each side of the data
                try
                {
                    // Example: a y range of 97.5 to 101.0 gives a left axis from 96.5 to 102.0, so
                    // the lowest and highest points are not drawn on the axis edges.
                    float yMin = chart.getData().yMin;
                    float yMax = chart.getData().yMax;

                    YAxis yAxis = chart.getAxisLeft();
                    yAxis.setAxisMinimum(yMin - 1.0F);
                    yAxis.setAxisMaximum(yMax + 1.0F);
                    // Horizontal grid lines use the same 10-on, 10-off dash as the x axis grid.
                    yAxis.enableGridDashedLine(10, 10, 0);

                    yAxis.drawZeroLine = false;

                    yAxis.y = true;
                    chart.getLegend().m = 3;


                } catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Shows or hides one series to match its checkbox: a checked box makes the set visible with
     * its label, an unchecked box hides it and blanks its legend label. A null set, as before any
     * blood pressure chart has been built, leaves the chart untouched.
     */
    public void toggleSeries(LineDataSet set, CheckBox box, String label)
    {
        if (set != null)
        {
            // show or hide the series together with its legend label
            set.visible = box.isChecked();
            set.label = box.isChecked() ? label : "";
            set.form = box.isChecked() ? 3 : 1;

            // The chart is redrawn and told its data changed so the legend picks up the new label
            // and form.
            chart.invalidate();
            chart.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        // A new dialog is built on every click, so it always shows the current startTime, endTime
        // and periodIndex.
        AlertDialog.Builder builder = new AlertDialog.Builder(Statistics.this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View filterForm = layoutInflater.inflate(R.layout.filter_dialog, null, false);
        View rootView = filterForm.getRootView();
        builder.setView(rootView);

        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the filter_dialog layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog; the cancel and save listeners
        // receive the dialog so they can close it.
        dialog.setCancelable(false);

        // The same string array fills the spinner and is handed to the save listener, so the
        // selected position maps to a label in both places.
        String[] timePeriods = getResources().getStringArray(R.array.filterTimePeriod);
        ArrayAdapter<String> timePeriodAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, timePeriods);
        Spinner timePeriodSpinner = (Spinner) filterForm.findViewById(R.id.timePeriodSpinner);

        final TextView startTimeTV = (TextView) rootView.findViewById(R.id.startTime);
        final TextView endTimeTV = (TextView) rootView.findViewById(R.id.endTime);
        Button cancelBT = (Button) rootView.findViewById(R.id.cancel);
        Button saveBT = (Button) rootView.findViewById(R.id.save);
        final LinearLayout periodTV = (LinearLayout) rootView.findViewById(R.id.periodTV);

        // Both date fields start from the activity's current range, formatted with
        // DateFormats.DATE_FORMAT.
        startTimeTV.setText(AppUtils.formatDate(startTime, DateFormats.DATE_FORMAT));
        endTimeTV.setText(AppUtils.formatDate(endTime, DateFormats.DATE_FORMAT));

        timePeriodAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        timePeriodSpinner.setAdapter(timePeriodAdapter);
        // Restores the period that was selected the last time the dialog was used.
        timePeriodSpinner.setSelection(periodIndex);

        // The period listener receives periodTV, the layout that holds the date range views.
        timePeriodSpinner.setOnItemSelectedListener(new TimePeriodSelectedListener(this, timePeriodSpinner, periodTV));


        // Each date field gets its own listener, bound to the TextView it updates.
        startTimeTV.setOnClickListener(new StartDateClickListener(this, Statistics.this, startTimeTV));

        endTimeTV.setOnClickListener(new EndDateClickListener(this, Statistics.this, endTimeTV));

        dialog.show();

        // The button listeners are attached right after show() and before the user can tap either
        // button.
        cancelBT.setOnClickListener(new FilterCancelListener(Statistics.this, dialog));

        // The save listener gets the labels, the spinner and the dialog so it can read the chosen
        // period and close the dialog.
        saveBT.setOnClickListener(new FilterSaveListener(Statistics.this, timePeriods, timePeriodSpinner, dialog));
    }

    /**
     * Opens a date picker starting at the given millis; when a date is picked it writes startTime
     * when isStart is true, otherwise endTime, and shows the new date in rtv.
     */
    public void showDatePicker(Context context, long time, final TextView rtv, final boolean isStart)
    {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int mYear = c.get(Calendar.YEAR); // current year
        // Calendar months are zero-based, which is the same form DatePickerDialog expects, so no
        // conversion is needed.
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day


        // date picker dialog
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                try
                {

                    // A fresh Calendar starts at the current moment, so only year, month and day
                    // change from now.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Hour and minute are set to their own current values, so the stored millis
                    // carry the current clock time on the picked day.
                    cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
                    cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));

                    if (isStart)
                    {
                        startTime = cal.getTimeInMillis();
                    } else
                    {
                        endTime = cal.getTimeInMillis();
                    }

                    // The label is rebuilt from the stored millis with the same format used when
                    // the dialog opened.
                    rtv.setText(AppUtils.formatDate(cal.getTimeInMillis(), DateFormats.DATE_FORMAT));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        };
        // Dismissing any picker still open keeps at most one on screen.
        if (datePickerDialog != null && datePickerDialog.isShowing())
        {
            datePickerDialog.dismiss();
        }
        // The picker starts on the year, month and day derived from time above.
        datePickerDialog = new DatePickerDialog(context, onDateSetListener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Only hands the result to the superclass; nothing here reacts to results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        // The banner view is destroyed before the activity itself; it is null if the posted ad
        // load never ran.
        if (adBannerView != null)
        {
            adBannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Resumes the ad, collapses an open floating menu and, after a pause, reloads the chart and
     * the summary rows.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (adBannerView != null)
        {
            adBannerView.resume();
        }

        // Returning from a create screen opened by the menu would otherwise find the menu still
        // expanded.
        if (floatingMenu.isOpened())
        {
            floatingMenu.close(true);
        }

        // upToDate is false only after onPause, so the resume right after onCreate skips this
        // reload.
        if (upToDate == false)
        {
            if (chart != null)
            {
                // With an empty selectedTab no branch in loadChart matches and the chart is left
                // as it is.
                loadChart(selectedTab);
            }
            if (statsAdapter != null)
            {
                if (statsItems != null)
                {
                    // Clearing before adding keeps rows from being duplicated on each resume.
                    statsItems.clear();
                }
                statsItems.addAll(database.getSugarSummaryList(context));
                // notify the adapter's observers that the data changed
                statsAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Pauses the ad and marks the data as stale so the next onResume reloads it, for example after
     * a record is created in another activity.
     */
    @Override
    public void onPause()
    {
        if (adBannerView != null)
        {
            adBannerView.pause();
        }
        super.onPause();
        upToDate = false;

    }



    /**
     * Declares no overrides, so it formats values with ValueFormatter's defaults; used for the
     * single-series tabs.
     */
    public class SingleSetValueFormatter extends ValueFormatter
    {
    }

    /**
     * Declares no overrides either; used only for the three-series blood pressure chart.
     */
    public class MultiSetValueFormatter extends ValueFormatter
    {
    }


    /**
     * Creates a banner, puts it in adContainer and loads an inline adaptive ad sized to the
     * container width in dp, with the screen width as fallback.
     */
    void loadBannerAd()
    {
        adBannerView = new AdView(this);
        Resources resources = getResources();
        String adUnitId = resources.getString(R.string.admo_banner_id);

        adBannerView.setAdUnitId(adUnitId);
        // Removing existing children first keeps a repeated call from stacking banners in the
        // container.
        adContainer.removeAllViews();
        adContainer.addView(adBannerView);

        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(display);


        float density = outMetrics.density;
        // The container width is zero if it has not been laid out yet, which the fallback below
        // covers.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0)
        {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are converted to dp; for example 1080 pixels at density 2.625 gives 411.43,
        // truncated by the cast to 411.
        int adWidth = (int) (adWidthPixels / density);


        // Get the ad size for this width.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 250);

        // Build the request and load the banner.
        AdRequest.Builder buider = AdRequestFactory.createBuilder(adBannerView, adSize);
        AdRequest adRequest = new AdRequest(buider);
        // The request is built for this banner and size, and loading starts at once.
        adBannerView.loadAd(adRequest);
    }

}
