// Stand-in for the Tencent IM SDK: a file part.
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    private String path = "";
    private String fileName = "";

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }
}
