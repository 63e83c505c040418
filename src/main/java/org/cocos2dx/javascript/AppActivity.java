package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity; the engine's activity keeps it as the Context that
 * Communication reads.
 */
public class AppActivity extends Cocos2dxActivity {
}
