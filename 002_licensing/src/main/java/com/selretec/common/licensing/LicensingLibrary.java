/*
 * Forwards activation validation from an instance method to the static native call in Licensing,
 * passing every argument unchanged.
 */
package com.selretec.common.licensing;

public class LicensingLibrary {

    public void validateActivation(ActivationInfo activationInfo, String[] activationCode, String[] addOnCodes)
    {
        Licensing.ValidateActivation(activationInfo, activationCode, addOnCodes);
    }

}
