/*
 * Downloads an APK into the given file via HttpRequest.download. It streams the body in 8 KB
 * chunks and reports progress through sendUpdateProgress. A non-2xx status closes the response and
 * throws, so the library treats it as a failure.
 */
package com.android.xyzn.function.update;

import com.android.xyzn.net.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

import org.lzh.framework.updatepluginlib.business.DownloadWorker;

public class OkhttpDownloadWorker extends DownloadWorker {
    @Override
    protected void download(String _url, File file) throws Exception {
        // Any earlier copy is removed first, so a partial old file cannot remain.
        file.delete();
        Response response =HttpRequest.download(_url);
        int code = response.code();
        if (code >= 200 && code <300){
            // OkHttp returns -1 here when the server sends no content length.
            long total = response.body().contentLength();
            InputStream is = response.body().byteStream();
            OutputStream os = new FileOutputStream(file, false);
            byte [] b = new byte[8*1024];
            // Running count of bytes written, passed as the current progress value.
            int offset = 0;
            int count;
            long last = System.currentTimeMillis();
            try {
                while ((count = is.read(b)) != -1){
                    os.write(b,0,count);
                    os.flush();
                    offset += count;
                    long now = System.currentTimeMillis();
                    // report progress at most once per second
                    if (now - last > 1000) {
                        last = now;
                        // For example, chunks arriving at 0.4 s and 0.9 s produce no report, and
                        // one at 1.2 s reports the bytes written so far.
                        sendUpdateProgress(offset, total);
                    }
                }
            } finally {
                // Both streams close even when a read or write throws.
                os.close();
                is.close();
            }
        }else {
            response.close();
            throw new RuntimeException("下载失败");
        }
    }
}
