package com.privozo.activity;

import android.app.Activity;

/**
 * The game screen that StartupAvtivity hands off to.
 */
public class DGameActivity extends Activity {
}
