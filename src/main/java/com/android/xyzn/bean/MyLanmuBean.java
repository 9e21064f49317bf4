/*
 * Pairs an int image id with a name; both are set once in the constructor and nothing changes them
 * later.
 */
package com.android.xyzn.bean;

public class MyLanmuBean {
    private int image;
    private String name;

    public MyLanmuBean(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() { return image; }
    public String getName() { return name; }
}
