/*
 * Title-less, full-width dialog that offers three fixed draw times and reports the tapped one
 * through the dilogClickEvent callback given at construction. A tap does not close the dialog; the
 * receiver (OldFragment.fetchdata) dismisses it. A touch outside the window does not close it
 * either.
 */
package com.ixnoro.nagalandlotteryresult;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class CustomDialogClass extends Dialog {
    public Activity activity;
    public Dialog d;
    public Button yes, no;
    dilogClickEvent onClick;

    public CustomDialogClass(Activity activity, dilogClickEvent onClick) {
        super(activity);
        this.activity = activity;
        this.onClick = onClick;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // A dim amount of 1 darkens the content behind the window fully.
        getWindow().setDimAmount(1);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // Each view passes a fixed string that the receiver uses as a child key under "Nagaland",
        // so the text must match those keys exactly.
        findViewById(R.id.txt_4pm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.time(  "04:00 PM" );

            }
        });
        findViewById(R.id.txt_11pm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.time(  "11:55 AM" );
            }
        });
        findViewById(R.id.txt_8pm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.time(  "08:00 PM" );
            }
        });
    }

    public interface dilogClickEvent{
        public abstract void time(String time);
    }
}
