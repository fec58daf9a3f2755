/*
 * Runs lsb_release inside a chroot of the given root and maps its answer to OS details. gather
 * bind-mounts the host's /dev under the root, runs "chroot <root> lsb_release --all", feeds its
 * output to parse and always undoes the mount. parse stores the distributor ID, release and
 * related fields. The is* predicates and fillOsInfo read those fields, so gather or parse must run
 * first; until then distributorId and release are null and these calls throw NullPointerException.
 * fillOsInfo then sets the distro and the major and minor version numbers.
 */
package com.selretec.common.utils;

import com.selretec.common.OsInfo;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;

public class LsbRelease {
    public static final String ID_REDHAT = "RedHatEnterpriseServer";
    public static final String ID_CENTOS = "CentOS";
    public static final String ID_ORACLE = "EnterpriseEnterpriseServer";
    public static final String ID_ORACLE2 = "OracleServer";
    public static final String ID_SUSE = "SUSE LINUX";
    public static final String ID_UBUNTU = "Ubuntu";
    public static final String ID_DEBIAN = "Debian";

    private final String root;
    private final Log logger;
    private String lsbVersions[];
    private String distributorId;
    private String description;
    private String release;
    private String codename;

    /**
     * With an empty root, the bind-mount target in gather is "/dev" itself, and no logger is
     * passed to MountHelper.
     */
    public LsbRelease() {
        this.root = "";
        this.logger = null;
    }

    public LsbRelease(String root, Log logger) {
        this.root = root;
        this.logger = logger;
    }

    public String[] getLsbVersions() {
        return this.lsbVersions;
    }

    public String getDistributorId() {
        return this.distributorId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getRelease() {
        return this.release;
    }

    public String getCodename() {
        return this.codename;
    }

    public boolean isRedHat() {
        return this.distributorId.equals(ID_REDHAT);
    }

    public boolean isCentos() {
        return this.distributorId.equals(ID_CENTOS);
    }

    public boolean isOracle() {
        // Both Oracle IDs are accepted, so either spelling from lsb_release counts as Oracle and,
        // through isRedHatOrDerivative, as RED_HAT.
        return this.distributorId.equals(ID_ORACLE) || this.distributorId.equals(ID_ORACLE2) ;
    }

    public boolean isRedHatOrDerivative() {
        return isRedHat() || isCentos() || isOracle();
    }

    public boolean isSuse() {
        return this.distributorId.equals(ID_SUSE);
    }

    public boolean isUbuntu() {
        return this.distributorId.equals(ID_UBUNTU);
    }

    public boolean isDebian() {
        return this.distributorId.equals(ID_DEBIAN);
    }

    public void gather(CommandExecutorFactory commandExecutorFactory) throws Exception {

        String bindMount = "/dev";
        // Set only after bindMount returns, so the finally block never unmounts a mount that
        // failed.
        boolean bindMounted = false;

        MountHelper mountHelper = new MountHelper(logger, commandExecutorFactory);
        try {
            mountHelper.bindMount(bindMount, this.root + bindMount);
            bindMounted = true;

            // lsb_release runs while /dev is mounted inside the root; the unmount in finally runs
            // even when this throws.
            int exitValue = this.execLsbRelease(commandExecutorFactory.createCommandExecutor());
            if (exitValue != 0)
                throw new Exception("lsb_release failed with code: " + exitValue);

        } finally {
            if (bindMounted) {
                mountHelper.unmount(this.root + bindMount, MountHelper.UnmountErrorPolicy.LOG_WARNING_IF_NOT_FOUND);
            }
        }
    }

    public void fillOsInfo(OsInfo osInfo) throws Exception {

        // set distro
        OsInfo.Distributor distro = null;
        // Checked in order, and an ID matching none of the constants is rejected rather than left
        // unset.
        if (this.isRedHatOrDerivative()) {
            distro = OsInfo.Distributor.RED_HAT;
        } else if (this.isSuse()) {
            distro = OsInfo.Distributor.SUSE;
        } else if (this.isUbuntu()) {
            distro = OsInfo.Distributor.UBUNTU;
        } else if (this.isDebian()) {
            distro = OsInfo.Distributor.DEBIAN;
        } else
            throw new Exception("Unknown distributor ID: " + this.getDistributorId());
        osInfo.setDistro(distro);

        // set release
        String[] releaseFields = this.getRelease().split("\\.");
        try {
            // Only the first two dot-separated fields are used: "7.9" gives major 7 and minor 9,
            // "7.9.2" also gives 7 and 9, and "12" gives 12 with minor 0. A value such as "n/a"
            // fails here and is rethrown as a plain Exception.
            int major = Integer.parseInt(releaseFields[0]);
            osInfo.setMajor(major);
            int minor = 0;
            if (releaseFields.length > 1)
                minor = Integer.parseInt(releaseFields[1]);
            osInfo.setMinor(minor);

        } catch (NumberFormatException ex) {
            throw new Exception("Unknown release: " + this.getRelease() + "," + ex.getMessage() );
        }

    }

    private int execLsbRelease(CommandExecutor executor) throws Exception {
        int exitValue = 1;

        List<String> command = Arrays.asList("chroot", this.root, "lsb_release",
                "--all");
        exitValue = executor.exec(command, null);

        // Output is parsed only on success, so after a failed run the fields keep their earlier
        // values.
        if (exitValue == 0)
            this.parse(executor.getOutput());

        return exitValue;
    }

    /*
     * Parse output from lsb_release.
     */
    public void parse(List<String> output) {
        for (String line : output) {
            // trim whitespace
            line = line.trim();

            // skip empty lines
            if (line.length() == 0) {
                continue;
            }

            // split into key-value
            String[] fields = line.split(":\\t");
            // Key and value must be separated by a colon followed by a tab, so a line such as "No
            // LSB modules are available." is skipped, and so is a line containing that separator
            // twice. For example, "Release:\t7.9" stores release "7.9".
            if (fields.length != 2) {
                continue;
            }

            // set the property
            if (fields[0].equals("LSB Version")) {
                // The LSB Version value is a colon-separated list of modules, kept here as an
                // array. A key that appears again overwrites the earlier value.
                this.lsbVersions = fields[1].split(":");

            } else if (fields[0].equals("Distributor ID")) {
                this.distributorId = fields[1];

            } else if (fields[0].equals("Description")) {
                this.description = fields[1];

            } else if (fields[0].equals("Release")) {
                this.release = fields[1];

            } else if (fields[0].equals("Codename")) {
                this.codename = fields[1];
            }
        }
    }
}
