// Stand-in for the Tencent IM SDK: an image part; level 0 sends the original, 1 a compressed copy.
package com.tencent.imsdk;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level = 1;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }
}
