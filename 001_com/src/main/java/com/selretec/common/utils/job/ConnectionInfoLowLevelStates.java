package com.selretec.common.utils.job;

/**
 * Specific type of ConnectionInfoState for JobType that do not utilize Connection States.
 * 
 */
public enum ConnectionInfoLowLevelStates {

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateMirrorPaused,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateMirrorStopped,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateOpDropped,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateOpRetrying,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateReplicationError,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateReplicationStopped,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateTargetEngineServiceOffline,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateSourceManagementServiceOffline,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateSourceEngineServiceOffline,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateTargetPaused,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateTransmissionError,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateTransmissionPaused,

  /**
   * State is applicable for DataTransmit only.
   */
  LowLevelStateTransmissionStopped
}
