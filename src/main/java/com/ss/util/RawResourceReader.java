/*
 * Reads a raw resource, looked up by name in the app package, into a String. A new Resources
 * object is built from the context's assets and configuration, the name is resolved to an id of
 * type raw, and readStream copies the bytes one at a time until the end of the stream.
 */
package com.ss.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawResourceReader {
    public static String readRawResource(Context applicationContext, String filename) {
        // A null context fails at once with a RuntimeException; read errors are rethrown below,
        // wrapped in one.
        if (applicationContext == null)
            throw new RuntimeException("Sorry your app context is null");
        try {
            final Resources res = new Resources(
                    applicationContext.getAssets(),
                    null, applicationContext.getResources().getConfiguration());
            final InputStream inputStream = res.openRawResource(
                    applicationContext.getResources().getIdentifier(filename,
                            "raw", applicationContext.getPackageName()));
            final String result = readStream(inputStream);
            inputStream.close();
            return result;
        } catch (IOException eio) {
            throw new RuntimeException("Sorry not able to read filename:" + filename, eio);
        }
    }

    private static String readStream(InputStream inputStream) throws IOException {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int i = inputStream.read();
        while (i != -1) {
            buffer.write(i);
            i = inputStream.read();
        }
        // toString decodes the bytes with the platform default charset.
        return buffer.toString();
    }
}
