// Stand-in for the wheel-view library (not served by any registry): one wheel row, written from
// the app's calls.
package com.wx.wheelview.common;

/** One row: a drawable resource id for its icon (0 = none) and the text it shows. */
public class WheelData {
    private int id;
    private String name;

    public WheelData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
