/*
 * Serves local files over HTTP with NanoHTTPD on port 8686. serve treats the request URI as a
 * file-system path. It streams the file back only when it exists and its canonical path lies
 * inside the download folder; otherwise it answers 404 with a text body. resolvePath turns a media
 * path into an address on that port and records its directory in baseDir for subclasses such as
 * DirCleaner. startServer starts a separate instance reflectively and keeps it in server, which
 * stopServer stops and clears.
 */
package app.download.server;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import app.download.DownloadConfig;
import fi.iki.elonen.NanoHTTPD;

/**
 * 本地文件服务：按请求路径读取本地文件并返回其内容
 */
public class LocalFileServer extends NanoHTTPD {
    private static short[] encodedChars = {26977, 16912, 17131, 22462, 23502, -3076, 3881, 3896, 3877, 3881, 3954, 3893, 3881, 3888, 3889, 2825, 2890, 2836, 2898, 2847, 237, 242, 255, 254, 244, 180, 227, 182, 246, 235, 254, 252, 206, 201, 215, 8251, 8228, 8233, 8232, 8226, 8290, 8224, 8253, 8232, 8234, 4545, 41, 53, 53, 49, 123, 110, 110, 112, 115, 118, 111, 113, 111, 113, 111, 112, 123, 100, 37, 100, 50}; 
    public static final int PORT = 8686;
    //最近解析路径所在的目录
    public String baseDir = null;
    public NanoHTTPD server = null;

    public LocalFileServer() {
        super(PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {

        String filePath = String.valueOf(session.getUri());

        File file = new File(filePath);
        // The 404 response is built up front and returned unchanged unless the file passes both
        // checks below.
        Response.Status rs = Response.Status.NOT_FOUND;
        String rsp = decodeString(0,6,3302) + filePath;
        Response response = newFixedLengthResponse(rs,decodeString(6,15,3933),rsp);
        //找到此文件情况下
        if (file.exists() && inDownloadFolder(file)) {
            // each request runs on its own server thread, with its own stream
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return newFixedLengthResponse(Response.Status.NOT_FOUND, decodeString(6,15,3933), decodeString(0,6,3302) + filePath);
            }
            String typeRs = decodeString(15,20,2855);
            // The content type depends only on whether the path contains a fixed marker; any other
            // file gets the second type.
            if (filePath.contains(typeRs)) {
                typeRs = decodeString(20,35,155);
            }else {
                typeRs = decodeString(35,45,8269);
            }
            try {
                // The length passed is available() on the freshly opened stream; if that call
                // throws, the response falls back to 404.
                response = newFixedLengthResponse(Response.Status.OK, typeRs,inputStream,inputStream.available());
            } catch (IOException e) {
                response = newFixedLengthResponse(Response.Status.NOT_FOUND, decodeString(6,15,3933), decodeString(0,6,3302) + filePath);
            }
        }
        return response;
    }

    /**
     * 记录路径所在目录，并返回格式化后的地址
     *
     * @param uri
     * @return
     */
    public String resolvePath(String uri) {

        String address = null;
        Uri parsed = Uri.parse(uri);
        String path = null;

        // With a scheme the whole string is kept; without one only the path part is used.
        if (parsed.getScheme() != null) {
            path = parsed.toString();
        } else {
            path = parsed.getPath();
        }
        if (path != null) {
            int lastIndex = path.lastIndexOf(decodeString(45,46,4590));
            // baseDir keeps everything up to and including the last separator; if none is found,
            // lastIndex is -1 and baseDir becomes the empty string.
            baseDir = path.substring(0, lastIndex + 1);
            Object[] param = new Object[]{PORT, path};
            // The format receives PORT first and the path second.
            address = String.format(decodeString(46,67,65), param);
        }
        return address;
    }

    /**
     * Starts the server; when it cannot start (the port is taken), prints why and returns false.
     */
    public boolean startServer() {
        try {
            // The new instance comes from the no-argument constructor, so it listens on PORT; it
            // is a different object from this one, reachable only through this object's server
            // field.
            server = LocalFileServer.class.newInstance();
            // The daemon flag makes the listener threads daemon threads, so they do not keep the
            // process alive.
            server.start(SOCKET_READ_TIMEOUT, true);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Whether the file's real path lies inside the download folder (DownloadConfig.getDefaultPath()).
     */
    private static boolean inDownloadFolder(File file) {
        try {
            // The trailing separator stops a sibling folder whose name merely begins with the
            // download folder's name from matching: for folder /data/dl, /data/dl/a.ts passes but
            // /data/dl2/a.ts fails. Canonical paths also resolve .. segments before the
            // comparison.
            String folder = new File(DownloadConfig.getDefaultPath()).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folder);
        } catch (IOException e) {
            return false;
        }
    }

    public void stopServer() {

        // The null check makes a repeated stop, or a stop before any start, do nothing.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Lets a caller pick a port; startServer does not use it, since the instance it starts always
     * listens on PORT.
     */
    public LocalFileServer(int port) {
        super(port);
    }

    private static String decodeString(int start, int end, int key) { 
        StringBuilder builder = new StringBuilder(end - start);
        for (int i = 0; i < end - start; i++) {
            builder.append((char) (encodedChars[start + i] ^ key));
        }
        return builder.toString();
    }
}
