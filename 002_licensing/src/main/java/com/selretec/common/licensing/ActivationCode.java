package com.selretec.common.licensing;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.datacontract.schemas._2004._07.garberio_core.LicenseType;

/**
 * Holds one activation code string, its product name and a map of numeric attributes keyed by
 * AttributeNames constant names. Every flag getter below treats any nonzero attribute as true and
 * a missing one as false.
 */
public class ActivationCode {

    /**
     * This enumeration maps to the LicenseType enumeration.
     */
    private enum LicenseTypeMap {
        /**
         * Ordinal order is the numeric encoding of the LicenseType attribute: getLicenseType
         * indexes values() with it, so 0 is NotApplicable and 4 is NodeLockedKey. Each name is
         * passed to LicenseType.fromValue, so reordering or renaming a constant changes which
         * contract value comes back.
         */
        NotApplicable, Limited, Single, Site, NodeLockedKey
    };

    /**
     * Names of the activation attributes of an Activation Code.
     */
    public enum AttributeNames {
        /**
         * Getters look attributes up by name(), so renaming a constant changes the map key it
         * reads. Whatever fills the map must use these exact spellings.
         */
        Eval, LicenseFlags, LicenseType, LicenseVersion, ProductCode,
        SerialNumber, Timeout, ProductVersionMajor, ProductVersionMinor,
        Quantity, LicenseAddOn, Expansion, Checksum, MacAddress,
        VolumeSerialNumber, ProcessorId, Error, Valid, DaysToExpire,
        AutoCalc, AutoCalcEulaAccepted, LicenseTypeInvalid, NodeLocked,
        NodeLockedValid, NodeLockedValidFormat, NodeLockedWrongInfo,
        NodeLockedWrongSerial, SerialInvalid, ValidFormat,
        WrongOSVersion, WrongProductVersion,
        Availability, Backup, Flex, Move, Agent, Repository, OnTrack,
        XP, SourceOnly, TargetOnly, Foundation, Standard, Enterprise, DataCenter,
        Virtual, Desktop, Server, Console, Cloud, LicenseManager, AddOnCode,
        OemDT, OemHP, GeoCluster, VirtualGuest, BackupCloud, CloudSource, CloudRepository, Linux
    };

    /**
     * ConcurrentHashMap rejects null keys and values, so addAttribute with a null name throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, Long> attributes;
    private final String code;
    private final String productName;

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash covers the mutable attribute map, so adding or removing an attribute changes
        // it. Do not mutate a code while it sits in a hash-based collection.
        final int prime = 31;
        int result = 1;

        result = prime * result
                + ((this.attributes == null) ? 0 : this.attributes.hashCode());
        result = prime * result
                + ((this.code == null) ? 0 : this.code.hashCode());
        result = prime * result
                + ((this.productName == null) ? 0 : this.productName.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Two codes are equal only when the code string, the product name and every attribute name
        // and value all match.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        ActivationCode other = (ActivationCode) obj;
        if (this.attributes == null) {
            if (other.attributes != null) {
                return false;
            }
        } else if (!this.attributes.equals(other.attributes)) {
            return false;
        }
        if (this.code == null) {
            if (other.code != null) {
                return false;
            }
        } else if (!this.code.equals(other.code)) {
            return false;
        }

        if (this.productName == null) {
            if (other.productName != null) {
                return false;
            }
        } else if (!this.productName.equals(other.productName)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "ActivationCode [attributes=" + this.attributes + ", code="
                + this.code + ", productName=" + this.productName + "]";
    }

    /**
     * Initializes a new instance of the {@link ActivationCode} class.
     *
     * @param code the activation code string.
     * @param productName the name of the product for the activation code.
     */
    public ActivationCode(String code, String productName) {
        this.attributes = new ConcurrentHashMap<String, Long>();
        this.code = code;
        this.productName = productName;
    }

    /**
     * Associates an activation attribute (name/value pair) to this Activation Code.
     *
     * @param name  the attribute's name
     * @param value the attribute's value
     */
    public void addAttribute(String name, long value) {
        // Replaces any value already stored under the same name.
        this.attributes.put(name, value);
    }

    /**
     * Dis-associates an activation attribute (name/value pair) from this Activation Code.
     *
     * @param name  the attribute's name
     */
    public void removeAttribute(String name) {
        this.attributes.remove(name);
    }

