package org.cocos2dx.javascript;

/**
 * The sizes that a Target flips between.
 */
public enum Size {
    /**
     * TargetTest expects a new Target's first changeSize() to give NORMAL.
     */
    NORMAL,
    SMALL
}
