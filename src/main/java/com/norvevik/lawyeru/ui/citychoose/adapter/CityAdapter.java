/*
 * ListView adapter for cities sorted by pinyin initial, showing a letter header on the first row
 * of each group. Sections are keyed by the char code of the first pinyin character, so callers can
 * map a letter to its first row with getPositionForSection.
 */
package com.norvevik.lawyeru.ui.citychoose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.citychoose.model.City;

import java.util.List;

/**
 * 按拼音首字母分组的城市列表；每组第一行显示字母。
 */
public class CityAdapter extends ListBaseAdapter<City, ListView> {

    public CityAdapter(Context context, List<City> list) {
        super(context, list);
    }

    public void setCities(List<City> cities) {
        // The list is replaced, not copied; getCount reads it live, and a null list shows no rows.
        this.list = cities;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_citychoose_city, parent, false);
            holder = new ViewHolder();
            holder.catalog = convertView.findViewById(R.id.catalog);
            holder.name = convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = list.get(position);
        // A row starts its group when the first row with the same initial is the row itself. For
        // example, pinyins A, A, B put headers on rows 0 and 2.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(city.getPinyin());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(city.getName());
        return convertView;
    }

    /**
     * 首字母为 section 的第一项位置，没有则 -1
     */
    public int getPositionForSection(int section) {
        // The scan starts at row 0, so the list must be sorted by initial for headers to land on
        // group starts.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getPinyin().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Returns a char code, so 'A' gives 65; an empty pinyin string throws.
        return list.get(position).getPinyin().charAt(0);
    }

    static class ViewHolder {
        TextView catalog;
        TextView name;
    }
}
