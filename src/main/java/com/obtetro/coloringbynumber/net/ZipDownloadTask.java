/*
 * Downloads a URL on its own thread into a zip file, extracts the zip's video, SVG and image
 * entries into a directory, deletes the zip, and reports start, success or failure through a
 * DownloadListener. Callers construct the task and call start(). cancel() may be called from
 * another thread at any time. The listener field doubles as the cancel flag: cancel clears it and
 * closes the shared streams, so a blocked read throws and run ends up in its catch block. Because
 * the listener is already cleared, no onFailure is sent.
 */
package com.obtetro.coloringbynumber.net;

import com.obtetro.coloringbynumber.tools.Utils;

import listener.DownloadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipDownloadTask extends Thread {
    private static final String ZIP_TYPE = "ZIP";
    private DownloadListener listener;
    /**
     * These are fields rather than locals so that cancel can close them from another thread while
     * run is reading or writing.
     */
    private FileOutputStream fileOutput;
    private InputStream inputStream;
    private HttpURLConnection connection;
    private String zipPath;
    private String unzipDir;
    /**
     * Base name given to every extracted .jpg or .png entry.
     */
    private String svgName;
    private String fileUrl;

    public static class ResourceType {
        public static String typeVideo = "type_video";
        public static String typeSvg = "type_svg";
    }

    public ZipDownloadTask(String zipPath, String unzipDir, String svgName, String fileUrl, DownloadListener listener) {
        this.listener = listener;
        this.zipPath = zipPath;
        this.unzipDir = unzipDir;
        this.svgName = svgName;
        this.fileUrl = fileUrl;
    }

    /**
     * An entry is kept only if its name does not start with "__MAC" and ends, case-sensitively, in
     * .mp4, .jpg, .svg or .png; directory entries end in "/" and are skipped. Any .jpg or .png is
     * renamed to svgName plus ".jpg". With svgName "cat", "art/a.png" is written to
     * descDir/cat.jpg, and a later image entry overwrites an earlier one.
     */
    private void unzip(String zipFile, String descDir) throws IOException {
        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        BufferedInputStream bin = new BufferedInputStream(zin);
        try {
            ZipEntry entry = null;
            File file = null;
            while ((entry = zin.getNextEntry()) != null) {
                String fileName = entry.getName();
                if (!fileName.startsWith("__MAC") && (fileName.endsWith(".mp4") || fileName.endsWith(".jpg") || fileName.endsWith(".svg") || fileName.endsWith(".png"))) {
                    String changedName = fileName;
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".png")) {
                        changedName = svgName + ".jpg";
                    }
                    // The check below appends a separator to the canonical target, so a sibling
                    // folder such as out2 cannot pass the prefix test for out.
                    file = new File(descDir + "/" + changedName);
                    // Skip entries that would be written outside the target directory
                    if (!file.getCanonicalPath().startsWith(pathFile.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        int b;
                        byte[] buf = new byte[1024];
                        // bin returns -1 at the end of each entry because zin does, and the next
                        // getNextEntry lets reading resume on the following entry.
                        while ((b = bin.read(buf)) != -1) {
                            bos.write(buf, 0, b);
                        }
                    } finally {
                        bos.close();
                    }
                }
            }
        } finally {
            // Closing bin also closes zin and the underlying file stream.
            bin.close();
        }
    }

    private HttpURLConnection openConnection2(String url) throws IOException {
        URL resourceUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) resourceUrl.openConnection();
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.setUseCaches(false);
        // The five-second connect and read limits make a stalled server throw, and run turns that
        // into onFailure.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        return conn;
    }

    public void cancel() {
        // The listener is cleared before the streams are closed, so the exception run gets from a
        // closed stream is not reported as a failure.
        listener = null;
        if (inputStream != null) {
            Utils.closeQuietly(inputStream);
        }
        if (fileOutput != null) {
            Utils.closeQuietly(fileOutput);
        }
    }

    @Override
    public void run() {
        // A local copy is checked and then called, so a concurrent cancel cannot clear the field
        // between the check and the call.
        DownloadListener startListener = listener;
        if (startListener != null) {
            startListener.onStart();
        }
        fileOutput = null;
        inputStream = null;
        try {
            // The output file is created or truncated before connecting, so zipPath exists even
            // when the request fails.
            fileOutput = new FileOutputStream(zipPath);
            connection = openConnection2(fileUrl);
            connection.connect();
            int code = connection.getResponseCode();
            // Only 200 and 206 are treated as a body to save; any other status reports failure
            // without unzipping.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                inputStream = connection.getInputStream();
                byte[] bs = new byte[1024 * 8];
                int size = -1;
                while ((size = inputStream.read(bs)) != -1) {
                    fileOutput.write(bs, 0, size);
                }
                fileOutput.flush();
                // If cancel cleared the listener during the download, the saved zip is neither
                // extracted nor deleted.
                if (listener != null) {
                    unzip(zipPath, unzipDir);
                    File file = new File(zipPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    listener.onSuccess();
                }
            } else {
                DownloadListener failureListener = listener;
                if (failureListener != null) {
                    failureListener.onFailure();
                }
            }
        } catch (Exception e) {
            DownloadListener failureListener = listener;
            if (failureListener != null) {
                failureListener.onFailure();
            }
        } finally {
            // Runs on every path; cancel may already have closed the streams, which is why they
            // are closed quietly.
            if (connection != null) {
                connection.disconnect();
            }
            Utils.closeQuietly(inputStream);
            Utils.closeQuietly(fileOutput);
        }
    }
}
