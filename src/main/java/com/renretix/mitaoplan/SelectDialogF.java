/*
 * Works like SelectDialog but is built from the bdialog layout, whose confirm button has the id
 * pass1. Both buttons forward their clicks to the listener, and getPass returns the text typed so
 * far.
 */
package com.renretix.mitaoplan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class SelectDialogF extends AlertDialog implements android.view.View.OnClickListener {
	private static final String TAG = "MTPLAN";

	private Button button_sure;
	private EditText editText;

	private Button button_cancel;
	
	public interface SelectDialogListener{
		void onClick(View view);
	}
	
	public SelectDialogListener mListener;//监听接口  

	public SelectDialogF(Context context, SelectDialogListener mListener) {
		super(context);
		this.mListener =  mListener;
	}

	@Override  
	public void onClick(View v) {  
		mListener.onClick(v);  
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard to open for the EditText.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.bdialog);

		button_sure  = (Button)findViewById(R.id.pass1);
		button_cancel  = (Button)findViewById(R.id.button2);
		editText  = (EditText)findViewById(R.id.editText1);

		button_sure.setOnClickListener(this);  
		button_cancel.setOnClickListener(this);

	}

	/**
	 * Call only after the dialog is shown, when onCreate has bound editText.
	 */
	public String getPass(){
		return editText.getText().toString();
	}
}
