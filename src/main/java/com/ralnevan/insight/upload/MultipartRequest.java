/*
 * Builds a multipart form-data HTTP request and streams it into the connection as it is assembled,
 * optionally through gzip. The constructor opens the connection, sets headers including the
 * boundary, and opens the body stream. Then addField/writeField, addFile and addFiles each append
 * one part, and getResponse writes the closing boundary, closes the stream and reads the reply.
 * Calls must follow that order, because getResponse closes the stream. Exactly one of gzipStream
 * and outputStream is set, chosen by the gzip flag, and every write branches on that flag.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.CustomRequestHeader;
import com.ralnevan.insight.MonitorCrash;
import com.ralnevan.insight.network.FileUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class MultipartRequest {

    private String sessionId;
    private HttpURLConnection connection;
    /**
     * Fixed at construction; it decides which of the two streams exists, so it must never change
     * afterwards.
     */
    private boolean gzip;
    private GZIPOutputStream gzipStream;
    private BufferedOutputStream outputStream;
    private final String boundary;


    public MultipartRequest(String url, String sessionId, boolean gzip) throws IOException {
        this.sessionId = sessionId;
        this.gzip = gzip;
        String marker = UnityPlayerActivity.adjustValue("");
        // The boundary is the marker, then the current time in milliseconds, then the marker
        // again; with marker M at time 1000 it becomes M1000M.
        this.boundary = new StringBuilder(marker).append(System.currentTimeMillis()).append(marker).toString();
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        this.connection.setUseCaches(false);
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
        this.connection.setRequestMethod(UnityPlayerActivity.adjustValue(""));
        // Custom headers go on before the content-type property, so a custom header with that same
        // name is overwritten by the later setRequestProperty.
        CustomRequestHeader customHeader = MonitorCrash.mCustomRequestHeader;
        if (customHeader != null) {
            customHeader.addRequestHeader(this.connection);
        }

        String prefix = UnityPlayerActivity.adjustValue("");
        String headerValue = new StringBuilder(prefix).append(this.boundary).toString();
        this.connection.setRequestProperty(UnityPlayerActivity.adjustValue(""), headerValue);
        if (gzip) {
            this.connection.setRequestProperty(UnityPlayerActivity.adjustValue(""), "");
            // getOutputStream commits the request headers, so every setRequestProperty must come
            // before this point.
            this.gzipStream = new GZIPOutputStream(this.connection.getOutputStream());
        } else {
            this.outputStream = new BufferedOutputStream(this.connection.getOutputStream());
        }

    }

    public final String getResponse() throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        StringBuilder ending = new StringBuilder();
        String prefix = UnityPlayerActivity.adjustValue("");
        ending.append(prefix);
        ending.append(this.boundary);
        ending.append(UnityPlayerActivity.adjustValue(""));
        byte[] bytes;
        if (this.gzip) {
            bytes = ending.toString().getBytes();
            this.gzipStream.write(bytes);
            // finish writes the gzip trailer, and close also closes the connection's output
            // stream; the request cannot take more parts after this.
            this.gzipStream.finish();
            this.gzipStream.close();
        } else {
            bytes = ending.toString().getBytes();
            this.outputStream.write(bytes);
            this.outputStream.flush();
            this.outputStream.close();
        }

        // getResponseCode waits for the server's reply; any code other than 200, including other
        // 2xx codes, becomes an IOException carrying the code.
        int responseCode = this.connection.getResponseCode();
        if (responseCode != 200) {
            StringBuilder message = new StringBuilder(UnityPlayerActivity.adjustValue("")).append(responseCode);
            throw new IOException(message.toString());
        } else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }

            reader.close();
            this.connection.disconnect();
            StringBuilder response = new StringBuilder();

            // readLine drops line terminators, so the lines are joined with no separators: lines
            // "a" and "b" give "ab".
            for (String part : lines) {
                response.append(part);
            }

            return response.toString();
        }
    }

