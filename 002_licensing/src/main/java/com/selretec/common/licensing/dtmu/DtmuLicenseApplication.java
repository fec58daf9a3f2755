package com.selretec.common.licensing.dtmu;

import java.io.IOException;
import java.util.List;

/**
 * Bound to DtmuLicenseApplicator as an eager singleton in DtmuModule.
 */
public interface DtmuLicenseApplication {
    
	/**
	 * Applies Set of Licenses to the Engine's Licensing Subsystem.
	 * 
	 * @param dtmuLicenses
	 *            - a List of Strings - the Activation Keys to apply
	 * @throws IOException
	 */
	void applyLicenses(List<String> dtmuLicenses) throws IOException;
}
