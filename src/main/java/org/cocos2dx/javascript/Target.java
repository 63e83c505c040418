/*
 * Holds a mutable Size; changeSize turns NORMAL into SMALL, and any other value, including null,
 * into NORMAL.
 */
package org.cocos2dx.javascript;

public abstract class Target {
    private Size size;

    public Size getSize() {
        return size;
    }

    public void changeSize() {
        setSize(getSize() == Size.NORMAL ? Size.SMALL : Size.NORMAL);
    }

    public void setSize(Size size) {
        this.size = size;
    }
}
