/*
 * Text file helpers: reading a bundled HTML asset, reading a file as newline-terminated text, and
 * overwriting a file with lines. File reads go through readLines, which collects the lines and
 * closes the reader, and then readStreamToString puts a newline back after each line.
 */
package com.welsarix.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FileUtils {

    /**
     * Joins the asset's lines with no separator, so line breaks inside the HTML are lost; if the
     * asset cannot be opened, nothing has been read and an empty string comes back.
     */
    public static String readVpaidContainer(Context context) {
        BufferedReader r = null;
        StringBuilder total = new StringBuilder();
        try {
            String s;
            r = new BufferedReader(new InputStreamReader(context
                    .getAssets().open("vpaid_container.html")));
            while ((s = r.readLine()) != null) {
                total.append(s);
            }
            return total.toString();
        } catch (IOException e) {
            // return whatever was read before the failure
            return total.toString();
        } finally {
            try {
                if (r != null)
                    r.close();
            } catch (IOException e) {
            }
        }
    }

    public static String readFile(File file) throws IOException {
        // A missing file is created empty, so reading it yields an empty string rather than an
        // exception.
        if (file.exists() == false) {
            file.createNewFile();
        }
        return readStreamToString(new FileInputStream(file));
    }

    private static List<String> readLines(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        List<String> lines = new ArrayList<String>();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.add(line);
        }

        try {
            reader.close();
        } catch (Exception e) {
        }
        return lines;
    }

    public static void writeLines(File to, Collection<String> lines) throws IOException {
        // Opening with append set to false truncates any existing content, and text is written in
        // the default charset.
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(to, false)));
        try {
            for (String line : lines) {
                bufferedWriter.write(line);
                // newLine writes the platform line separator after every line, the last one
                // included.
                bufferedWriter.newLine();
            }
        } finally {
            bufferedWriter.close();
        }
    }

    private static String readStreamToString(InputStream stream) throws IOException {
        StringBuilder result = new StringBuilder();
        List<String> lines = readLines(stream);
        for (String line : lines) {
            result.append(line);
            // Each line gets a trailing newline, so a file holding "a" and "b" on two lines
            // returns "a\nb\n", whether or not the file itself ended with one.
            result.append("\n");
        }
        return result.toString();
    }
}
