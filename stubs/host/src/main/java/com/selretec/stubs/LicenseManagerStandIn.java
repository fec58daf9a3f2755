package com.selretec.stubs;

import com.microsoft.schemas._2003._10.serialization.Duration;
import com.microsoft.schemas._2003._10.serialization.Guid;
import com.selretec.ISplaUsageAndLicense;
import com.selretec.ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage;

import java.io.File;

import javax.xml.datatype.DatatypeFactory;

import org.datacontract.schemas._2004._07.splamanagement.ArrayOfFault;
import org.datacontract.schemas._2004._07.splamanagement.Fault;
import org.datacontract.schemas._2004._07.splamanagement.JobInventory;
import org.datacontract.schemas._2004._07.splamanagement.LicenseResponse;
import org.datacontract.schemas._2004._07.splamanagement.SplaManagementFault;
import org.datacontract.schemas._2004._07.splamanagement.UsageReport;

/**
 * Stand-in for the service provider's SPLA license manager at
 * https://localhost:PORT/DtmuManagementService. It is a license server, so it always refuses: every
 * license request is answered with the manager fault and a retry time, and no activation code is
 * ever returned. Activation failures are only logged.
 *
 * <pre>java com.selretec.stubs.LicenseManagerStandIn PORT [RETRY_SECONDS] [KEYSTORE]</pre>
 */
public class LicenseManagerStandIn implements ISplaUsageAndLicense {

	private final long retrySeconds;

	public LicenseManagerStandIn(long retrySeconds) {
		this.retrySeconds = retrySeconds;
	}

	@Override
	public LicenseResponse requestLicense(UsageReport report)
			throws ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage {
		System.out.println("requestLicense from " + report.getUserId() + " on " + report.getHostNetworkId() + " with "
				+ report.getInventory().getJobInventory().size() + " job inventories: refused, retry in " + retrySeconds + " s");
		for (JobInventory job : report.getInventory().getJobInventory()) {
			System.out.println("  " + job.getJobOrConnectionName() + ": source " + job.getSourceNetworkId() + " "
					+ job.getSourceUniqueId().getValue() + " " + job.getSourceActivationStatus().getCode());
		}
		SplaManagementFault fault = new SplaManagementFault();
		try {
			fault.setRetryCallbackTime(new Duration());
			fault.getRetryCallbackTime().setValue(DatatypeFactory.newInstance().newDuration(retrySeconds * 1000));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		throw new ISplaUsageAndLicenseRequestLicenseSplaManagementFaultFaultFaultMessage("No license is granted here.", fault);
	}

	@Override
	public void reportActivationFailures(Guid machineId, ArrayOfFault faults) {
		for (Fault fault : faults.getFault()) {
			System.out.println("activation failure for " + machineId.getValue() + ": " + fault.getErrorType() + " "
					+ fault.getErrorMessage());
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: LicenseManagerStandIn PORT [RETRY_SECONDS] [KEYSTORE]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		long retrySeconds = args.length > 1 ? Long.parseLong(args[1]) : 900;
		File keystore = new File(args.length > 2 ? args[2] : "target/license-manager-stand-in.p12");
		HttpsEndpoint.publish(ISplaUsageAndLicense.class, new LicenseManagerStandIn(retrySeconds), port,
				"/DtmuManagementService", keystore);
		System.out.println("License manager stand-in at https://localhost:" + port + "/DtmuManagementService");
	}
}
