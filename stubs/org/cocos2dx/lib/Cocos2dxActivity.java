/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: a plain Activity whose onCreate hands
 * itself to Cocos2dxHelper. The engine's GL view and native game loop are not part of it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
