/*
 * Reads a host name or address, checks for a network connection, and starts a WhoisTask to fetch
 * the whois record in the background. The task creates the progress dialog stored in this fragment
 * and writes its result into outputText, so both fields are shared with it. The lookup button is
 * the only registered click source, so onClick does not check the view id.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.IpCalculator;
import com.ixleren.ICVC.core.ToastHelper;

@SuppressWarnings("ALL")
public class WhoisFragment extends Fragment implements View.OnClickListener
{
    TextView outputText;

    EditText whoisInput;

    ProgressDialog progressDialog;

    InputMethodManager inputMethodManager;

    Button lookupButton;

    ScrollView outputScroll;

    HomeActivity homeActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.whois, container, false);

        homeActivity = (HomeActivity) getActivity();

        lookupButton = (Button) rootView.findViewById(R.id.LookUp);
        whoisInput = (EditText) rootView.findViewById(R.id.whois);
        outputText = (TextView) rootView.findViewById(R.id.whoIsOutput);
        outputScroll = (ScrollView) rootView.findViewById(R.id.who_is_scroll_view);

        lookupButton.setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        return rootView;
    }

    /**
     * Without a connection nothing is sent. With one, empty input gets a centered long toast, and
     * non-empty input hides the keyboard and starts a new task on each click.
     */
    @Override
    public void onClick(View v)
    {
        if(!IpCalculator.isNetworkAvailable(homeActivity)){
            ToastHelper.show(getActivity(), getString(R.string.INTERNET_ERROR), Toast.LENGTH_SHORT);
        }
        else{
            if (whoisInput.getText().length() != 0)
            {
                // Passed as the task's varargs array; only the first element is read.
                String[] hostName = {whoisInput.getText().toString()};

                try {
                    inputMethodManager.hideSoftInputFromWindow(lookupButton.getWindowToken(), 0);
                    new WhoisTask(this).execute(hostName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else
            {
                Toast toast = Toast.makeText(getActivity(), getString(R.string.ENTER_HOST_NAME), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }



    }
}
