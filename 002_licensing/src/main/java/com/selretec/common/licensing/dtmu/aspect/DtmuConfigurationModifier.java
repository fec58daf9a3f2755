/*
 * Routes usage-data and next-call-time changes into the transient data of a shared persistence
 * object, fetching that data anew on each call, so edits reach whatever object it returns at that
 * moment.
 */
package com.selretec.common.licensing.dtmu.aspect;

import com.selretec.common.licensing.dtmu.DtmuConfigurationPersistence;
import com.selretec.common.licensing.dtmu.DtmuJobUsageData;

import java.util.List;

import org.joda.time.DateTime;

public class DtmuConfigurationModifier {

  /**
   * Public, so callers may swap it; each method reads it at call time.
   */
  public DtmuConfigurationPersistence persistence = null;

  /**
   * A null argument is accepted here and fails with NullPointerException on the first method call.
   */
  public DtmuConfigurationModifier(DtmuConfigurationPersistence persistence) {
    this.persistence = persistence;
  }

  public void loadPersistedConfiguration() {
    this.persistence.loadConfiguration();
  }

  public void setNextReportCallTime(DateTime nextCallTime) {
    persistence.getTransientData().setNextReportCallTime(nextCallTime);
  }

  public void setData(List<DtmuJobUsageData> data) {
    persistence.getTransientData().setData(data);
  }

  public void clearData() {
    persistence.getTransientData().clearData();
  }

  public void addUsageData(DtmuJobUsageData element) {
    persistence.getTransientData().addUsageData(element);
  }

  public void setNextCollectionCallTime(DateTime nextCallTime) {
    persistence.getTransientData().setNextCollectionCallTime(nextCallTime);
  }
}
