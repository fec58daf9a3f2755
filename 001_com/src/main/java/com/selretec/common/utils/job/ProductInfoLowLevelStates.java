package com.selretec.common.utils.job;

/**
 * Specific type of ProductInfoState for JobType that do not utilize Connection States.
 * 
 */
public enum ProductInfoLowLevelStates {
  /**
   * State is applicable for ALL Job Types.
   */
  LowLevelStateActivationCodeCouldNotDetermine,

  /**
   * State is applicable for ALL Job Types.
   */
  LowLevelStateActivationCodeUnreadable,

  /**
   * State is applicable for ALL Job Types.
   */
  LowLevelStateActivationCodeInvalid,

  /**
   * State is applicable for ALL Job Types.
   */
  LowLevelStateActivationCodeNodeLockedExpired,

  /**
   * State is applicable for ALL Job Types.
   */
  LowLevelStateActivationCodeEvaluationExpired,

  /**
   * State is applicable for ALL Job Types.
   */
  LowLevelStateActivationCodeNodeLockedEvaluationActive
}
