package com.solrolix.aparajitha.portrait;

import android.app.Activity;

public class TamilNaduRelayEdit extends Activity {
}
