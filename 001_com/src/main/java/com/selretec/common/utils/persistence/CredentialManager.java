/*
 * Adds operations that change stored credentials, keyed by id, network id and role, and one that
 * deletes persisted data.
 */
package com.selretec.common.utils.persistence;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

public interface CredentialManager extends CredentialProvider {
    void add(String id, String networkId, String role,
            ServiceConnectionParameters serviceConnectionParameters);

    void remove(String id, String networkId, String role);

    void removeAllById(String id);

    void unpersist();
}
