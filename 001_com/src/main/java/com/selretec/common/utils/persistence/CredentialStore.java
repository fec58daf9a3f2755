/*
 * Offers callers a narrower credential API and forwards every call to the injected
 * CredentialManager.
 */
package com.selretec.common.utils.persistence;

import javax.inject.Inject;

import org.datacontract.schemas._2004._07.garberio.ServiceConnectionParameters;

public class CredentialStore {

    private final CredentialManager credentialManager;

    @Inject
    public CredentialStore(CredentialManager credentialManager) {
        this.credentialManager = credentialManager;
    }

    public ServiceConnectionParameters find(String id, String role) {
        return this.credentialManager.find(id, role);
    }

    public void addCredential(String id, ServiceConnectionParameters credential, String role) {
        // The credential's address serves as the network id, so the same address must be passed to
        // remove later. Adding again for the same id, address and role replaces the earlier entry.
        this.credentialManager.add(id, credential.getAddress(), role, credential);
    }

    public void removeCredentialsById(String id) {
        this.credentialManager.removeAllById(id);
    }

    public void remove(String id, String networkId, String role) {
        this.credentialManager.remove(id, networkId, role);
    }

    public void unpersist() {
        this.credentialManager.unpersist();
    }

}
