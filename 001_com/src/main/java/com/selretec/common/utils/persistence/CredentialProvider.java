package com.selretec.common.utils.persistence;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

public interface CredentialProvider {
    /**
     * Finds credential parameters in cache and returns them.
     * Pay attention, the password is in clear text.
     * @param id
     * @param role
     * @return the parameters, or null if none are found
     */
    ServiceConnectionParameters find(String id, String role);
}