    /**
     * Removes all activation attributes (name/value pairs) from this Activation Code.
     */
    public void clearAttributes() {
        this.attributes.clear();
    }

    /**
     * Gets the activation attributes (name/value pairs) that are associated with this Activation Code.
     *
     * @return The activation attributes (name/value pairs) that are associated with this Activation Code.
     */
    public ConcurrentHashMap<String, Long> getAttributes() {
        // Returns the live map, not a copy. Changes made through it alter this code's flags,
        // equals and hashCode.
        return this.attributes;
    }

    /**
     * Gets the User's license code string.
     * @return The User's license code string.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Gets the name of the product for this Activation Code.
     * @return The name of the product for this Activation Code.
     */
    public String getProductName() {
        return this.productName;
    }

    /**
     * Gets the product activation attribute for the specified
     * attribute name from this Activation Code.
     * @param attributeName the specified attribute name.
     * @return The attribute value associated with the attribute name, or 0 if there is none.
     */
    Long getAttribute(String attributeName) {
        // A missing attribute and one stored as 0 both read as 0, so absence cannot be told apart
        // from an explicit zero.
        Long value = this.attributes.get(attributeName);
        return (null != value) ? value : 0;
    }

    /**
     * Gets a value indicating whether this Activation Code has valid format.
     * @return value indicating whether this Activation Code has valid format.
     */
    public boolean isValidFormat() {
        // Any nonzero value counts as set, including negative ones.
        return getAttribute(AttributeNames.ValidFormat.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Activation Code is valid.
     * @return value indicating whether this Activation Code is valid.
     */
    public boolean isValid() {
        return getAttribute(AttributeNames.Valid.name()) != 0;
    }

    /**
     * Gets a value indicating whether the Activation Code
     * is associated with the wrong product version.
     * @return value indicating whether the product version is wrong.
     */
    public boolean isWrongProductVersion() {
        return getAttribute(AttributeNames.WrongProductVersion.name()) != 0;
    }

    /**
     * Gets a value indicating whether the Activation Code is associated
     * with the wrong operating system version.
     * @return value indicating whether the operating system version is wrong.
     */
    public boolean isWrongOSVersion() {
        return getAttribute(AttributeNames.WrongOSVersion.name()) != 0;
    }

    /**
     * Gets a value indicating whether the serial number on this Activation Code is invalid.
     * @return value indicating whether the serial number on this Activation Code is invalid.
     */
    public boolean isSerialInvalid() {
        return getAttribute(AttributeNames.SerialInvalid.name()) != 0;
    }

    /**
     * Gets a value indicating whether the license type on this Activation Code is invalid.
     * @return value indicating whether the license type on this Activation Code is invalid.
     */
    public boolean isLicenseTypeInvalid() {
        return getAttribute(AttributeNames.LicenseTypeInvalid.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Activation Code is for an Evaluation license.
     * @return value indicating whether this Activation Code is for an Evaluation license.
     */
    public boolean isEval() {
        return getAttribute(AttributeNames.Eval.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Activation Code is enabled for AutoCalc.
     * @return value indicating whether this Activation Code is enabled for AutoCalc.
     */
    public boolean isAutoCalc() {
        return getAttribute(AttributeNames.AutoCalc.name()) != 0;
    }

    /**
     * Gets a value indicating whether the user has previously accepted the
     * End User License Agreement (EULA) for AutoCalc.
     * @return value indicating whether the user has previously accepted the EULA for AutoCalc.
     */
    public boolean hasAcceptedAutoCalcEula() {
        return getAttribute(AttributeNames.AutoCalcEulaAccepted.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Activation Code is node locked to a specific server.
     * @return value indicating whether this Activation Code is node locked to a specific server.
     */
    public boolean isNodeLocked() {
        return getAttribute(AttributeNames.NodeLocked.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Code is in a valid format.
     * @return value indicating whether this Node Locked Activation Code is in a valid format.
     */
    public boolean isNodeLockedValidFormat() {
        return getAttribute(AttributeNames.NodeLockedValidFormat.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Code is valid.
     * @return value indicating whether this Node Locked Activation Code is valid.
     */
    public boolean isNodeLockedValid() {
        return getAttribute(AttributeNames.NodeLockedValid.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Code is associated with the wrong serial number.
     * @return value indicating whether this Node Locked Activation Code is associated with the wrong serial number.
     */
    public boolean isNodeLockedWrongSerial() {
        return getAttribute(AttributeNames.NodeLockedWrongSerial.name()) != 0;
    }

    /**
     * Gets a value indicating whether this Node Locked Activation Code is associated with the wrong MAC address, volume serial number or processor ID.
     * @return value indicating whether this Node Locked Activation Code is associated with the wrong MAC address, volume serial number or processor ID.
     */
    public boolean isNodeLockedWrongInfo() {
        return getAttribute(AttributeNames.NodeLockedWrongInfo.name()) != 0;
    }


    /**
     * Gets the number of days remaining before this Activation Code expires.
     * @return Number of days remaining before this Activation Code expires.
     */
    public long GetExpirationDays() {
        // Reads 0 when the attribute is missing, the same as zero days left.
        long iDaysLeft = getAttribute(AttributeNames.DaysToExpire.name());
        return iDaysLeft;
    }

    /**
     * Gets the date on which this Activation Code expires.
     * @return Date on which this Activation Code expires, or null if it has no expiration date.
     */
    public GregorianCalendar GetExpirationDate() {
        // Timeout counts days since 1970-01-01, and intValue keeps only the low 32 bits of the
        // stored long. A value of 0 or a missing attribute means the code never expires.
        int expirationDays = getAttribute(AttributeNames.Timeout.name()).intValue();
        if (0 == expirationDays) // No expiration date
        {
            return null;
        }

        // Take the "Time Out" value, which is measured in days since 1970-01-01, and turn it into a date.
        GregorianCalendar gc = new GregorianCalendar(1970, 0, 1, 0, 0, 0);
        gc.setTimeZone(TimeZone.getTimeZone("GMT-0"));// 0 = GMT, no DST
        // Days are added as hours. For example, a Timeout of 10 adds 240 hours and gives
        // 1970-01-11. The product expirationDays * 24 uses int arithmetic, so it overflows above
        // 89,478,485 days.
        gc.add(GregorianCalendar.HOUR, (expirationDays * 24));

        return gc;
    }

    /**
     * Gets this Activation Code's Product Version (Major portion).
     * @return the Activation Code's Product Version (Major portion)
     */
    public Integer getMajorVersion() {
        // Narrowed to int, and 0 when the attribute is missing. The same holds for the three
        // getters below.
        return getAttribute(AttributeNames.ProductVersionMajor.name()).intValue();
    }

    /**
     * Gets this Activation Code's Product Version (Minor portion).
     * @return the Activation Code's Product Version (Minor portion)
     */
    public Integer getMinorVersion() {
        return getAttribute(AttributeNames.ProductVersionMinor.name()).intValue();
    }

    /**
     * Gets this Activation Code's Product Code.
     * @return the Activation Code's Product Code
     */
    public Integer getProductCode() {
        return getAttribute(AttributeNames.ProductCode.name()).intValue();
    }

    /**
     * Gets this Activation Code's serial number.
     * @return the Activation Code's serial number
     */
    public Integer getSerialNumber() {
        return getAttribute(AttributeNames.SerialNumber.name()).intValue();
    }

    /**
     * Gets this Activation Code's expiration status.
     * @return the Activation Code's expiration status
     */
    public boolean isExpired() {
        // Determine the current date and time.
        GregorianCalendar now = new GregorianCalendar();

        // Compare the activation expiration date to today's date.
        return 0 > GetExpirationDate().compareTo(now);
    }

    /**
     * Gets the type of this Activation Code.
     * @return the type of this Activation Code
     */
    public LicenseType getLicenseType() {
        // The LicenseType attribute must lie in 0–4. A missing attribute gives 0 (NotApplicable)
        // and a value of 3 gives Site. Anything outside the range throws
        // ArrayIndexOutOfBoundsException, and a value beyond int range is truncated by the cast
        // first.
        LicenseTypeMap[] mapArray = LicenseTypeMap.values();
        long index = getAttribute(AttributeNames.LicenseType.name());
        LicenseTypeMap license = mapArray[(int) index];
        return LicenseType.fromValue(license.toString());
    }

    /**
     * Updates the specified attribute in this instance.
     * @param attributeName the name of the attribute.
     * @param value the attribute's value.
     */
    public void updateAttribute(String attributeName, Integer value) {
        // Between the remove and the add, a concurrent reader sees the attribute as missing and
        // reads 0. A null value throws NullPointerException when it is unboxed for addAttribute,
        // after the old value has already been removed.
        removeAttribute(attributeName);
        addAttribute(attributeName, value);
    }

}
