/*
 * Guice wiring for this package's metered-usage classes, binding interfaces to implementations;
 * every binding except the reporter's is an eager singleton, built when the injector is created.
 */
package com.selretec.common.licensing.dtmu;

import com.google.inject.AbstractModule;

public class DtmuModule extends AbstractModule  {
	 @Override
	 protected void configure() {	
		 bind(DtmuConfigurationPersistence.class).asEagerSingleton();
		 bind(DtmuCollectionHelper.class).asEagerSingleton();
		 
		 bind(LicenseUsageTask.class).asEagerSingleton();
		 bind(DtMeteredUsageCollection.class).to(DtMeteredUsageCollector.class).asEagerSingleton();
		 
		 // This is the only binding without a scope, so Guice's default applies here unless
		 // DtMeteredUsageReporter declares a scope itself.
		 bind(DtMeteredUsageReporting.class).to(DtMeteredUsageReporter.class);
		 // DtmuConfiguration serves both the collection and the reporter configuration interfaces.
		 bind(DtmuCollectionConfiguration.class).to(DtmuConfiguration.class).asEagerSingleton();
		 bind(DtmuReporterConfiguration.class).to(DtmuConfiguration.class).asEagerSingleton();
		 bind(DtmuLicenseApplication.class).to(DtmuLicenseApplicator.class).asEagerSingleton();
		 bind(DtMeteredUsageReportHelper.class).to(DtMeteredUsageReportHelperImpl.class).asEagerSingleton();
		 
		 bind(ReportActivationFailureTask.class).asEagerSingleton();
		 bind(RequestLicenseTask.class).asEagerSingleton();
	 }
}
