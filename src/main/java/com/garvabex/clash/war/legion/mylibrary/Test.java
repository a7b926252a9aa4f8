package com.garvabex.clash.war.legion.mylibrary;

/**
 * A plain object for the Unity round trip check; Unity reads its public fields.
 */
public class Test {
    public String text;
    public int index;

    public Test(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
