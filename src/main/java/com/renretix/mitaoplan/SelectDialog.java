/*
 * A dialog with a text field and two buttons. Both button clicks go straight to the listener given
 * to the constructor, which can tell them apart by the view it receives. The listener can read the
 * typed text through getPass once onCreate has inflated the layout.
 */
package com.renretix.mitaoplan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class SelectDialog extends AlertDialog implements android.view.View.OnClickListener {
	private static final String TAG = "MTPLAN";

	private Button button_sure;
	private Context context;
	private EditText editText;

	private Button button_cancel;
	
	public interface SelectDialogListener{
		void onClick(View view);
	}
	
	public SelectDialogListener mListener;//监听接口  

	public SelectDialog(Context context, SelectDialogListener mListener) {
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
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside this AlertDialog open the soft
		// keyboard.
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.cdialog);

		button_sure  = (Button)findViewById(R.id.button1);
		button_cancel  = (Button)findViewById(R.id.button2);
		editText  = (EditText)findViewById(R.id.editText1);

		button_sure.setOnClickListener(this);  
		button_cancel.setOnClickListener(this);

	}

	/**
	 * Call only after onCreate has run, because until then editText is null.
	 */
	public String getPass(){
		return editText.getText().toString();
	}
}
