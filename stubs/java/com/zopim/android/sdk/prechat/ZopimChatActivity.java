// Stand-in for the Zopim chat SDK's chat screen: a plain screen that shows the visitor's name set
// with ZopimChat.setVisitorInfo (empty when none is set). No chat takes place.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        TextView visitorName = new TextView(this);
        visitorName.setText(visitor != null ? visitor.getName() : null);
        setContentView(visitorName);
    }
}
