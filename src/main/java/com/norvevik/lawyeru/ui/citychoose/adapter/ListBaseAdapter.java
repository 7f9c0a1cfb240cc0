/*
 * Base adapter holding a context and a list, answering count, item and id from that list so
 * subclasses only render rows. Subclasses share the list field and may swap it.
 */
package com.norvevik.lawyeru.ui.citychoose.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据为 list，子类只需实现 getView。V 是所用的列表控件类型。
 */
public abstract class ListBaseAdapter<T, V> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public ListBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
