/*
 * Number base converter: the user picks a source and a target base from two spinners, types a
 * value and taps convert. onClick maps the source label to a radix, then validates and parses the
 * input as an int. It shows the value in the target base and in all four bases. Any change of
 * spinner selection hides the result card, so a visible result matches the current choices.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.ToastHelper;

import java.util.Locale;

public class ConverterFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	Button convertButton;
	TextView resultValueLabel, operationLabel, decimalValueLabel, binaryValueLabel, octalValueLabel, hexValueLabel;
	EditText inputField;
	Spinner toSpinner;
	Spinner fromSpinner;
	CardView resultCard;
	View rootView;

	HomeActivity activity;

	/**
	 * Maps a trimmed label DEC, BIN, OCT or HEX to radix 10, 2, 8 or 16; any other text gives 0.
	 * Spinner entries must match these labels to be converted.
	 */
	private int parseBase( String input ) {
		if ( "DEC".equals(input.trim())) {
			return 10;
		}
		else if ( "BIN".equals( input.trim() ) ) {
			return 2;
		}
		else if ( "OCT".equals( input.trim() ) ) {
			return 8;
		}
		else if ( "HEX".equals( input.trim() ) ) {
			return 16;
		}
		else {
			return 0;
		}
	}

	/**
	 * This is the same parse validateInput runs, so after validation passes it cannot throw for
	 * radix 2, 8, 10 or 16.
	 */
	private int parseNumber(String input, int base) {
		return Integer.parseInt( input, base);
	}

	private void initViews() {
		convertButton = (Button) rootView.findViewById(R.id.covertButton);
		operationLabel = (TextView) rootView.findViewById(R.id.operationPerformed);
		resultValueLabel = (TextView) rootView.findViewById(R.id.resultValue);
		decimalValueLabel = (TextView) rootView.findViewById(R.id.decimalValue);
		binaryValueLabel = (TextView) rootView.findViewById(R.id.binaryValue);
		octalValueLabel = (TextView) rootView.findViewById(R.id.octaValue);
		hexValueLabel = (TextView) rootView.findViewById(R.id.hexaValue);

		inputField = (EditText) rootView.findViewById(R.id.input);

		toSpinner = (Spinner) rootView.findViewById(R.id.toDD);
		fromSpinner = (Spinner) rootView.findViewById(R.id.fromDD);

		resultCard = (CardView) rootView.findViewById(R.id.resultTable);
	}

	/**
	 * Integer's binary, octal and hex strings treat a negative int as unsigned 32-bit, so -1 shows
	 * as decimal "-1" but as hex "FFFFFFFF". Upper-casing changes only hex letters, so 255 gives
	 * "FF". Locale.ENGLISH keeps that case mapping the same under any device locale.
	 */
	private void showResults(String base, int value) {

		String decValue = "" + value;
		String binValue = Integer.toBinaryString( value);
		String octValue = Integer.toOctalString( value);
		String hexValue = Integer.toHexString( value);

		// The result label is left unchanged when base matches none of the four labels. The four
		// per-base labels are set in every case.
		if ( "DEC".equals( base.trim())) {
			resultValueLabel.setText( "" + (decValue.toUpperCase( Locale.ENGLISH )));
		}
		else if ( "BIN".equals( base.trim())) {
			resultValueLabel.setText( "" + (binValue.toUpperCase(Locale.ENGLISH)));
		}
		else if ( "OCT".equals( base.trim())) {
			resultValueLabel.setText( "" + (octValue.toUpperCase(Locale.ENGLISH)));
		}
		else if ( "HEX".equals( base.trim())) {
			resultValueLabel.setText( "" + (hexValue.toUpperCase(Locale.ENGLISH)));
		}
		decimalValueLabel.setText( "" + (decValue.toUpperCase(Locale.ENGLISH)));
		binaryValueLabel.setText( "" + (binValue.toUpperCase(Locale.ENGLISH)));
		octalValueLabel.setText( "" + (octValue.toUpperCase(Locale.ENGLISH)));
		hexValueLabel.setText( "" + (hexValue.toUpperCase(Locale.ENGLISH)));
	}

	/**
	 * Shows the base's own error string and returns false when parseInt fails. That happens for
	 * empty text, a wrong digit such as '9' in OCT, or a value outside the int range. A leading
	 * '-' or '+' is accepted, so "-101" in BIN is -5.
	 */
	private boolean validateInput(String inp, int base) {
		boolean valid = true;

		switch ( base) {
			//DEC
			case 10:
				try {
					Integer.parseInt(inp);
				}
				catch ( Exception e) {
					ToastHelper.show( getActivity(), getString( R.string.INVALID_DEC), Toast.LENGTH_SHORT);
					valid = false;
				}
				break;

			//BIN
			case 2:
				try {
					Integer.parseInt(inp, 2);
				}
				catch ( Exception e) {
					ToastHelper.show( getActivity(), getString( R.string.INVALID_BIN), Toast.LENGTH_SHORT);
					valid = false;
				}
				break;

			//OCT
			case 8:
				try {
					Integer.parseInt(inp, 8);
				}
				catch ( Exception e) {
					ToastHelper.show( getActivity(), getString( R.string.INVALID_OCT), Toast.LENGTH_SHORT);
					valid = false;
				}
				break;

			//HEX
			case 16:
				try {
					Integer.parseInt(inp, 16);
				}
				catch ( Exception e) {
					ToastHelper.show( getActivity(), getString( R.string.INVALID_HEX), Toast.LENGTH_SHORT);
					valid = false;
				}
				break;
		}
		if ( !valid ) return false;

		return true;
	}

	@Override
	public void onClick(View v) {
		String fromType = fromSpinner.getSelectedItem().toString();
		String toType = toSpinner.getSelectedItem().toString();
		String value = inputField.getText().toString();

		int fromBase = parseBase( fromType);

		boolean valid = validateInput(value, fromBase);
		if ( !valid ){
			return;
		}
		// The field is cleared only after validation, so a rejected value stays for editing. The
		// local value still holds the text for parsing and for the label.
		inputField.setText("");
		rootView.findViewById(R.id.resultTable).setVisibility(View.VISIBLE);

		int ivalue = parseNumber(value, fromBase);

		// For input ff converted from HEX to DEC, this reads: Converted 'FF' HEX to DEC:
		operationLabel.setText( "Converted '" + value.toUpperCase( Locale.ENGLISH ) + "' " + fromType + " to " + toType + ":");

		showResults( toType, ivalue);

		// The keyboard is hidden only after a successful conversion. Invalid input returns earlier
		// and leaves it open.
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
		mgr.hideSoftInputFromWindow(convertButton.getWindowToken(), 0);

	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		rootView = inflater.inflate( R.layout.binaryconvertor, container, false );

		initViews();
		activity = (HomeActivity)getActivity();

		// Both spinners share one adapter built from R.array.conversionList, so they list the same
		// bases in the same order.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource( getActivity(), R.array.conversionList, android.R.layout.simple_spinner_item );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
		fromSpinner.setAdapter( adapter );
		toSpinner.setAdapter( adapter );

		fromSpinner.setOnItemSelectedListener( this );
		toSpinner.setOnItemSelectedListener( this );

		convertButton.setOnClickListener( this );

		return rootView;
	}

	@Override
	public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
		// Hide result table;
		resultCard.setVisibility( View.INVISIBLE );
	}

	@Override
	public void onNothingSelected( AdapterView<?> parent ) {
		// Hide result table;
		resultCard.setVisibility( View.INVISIBLE );
	}
}
