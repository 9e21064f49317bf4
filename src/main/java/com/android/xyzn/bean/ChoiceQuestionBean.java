/*
 * A named option with a click flag that starts false; only the flag can change after construction.
 */
package com.android.xyzn.bean;

public class ChoiceQuestionBean {
    private String name;
    private boolean isclick;

    public ChoiceQuestionBean(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public boolean isclick() { return isclick; }
    public void setIsclick(boolean isclick) { this.isclick = isclick; }
}