// 将文件加入到存储表单
    public final void addFile(String fieldName, File file, Map<String, String> fields) throws IOException {
        // Writes one file part: a boundary line, a disposition naming the field and the file name,
        // then one extra header line per map entry, then the raw file bytes and a trailer.
        String fileName = file.getName();
        StringBuilder header = new StringBuilder();
        header.append(UnityPlayerActivity.adjustValue(""));
        // 表单数据分割边界
        header.append(this.boundary);
        header.append(UnityPlayerActivity.adjustValue(""));
        // 表单属性
        header.append(fieldName);
        header.append(UnityPlayerActivity.adjustValue(""));
        // 文件名称
        header.append(fileName);
        String suffix = UnityPlayerActivity.adjustValue("");
        header.append(suffix);

    // 拼接 map 中的键值对
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            header.append(UnityPlayerActivity.adjustValue(""));
            header.append(entry.getKey());
            header.append(UnityPlayerActivity.adjustValue(""));
            header.append(entry.getValue());
            header.append(suffix);
        }

        header.append(UnityPlayerActivity.adjustValue(""));


        byte[] bytes;
        if (this.gzip) {
            bytes = header.toString().getBytes();
            this.gzipStream.write(bytes);
        } else {
            bytes = header.toString().getBytes();
            this.outputStream.write(bytes);
        }

        // file to byte
        FileInputStream fileInputStream = new FileInputStream(file);
        // Copies the file in 8 KB chunks until read returns -1, writing only the count actually
        // read each time.
        byte[] buffer = new byte[8192];


        while (true) {
            // 内容到流
            int length = fileInputStream.read(buffer);
            if (length == -1) {
                fileInputStream.close();
                String trailer = UnityPlayerActivity.adjustValue("");
                if (this.gzip) {
                    bytes = trailer.getBytes();
                    this.gzipStream.write(bytes);
                } else {
                    bytes = trailer.getBytes();
                    this.outputStream.write(bytes);
                    // Only the plain stream is flushed here; gzip output stays buffered until
                    // getResponse calls finish.
                    this.outputStream.flush();
                }

                return;
            }

            if (this.gzip) {
                this.gzipStream.write(buffer, 0, length);
            } else {
                this.outputStream.write(buffer, 0, length);
            }
        }
    }


    /**
     * Delegates to writeField, which writes the whole part at once.
     */
    public final void addField(String name, String value) {
        this.writeField(name, value);
    }

    /**
     * Unlike addFile, all given files go into one part whose header uses fieldName in both slots.
     * FileUtils.writeFiles writes their contents back to back before a single trailer.
     */
    public final void addFiles(String fieldName, File... files) throws IOException {
        StringBuilder file_head = new StringBuilder();
        file_head.append(UnityPlayerActivity.adjustValue(""));
        file_head.append(this.boundary);
        file_head.append(UnityPlayerActivity.adjustValue(""));
        file_head.append(fieldName);
        file_head.append(UnityPlayerActivity.adjustValue(""));
        file_head.append(fieldName);
        file_head.append(UnityPlayerActivity.adjustValue(""));
        byte[] headBytes;


        if (this.gzip) {
            headBytes = file_head.toString().getBytes();
            this.gzipStream.write(headBytes);
        } else {
            headBytes = file_head.toString().getBytes();
            this.outputStream.write(headBytes);
        }

        if (this.gzip) {
            FileUtils.writeFiles(this.gzipStream, files);
        } else {
            FileUtils.writeFiles(this.outputStream, files);
        }

        byte[] tailBytes;
        String trailer = UnityPlayerActivity.adjustValue("");
        if (this.gzip) {
            tailBytes = trailer.getBytes();
            this.gzipStream.write(tailBytes);
        } else {
            tailBytes = trailer.getBytes();
            this.outputStream.write(tailBytes);
            this.outputStream.flush();
        }

    }

    /**
     * Builds the part header from the boundary, the field name and sessionId, then writes the
     * value and a trailer. IOExceptions are swallowed at both steps, so a failed write is silent
     * and later calls carry on.
     */
    public final void writeField(String name, String value) {
        StringBuilder header = new StringBuilder();
        header.append(UnityPlayerActivity.adjustValue(""));
        header.append(this.boundary);
        header.append(UnityPlayerActivity.adjustValue(""));
        header.append(name);
        header.append(UnityPlayerActivity.adjustValue(""));
        header.append(this.sessionId);
        header.append(UnityPlayerActivity.adjustValue(""));

        try {
            if (this.gzip) {
                byte[] headBytes = header.toString().getBytes();
                this.gzipStream.write(headBytes);
            } else {
                byte[] headBytes = header.toString().getBytes();
                this.outputStream.write(headBytes);
            }
        } catch (IOException ignored) {
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] valueBytes = value.getBytes();

        try {
            String trailer = UnityPlayerActivity.adjustValue("");
            if (this.gzip) {
                this.gzipStream.write(valueBytes);
                this.gzipStream.write(trailer.getBytes());
            } else {
                this.outputStream.write(valueBytes);
                this.outputStream.write(trailer.getBytes());
            }
        } catch (IOException ignored) {
        }

    }
}
