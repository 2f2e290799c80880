// Stand-in for Luban (top.zibin:Luban), an image compressor that no registry here serves: what a
// compression reports.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
