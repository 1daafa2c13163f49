/*
 * Shows one command's details. onCreateView inflates the layout and binds the text views. Each
 * onResume reads the command id that CommandItemClickListener saved in the default preferences and
 * starts a CommandDetailTask, which fills these package-private views once the command is loaded.
 * The views therefore have to be bound before onResume, which the fragment lifecycle ensures.
 */
package com.ixleren.ICVC.a;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixleren.ICVC.GlobalApplication;
import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;

public class CommandDetailFragment extends Fragment {

    HomeActivity activity;
    GlobalApplication app;
    TextView topicView;
    TextView titleView;
    TextView modeView;
    TextView syntaxView;
    TextView descriptionView;
    TextView exampleView;

    private ImageButton favouriteButton;

    private void bindViews(View view) {
        topicView = (TextView)view.findViewById(R.id.tv_command_topic);
        titleView = (TextView) view.findViewById(R.id.tv_command_title);
        modeView = (TextView) view.findViewById(R.id.tv_command_mode);
        syntaxView = (TextView) view.findViewById(R.id.tv_command_syntax);
        descriptionView = (TextView)view.findViewById(R.id.tv_command_description);
        exampleView = (TextView) view.findViewById(R.id.tv_command_example);
        favouriteButton = (ImageButton) view.findViewById(R.id.button_favourite);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.command_detail, container, false);
        // The fragment must be hosted by HomeActivity; any other host makes this cast throw.
        this.activity = (HomeActivity)this.getActivity();
        this.app = (GlobalApplication)activity.getApplication();
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Holds the command name saved by CommandItemClickListener, which is used as the lookup
        // id.
        String id = activity.getPreference("com.ixleren.ICVC.commandSearchById");
        // With no saved id, no task runs and the views keep whatever the layout defines.
        if(id != null && id.length() > 0){
            new CommandDetailTask(this).execute(new String[]{id});
        }
    }

}
