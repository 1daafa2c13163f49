/*
 * Binary arithmetic screen: four buttons share one click handler. The handler reads two binary
 * operands, checks them, converts them to int, applies the chosen operation, and shows operands
 * and result in both binary and decimal on a result card. initViews must run after rootView is
 * inflated, since it finds every view from it. Errors are reported by toast and return before the
 * result card is changed.
 */
package com.ixleren.ICVC.calculator;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixleren.ICVC.R;
import com.ixleren.ICVC.activity.HomeActivity;
import com.ixleren.ICVC.core.ToastHelper;

public class BinaryCalculatorFragment extends Fragment implements View.OnClickListener {

	Button plusButton;
	Button minusButton;
	Button multiplyButton;
	Button divideButton;
	EditText operand1Input;
	EditText operand2Input;
	TextView operationLabel;
	TextView binaryOp1Label;
	TextView decimalOp1Label;
	TextView binaryOp2Label;
	TextView decimalOp2Label;
	TextView binaryResultLabel;
	TextView decimalResultLabel;
	CardView resultCard;
	View rootView;

	HomeActivity activity;

	private void initViews() {
		plusButton = (Button)rootView.findViewById( R.id.plus );
		minusButton = (Button)rootView.findViewById( R.id.minus );
		multiplyButton = (Button)rootView.findViewById( R.id.multiply );
		divideButton = (Button)rootView.findViewById( R.id.divide );

		operand1Input = (EditText)rootView.findViewById( R.id.operand1 );
		operand2Input = (EditText)rootView.findViewById( R.id.operand2 );

		operationLabel = (TextView)rootView.findViewById( R.id.operationPerformed );
		binaryOp1Label = (TextView)rootView.findViewById( R.id.binaryOp1 );
		binaryOp2Label = (TextView)rootView.findViewById( R.id.binaryOp2 );
		decimalOp1Label = (TextView)rootView.findViewById( R.id.decimalOp1 );
		decimalOp2Label = (TextView)rootView.findViewById( R.id.decimalOp2 );
		binaryResultLabel = (TextView)rootView.findViewById( R.id.resultBinary );
		decimalResultLabel = (TextView)rootView.findViewById( R.id.resultDecimal );

		resultCard = (CardView)rootView.findViewById( R.id.resultTable );
	}

	/**
	 * Returns true only if both operands are non-empty and contain only '0' and '1'. An empty
	 * operand 1 is reported first, then an empty operand 2, then any other character. A space or
	 * sign counts as invalid, so " 101" and "-1" both fail.
	 */
	private boolean validateOperands( String op1, String op2 ) {
		boolean isNotNumeric = false;
		Toast toast;
		if ( op1.trim() != null && !"".equals( op1 ) ) {
			if ( op2.trim() != null && !"".equals( op2 ) ) {
				for ( int i = 0; i < op1.length(); i++ ) {
					char c = op1.charAt( i );
					if ( c != '0' && c != '1' ) {
						isNotNumeric = true;
						break;
					}
				}
				for ( int i = 0; i < op2.length(); i++ ) {
					char c = op2.charAt( i );
					if ( c != '0' && c != '1' ) {
						isNotNumeric = true;
						break;
					}
				}
				if ( isNotNumeric ) {
					toast = Toast.makeText( getActivity(), "Please enter valid binary number.", Toast.LENGTH_SHORT );
					toast.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0 );
					toast.show();
					return false;
				}
				else return true;
			}
			else {
				toast = Toast.makeText( getActivity(), "Enter Operand 2", Toast.LENGTH_SHORT );
				toast.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0 );
				toast.show();
			}
		}
		else {
			toast = Toast.makeText( getActivity(), "Enter Operand 1", Toast.LENGTH_SHORT );
			toast.setGravity( Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0 );
			toast.show();
		}
		return false;
	}

	private void reset() {
	}

	@Override
	public void onClick( View v ) {
		reset();

		String op1 = operand1Input.getText().toString();
		String op2 = operand2Input.getText().toString();

		// The keyboard is hidden before validation, so it closes even when the input is rejected.
		InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
		mgr.hideSoftInputFromWindow( plusButton.getWindowToken(), 0 );

		if ( validateOperands( op1, op2 ) ) {

			int dOp1;
			int dOp2;
			try {
				// Radix-2 parsing fails only when the value exceeds 2147483647, for example 32
				// ones. Leading zeros are fine: "0011" gives 3.
				dOp1 = Integer.parseInt( op1, 2 );
				dOp2 = Integer.parseInt( op2, 2 );
			}
			catch ( NumberFormatException e ) {
				ToastHelper.show( getActivity(), "Binary number is too large.", Toast.LENGTH_SHORT );
				return;
			}
			// A zero divisor is rejected only for the divide button. Adding, subtracting or
			// multiplying by 0 goes ahead.
			if ( dOp2 == 0 && v.getId() == R.id.divide ) {
				ToastHelper.show( getActivity(), "Cannot divide by zero.", Toast.LENGTH_SHORT );
				return;
			}

			// long holds any sum or product of two operands up to 2147483647.
			long decimalResult = 0;
			String result;
			// The card becomes visible before the switch, so it shows for every operand pair that
			// passed the checks.
			resultCard.setVisibility( View.VISIBLE );
			switch ( v.getId() ) {
				case R.id.plus:
					operationLabel.setText( "Addition" );
					decimalResult = (long) dOp1 + dOp2;
					result = Long.toBinaryString( decimalResult );
					break;

				case R.id.minus:
					operationLabel.setText( "Subtraction" );
					// A negative difference gives a 64-bit two's-complement string. For 1 - 10 (1
					// - 2 = -1), that is 64 ones, trimmed to "111111111".
					decimalResult = dOp1 - dOp2;
					// Keep at most the last 9 binary digits of a negative difference
					result = Long.toBinaryString( decimalResult );
					// Non-negative differences are shown in full, so 110 - 11 (6 - 3) gives "11".
					// The decimal label still shows the signed value, such as -1.
					if ( decimalResult < 0 && result.length() > 9 ) {
						result = result.substring( result.length() - 9, result.length() );
					}

					break;

				case R.id.multiply:
					operationLabel.setText( "Multiplication" );
					decimalResult = (long) dOp1 * dOp2;
					result = Long.toBinaryString( decimalResult );
					break;

				case R.id.divide:
					operationLabel.setText( "Division" );
					// Integer division truncates toward zero: 111 / 10 (7 / 2) gives 3, shown as
					// "11".
					decimalResult = dOp1 / dOp2;
					result = Long.toBinaryString( decimalResult );
					break;

				default:
					// Only the four operator buttons use this listener, so this branch only keeps
					// result definitely assigned.
					result = "";
					break;
			}

			// The binary labels show the operands exactly as typed, including leading zeros. The
			// decimal labels show the parsed values.
			binaryOp1Label.setText( "" + op1 );
			binaryOp2Label.setText( "" + op2 );
			decimalOp1Label.setText( "" + dOp1 );
			decimalOp2Label.setText( "" + dOp2 );
			decimalResultLabel.setText( "" + decimalResult );
			binaryResultLabel.setText( "" + result );

		}
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		rootView = inflater.inflate( R.layout.binarycalculator, container, false );

		// initViews runs first because it needs rootView, and the listener calls below need the
		// buttons it finds.
		initViews();
		activity = (HomeActivity)getActivity();

		plusButton.setOnClickListener( this );
		minusButton.setOnClickListener( this );
		multiplyButton.setOnClickListener( this );
		divideButton.setOnClickListener( this );

		return rootView;
	}

}
