package com.solrolix.aparajitha.portrait;

import android.app.Activity;

public class SubmitTamilnaduRelay extends Activity {
}
