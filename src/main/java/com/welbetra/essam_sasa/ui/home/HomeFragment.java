/*
 * Shows a fixed catalogue of songs in a list, publishes their names and count through static
 * fields on MainActivity, and starts playback or an interstitial ad when a row is tapped.
 * onCreateView builds the list of Songinfofavorite entries, copies the names into
 * MainActivity.content_name_list, and attaches MyCustomAdapter to the ListView. Each row has a
 * favourite button whose state is stored in the "favorite_list_db_new" SharedPreferences under
 * keys suffixed with the entry's song_id_fav. The adapter's CustomFilter narrows the rows to names
 * containing the typed text, ignoring case, and shows textView_results_home when nothing matches.
 */
package com.welbetra.essam_sasa.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welbetra.essam_sasa.MainActivity;
import com.welbetra.essam_sasa.R;
import com.welbetra.essam_sasa.Songinfofavorite;
import com.welbetra.essam_sasa.databinding.FragmentHomeBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;
    ListView ls;
    View root;

    /**
     * Static, so publishResults in the nested filter and any other holder of the class can switch
     * this "no results" label; it is reassigned on every onCreateView.
     */
    public static TextView textView_results_home;
    ArrayList<Songinfofavorite> fullsongpath;
    SharedPreferences settings_favorite;

    /**
     * Upper bound for the row-click id check and the size of the favourite flag array; the
     * catalogue below has 59 entries, so every position and every song_id (1 to 59) falls below
     * it.
     */
    final int to_code_mp3_number_on_click_list = 60;

    /**
     * Static reference to the current adapter, replaced each time the view is created.
     */
    public static MyCustomAdapter myadapter;
    /**
     * One flag per list position, not per song; getView resets and reloads the slot for its
     * position on every call, so the flag follows whatever entry is shown there after filtering.
     */
    boolean[] isButtonClickedfavorite = new boolean[to_code_mp3_number_on_click_list];


    public HomeFragment() {}

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // Set to 1 on every view creation; it is only written here.
        MainActivity.play_song_id_search = 1;

        textView_results_home = binding.textNoresultsHome;
        
        // The filter rebuilds entries by passing song_name, song_id and song_id_fav in that order,
        // so each line gives a display name, a list id (the value getItemId returns) and a
        // favourite key. For example, the second entry has song_id 2 and favourite keys ending in
        // "1".
        fullsongpath = new ArrayList<>();
        fullsongpath.add(new Songinfofavorite(" 2025 واكلين المستهبلة - ما تشغلش الشريره", 1, 201 ));
        fullsongpath.add(new Songinfofavorite(" 2024 اتنين بمقام ملايين - طول ما الدنيا دي بينا بتلف", 2, 1 ));
        fullsongpath.add(new Songinfofavorite(" 2024 احنا صيع منحرفين - انت اخويا زميلي انا في ضهرك مع امين خطاب",3, 2));
        fullsongpath.add(new Songinfofavorite(" 2024 التزموا الصمت - يابا احنا نغيب غيبتنا مع حوده بندق", 4, 3));
        fullsongpath.add(new Songinfofavorite(" 2024 اونطه في اونطه - ياعم انا بنفسي مشرف نفسي", 5, 4));
        fullsongpath.add(new Songinfofavorite(" 2024 سيبك من اللي خلع - كان فقري مش وش دلع",6, 5));
        fullsongpath.add(new Songinfofavorite(" 2024 قلبي لا محبتكش - لماذا قلبي نبضو قل", 7, 6));
        fullsongpath.add(new Songinfofavorite(" 2024 من فضل الاخصام خفو التخطير - انا مش ع الدواق", 8, 7));
        fullsongpath.add(new Songinfofavorite(" 2024 منحرفين - في حضورنا الدنيا بتتشقلب", 9, 8));
        fullsongpath.add(new Songinfofavorite(" 2023 الهيبه - الخيبه مالهاش مواعيد مع عنبه", 10, 9));
        fullsongpath.add(new Songinfofavorite(" 2023 قراميط قراميط و الهلافيت عاملين مظابيط - صحبي اللي اداك يدينا مع كريم كرستيانو", 11, 10));
        fullsongpath.add(new Songinfofavorite(" 2023 كله بألف وش مع حودة بندق", 12, 11));
        fullsongpath.add(new Songinfofavorite(" 2023 مسا مني ليكو - سلام يادنيا", 13, 12));
        fullsongpath.add(new Songinfofavorite(" 2023 نص سيطو مني - احنا صحاب بلدنا", 14, 13));
        fullsongpath.add(new Songinfofavorite(" 2023 واخد علي خطري من الدنيا - غصب عني", 15, 14));
        fullsongpath.add(new Songinfofavorite(" 2023 يلا ندي للي باعنا بوسه - عندي واحده معوضاني", 16, 15));
        fullsongpath.add(new Songinfofavorite(" 2022 احنا اللي مننا التراب بجد اشتكي مع ومصطفي الجن", 17, 16));
        fullsongpath.add(new Songinfofavorite(" 2022 اسمع حضرت يابني انا جيت", 18, 17));
        fullsongpath.add(new Songinfofavorite(" 2022 اللي باعنا مش تبعنا - غيرو مني", 19, 18));
        fullsongpath.add(new Songinfofavorite(" 2022 انا اسف اعذريني", 20, 19));
        fullsongpath.add(new Songinfofavorite(" 2022 اه يا بخته اللي يزاملني - روح بقلبك مش بجسمك", 21, 20));
        fullsongpath.add(new Songinfofavorite(" 2022 اون فاير مع عنبه", 22, 21));
        fullsongpath.add(new Songinfofavorite(" 2022 بالاونطه كله غلطه - بت انتي المطرقة", 23, 22));
        fullsongpath.add(new Songinfofavorite(" 2022 تليفونى للسؤال - جرا ايه يا افيونة - صاحبى الى بحبو مع حمو الطيخا", 24, 23));
        fullsongpath.add(new Songinfofavorite(" 2022 دنيا معفره - ثابت يا دنيا في كل ثانيه", 25, 24));
        fullsongpath.add(new Songinfofavorite(" 2022 ضربوني في ضهري بلجرينوف - هلافيت ع الميديا مع امين خطاب", 26, 25));
        fullsongpath.add(new Songinfofavorite(" 2022 عمري انا ما بجلي كفاءه تملي - احنا الاساس على اي اساس", 27, 26));
        fullsongpath.add(new Songinfofavorite(" 2022 كانو ملمومين حواليا - خسارة فيكي الحب مع بوده محمد", 28, 27));
        fullsongpath.add(new Songinfofavorite(" 2022 كله سابني بقيت لوحدي - بت انتي حب حياتي", 29, 28));
        fullsongpath.add(new Songinfofavorite(" 2022 معرفش اخاف من حد - ادمرت صحتي مبقتش زي زمان", 30, 29));
        fullsongpath.add(new Songinfofavorite(" 2022 هدي في قلبك طلقه - لو عوزت تكلمني", 31, 30));
        fullsongpath.add(new Songinfofavorite(" 2022 هل تعلم ان المصلحه - معلش اخدت السنيوره منك وجريت", 32, 31));
        fullsongpath.add(new Songinfofavorite(" 2021 انا ابن ابويا و امى مع حمو الطيخا", 33, 32));
        fullsongpath.add(new Songinfofavorite(" 2021 انا بعشقني اوي يابا", 34, 33));
        fullsongpath.add(new Songinfofavorite(" 2021 بعشق امك ياروح امك مع امين خطاب", 35, 34));
        fullsongpath.add(new Songinfofavorite(" 2021 بنات بكرفهم هما يدوبو فيهم", 36, 35));
        fullsongpath.add(new Songinfofavorite(" 2021 جاين نتعارك ونجرح", 37, 36));
        fullsongpath.add(new Songinfofavorite(" 2021 خلصانه يا ابن جهتي مع حمو بيكا و حمو الطيخا", 38, 37));
        fullsongpath.add(new Songinfofavorite(" 2021 شايف عيال محدثه - فاقد واعمي النظر", 39, 38));
        fullsongpath.add(new Songinfofavorite(" 2021 ضحكتها يالهوى ربابه - طب سقفة معانا مع ياخونا", 40, 39));
        fullsongpath.add(new Songinfofavorite(" 2021 طب بوم طخ طخ طخ - انا كينج كونج الارض", 41, 40));
        fullsongpath.add(new Songinfofavorite(" 2021 في يوم فراقك - كل اللي باعني وقال فارقني", 42, 41));
        fullsongpath.add(new Songinfofavorite(" 2021 في يوم فراقك", 43, 42));
        fullsongpath.add(new Songinfofavorite(" 2021 ممنوع حد يقرب منك - اندال دول اسم علي مسمي مع حمو الطيخا", 44, 43));
        fullsongpath.add(new Songinfofavorite(" 2021 وسط دموع وجراح - ع الواتس الف رساله مبعوته", 45, 44));
        fullsongpath.add(new Songinfofavorite(" 2021 يلا نفتح الحساب مع احمد موزه", 46, 45));
        fullsongpath.add(new Songinfofavorite(" اشرب ح لو يوم مكلمنيش مع سامر المدنى", 47, 46));
        fullsongpath.add(new Songinfofavorite(" قالك تعيش هتشوف الندل والخينين - فى سكه شمال", 48, 47));
        fullsongpath.add(new Songinfofavorite(" خلصانه معاكو بشياكه مع سامر المدنى", 49, 48));
        fullsongpath.add(new Songinfofavorite(" يا غزال - زي البيسه موناليزا مع سامر المدنى", 50, 49));
        fullsongpath.add(new Songinfofavorite(" قسى وجراح - طب فكك مني مش لاقي - معدوم احساسى مع احمد نافع", 51, 50));
        fullsongpath.add(new Songinfofavorite("اعداء كتير - قالوا فلاتي", 52, 51));
        fullsongpath.add(new Songinfofavorite("اعذرنى هبعد وغصب عنى مع سامر المدنى", 53, 52));
        fullsongpath.add(new Songinfofavorite("انا الشيطان يا ملايكه - اصحالي فوقلي", 54, 53));
        fullsongpath.add(new Songinfofavorite("تعبت من الايام", 55, 54));
        fullsongpath.add(new Songinfofavorite("قرب تعلالى", 56, 55));
        fullsongpath.add(new Songinfofavorite("قلبي في خطر", 57, 56));
        fullsongpath.add(new Songinfofavorite("مالك ياحظ العب - مين فينا مرتاح مع سامر المدنى والجن وهادى", 58, 57));
        fullsongpath.add(new Songinfofavorite("نفسي افوق انا مخنوق", 59, 58));



        // Sizes the shared name array to the catalogue, 59 here, before the loop fills it by
        // index.
        MainActivity.contents_size_list = fullsongpath.size();
        MainActivity.content_name_list = new String[MainActivity.contents_size_list];

        // Counts entries whose song_id_fav is above 200. Only the first entry (201) qualifies
        // here, so the count ends at 1. The count is reset to 0 first so that recreating the view
        // does not add to an old total.
        MainActivity.add_songs_check = 0;
        for(int i = 0;  i < fullsongpath.size(); i++){
            MainActivity.content_name_list[i] = fullsongpath.get(i).song_name;
            if(fullsongpath.get(i).song_id_fav > 200){
                MainActivity.add_songs_check ++;
            }

        }

        // The adapter keeps this same list as its unfiltered source, so the list must be complete
        // before the adapter is built.
        myadapter = new MyCustomAdapter(fullsongpath);
        ls = root.findViewById(R.id.l_v_home);
        ls.setAdapter(myadapter);

        //////////////////////////   on click in list listener ////////////////////////////////////////////////////

        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1,

                                    int position, long id) {


                // The id here is the song_id from getItemId, not the position. The loop only
                // matches when 0 <= id < 60. Tapping the third entry gives id 3, and the body runs
                // once at i == 3 before the break.
                for(int i = 0; i < to_code_mp3_number_on_click_list; i++) {

                    if (i == id) {


                        // MainActivity reads the song to play from song_number_list, so this has
                        // to be set before play_song_function or an ad runs.
                        MainActivity.song_number_list = (int)id;
                        MainActivity.play_song_id_list = 1;
                        // Before another song starts, the current player is paused only when that
                        // flag is true and it is playing. When the flag is false the player is
                        // reset instead, which discards its data source.
                        if(MainActivity.mediaPlayer != null){
                            if(MainActivity.mp_setOnPreparedListener){
                                if(MainActivity.mediaPlayer.isPlaying()){
                                    MainActivity.mediaPlayer.pause();
                                }
                            }
                            else{
                                MainActivity.mediaPlayer.reset();
                            }
                        }
                        // Counts row taps toward showing an ad. Once the count passes 3, each tap
                        // takes the ad branch until something else lowers it.
                        MainActivity.count_ad_int  = MainActivity.count_ad_int + 1;

                        Log.d("TAG_Movment", "The fragment is clicked");
                        if(MainActivity.count_ad_int > 3){
                            MainActivity.count_ad_int_id = 7;
                            // is_active_ads chooses the ad source. When true, a StartApp ad is
                            // shown only if is_active_number is 1. In that branch
                            // play_song_function is not called here, and when is_active_number is
                            // not 1 nothing plays from this handler.
                            if(MainActivity.is_active_ads){

                                if(MainActivity.is_active_number == 1){
                                    StartAppAd.showAd(requireActivity());
                                    MainActivity.mIsintshown = true;
                                    MainActivity.is_active_ads_on = true;
                                }
                            }else{

                                // When false, the loaded interstitial is shown if there is one;
                                // the song is not started here in that case.
                                if (MainActivity.mInterstitialAd_int != null) {
                                    MainActivity.mInterstitialAd_int.show(HomeFragment.this.requireActivity());
                                }
                                else{
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                    // No interstitial was ready, so the tap is taken back out of
                                    // the count and count_ad_int_id is cleared before playing
                                    // directly. For example, a count of 4 goes back to 3, and the
                                    // next tap tries again.
                                    MainActivity.count_ad_int  = MainActivity.count_ad_int - 1;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }
                        }else{
                            MainActivity.play_song_function(getActivity());
                        }
                        break;

                    }

                }
            }
        });


        return root;
    }

    /**
     * Releases the binding once the view is gone, so the fragment holds no reference to the
     * destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    /**
     * Serves rows from fullsongpath, which the filter replaces, while filterfullsongpath keeps the
     * list it was built with as the source for every search.
     */
    public class MyCustomAdapter extends BaseAdapter implements Filterable {

        CustomFilter filter;
        ArrayList<Songinfofavorite> fullsongpath;
        final ArrayList<Songinfofavorite> filterfullsongpath;

        /**
         * Both fields start as the same list object; they only diverge when publishResults assigns
         * a filtered copy to fullsongpath.
         */
        public MyCustomAdapter(ArrayList<Songinfofavorite> fullsongpath) {
            this.fullsongpath = fullsongpath;
            this.filterfullsongpath = fullsongpath;

        }

        /**
         * Returns the display name, not the Songinfofavorite entry.
         */
        @Override
        public Object getItem(int pos) {
            return fullsongpath.get(pos).song_name;
        }

        /**
         * Returns song_id, which the row-click listener receives as its id argument and checks
         * against its bound of 60.
         */
        @Override
        public long getItemId(int pos) {

            return fullsongpath.get(pos).song_id;
        }

        @Override
        public int getCount() {

            return fullsongpath.size();
        }

        /**
         * Inflates a new row on every call without reusing the convertView, then rebuilds the
         * favourite state from SharedPreferences so the icon matches what is stored.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {


            view = getLayoutInflater().inflate(R.layout.items, viewGroup, false);
            TextView name = view.findViewById(R.id.textView);
            name.setText(fullsongpath.get(i).song_name);

            Button favorite_button=view.findViewById(R.id.favoraite_button);

            //////////////////////////get last favorite string from db////////////////////////
            isButtonClickedfavorite[i] = false;
            // Favourites are stored as two string keys per song: favorite_song_name<fav> holds the
            // name and favorite_song_id<fav> holds the fav number as text.
            settings_favorite = HomeFragment.this.requireActivity().getSharedPreferences("favorite_list_db_new",  Context.MODE_PRIVATE);

            String favorite_last_checker_name = settings_favorite.getString("favorite_song_name" + fullsongpath.get(i).song_id_fav, null);
            String favorite_last_checker_id_old = settings_favorite.getString("favorite_song_id" + fullsongpath.get(i).song_id_fav, null);
            // A row counts as a favourite only when the name key exists and the stored id parses
            // to this entry's song_id_fav. For entry 201, "favorite_song_id201" must hold "201".
            if(favorite_last_checker_name != null){
                int check_i = Integer.parseInt(favorite_last_checker_id_old);
                if(check_i == fullsongpath.get(i).song_id_fav){
                    isButtonClickedfavorite[i] = true;
                    favorite_button.setBackgroundResource(R.drawable.favourite_icon_on);
                }
            }

            // The listener keeps the position i captured when it was created, so it toggles and
            // stores the entry that was at that position when the row was drawn.
            favorite_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id=v.getId();
                    if(id== R.id.favoraite_button) {

                        // Flip first, then pick the icon from the new value, so the button always
                        // shows the state about to be saved.
                        isButtonClickedfavorite[i] = !isButtonClickedfavorite[i];
                        v.setBackgroundResource(isButtonClickedfavorite[i] ? R.drawable.favourite_icon_on : R.drawable.favourite_icon);

                        if (isButtonClickedfavorite[i]) {
                            settings_favorite = HomeFragment.this.requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings_favorite.edit();
                            editor.putString("favorite_song_name" + fullsongpath.get(i).song_id_fav, fullsongpath.get(i).song_name);
                            editor.putString("favorite_song_id" + fullsongpath.get(i).song_id_fav, String.valueOf(fullsongpath.get(i).song_id_fav));
                            // commit writes synchronously on the UI thread, so the stored value is
                            // in place before the toast and the change flag below.
                            editor.commit();

                            Toast.makeText(HomeFragment.this.getActivity(), getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();

                        }else{

                            // Keys are removed only when a name is stored; the "removed" toast is
                            // shown either way.
                            String favorite_last_checker_name = settings_favorite.getString("favorite_song_name" + fullsongpath.get(i).song_id_fav, null);
                            if(favorite_last_checker_name != null){

                                ////////////////////////////////remove  data favorite db///////////////////////////

                                settings_favorite = HomeFragment.this.requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings_favorite.edit();
                                editor.remove("favorite_song_name" + fullsongpath.get(i).song_id_fav);
                                editor.remove("favorite_song_id" + fullsongpath.get(i).song_id_fav);
                                editor.commit();

                            }
                            Toast.makeText(HomeFragment.this.getActivity(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();
                        }

                        // Marks a change to the favourites for MainActivity; nothing here sets it
                        // back to 0.
                        MainActivity.play_song_favorite_change_check = 1;

                    }}});

            return view;
        }

        /**
         * Creates the filter once and reuses it for later searches.
         */
        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // Results travel to publishResults through FilterResults.values, so a later
                // filter on the worker can't change a result that is waiting to be published.
                ArrayList<Songinfofavorite> myfiltered = new ArrayList<Songinfofavorite>();
                // An empty or null query restores the unfiltered source list object itself rather
                // than a copy.
                if (constraint == null || constraint.length() <= 0) {


                    myfiltered = MyCustomAdapter.this.filterfullsongpath;
                    filterResults.count = MyCustomAdapter.this.filterfullsongpath.size();

                }else{

                    // Both the query and each name are upper-cased, so the match ignores case for
                    // scripts that have case; "ABC" and "abc" match the same names.
                    String filterString = constraint.toString().toUpperCase();

                    for (int i = 0; i < MyCustomAdapter.this.filterfullsongpath.size(); i++) {

                        String word = MyCustomAdapter.this.filterfullsongpath.get(i).song_name.toUpperCase();

                        if (word.contains(filterString)) {
                            // Matches are new Songinfofavorite objects with the same three values,
                            // so song_id and the favourite keys still match the source entry.
                            myfiltered.add(new Songinfofavorite(MyCustomAdapter.this.filterfullsongpath.get(i).song_name , MyCustomAdapter.this.filterfullsongpath.get(i).song_id , MyCustomAdapter.this.filterfullsongpath.get(i).song_id_fav));
                        }
                    }
                    filterResults.count = myfiltered.size();

                }

                filterResults.values = myfiltered;
                return filterResults;
            }

            /**
             * Runs on the UI thread. It swaps the rows shown to the filtered list, then shows the
             * no-results label only when that list is empty.
             */
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                fullsongpath = (ArrayList<Songinfofavorite>) filterResults.values;
                MyCustomAdapter.this.notifyDataSetChanged();

                if (fullsongpath.size() <= 0) {

                    textView_results_home.setVisibility(View.VISIBLE);

                } else {
                    textView_results_home.setVisibility(View.GONE);
                }

            }
        }
    }




}
