// Stand-in for the camera QR scanner (there is no camera here): the text a scan would give is
// typed in, and OK returns it the way the scanner does. Back cancels.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    private EditText text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        text = new EditText(this);
        text.setHint("QR code text");
        layout.addView(text);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("SCAN_RESULT", text.getText().toString());
                data.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
