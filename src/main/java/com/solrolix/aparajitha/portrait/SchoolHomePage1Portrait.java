package com.solrolix.aparajitha.portrait;

import android.app.Activity;

public class SchoolHomePage1Portrait extends Activity {
}
