package com.zalmevik.hitvgame.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.hitvgame.sdk.R;
import com.zalmevik.hitvgame.sdk.utils.EventReporter;
import com.zalmevik.hitvgame.sdk.utils.SdkHelper;

import java.util.HashMap;

public class ReminderActivity extends Activity implements View.OnClickListener{

    private Button confirmButton;
    private String reminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_layout);

        Intent intent = getIntent();
        if(intent != null) {
            reminder = intent.getStringExtra("reminder");
        }

        TextView reminderText = (TextView) findViewById(R.id.text_reminder);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.requestFocus();

        reminderText.setText(reminder);
        confirmButton.setOnClickListener(this);

        HashMap map = new HashMap();
        map.put("eventcode", "200002");
        map.put("curpagetype", "1");
        map.put("curpageid","-1");
        map.put("showduration", "0");
        EventReporter.reportEvent(map);
    }

    @Override
    public void onClick(View view) {
        if(view.equals(confirmButton)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        SdkHelper.onReminderClosed(this);
        super.onDestroy();
    }


}
