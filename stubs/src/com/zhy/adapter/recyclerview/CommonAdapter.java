// Stand-in for the base-adapter library: a small working replacement written from the app's callers.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

// Members are private with unusual names: the app's anonymous subclasses must reach the
// enclosing Activity/Fragment's own members unqualified.
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context adapterContext;
    private final int adapterLayoutId;
    private final List<T> adapterDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        adapterContext = context;
        adapterLayoutId = layoutId;
        adapterDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(adapterContext).inflate(adapterLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, adapterDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return adapterDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
