/*
 * Shows the channel records stored under the "kanawat" node of a Firebase Realtime Database in a
 * list, and lets the user narrow that list with a country spinner, a group spinner or a name
 * search. onCreateView finds the views, installs the listeners and fills name_link_logoList with
 * one read of the whole node. Each filter runs a one-shot prefix query, fills one of two result
 * lists and puts a new list_adapter on the same ListView. Each row's buttons either start
 * VedioActivity with the row's link or copy the row into DatabaseHelper. The "switch1" and
 * "switch2" preferences make the first spinner filter by a fixed group instead of by country.
 */
package com.almetro.radiotv;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps three lists: the full catalogue, the name-search results and the spinner results. Each
 * assignment to list_adapter is followed by lista.setAdapter, so notifyDataSetChanged on that
 * field reaches the adapter lista shows.
 */
public class frag_fav extends Fragment {
    private ListView lista;
    private View v;
    private list_adapter list_adapter;
    /**
     * Full catalogue, filled by the single read in onCreateView and cleared nowhere in this class;
     * it backs the first adapter.
     */
    private List<name_link_logo> name_link_logoList = new ArrayList<>();
    /**
     * Results of the submitted name search, cleared and refilled on each answer.
     */
    private List<name_link_logo> name_link_logoList_search = new ArrayList<>();
    /**
     * Shared by both spinners, so a later spinner filter replaces the rows of an earlier one.
     */
    private List<name_link_logo> name_link_logoList_search2 = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; it is assigned in onCreateView after the
     * listeners that read it are installed, and they read it only when a selection or search event
     * fires.
     */
    public static DatabaseReference databaseReference;

    SearchView searchView;
    ListView lista2;
    ImageView img0;

    /**
     * Read again inside the first spinner's listener, so the switch values in effect at selection
     * time decide the filter.
     */
    SharedPreferences preferences;

    ArrayList<String> listItem;
    ArrayAdapter adapter;

    /**
     * Store that the second button of each row writes channels into through insert.
     */
    DatabaseHelper db;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned and the framework attaches it to
        // container itself.
        v = inflater.inflate(R.layout.frag_fav, container, false);
        lista = v.findViewById(R.id.lista);
        searchView = v.findViewById(R.id.searchView);
        lista2 = v.findViewById(R.id.lista2);
        img0=v.findViewById(R.id.img0);


        db = new DatabaseHelper(getActivity());

  // The spinner lives in the host activity's layout, not in v, so it is looked up through
  // getActivity(); the activity's layout must contain myspinner.
  Spinner spinner= getActivity().findViewById(R.id.myspinner);

// "PREFS" must match the name used wherever the switches are written.
preferences = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        // With either switch on, the spinner is moved to its first item; in that mode the listener
        // below ignores which item is selected.
        if (preferences.getBoolean("switch1", false)||preferences.getBoolean("switch2", false)){
spinner.setSelection(0);
        }
        // Each selection starts a new query. The switches are tested in order, so switch1 wins
        // when both are on.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
String prefix="";
String field="";
                preferences = getActivity().getSharedPreferences("PREFS", Context.MODE_PRIVATE);

                // Example: switch1 on gives field "group" and prefix "Kids"; both switches off
                // with "France" selected gives field "country" and prefix "France".
                if (preferences.getBoolean("switch1", false)){
                    prefix="Kids";
                field="group";
                }else if (preferences.getBoolean("switch2", false)){
                    prefix="News";
                    field="group";
                }else{
                    prefix=parent.getItemAtPosition(position).toString();
                    field="country";
                }



                // Shows the prefix the query is about to use.
                Toast.makeText(getActivity(), prefix, Toast.LENGTH_SHORT).show();

