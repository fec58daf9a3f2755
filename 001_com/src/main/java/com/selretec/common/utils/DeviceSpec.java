package com.selretec.common.utils;

/**
 * DeviceSpec identifies a device yet abstracts the mechanism for
 * identifying that device.  That is, the device may be identified
 * by its path (i.e. /dev/sda1) or by other means (i.e. UUID or LABEL).
 */
public class DeviceSpec
{
    public enum Type {
        DEVICE, LABEL, UUID;
    }
    
    private final Type type;
    private final String value;
    
    static final String TAG_LABEL = "LABEL";
    static final String TAG_UUID = "UUID";
    
    /**
     * Only value is checked for null.
     */
    public DeviceSpec(Type type, String value) {
        if (value==null) {
            throw new NullPointerException("value");
        }
        this.type = type;
        this.value = value;
    }
    
    /**
     * Convert String to a DeviceSpec
     * @param s the string value of the DeviceSpec
     * @return the DeviceSpec instance
     */
    public static DeviceSpec fromString(String s) {
        if (s==null) return null;
        // Case-sensitive tags. "/dev/sda1" gives DEVICE, and "UUID=abc" gives UUID. Unknown tags
        // such as "foo=bar" give null, and so do values containing '=', such as "LABEL=a=b". split
        // drops trailing empty parts, so "LABEL=" becomes DEVICE "LABEL".
        String[] items = s.split("=");
        if (items.length==0) return null;
        if (items.length==1) {
            return new DeviceSpec(Type.DEVICE, items[0]);
        }
        if (items.length==2) {
            if (items[0].equals(TAG_LABEL)) {
                return new DeviceSpec(Type.LABEL, items[1]);
            }
            if (items[0].equals(TAG_UUID)) {
                return new DeviceSpec(Type.UUID, items[1]);
            }
            return null; // not recognized
        }
        return null; // malformed
    }
    
    @Override
    public String toString() {
        String tag = getTag(type);
        if (tag==null) { // DEVICE
            return value;
        }   
        return tag+"="+value;
    }       
    
    @Override
    public boolean equals(Object obj) {
        if (obj==this) return true;
        if (!(obj instanceof DeviceSpec)) {
            return false;
        }
        DeviceSpec deviceSpec = (DeviceSpec) obj;
        return deviceSpec.getType()==type && deviceSpec.getValue().equals(value);
    }
    
    @Override
    public int hashCode() {
        // Stays consistent with equals, since toString depends only on type and value.
        return toString().hashCode();
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
    
    public static String getTag(Type type) {
        if (type==Type.LABEL) {
            return TAG_LABEL;
        }
        if (type==Type.UUID) {
            return TAG_UUID;
        }
        return null;
    }
    
    /**
     * Looks up the same kind of identifier in blkidEntry. DEVICE becomes UUID when one exists,
     * otherwise LABEL. Returns null when the needed value is missing.
     */
    public DeviceSpec transform(BlkidEntry blkidEntry) {
        Type newType = type;
        String newValue = null;
        switch (type) {
        case LABEL:
            newValue = blkidEntry.getLabel();
            break;
        case UUID:
            newValue = blkidEntry.getUuid();
            break;
        case DEVICE: // Always convert to UUID or LABEL
            newValue = blkidEntry.getUuid();
            if (newValue!=null) {
                newType = Type.UUID;
            } else {
                newValue = blkidEntry.getLabel();
                newType = Type.LABEL;
            }
            break;
        default:
            break;
        }
        if (newValue==null) {
            return null;
        }
        return new DeviceSpec(newType,newValue);
    }
}
