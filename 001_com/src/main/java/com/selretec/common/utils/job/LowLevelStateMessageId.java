/*
 * Enumerates message identifiers for low-level job states; the constants carry no fields or
 * methods, so each is known only by its name and its declaration position.
 */
package com.selretec.common.utils.job;

/**
 * Enum listing from PrepareProtection.ts file.
 * 
 *
 */
public enum LowLevelStateMessageId {
  /**
   * Declaration order fixes ordinal() and the order of values(), so inserting a constant shifts
   * every later ordinal while appending at the end leaves them unchanged.
   */
  LowLevelStateInvalidCredentials,
  LowLevelStateApplianceLicenseInValid,
  LowLevelStateCreateVMBuild,
  LowLevelStateAssignLUNBuild,
  LowLevelStateApplianceAttachBuild,
  LowLevelStateCreateDiskBuild,
  LowLevelStateEngineConnectionBuild,
  LowLevelStateLVMVolumeCreateBuild,
  LowLevelStateReplicaDiskFormatBuild,
  LowLevelStateReplicaDiskMountBuild,
  LowLevelStateReplicationSetBuild,
  LowLevelStateCreateVMDestroy,
  LowLevelStateApplianceAttachDestroy,
  LowLevelStateEngineConnectionDestroy,
  LowLevelStateLVMVolumeCreateDestroy,
  LowLevelStateReplicaDiskFormatDestroy,
  LowLevelStateReplicaDiskMountDestroy,
  LowLevelStateReplicationSetDestroy,
  LowLevelStateStopMirror,
  LowLevelStateUpdateReplicaVM,
  LowLevelStateVolumeGroupExecution,
  LowLevelStateShutDownSource,
  LowLevelStateReplicaStart,
  /**
   * These names also occur in ConnectionInfoLowLevelStates, but the two enums are distinct types,
   * so moving between them needs a name lookup such as valueOf(name()).
   */
  LowLevelStateTargetEngineServiceOffline,
  LowLevelStateSourceEngineServiceOffline,
  /**
   * valueOf must be given this name exactly as written, without the State part most other
   * constants carry.
   */
  LowLevelTargetUnrecoverableError,
  LowLevelStateSourceManagementServiceOffline,
  LowLevelStateCredentialExpired,
  LowLevelStateReverseProtectionSynchronizingNotComplete,
  LowLevelStateReverseProtectionSynchronizingComplete,
  LowLevelStateReverseProtectionOpDropped,
  LowLevelStateReverseProtectionOpRetrying,
  LowLevelStateMovePreExistingDiskBuild,
  LowLevelStateAttachReplicaPreexistingDisk,
  LowLevelStateMonitorCountdownLow,
  LowLevelStateMonitorMissed,
  LowLevelStateMonitorMissedWithCountdown,
  LowLevelStateMonitorCountdownLowWithFailedServices,
  LowLevelStateMonitorMissedWithFailedServices,
  LowLevelStateMonitorMissedWithCountdownWithFailedServices,
  // FFO Protection
  LowLevelStateFullServerProtectionConnectionBuild,
  LowLevelStateFullServerReverseConnectionBuild,
  LowLevelStateFullServerProtectionConnectionDestroy,
  LowLevelStateFullServerReverseConnectionDestroy
}
