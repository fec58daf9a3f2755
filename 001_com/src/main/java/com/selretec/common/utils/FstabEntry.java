/*
 * Represents one fstab line, either parsed from text or composed from fields, together with its
 * index in the file. The line text is what gets written back, so commentOut and replaceDeviceSpec
 * change it along with the fields. Comment lines and lines that fail to parse still become
 * entries, with isValid false.
 */
package com.selretec.common.utils;

public class FstabEntry {

    private String line;
    private final int index;
    private DeviceSpec deviceSpec = null;
    private String mountPoint = null;
    private String type = null;
    private String options = null;
    /**
     * Dump and pass stay 0 when the line omits them.
     */
    private int dump = 0;
    private int pass = 0;

    private boolean isComment = false;
    private boolean isValid = false;

    private final static String FIELD_SEPARATORS = "[\\s]+";

    public FstabEntry(String line, int index)
    {
        this.line = line;
        this.index = index;
        parse();
    }

    public FstabEntry(DeviceSpec deviceSpec, String mountPoint, String type, int index) {
        this.deviceSpec = deviceSpec;
        this.mountPoint = mountPoint;
        this.type = type;
        options = "defaults";
        this.index = index;
        isValid = true;

        // Fields are joined with single spaces, ending in "defaults 0 0".
        line = deviceSpec.toString() + " " + mountPoint + " " + type + " " + options + " " + dump + " " + pass;
    }

    public void commentOut()
    {
        // Calling twice adds only one "#"; isValid is left as it was, and the find methods skip
        // the entry through isComment.
        if (isComment)
        {
            return;
        }
        line = "#" + line;
        isComment = true;
    }

    public String getLine()
    {
        return line;
    }

    public int getIndex()
    {
        return index;
    }

    public DeviceSpec getDeviceSpec() {
        return deviceSpec;
    }

    public void replaceDeviceSpec(DeviceSpec newDeviceSpec) {
        // replaceFirst reads the old spec text as a regular expression and replaces its first
        // occurrence in the line.
        line = line.replaceFirst(deviceSpec.toString(), newDeviceSpec.toString());
        deviceSpec = newDeviceSpec;
    }

    public String getMountPoint()
    {
        return mountPoint;
    }

    public String getType() {
        return type;
    }

    public String getOptions() {
        return options;
    }

    public int getDump() {
        return dump;
    }

    public int getPass() {
        return pass;
    }

    public boolean isComment()
    {
        return isComment;
    }

    public boolean isValid()
    {
        return isValid;
    }

    public static String formatDefaultDtfsLine(String mountPoint)
    {
        String SEPARATOR = "    ";
        // For /data this gives "dtfs    /data    dtfs    norepatime    0 0" with four-space
        // separators.
        return "dtfs" + SEPARATOR + mountPoint + SEPARATOR + "dtfs" + SEPARATOR + "norepatime" + SEPARATOR + "0 0";
    }

    private void parse()
    {
        // Only a "#" in the very first column marks a comment, and such lines keep isValid false.
        if (line.startsWith("#"))
        {
            isComment = true;
            return;
         }

         // Leading blanks are allowed before the first field.
         String[] fields = line.trim().split(FIELD_SEPARATORS);
         // A blank line trims to one empty field and is invalid; "/dev/sda1 / ext4 defaults" has
         // four fields and is valid, with dump and pass 0.
         if (fields.length < 4 || fields.length > 6)
         {
            isValid = false;
            return;
         }

         deviceSpec = DeviceSpec.fromString(fields[0]);
         if (deviceSpec == null)
         {
            isValid = false;
            return;
         }

         mountPoint = fields[1];
         type = fields[2];
         options = fields[3];

         try
         {
            if (fields.length > 4)
            {
                dump = Integer.parseInt(fields[4]);
            }
            if (fields.length > 5)
            {
                pass = Integer.parseInt(fields[5]);
            }
         } 
         catch(NumberFormatException e)
         {
            // Fields parsed so far stay set, but the entry is invalid.
            isValid = false;
            return;
         }

         isValid = true;
    }
}
