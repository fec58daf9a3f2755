/*
 * Edits inittab lines in place in the caller's own list. It comments or uncomments getty lines for
 * a device prefix, and inserts default getty lines before the first existing getty. Each method
 * returns how many lines it changed or added.
 */
package com.selretec.common.utils;

import java.util.List;
import java.util.regex.Pattern;

public class Inittab {

    // matches:
    //   	 	/sbin/getty 9600 tty1
    // not matching:
    // # comment
    private static final Pattern GETTY_PATTERN = Pattern.compile("/.*getty[\\s]+");

    private static final String COMMENT = "#";
    /**
     * Optional leading whitespace followed by one or more "#", handed to StringHelper.uncomment.
     */
    private static final Pattern COMMENT_PATTERN = Pattern.compile("[\\s]*[#]+");

    private static final String GETTY_TEMPLATE_XEN = "co:2345:respawn:/sbin/agetty xvc%d 9600 vt100-nav";
    private static final String GETTY_TEMPLATE_TTY = "%d:2345:respawn:/sbin/mingetty tty%d";
    private static final int NUMBER_OF_TTYS = 6;
    private List<String> lines;

    public Inittab(List<String> lines) {
        this.lines = lines;
    }

    public int commentGettys(String devicePrefix) {
        int n = 0;
        Pattern devicePattern = makeDevicePattern(devicePrefix);
        for (int i = 0; i < lines.size(); ++i) {
            String line = lines.get(i);
            if (StringHelper.isComment(line, COMMENT)) {
                continue;
            }
            // For prefix "tty", "1:2345:respawn:/sbin/mingetty tty1" matches both patterns and is
            // commented.
            if (isGetty(line) && devicePattern.matcher(line).find()) {
                lines.set(i, StringHelper.comment(line, COMMENT));
                ++n;
            }
        }
        return n;
    }

    public int uncommentGettys(String devicePrefix) {
        int n = 0;
        Pattern devicePattern = makeDevicePattern(devicePrefix);
        for (int i = 0; i < lines.size(); ++i) {
            String line = lines.get(i);
            if (!StringHelper.isComment(line, COMMENT)) {
                continue;
            }
            if (isGetty(line) && devicePattern.matcher(line).find()) {
                lines.set(i, StringHelper.uncomment(line, COMMENT_PATTERN));
                ++n;
            }
        }
        return n;
    }

    public int insertDefaultXenGetty() {
        int i = findFirstGetty();
        // Inserts before the first getty, or appends when there is none.
        lines.add(i, String.format(GETTY_TEMPLATE_XEN, 0));
        return 1;
    }

    public int insertDefaultTtyGettys() {
        int i = findFirstGetty();
        for (int id = 1; id <= NUMBER_OF_TTYS; ++id) {
            lines.add(i, String.format(GETTY_TEMPLATE_TTY, id, id));
            // Advancing the index keeps tty1 to tty6 in ascending order at the insertion point.
            ++i;
        }
        return NUMBER_OF_TTYS;
    }

    /**
     * Returns lines.size() when no getty exists, which is a valid index for add.
     */
    int findFirstGetty() {
        int i = 0;
        for (; i < lines.size(); ++i) {
            String line = lines.get(i);
            if (isGetty(line)) {
                break;
            }
        }
        return i;
    }

    private static Pattern makeDevicePattern(String devicePrefix) {
        // The prefix goes into the regex unescaped; it must follow whitespace and be followed by
        // at least one digit, as in " xvc0".
        return Pattern.compile("[\\s]+" + devicePrefix + "[0-9]+");
    }

    private static boolean isGetty(String line) {
        return GETTY_PATTERN.matcher(line).find();
    }
}
