// Stand-in for the Brightcove player SDK (not served by any reachable registry).
package com.brightcove.player.captioning;

import com.brightcove.player.model.WebVTTDocument;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Minimal WebVTT parser: skips the header and NOTE/STYLE blocks, reads each cue's
 * "[hh:]mm:ss.mmm --> [hh:]mm:ss.mmm" timing line and joins the following lines as its text.
 */
public final class WebVTTParser {
    private static final String ARROW = "-->";

    private WebVTTParser() {
    }

    public static WebVTTDocument parse(InputStream inputStream, String charset) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));
        List<BrightcoveClosedCaption> captions = new ArrayList<>();
        String line = reader.readLine();
        if (line == null || !line.replace("\uFEFF", "").startsWith("WEBVTT")) {
            throw new IOException("Not a WebVTT document");
        }
        while ((line = reader.readLine()) != null) {
            if (!line.contains(ARROW)) {
                continue;
            }
            String[] times = line.split(ARROW);
            long begin = parseTime(times[0].trim());
            long end = parseTime(times[1].trim().split("\\s+")[0]);
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.trim());
            }
            captions.add(new BrightcoveClosedCaption(begin, end, text.toString()));
            if (line == null) {
                break;
            }
        }
        return new WebVTTDocument(captions);
    }

    private static long parseTime(String time) throws IOException {
        try {
            String[] parts = time.split(":");
            long millis = 0;
            for (int i = 0; i < parts.length - 1; i++) {
                millis = millis * 60 + Long.parseLong(parts[i]);
            }
            String[] seconds = parts[parts.length - 1].split("\\.");
            millis = (millis * 60 + Long.parseLong(seconds[0])) * 1000;
            return millis + (seconds.length > 1 ? Long.parseLong(seconds[1]) : 0);
        } catch (NumberFormatException e) {
            throw new IOException("Bad WebVTT time: " + time, e);
        }
    }
}
