/*
 * Tests check the packaged resource archive by running the aapt dump command on it and matching
 * its text output. One test maps every "spec resource" line's id to its type/name and requires
 * each field in both R classes to resolve to its own name. The other checks the launcher label,
 * icon and banner.
 */
package pro.vellerix.menta;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.regex.*;
import org.junit.Test;

public class ResourcesTest {
    private static String aapt(String what) throws Exception {
        // Reads output until end of stream; needs aapt on the path and the archive already built.
        Process p = new ProcessBuilder("aapt", "dump", what, "target/resources.ap_").start();
        return new String(p.getInputStream().readAllBytes());
    }

    @Test
    public void everyIdOfBothRClassesNamesThePackagedResource() throws Exception {
        Map<Integer, String> packaged = new HashMap<>();
        Matcher m = Pattern.compile("spec resource 0x(\\w+) [\\w.]+:(\\w+)/([\\w.]+):").matcher(aapt("resources"));
        while (m.find()) {
            // For "spec resource 0x7f020001 p:drawable/app.banner:" the key is 0x7f020001
            // (unsigned parse, so ids above 0x7fffffff fit) and the value "drawable/app_banner",
            // with dots turned into underscores to match R field names.
            packaged.put(Integer.parseUnsignedInt(m.group(1), 16), m.group(2) + "/" + m.group(3).replace('.', '_'));
        }
        for (Class<?> r : new Class<?>[] {R.class, com.vuforia.engine.ext.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field f : type.getFields()) {
                    // An id missing from the dump gives null, which fails the comparison.
                    assertEquals(type.getSimpleName() + "/" + f.getName(), packaged.get(f.getInt(null)));
                }
            }
        }
    }

    @Test
    public void launcherSeesLabelIconAndBanner() throws Exception {
        assertTrue(aapt("badging").contains(
                "application: label='Program' icon='res/mipmap/app_icon.png' banner='res/drawable/app_banner.png'"));
    }
}
