/*
 * Holds the three text views of one command_item row so that CommandListAdapter.bindHolder can
 * fill them without looking them up again.
 */
package com.ixleren.ICVC.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixleren.ICVC.R;

public class CommandViewHolder extends RecyclerView.ViewHolder {

    protected TextView idView;
    protected TextView topicView;
    protected TextView titleView;

    public CommandViewHolder(View itemView) {
        super(itemView);
        // Shows the command name.
        this.idView = (TextView) itemView.findViewById(R.id.tv_ios_id);
        this.topicView = (TextView) itemView.findViewById(R.id.tv_command_topic);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_command_title);
    }
}
