package org.cocos2dx.cpp.ui;

import android.app.Activity;

/**
 * Base of the engine's activity.
 */
public class BaseActivity extends Activity {

}
