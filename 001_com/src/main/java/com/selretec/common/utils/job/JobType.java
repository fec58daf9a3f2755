package com.selretec.common.utils.job;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

/**
 * Each constant pairs a broker integer code with a contract name. Codes must stay unique: the
 * static map builder throws on a duplicate key, and the enum would then fail to initialise.
 */
public enum JobType {
  NORMAL_DT(0, "NormalJob"), // JOBTYPE_DTREPLICA
  SRO_IMAGE(1, "ImageJob"), // Image Transmit Option...
  SRO_RECOVERY(2, "RecoveryJob"), // Recovery Option
  FFO(4, "FullServerJob"), // JOBTYPE_DISK_IMAGE
  GE0CLUSTER(8, "GeoClusterJob"), // JOBTYPE_GEOCLUSTER
  MIGRATION(16, "MigrationJob"), // JOBTYPE_MIGRATION
  FFO_REVERT(32, "FullServerRevertJob"), // JOBTYPE_DISK_REVERT_RELEASE
  VRA_RECOVERY(64, "VraRecoveryJob"), // Vmware recovery job
  VRA_MIGRATION(128, "VraMigrationJob"), // Vmware Migration job
  MIGRATION_DATAONLY(256, "DataOnlyOption"), // dataonly MIGRATION job
  DTVRA_JOB(512, "VraJob"), // DTView for Vmware
  DTHV_JOB(1024, "HyperVJob"), // DTView for HyperV
  WIN32_JOB(2048, "Win32MirrorOption"), // dtview win xp,vista,win7
  DTSC(4096, "SourceConnectionResourceJob"),
  FFO_BACKUP(8192, "FullServerBackupJob"),
  LVRA_JOB(16384, "UvraJob"); // JOBTYPE_LINUX_VRA

  private static final ImmutableMap<Integer, JobType> MAP_BY_INTEGER;

  static {
    ImmutableMap.Builder<Integer, JobType> builder = ImmutableMap.builder();
    for (JobType jt : values()) {
      builder.put(jt.code, jt);
    }
    MAP_BY_INTEGER = builder.build();
  }

  int code;
  String contractType;

  private JobType(int code, String contract) {
    this.code = code;
    this.contractType = contract;
  }

  public int code() {
    return code;
  }

  public String contractName() {
    return contractType;
  }

  /**
   * Find a JobType instance using a broker-speak integer code for the JobType.
   * 
   * @param code
   *          the code to lookup
   * @return the JobType instance that represents the broker-speak code value given
   * @throws IllegalStateException
   *           if the given code does not represent a defined JobType in broker-speak.
   */
  public static JobType getJobTypeByCode(int code) {
    // The map holds at most one constant per code, so this set has zero or one element. An
    // undefined code, such as 3, throws rather than returning null.
    ImmutableSet<JobType> jobList = MAP_BY_INTEGER.asMultimap().get(code);
    if (!jobList.isEmpty()) {
      return jobList.asList().get(0);
    }
    throw new IllegalStateException("Unknown job type code: " + code);
  }
}
