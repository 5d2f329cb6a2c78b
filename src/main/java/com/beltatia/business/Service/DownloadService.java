/*
 * Downloads one file over HTTP on a worker thread and reports progress and completion through
 * broadcasts limited to this app's package. onStartCommand starts a DownloadThread unless the
 * previous one is still alive, so a start request that arrives while a download runs is dropped.
 * The thread streams the body into a file and counts bytes in a ThreadInfo. It broadcasts only
 * when the whole-number percentage changes, and it announces completion only if all expected bytes
 * arrived. Whatever the outcome, the finally block closes the streams and calls stopSelf with the
 * thread's own startId.
 */
package com.beltatia.business.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.beltatia.business.Dbdata.FileInfo;
import com.beltatia.business.Dbdata.ThreadInfo;
import com.beltatia.business.Tools.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务 (新版本安装包). Started with ACTION_START and the FileInfo extra "fileInfo", it
 * downloads the url into DOWNLOAD_PATH + fileName on a background thread. While it runs it
 * broadcasts ACTION_UPDATE with the int extra "finished" (0-100, sent each time the percentage
 * changes), then ACTION_FINISHED with the FileInfo once the whole file is written.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    /**
     * Computed once when the class loads, from the external storage root; the thread creates the
     * directory when it is missing.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/beltatia/download/";
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_UPDATE = "ACTION_UPDATE";
    public static final String ACTION_FINISHED = "ACTION_FINISHED";

    /**
     * Only replaced in onStartCommand; the isAlive check keeps at most one download running at a
     * time.
     */
    private DownloadThread mThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            // fileInfo is not checked here; a missing extra makes the thread throw on getUrl,
            // which its catch handles, and the finally block still stops the service.
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
            // 正在下载时不再重复下载
            if (mThread != null && mThread.isAlive()) {
                Log.i(TAG, "already downloading");
            } else {
                Log.i(TAG, "start: " + fileInfo);
                mThread = new DownloadThread(fileInfo, startId);
                mThread.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 下载线程
     */
    class DownloadThread extends Thread {
        private FileInfo fileInfo;
        /**
         * Kept so that, when it ends, the thread stops the service for its own start request.
         */
        private int startId;

        DownloadThread(FileInfo fileInfo, int startId) {
            this.fileInfo = fileInfo;
            this.startId = startId;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream in = null;
            FileOutputStream out = null;
            try {
                conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
                // Allows 5 s to connect and 30 s per read; a stall beyond that throws into the
                // catch, and no broadcast is sent.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("GET");
                // Any status other than 200 ends the run without a broadcast; the finally block
                // still cleans up.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "download failed, code " + conn.getResponseCode());
                    return;
                }
                int length = conn.getContentLength();
                // getContentLength returns -1 when the server sends no length; fileInfo then keeps
                // the length it arrived with.
                if (length > 0) {
                    fileInfo.setLength(length);
                }
                File dir = new File(DOWNLOAD_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileInfo.getFileName());
                // The loop uses this object's finished count as the bytes written so far and its
                // getEnd value as the expected total.
                ThreadInfo threadInfo = new ThreadInfo(0, fileInfo.getUrl(), 0, fileInfo.getLength(), 0);

                in = conn.getInputStream();
                // FileOutputStream truncates any earlier file of the same name, so each run starts
                // again from byte 0.
                out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                int progress = -1;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    threadInfo.setFinished(threadInfo.getFinished() + len);
                    // 进度变化时通知界面
                    if (threadInfo.getEnd() > 0) {
                        // Multiplying as a long avoids int overflow once finished * 100 passes
                        // 2^31, which happens at about 21 MB. Example: 1,500,000 of 4,000,000
                        // bytes gives 37, and the next broadcast waits until the value reaches 38.
                        int percent = (int) (threadInfo.getFinished() * 100L / threadInfo.getEnd());
                        // progress starts at -1, so the first chunk always broadcasts, even at 0%.
                        if (percent != progress) {
                            progress = percent;
                            Intent update = new Intent(ACTION_UPDATE);
                            update.setPackage(getPackageName());
                            update.putExtra("finished", percent);
                            sendBroadcast(update);
                        }
                    }
                }
                out.flush();
                // Copies the byte count back so that the ACTION_FINISHED receiver sees it in the
                // FileInfo.
                fileInfo.setFinished(threadInfo.getFinished());
                // 没下载完整(连接中断)时不通知完成
                if (threadInfo.getEnd() > 0 && threadInfo.getFinished() < threadInfo.getEnd()) {
                    Log.e(TAG, "download incomplete: " + threadInfo.getFinished() + "/" + threadInfo.getEnd());
                    return;
                }
                Log.i(TAG, "finished: " + fileInfo);
                Intent finished = new Intent(ACTION_FINISHED);
                finished.setPackage(getPackageName());
                finished.putExtra("fileInfo", fileInfo);
                sendBroadcast(finished);
            } catch (Exception e) {
                // Failures are only printed; listeners never get a failure broadcast.
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                // stopSelf(startId) stops the service only if startId is still the latest start
                // request it received.
                stopSelf(startId);
            }
        }
    }
}
