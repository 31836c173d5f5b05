/*
 * Network support for the measurement service. A static helper reads a whole HTTP response body
 * into bytes. An instance check first calls ensureInitialized and then reports whether the active
 * network is connected, turning a missing manager, a missing network or a denied query into false.
 */
package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 用于管理通过互联网发送 Analytics 的可用性。
 *
 */
public final class NetworkHelper extends BaseNetworkHelper {

    /**
     * Reads the connection's entire input stream into a byte array.
     *
     * @param connection connection whose input stream is read and closed.
     */
    public static byte[] readAll(HttpURLConnection connection) throws IOException {
        // 将流的数据转为字节数组
        InputStream inStream = null;
        try {
            // The output stream grows as needed, so the body size need not be known; the 1 KB
            // buffer only sets how much is copied per read.
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            inStream = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // The loop ends when read returns -1 at end of stream; an empty body gives an empty
            // array.
            while ((bytesRead = inStream.read(buffer)) > 0) {
                byteStream.write(buffer, 0, bytesRead);
            }
            return byteStream.toByteArray();
        } finally {
            if (inStream != null) {
                inStream.close();
            }
        }
    }

    public NetworkHelper(AppMeasurementService service) {
        super(service);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public final boolean isNetworkConnected() {
        ensureInitialized();
        // getSystemService can return null, and the null check below handles it.
        ConnectivityManager connManagr = (ConnectivityManager) container.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            if (connManagr != null) {
                networkInfo = connManagr.getActiveNetworkInfo();
            }
        } catch (SecurityException e) {
            // ignore
        }
        return networkInfo != null && networkInfo.isConnected();
    }

}
