// Stand-in for the base-adapter library: a small working replacement written from the app's callers.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

// Members are private with unusual names: the app's anonymous subclasses must reach the
// enclosing Activity/Fragment's own members unqualified.
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context adapterContext;
    private final int adapterLayoutId;
    private final List<T> adapterDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        adapterContext = context;
        adapterLayoutId = layoutId;
        adapterDatas = datas;
    }

    @Override
    public int getCount() {
        return adapterDatas.size();
    }

    @Override
    public T getItem(int position) {
        return adapterDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(adapterContext).inflate(adapterLayoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, adapterDatas.get(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);
}
