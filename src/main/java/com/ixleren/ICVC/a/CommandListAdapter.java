/*
 * RecyclerView adapter over an untyped list of Item objects. createHolder inflates a command_item
 * row into a CommandViewHolder, and bindHolder fills its three text views from the Item at that
 * position. setCommands swaps in a new list and redraws every row; CommandSearchTask calls it when
 * results arrive.
 */
package com.ixleren.ICVC.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.model.Item;

import java.util.List;

public class CommandListAdapter extends RecyclerView.Adapter{

    private List commands;

    public CommandListAdapter(List list){
        commands = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindHolder((CommandViewHolder) holder, position);
    }

    public CommandViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.command_item, parent, false);

        return new CommandViewHolder(itemView);
    }

    public Item getItem(int position) {
        return ((Item) this.commands.get(position));
    }

    public void bindHolder(CommandViewHolder holder, int position) {
        Item item = (Item) commands.get(position);
        holder.idView.setText(item.getName());
        // Visibility is set on both branches because holders are recycled: a row hidden for an
        // item with code "" must become visible again for an item with a code.
        if(item.getCode() != null && item.getCode().length() > 0){
            holder.topicView.setVisibility(View.VISIBLE);
            holder.topicView.setText(item.getCode());
        }else{
            holder.topicView.setVisibility(View.GONE);
        }
        holder.titleView.setText(item.getDetail());
    }

    public void setCommands(List commands) {
        this.commands = commands;
        // Redraws every row, since the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return (null != commands ? commands.size() : 0);
    }
}
