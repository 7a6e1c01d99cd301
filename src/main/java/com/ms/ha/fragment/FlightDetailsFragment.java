/*
 * Shows a fixed itinerary of four flights in a HeaderListView, split into Departure and Return
 * sections, and offers the same share menu item as the FAQ list. onCreateView fills four
 * TripDetailsModel objects with day, date and route, stores them in tripsDep, and installs an
 * anonymous SectionAdapter that maps each section and row to one of them. Flight numbers, times
 * and notes live outside the model: getRowView writes them straight into the row views, chosen by
 * section and row. Tapping a row header toggles its detail sections, and the expanded set
 * remembers which trips are open.
 */
package com.ms.ha.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.adapter.FlightDetailsAdapter;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.model.TripDetailsModel;

import headerlistview.HeaderListView;
import headerlistview.SectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlightDetailsFragment extends Fragment {
    private ArticleSelectedListener mCallback;
    private FlightDetailsAdapter adapter;
    private Context mContext;
    private List<String> listDataHeader;
    private HashMap<String, ArrayList<TripDetailsModel>> listDataChild;
    TripDetailsModel trip1;
    TripDetailsModel trip3;
    TripDetailsModel trip4;
    TripDetailsModel trip5;
    TripDetailsModel trip6;
    public static LinearLayout ll_event_list;
    public static ListView lv_events;
    /**
     * Created with the fragment and appended to in onCreateView. getRowItem reads only indexes 0
     * to 3, so the first four additions must follow its mapping.
     */
    final ArrayList<TripDetailsModel> tripsDep = new ArrayList<TripDetailsModel>();
    /** The trips whose rows show their time and notes sections. */
    final Set<TripDetailsModel> expanded = new HashSet<TripDetailsModel>();


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails fast with a ClassCastException when the host activity does not
            // implement ArticleSelectedListener.
            mCallback = (ArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflated through the activity's inflater; this callback runs only because onCreateView
        // calls setHasOptionsMenu(true).
        getActivity().getMenuInflater().inflate(R.menu.share, menu);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item reuses the R.id.search id
        int id = item.getItemId();
        if (id == R.id.search) {

            StringBuilder body = new StringBuilder();

            body.append("<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>");
            body.append("<small><p>Recently I came across new app on Hajj Guide. " +
                    "\nAlhamdulilah,it is one of the best app I have used" +
                    "\n It has list of Hajj Activities, Travel Guide, Duas and " +
                    "I really recommend you to download and benefit from it.\n</p></small>");
            body.append("<a href=\"https://play.google.com/store/apps/details?" +
                    "id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>");
            body.append("<p><b>jazakumAllahu khair \n</b></p>");
            String textMessage = body.toString();
            Spanned sp = Html.fromHtml(textMessage);
            // fromHtml followed by toString strips the tags, leaving plain text for the text/plain
            // intent; the link keeps only its visible URL text.
            String emailBody = sp.toString();

            // ACTION_SEND with text/plain lets any app that accepts plain text receive the subject
            // and body extras. The chooser below asks the user to pick one every time.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
            share.putExtra(Intent.EXTRA_TEXT, emailBody);

            startActivity(Intent.createChooser(share, "Share via"));
            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

        // Each model holds only the day, the date text and the route. The rest of each flight's
        // details is written in getRowView.
        trip1 = new TripDetailsModel();
        trip1.setDay("Sunday");
        trip1.setData("28th July 2019 (Short Package 4th August 2019)");
        trip1.setSchedule("Sydney to Dubai");
        trip5 = new TripDetailsModel();
        trip5.setDay("Monday");
        trip5.setData("29th July 2019 (Short Package 5th August 2019)");
        trip5.setSchedule("Dubai to Jeddah");

        trip3 = new TripDetailsModel();
        trip3.setDay("Monday");
        trip3.setData("19th August 2019");
        trip3.setSchedule("Madinah to Dubai");
        trip4 = new TripDetailsModel();
        trip4.setDay("Tuesday");
        trip4.setData("20th August 2019");
        trip4.setSchedule("Dubai to Sydney");

        // The trips are added out of creation order. trip5 (Dubai to Jeddah) lands at index 3,
        // which getRowItem uses for the second departure row.
        tripsDep.add(trip1);
        tripsDep.add(trip3);
        tripsDep.add(trip4);
        tripsDep.add(trip5);
        // The list is built in code and returned as the whole fragment view, so no layout file is
        // inflated for it.
        HeaderListView view = new HeaderListView(getActivity());
        view.setAdapter(new SectionAdapter() {
            @Override
            public int numberOfSections() {

                // Fixed at two sections, Departure (0) and Return (1), each with two rows, which
                // together cover the four trips in tripsDep.
                return 2;
            }

            @Override
            public int numberOfRows(int section) {

                return 2;
            }

            @Override
            public int getSectionHeaderViewTypeCount() {
                return 3;
            }

            @Override
            public int getSectionHeaderItemViewType(int section) {

                // The section index doubles as the header view type, so each of the two sections
                // has its own header type.
                return section;
            }

            @Override
            public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
                // A header is inflated only when no recycled view is passed in; its text is set on
                // every call.
                if (convertView == null) {

                    //header must have an id
                    convertView = getActivity().getLayoutInflater().inflate(getResources().getLayout(R.layout.header_layout), null);
                }
                // Section 0 casts the root to TextView, while section 1 looks up R.id.list_header
                // inside it. Both work when the header layout's root is a TextView carrying that
                // id.
                if (getSectionHeaderItemViewType(section) == 0)
                    ((TextView) convertView).setText("Departure");
                else if (getSectionHeaderItemViewType(section) == 1)
                    ((TextView) convertView.findViewById(R.id.list_header)).setText("Return");


                return convertView;
            }

            @Override
            public TripDetailsModel getRowItem(int section, int row) {
                // Maps a section and row to an index in tripsDep. Departure rows 0 and 1 give 0
                // and 3 (Sydney to Dubai, then Dubai to Jeddah). Return rows 0 and 1 give 1 and 2
                // (Madinah to Dubai, then Dubai to Sydney). Any other pair falls back to index 0.
                int index = 0;
                if (section == 0) {
                    if (row == 0)
                        index = 0;
                    else if (row == 1)
                        index = 3;

                } else if (section == 1) {
                    if (row == 0)
                        index = 1;
                    else if (row == 1)
                        index = 2;
                }

                return tripsDep.get(index);
            }

            @Override
            public View getRowView(final int section, final int row, View convertView, ViewGroup parent) {
                // Child views are looked up once, when a row is inflated, and cached in its tag. A
                // recycled row reuses the cached holder instead of searching again.
                final ViewHolder view;
                if (convertView == null) {
                    view = new ViewHolder();
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    // Inflated with a null parent, so the row is not attached here; the list view
                    // adds it itself.
                    convertView = layoutInflater.inflate(
                            R.layout.custom_flight_details, null);


                    view.tv_schedule = (TextView) convertView.findViewById(R.id.tv_schedule);
                    view.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
                    view.tv_date_gregorian = (TextView) convertView.findViewById(R.id.tv_dategregorian);
                    view.tv_date_hijri = (TextView) convertView.findViewById(R.id.tv_dateHijri);
                    view.flight_number = (TextView) convertView.findViewById(R.id.flight_number);
                    view.timelayout = (LinearLayout) convertView.findViewById(R.id.time_layout);
                    view.noteslayout = (LinearLayout) convertView.findViewById(R.id.layout_notes);
                    view.NotesList = (TextView) convertView.findViewById(R.id.notestext);
                    view.topparent = (LinearLayout) convertView.findViewById(R.id.top_parent);
                    convertView.setTag(view);


                } else {
                    view = (ViewHolder) convertView.getTag();
                }
                // The model supplies the day, date and route; the section and row blocks below
                // supply everything else.
                final TripDetailsModel rowItem = getRowItem(section, row);

                view.tv_schedule
                        .setText(rowItem.getSchedule());

                // Exactly one of the four blocks below matches each section and row pair. Each
                // block rewrites the same eight TextViews, so a recycled row never keeps text from
                // the flight it showed before.
                if (section == 0 && row == 0) {
                    TextView flight_number = (TextView) convertView.findViewById(R.id.flight_number);
                    flight_number.setText("Flight Number EK413");

                    TextView aircraft = (TextView) convertView.findViewById(R.id.aircraft);
                    aircraft.setText("\u2022\tAircraft: Airbus Industrie A380-800");
                    TextView depart_cityzone = (TextView) convertView.findViewById(R.id.depart_cityzone);
                    depart_cityzone.setText("Sydney International Terminal 1");
                    TextView depart_time = (TextView) convertView.findViewById(R.id.depart_time);
                    depart_time.setText("21:10");
                    TextView arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
                    arrive_time.setText("05:40");
                    TextView arrive_cityzone = (TextView) convertView.findViewById(R.id.arrive_cityzone);
                    arrive_cityzone.setText("Dubai International Terminal 3");
                    TextView duration = (TextView) convertView.findViewById(R.id.duration);
                    duration.setText("14 hrs 30 mins");

                    TextView notes = (TextView) convertView.findViewById(R.id.notestext);
                    notes.setText(Html.fromHtml("<html>Dubai Time: 6 hour difference with Sydney" +
                            "<p/>Class: Economy" +
                            "<p/>Baggage: 30kgs Checked in Plus 7kg Carry on " +
                            "<p/>Meals included: Dinner and breakfast " +
                            "<p/>Instruction: Please arrive at airport at 5:30pm. We will pray Maghrib and Isha at the airport before we leave. </html>"));
                }
                if (section == 0 && row == 1) {
                    TextView flight_number = (TextView) convertView.findViewById(R.id.flight_number);
                    flight_number.setText("Flight Number EK803");

                    TextView aircraft = (TextView) convertView.findViewById(R.id.aircraft);
                    aircraft.setText("\u2022\tAirbus Industrie A380-800");
                    TextView depart_cityzone = (TextView) convertView.findViewById(R.id.depart_cityzone);
                    depart_cityzone.setText("Dubai International Terminal 3 (Dubai Time)");
                    TextView depart_time = (TextView) convertView.findViewById(R.id.depart_time);
                    depart_time.setText("16:00");
                    TextView arrive_cityzone = (TextView) convertView.findViewById(R.id.arrive_cityzone);
                    arrive_cityzone.setText("Jeddah");
                    TextView arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
                    arrive_time.setText("18:00");

                    TextView duration = (TextView) convertView.findViewById(R.id.duration);
                    duration.setText("3 hours");

                    TextView notes = (TextView) convertView.findViewById(R.id.notestext);
                    notes.setText(Html.fromHtml("<html> Jeddah Time : 1 hour difference with Dubai and 7 hour difference with Sydney when not daylight savings" +
                            " <p/>Class: Economy" +
                            "<p/>Baggage: 30kgs Checked in Plus 7kg Carry on " +
                            "<p/>Meals included: Dinner</html>"));
                }
                // Return rows begin here; section 1 row 0 is the Madinah to Dubai leg that
                // getRowItem maps to index 1.
                if (section == 1 && row == 0) {

                    TextView flight_number = (TextView) convertView.findViewById(R.id.flight_number);
                    flight_number.setText("Flight Number EK810");

                    TextView aircraft = (TextView) convertView.findViewById(R.id.aircraft);
                    aircraft.setText("Aircraft: Boeing 777-300ER");
                    TextView depart_cityzone = (TextView) convertView.findViewById(R.id.depart_cityzone);
                    depart_cityzone.setText("Madinah International Airport Terminal (Madinah Time) ");
                    TextView depart_time = (TextView) convertView.findViewById(R.id.depart_time);
                    depart_time.setText("17:35");
                    TextView arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
                    arrive_time.setText("21:15");
                    TextView arrive_cityzone = (TextView) convertView.findViewById(R.id.arrive_cityzone);
                    arrive_cityzone.setText("Dubai International Terminal 3");
                    TextView duration = (TextView) convertView.findViewById(R.id.duration);
                    duration.setText("2 hours 40 minutes");

                    TextView notes = (TextView) convertView.findViewById(R.id.notestext);
                    notes.setText(Html.fromHtml("<html> Dubai Time: 1 hour time difference with Madinah"
                            + "<p/>Class: Economy"
                            + "<p/>Meals included: Dinner"
                            + "<p/> Baggage: 30kgs Checked in plus 5L Zam Zam Plus 7kg Carry on"));

                }
                if (section == 1 && row == 1) {

                    TextView flight_number = (TextView) convertView.findViewById(R.id.flight_number);
                    flight_number.setText("Flight Number EK414");

                    TextView aircraft = (TextView) convertView.findViewById(R.id.aircraft);
                    aircraft.setText("Aircraft: Airbus Industrie A380-800");
                    TextView depart_cityzone = (TextView) convertView.findViewById(R.id.depart_cityzone);
                    depart_cityzone.setText(" Dubai International Terminal 3");
                    TextView depart_time = (TextView) convertView.findViewById(R.id.depart_time);
                    depart_time.setText("02:15");
                    TextView arrive_time = (TextView) convertView.findViewById(R.id.arrive_time);
                    arrive_time.setText("22:05 ");
                    TextView arrive_cityzone = (TextView) convertView.findViewById(R.id.arrive_cityzone);
                    arrive_cityzone.setText("Sydney");
                    TextView duration = (TextView) convertView.findViewById(R.id.duration);
                    duration.setText("13 hrs 45 min");

                    TextView notes = (TextView) convertView.findViewById(R.id.notestext);
                    notes.setText(Html.fromHtml("<html>Sydney Time:  6 hour difference with Dubai" +
                            "<p/>Class: Economy" +
                            "<p/>Meals included: Breakfast & Dinner " +
                            "<p/>Baggage: 30kgs Checked in plus 5L Zam Zam Plus 7kg Carry on"));

                }

                // Day and date are joined by a comma with no space. For the first departure this
                // gives Sunday,28th July 2019 (Short Package 4th August 2019).
                view.tv_day
                        .setText(rowItem.getDay()
                                + "," + rowItem.getData());
                // A final copy of the holder lets the listener below reach this row's views. The
                // listener is replaced on every bind, so it captures the current rowItem and not
                // the trip the view held before.
                final ViewHolder viewMain = view;
                // Visibility is read from the expanded set on every bind. A trip not in the set
                // gets both layouts GONE, so every row starts collapsed.
                int visibility = expanded.contains(rowItem) ? View.VISIBLE : View.GONE;
                view.timelayout.setVisibility(visibility);
                view.noteslayout.setVisibility(visibility);
                // Tapping the row header expands or collapses the time and notes sections
                view.topparent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The time and notes layouts always switch visibility together. The
                        // state is kept for the row's trip, so a recycled view shows the state of
                        // the row it now holds.
                        if (viewMain.timelayout.getVisibility() == View.GONE) {
                            viewMain.timelayout.setVisibility(View.VISIBLE);
                            viewMain.noteslayout.setVisibility(View.VISIBLE);
                            expanded.add(rowItem);
                            // This runs inside the anonymous adapter, so it calls the
                            // SectionAdapter's own notifyDataSetChanged. The list then rebinds
                            // rows through getRowView, which reads expanded again.
                            notifyDataSetChanged();

                        } else {
                            viewMain.timelayout.setVisibility(View.GONE);
                            viewMain.noteslayout.setVisibility(View.GONE);
                            expanded.remove(rowItem);
                            notifyDataSetChanged();
                        }


                    }
                });


                return convertView;
            }

            @Override
            public boolean hasSectionHeaderView(int section) {

                // Every section shows a header.
                return true;
            }


            @Override
            public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
                // Row taps get only the default handling. Expanding and collapsing are handled by
                // the topparent listener set in getRowView.
                super.onRowItemClick(parent, view, section, row, id);
                view.getId();

            }

        });
        return view;
    }


    /**
     * The cached child views of one custom_flight_details row, which getRowView stores as the row
     * view's tag.
     */
    public static class ViewHolder {
        public TextView tv_day;
        public TextView tv_date_gregorian;
        public TextView tv_date_hijri;
        public TextView tv_schedule;
        public TextView flight_number;
        public LinearLayout timelayout;
        public LinearLayout noteslayout;
        public TextView NotesList;
        public LinearLayout topparent;
    }


}
