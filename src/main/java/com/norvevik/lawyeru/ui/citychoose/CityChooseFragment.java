/*
 * Lets the user pick a city and returns it to the calling activity. initViews builds the list
 * header holding a grid of hot cities, the letter side bar, the filter box and the click handlers.
 * loadData asks the presenter for the cities, and showCities stores the hot and full lists and
 * calls refreshCityList. That method turns the full list into City items keyed by their first
 * pinyin letter, sorts them and installs a new CityAdapter; until then the side bar and filter do
 * nothing. Tapping a city in either the list or the grid returns its name under "cityname" with
 * result code 1 and finishes the activity.
 */
package com.norvevik.lawyeru.ui.citychoose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvevik.data.bean.CityMsgBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentView;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.ui.citychoose.adapter.CityAdapter;
import com.norvevik.lawyeru.ui.citychoose.adapter.ListBaseAdapter;
import com.norvevik.lawyeru.ui.citychoose.model.City;
import com.norvevik.lawyeru.ui.citychoose.utils.ClearEditText;
import com.norvevik.lawyeru.ui.citychoose.utils.PinyinComparator;
import com.norvevik.lawyeru.ui.citychoose.utils.PinyinHelper;
import com.norvevik.lawyeru.ui.citychoose.widget.SideBar;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityChooseFragment extends MVPFragmentView implements CityChooseContract.View {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because it assigns cityListView, which the next line uses.
        initViews(view);
        cityListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static CityChooseFragment newInstance() {
        CityChooseFragment fragment = new CityChooseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * showCities refills these lists in place, so the list handed to HotCityAdapter in initViews
     * stays the one being shown.
     */
    private List<CityMsgBean.CityBean> hotCities = new ArrayList<>();
    private List<CityMsgBean.CityBean> allCities = new ArrayList<>();
    private List<CityMsgBean.CityBean> filteredCities = new ArrayList<>();
    private CityAdapter cityAdapter;
    private PinyinComparator cityComparator;
    private ClearEditText filterEdit;
    private PinyinHelper pinyinHelper;
    private TextView dialogText;
    private SideBar sideBar;
    private ListView cityListView;
    private HotCityAdapter hotCityAdapter;
    private GridView hotGridView;
    /**
     * cityItems is the sorted full list that the filter works from; cityNames holds the trimmed
     * names used for the exact-match case in filterCities.
     */
    private List<City> cityItems;
    private List<String> cityNames;
    private SimpleToolbar toolbar;

    private void initViews(View view) {
        // This header becomes row 0 of the ListView, so list positions are one higher than
        // CityAdapter positions in both the side bar and item-click handlers.
        View headerView = View.inflate(activity, R.layout.head_city_list, null);
        hotGridView = headerView.findViewById(R.id.id_gv_remen);
        hotCityAdapter = new HotCityAdapter(activity, hotCities);
        hotGridView.setAdapter(hotCityAdapter);
        // A transparent selector removes the grid's press highlight.
        hotGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        pinyinHelper = PinyinHelper.getInstance();
        cityComparator = new PinyinComparator();

        sideBar = view.findViewById(R.id.sidrbar);
        dialogText = view.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no city starts with that letter, and the list is then left where it is.
                // Before the cities have arrived there is no list to move.
                if (cityAdapter == null) {
                    return;
                }
                // The touched letter's first char is looked up as a section, and the +1 below
                // skips the header row. For example, if the first "B" city is at adapter position
                // 4, the list selects position 5.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position + 1);
                }
            }
        });

        cityListView = view.findViewById(R.id.country_lvcountry);
        cityListView.addHeaderView(headerView);

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the header outside the grid (position 0) is no city.
                if (position == 0) {
                    return;
                }
                // position - 1 turns the ListView position into an adapter index; the first city,
                // at list position 1, is item 0.
                Toast.makeText(activity, ((City) cityAdapter.getItem(position - 1)).getName(), Toast.LENGTH_SHORT).show();

                // The keyboard is hidden before the activity finishes, because the filter box may
                // still hold focus.
                hideKeyboard(filterEdit.getWindowToken());

                Intent intent = new Intent();
                intent.putExtra("cityname", ((City) cityAdapter.getItem(position - 1)).getName());
                // Result code 1 with the name under "cityname" is how the caller receives the
                // choice, and the hot-city grid below returns the same.
                activity.setResult(1, intent);
                activity.finish();
            }
        });

        filterEdit = view.findViewById(R.id.filter_edit);
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, including when the box is cleared, which brings
                // back the full list.
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map straight to hotCities, since the grid has no header row.
                String cityName = hotCities.get(position).getName();
                Toast.makeText(activity, cityName, Toast.LENGTH_SHORT).show();

                hideKeyboard(filterEdit.getWindowToken());
                Intent intent = new Intent();
                intent.putExtra("cityname", cityName);
                activity.setResult(1, intent);
                activity.finish();

            }
        });

    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected CityChooseContract.Presenter newPresenter() {
        // Whatever getChildPresenter returns must implement CityChooseContract.Presenter, because
        // loadData casts the presenter field to that type.
        return getChildPresenter(CityChoosePresenter.class);
    }

    @Override
    protected boolean handleBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_city_choose;
    }

    @Override
    public void loadData() {
        ((CityChooseContract.Presenter) presenter).loadCityList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showCities(CityMsgBean cityMsgBean) {

        // Both lists are refilled rather than replaced, so HotCityAdapter, which was built on
        // hotCities, keeps showing the current data.
        allCities.clear();
        allCities.addAll(cityMsgBean.getCity());
        hotCities.clear();
        hotCities.addAll(cityMsgBean.getHot());

        refreshCityList();
    }

    private void refreshCityList() {

        // Names are trimmed only here, for the exact-match check in filterCities; the City items
        // keep the untrimmed names.
        cityNames = new ArrayList<>();
        for (CityMsgBean.CityBean cityBean : allCities
                ) {
            cityNames.add(cityBean.getName().trim());
        }

        hotCityAdapter.notifyDataSetChanged();
        cityItems = buildCityItems(allCities);
        Collections.sort(cityItems, cityComparator);
        // A new CityAdapter is made on each load. From this point cityAdapter is non-null, which
        // turns on the side bar and the filter.
        cityAdapter = new CityAdapter(activity, cityItems);
        cityListView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();

    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each city's section key is its first pinyin character, upper-cased, if that is a letter A to
     * Z, and "#" otherwise. A pinyin starting with "s" gets "S", and one starting with a digit
     * gets "#". The pinyin must not be empty, because substring(0, 1) throws on an empty string.
     */
    private List<City> buildCityItems(List<CityMsgBean.CityBean> cities) {
        List<City> cityItems = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            City city = new City();
            city.setName(cities.get(i).getName());
            String pinyin = pinyinHelper.toPinyin(cities.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                city.setPinyin(sortString.toUpperCase());
            } else {
                city.setPinyin("#");
            }
            cityItems.add(city);
        }

        return cityItems;
    }

    /**
     * An empty filter shows all of cityItems. If the text equals one of the trimmed city names,
     * only cities whose name equals it exactly are kept. Otherwise a city is kept when its name
     * contains the text or its pinyin starts with it, and both checks are case-sensitive. Typing a
     * full name therefore shows just that city, while a part of a name shows every name containing
     * it.
     */
    private void filterCities(String filterStr) {
        // Before the cities have arrived there is nothing to filter.
        if (cityAdapter == null) {
            return;
        }
        List<City> filterCityItems = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterCityItems = cityItems;
        } else {
            if (!cityNames.contains(filterStr)) {
                filterCityItems.clear();
                for (City filterCity : cityItems) {
                    String filterCityName = filterCity.getName();

                    if (filterCityName.indexOf(filterStr) != -1 || pinyinHelper.toPinyin(filterCityName).startsWith(filterStr)) {
                        filterCityItems.add(filterCity);
                    }
                }
            } else {
                filterCityItems.clear();
                for (int i = 0; i < cityItems.size(); i++) {
                    if (cityItems.get(i).getName().equals(filterStr)) {
                        filterCityItems.add(cityItems.get(i));
                    }
                }
            }
        }
        // The result is sorted with the same comparator as the full list; in the empty-filter case
        // this sorts cityItems itself.
        Collections.sort(filterCityItems, cityComparator);
        cityAdapter.setCities(filterCityItems);
    }

    /**
     * Does nothing for a null token, which is what getWindowToken returns for a view that is not
     * attached to a window.
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Grid adapter for the hot cities. getView reuses a recycled cell together with its tagged
     * holder, and reads the cell's city by position from the fragment's hotCities field.
     */
    private class HotCityAdapter extends ListBaseAdapter<CityMsgBean.CityBean, GridView> {
        private LayoutInflater inflater;

        public HotCityAdapter(Context context, List<CityMsgBean.CityBean> list) {
            super(context, list);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotCityViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new HotCityViewHolder();
                convertView = inflater.inflate(R.layout.item_remen_city, null);
                viewHolder.cityNameView = convertView.findViewById(R.id.id_tv_cityname);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HotCityViewHolder) convertView.getTag();
            }
            CityMsgBean.CityBean cityBean = hotCities.get(position);

            viewHolder.cityNameView.setText(cityBean.getName());

            return convertView;
        }

        class HotCityViewHolder {
            TextView cityNameView;
        }
    }
}
