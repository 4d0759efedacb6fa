// Stand-in for the ThinkSNS SDK's social home screen: a plain screen that names itself.
package com.thinksns.sociax.t4.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ThinksnsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thinksns.activities.add(this);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("ThinkSNS 社区");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        Thinksns.activities.remove(this);
        super.onDestroy();
    }
}
