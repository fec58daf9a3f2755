/*
 * A CallbackHandler bound to one ServerCredentials: each WSPasswordCallback it receives gets that
 * credential's password, whatever identifier the callback names.
 */
package com.selretec.common.proxy;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.wss4j.common.ext.WSPasswordCallback;

/**
 * Hands the one credential's password to WSS4J for the UsernameToken.
 */
public class SingleCredentialPasswordCallback implements CallbackHandler {

	private final ServerCredentials credential;

	public SingleCredentialPasswordCallback(ServerCredentials credential) {
		this.credential = credential;
	}

	@Override
	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (Callback callback : callbacks) {
			// Any other callback type aborts the batch with UnsupportedCallbackException, even
			// after earlier password callbacks were filled.
			if (!(callback instanceof WSPasswordCallback)) {
				throw new UnsupportedCallbackException(callback);
			}
			((WSPasswordCallback) callback).setPassword(credential.getPassword());
		}
	}
}
