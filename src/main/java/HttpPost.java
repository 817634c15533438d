import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

/**
 * Posts form data to the device's web server.
 */
public class HttpPost
    {
    /**
     * Opens a POST connection to the address. A non-empty "user:password" goes along as HTTP Basic
     * authorization.
     */
    public static URLConnection ConnectToURL(String address, String usernameAndPassword) throws Exception
        {
        URLConnection connection = new URL(address).openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if ((usernameAndPassword != null) && (usernameAndPassword.length() > 0))
            connection.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString(usernameAndPassword.getBytes("ISO-8859-1")));
        return connection;
        }


    /**
     * Writes the body and reads the whole reply, so the request completes. A refused request
     * (401, 500, no server) throws.
     */
    public static void PostToURL(URLConnection connection, String data) throws Exception
        {
        OutputStream out = connection.getOutputStream();
        out.write(data.getBytes("ISO-8859-1"));
        out.close();
        InputStream in = connection.getInputStream();
        byte[] buffer = new byte[1024];
        while (in.read(buffer) != -1)
            ;
        in.close();
        }
    }
