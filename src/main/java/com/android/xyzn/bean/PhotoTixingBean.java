/*
 * Holds a type key, a name and an isclick flag. Only isclick can change after construction, so a
 * list of these can mark one entry as chosen; nothing here limits how many are marked.
 */
package com.android.xyzn.bean;

public class PhotoTixingBean {
    private String type;
    private String name;
    private boolean isclick;

    public PhotoTixingBean(String type, String name, boolean isclick) {
        this.type = type;
        this.name = name;
        this.isclick = isclick;
    }

    public String getType() { return type; }
    public String getName() { return name; }
    public boolean isclick() { return isclick; }
    public void setIsclick(boolean isclick) { this.isclick = isclick; }
}
