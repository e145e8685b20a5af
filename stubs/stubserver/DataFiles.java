package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in data files (stubs/data, or the directory the system property "stubs.data" names): text with
 * "${server}" replaced by the host:port asked for and "${date+N}" by today plus N days (yyyy-MM-dd).
 */
public final class DataFiles {
    public static final String DATA_DIR_PROPERTY = "stubs.data";
    private static final Pattern DATE = Pattern.compile("\\$\\{date\\+(\\d+)}");

    private DataFiles() {
    }

    public static File file(String name) {
        return new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"), name);
    }

    public static String read(File file, String server) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        if (server != null) {
            text = text.replace("${server}", server);
        }
        Matcher m = DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            m.appendReplacement(out, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()));
        }
        m.appendTail(out);
        return out.toString();
    }
}