                Query query = databaseReference.child("kanawat").orderByChild(field).startAt(prefix).endAt(prefix + "\uf8ff");
                // The list is cleared before the asynchronous result arrives and cleared again
                // inside the callback, so it holds only the rows from the latest response. Each
                // clear is told to the adapter, which may be showing this list.
                name_link_logoList_search2.clear();
                list_adapter.notifyDataSetChanged();
                // Read once; the callback runs later on the main thread, after onItemSelected has
                // returned.
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        name_link_logoList_search2.clear();
                        list_adapter.notifyDataSetChanged();
                        // If nothing matches, no new adapter is set and lista keeps its current
                        // one; it shows no rows only if that adapter already wraps this list.
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                // Every record must have name, logo, link, country, group and
                                // countrylogo. If any of these is absent, getValue() returns null
                                // and toString() throws.
                                name_link_logoList_search2.add(new name_link_logo(dataSnapshot1.child("name").getValue().toString(), dataSnapshot1.child("logo").getValue().toString(), dataSnapshot1.child("link").getValue().toString(),
                                        dataSnapshot1.child("country").getValue().toString(),  dataSnapshot1.child("group").getValue().toString(), dataSnapshot1.child("countrylogo").getValue().toString()));
                                // Notifies the adapter that was current before the swap below,
                                // which wraps this list only if an earlier spinner filter put it
                                // there.
                                list_adapter.notifyDataSetChanged();
                            }
                            // Wraps the result list in a new adapter and puts it on lista; from
                            // then on list_adapter refers to it, so later clears of this list are
                            // reported to the shown view.
                            list_adapter = new list_adapter(name_link_logoList_search2);
                            lista.setAdapter(list_adapter);

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a failed or refused read the result list is emptied and no adapter is
                        // swapped.
                        name_link_logoList_search2.clear();
                        list_adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        /* for searchview click*/
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Search runs only on submit. The text is matched as a case-sensitive prefix of the
            // name child, so "Al" finds "Alpha" but not "alpha".
            @Override
            public boolean onQueryTextSubmit(String newText) {


                Query query = databaseReference.child("kanawat").orderByChild("name").startAt(newText).endAt(newText + "\uf8ff");
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Unlike the spinner queries, this list is emptied only when the answer
                        // arrives, so earlier results stay visible while the query is pending.
                        name_link_logoList_search.clear();
                        list_adapter.notifyDataSetChanged();
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                name_link_logoList_search.add(new name_link_logo(dataSnapshot1.child("name").getValue().toString(), dataSnapshot1.child("logo").getValue().toString(), dataSnapshot1.child("link").getValue().toString(),
                                        dataSnapshot1.child("country").getValue().toString(),  dataSnapshot1.child("group").getValue().toString(), dataSnapshot1.child("countrylogo").getValue().toString()));
                                list_adapter.notifyDataSetChanged();
                            }
                            // Swaps the search results onto lista, as the spinner callbacks do
                            // with their list.
                            list_adapter = new list_adapter(name_link_logoList_search);
                            lista.setAdapter(list_adapter);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        name_link_logoList_search.clear();
                        list_adapter.notifyDataSetChanged();
                    }
                });

                // false lets the SearchView carry out its default submit action in addition to
                // this query.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no query; false leaves suggestion handling to the
                // SearchView.
                return false;
            }
        });



        /* the list view**/
        list_adapter = new list_adapter(name_link_logoList);
        // The first adapter wraps the still-empty full list; rows appear as the read below appends
        // them and notifies.
        lista.setAdapter(list_adapter);


        /* to retreive data from database **/
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // One read of the whole node; on a plain reference the children arrive ordered by key and
        // are appended in that order.
        databaseReference.child("kanawat").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

                        name_link_logoList.add(new name_link_logo(dataSnapshot1.child("name").getValue().toString(), dataSnapshot1.child("logo").getValue().toString(), dataSnapshot1.child("link").getValue().toString(),
                                dataSnapshot1.child("country").getValue().toString(),  dataSnapshot1.child("group").getValue().toString(), dataSnapshot1.child("countrylogo").getValue().toString()));
                        // Notifies the current adapter; if a filter has already swapped in another
                        // adapter, the full list keeps filling but is not what lista shows.
                        list_adapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed read leaves the full list empty and shows no message.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });


        return v;
    }

    /**
     * Keeps a reference to the list it is given, so changes made to that list appear after
     * notifyDataSetChanged.
     */
    class list_adapter extends BaseAdapter {
        List<name_link_logo> name_link_logoList;

        public list_adapter(List<name_link_logo> name_link_logoList) {
            this.name_link_logoList = name_link_logoList;
        }

        @Override
        public int getCount() {
            return name_link_logoList.size();
        }

        @Override
        public Object getItem(int position) {
            return name_link_logoList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The id is the position, so ids change whenever the backing list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call instead of reusing convertView, so every call also
            // binds fresh listeners below.
            View vi = getActivity().getLayoutInflater().inflate(R.layout.custem_list, null);
            TextView name = vi.findViewById(R.id.name);
            ImageView img = vi.findViewById(R.id.img);
            ImageView img2 = vi.findViewById(R.id.imageView2);
            Button btn = vi.findViewById(R.id.btn);
            // myspinner2 is in the activity layout. Every getView call sets its listener again,
            // and each set replaces the previous one, so only one listener is active at a time.
            Spinner spinner= getActivity().findViewById(R.id.myspinner2);
            Button btn2 = vi.findViewById(R.id.btn2);



            name.setText(name_link_logoList.get(position).getName());

            // Glide loads both images asynchronously: the country logo into img2 and the channel
            // logo into img.
            Glide.with(getActivity()).load(name_link_logoList.get(position).getCountrylogo()).into(img2);
            Glide.with(getActivity()).load(name_link_logoList.get(position).getLogo()).into(img);


            // position is final so the handler keeps this row's index; the list is read when the
            // button is clicked, not when the row is built.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VedioActivity gets the stream address under the extra "link", which must
                    // match the key it reads.
                    Intent intent = new Intent(getActivity(), VedioActivity.class);
                    intent.putExtra("link", name_link_logoList.get(position).getLink());
                    startActivity(intent);
                }
            });



            // Copies all six fields of the row into the local store.
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                String name=name_link_logoList.get(position).getName();
                    String link=name_link_logoList.get(position).getLink();
                    String logo=name_link_logoList.get(position).getLogo();
                    String country=name_link_logoList.get(position).getCountry();
                    String group=name_link_logoList.get(position).getGroup();
                    String countrylogo=name_link_logoList.get(position).getCountrylogo();

                    // Only an empty name is refused; other empty fields are still stored. Each tap
                    // calls insert again, so tapping the same channel twice passes it to insert
                    // twice.
                    if (!name.equals("")) {
                        db.insert(name,logo,link,country,group,countrylogo);
                        Toast.makeText(getActivity(), "Channel added", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "Channel not added", Toast.LENGTH_SHORT).show();
                                }




                }
            });

            // With either switch on, this spinner is disabled, since the first spinner already
            // filters by a fixed group; its listener is still set below.
            if (preferences.getBoolean("switch1", false)||preferences.getBoolean("switch2", false)){
                spinner.setEnabled(false);
            }

            // The inner position parameter shadows the row's position, so the label lookups use
            // the spinner's selected index, not the row index.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stays null unless one of the branches below matches the label.
                    String prefix=null;



                    // Each branch maps the label in any of the listed languages to one English
                    // group key stored in the database. For example, "Дети" and "キッズ" both become
                    // "Kids". A label that matches no branch leaves prefix as null.
                    if (parent.getItemAtPosition(position).toString().equals("Kids")||
                            parent.getItemAtPosition(position).toString().equals("اطفال")||
                            parent.getItemAtPosition(position).toString().equals("بچه ها")||
                            parent.getItemAtPosition(position).toString().equals("Des gamins")||
                            parent.getItemAtPosition(position).toString().equals("Bambini")||
                            parent.getItemAtPosition(position).toString().equals("キッズ")||
                            parent.getItemAtPosition(position).toString().equals("童裝")||
                            parent.getItemAtPosition(position).toString().equals("Kinder")||
                            parent.getItemAtPosition(position).toString().equals("बच्चे")||
                            parent.getItemAtPosition(position).toString().equals("Çocuklar")||
                            parent.getItemAtPosition(position).toString().equals("Дети")){
                        prefix="Kids";
                    } else if (parent.getItemAtPosition(position).toString().equals("Quran")||
                            parent.getItemAtPosition(position).toString().equals("قرآن")||
                            parent.getItemAtPosition(position).toString().equals("قرآن")||
                            parent.getItemAtPosition(position).toString().equals("Coran")||
                            parent.getItemAtPosition(position).toString().equals("Corano")||
                            parent.getItemAtPosition(position).toString().equals("コーラン")||
                            parent.getItemAtPosition(position).toString().equals("古蘭經")||
                            parent.getItemAtPosition(position).toString().equals("Koran")||
                            parent.getItemAtPosition(position).toString().equals("कुरान")||
                            parent.getItemAtPosition(position).toString().equals("Kuran")||
                            parent.getItemAtPosition(position).toString().equals("Коран")){
                        prefix="Quran";
                    }else if (parent.getItemAtPosition(position).toString().equals("News")||
                            parent.getItemAtPosition(position).toString().equals("اخبار")||
                            parent.getItemAtPosition(position).toString().equals("اخبار")||
                            parent.getItemAtPosition(position).toString().equals("Nouvelles")||
                            parent.getItemAtPosition(position).toString().equals("notizia")||
                            parent.getItemAtPosition(position).toString().equals("ニュース")||
                            parent.getItemAtPosition(position).toString().equals("新聞")||
                            parent.getItemAtPosition(position).toString().equals("Nachrichten")||
                            parent.getItemAtPosition(position).toString().equals("समाचार")||
                            parent.getItemAtPosition(position).toString().equals("Haber")||
                            parent.getItemAtPosition(position).toString().equals("Новости")){
                        prefix="News";
                    } else if (parent.getItemAtPosition(position).toString().equals("FM")||
                            parent.getItemAtPosition(position).toString().equals("راديو")||
                            parent.getItemAtPosition(position).toString().equals("رادیو")||
                            parent.getItemAtPosition(position).toString().equals("FM")||
                            parent.getItemAtPosition(position).toString().equals("FM")||
                            parent.getItemAtPosition(position).toString().equals("無線")||
                            parent.getItemAtPosition(position).toString().equals("無線電")||
                            parent.getItemAtPosition(position).toString().equals("FM")||
                            parent.getItemAtPosition(position).toString().equals("रेडियो")||
                            parent.getItemAtPosition(position).toString().equals("radyo")||
                            parent.getItemAtPosition(position).toString().equals("радио")){
                        prefix="FM";
                    } else if (parent.getItemAtPosition(position).toString().equals("Cooking Food")||
                            parent.getItemAtPosition(position).toString().equals("طبخ")||
                            parent.getItemAtPosition(position).toString().equals("آشپزی")||
                            parent.getItemAtPosition(position).toString().equals("Cuisine")||
                            parent.getItemAtPosition(position).toString().equals("cucinando")||
                            parent.getItemAtPosition(position).toString().equals("料理")||
                            parent.getItemAtPosition(position).toString().equals("烹飪")||
                            parent.getItemAtPosition(position).toString().equals("Kochen")||
                            parent.getItemAtPosition(position).toString().equals("खाना बनाना")||
                            parent.getItemAtPosition(position).toString().equals("Yemek pişirme")||
                            parent.getItemAtPosition(position).toString().equals("приготовление еды")){
                        prefix="Cooking Food";
                    } else if (parent.getItemAtPosition(position).toString().equals("Films")||
                            parent.getItemAtPosition(position).toString().equals("افلام")||
                            parent.getItemAtPosition(position).toString().equals("فیلم های")||
                            parent.getItemAtPosition(position).toString().equals("Les films")||
                            parent.getItemAtPosition(position).toString().equals("cinema")||
                            parent.getItemAtPosition(position).toString().equals("映画")||
                            parent.getItemAtPosition(position).toString().equals("電影")||
                            parent.getItemAtPosition(position).toString().equals("Filme")||
                            parent.getItemAtPosition(position).toString().equals("फिल्में")||
                            parent.getItemAtPosition(position).toString().equals("Filmler")||
                            parent.getItemAtPosition(position).toString().equals("Фильмы")){
                        prefix="Films";
                    } else if (parent.getItemAtPosition(position).toString().equals("Drama")||
                            parent.getItemAtPosition(position).toString().equals("مسلسلات")||
                            parent.getItemAtPosition(position).toString().equals("درام")||
                            parent.getItemAtPosition(position).toString().equals("Drame")||
                            parent.getItemAtPosition(position).toString().equals("Dramma")||
                            parent.getItemAtPosition(position).toString().equals("ドラマ")||
                            parent.getItemAtPosition(position).toString().equals("戲劇")||
                            parent.getItemAtPosition(position).toString().equals("Theater")||
                            parent.getItemAtPosition(position).toString().equals("नाटक")||
                            parent.getItemAtPosition(position).toString().equals("drama")||
                            parent.getItemAtPosition(position).toString().equals("драма")){
                        prefix="Drama";
                    } else if (parent.getItemAtPosition(position).toString().equals("Songs")||
                            parent.getItemAtPosition(position).toString().equals("اغاني")||
                            parent.getItemAtPosition(position).toString().equals("آهنگ ها")||
                            parent.getItemAtPosition(position).toString().equals("Chansons")||
                            parent.getItemAtPosition(position).toString().equals("Canzoni")||
                            parent.getItemAtPosition(position).toString().equals("曲")||
                            parent.getItemAtPosition(position).toString().equals("歌曲")||
                            parent.getItemAtPosition(position).toString().equals("Lieder")||
                            parent.getItemAtPosition(position).toString().equals("गीत")||
                            parent.getItemAtPosition(position).toString().equals("Şarkılar")||
                            parent.getItemAtPosition(position).toString().equals("песни")){
                        prefix="Songs";
                    } else if (parent.getItemAtPosition(position).toString().equals("Sport")||
                            parent.getItemAtPosition(position).toString().equals("رياضة")||
                            parent.getItemAtPosition(position).toString().equals("ورزش")||
                            parent.getItemAtPosition(position).toString().equals("Sport")||
                            parent.getItemAtPosition(position).toString().equals("Sport")||
                            parent.getItemAtPosition(position).toString().equals("スポーツ")||
                            parent.getItemAtPosition(position).toString().equals("運動")||
                            parent.getItemAtPosition(position).toString().equals("Sport")||
                            parent.getItemAtPosition(position).toString().equals("खेल")||
                            parent.getItemAtPosition(position).toString().equals("Spor")||
                            parent.getItemAtPosition(position).toString().equals("спорт")){
                        prefix="Sport";
                    }
                    // Shows the English group key that is about to be queried.
                    Toast.makeText(getActivity(), prefix, Toast.LENGTH_SHORT).show();
                    // Same prefix query as the first spinner, but this one is on the group child
                    // for every label. The key "FM" also matches a group such as "FM Music".
                    Query query = databaseReference.child("kanawat").orderByChild("group").startAt(prefix).endAt(prefix + "\uf8ff");
                    // Emptied before the answer arrives, so rows from an earlier filter vanish
                    // while the query is pending.
                    name_link_logoList_search2.clear();
                    list_adapter.notifyDataSetChanged();
                    // Like the other queries, this one is read once, so no listener is left
                    // attached after the answer.
                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Emptied again on arrival, so the list holds only this answer's rows.
                            name_link_logoList_search2.clear();
                            list_adapter.notifyDataSetChanged();
                            if (dataSnapshot.exists()) {
                                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                    name_link_logoList_search2.add(new name_link_logo(dataSnapshot1.child("name").getValue().toString(), dataSnapshot1.child("logo").getValue().toString(), dataSnapshot1.child("link").getValue().toString(),
                                            dataSnapshot1.child("country").getValue().toString(),  dataSnapshot1.child("group").getValue().toString(), dataSnapshot1.child("countrylogo").getValue().toString()));
                                    list_adapter.notifyDataSetChanged();
                                }
                                // Puts the group results on lista; drawing their rows runs getView
                                // again, which sets this spinner listener once more.
                                list_adapter = new list_adapter(name_link_logoList_search2);
                                lista.setAdapter(list_adapter);

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A failed read empties the shared result list and keeps the current
                            // adapter.
                            name_link_logoList_search2.clear();
                            list_adapter.notifyDataSetChanged();
                        }
                    });

                    }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });





            // The returned row carries its own text, images and button handlers bound to this
            // position.
            return vi;
        }

    }

}
