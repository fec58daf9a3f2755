package com.selretec.common.proxy;

import com.selretec.common.utils.Route;
import com.selretec.common.utils.RouteStringParsingException;

import org.datacontract.schemas._2004._07.garberio_core.Credentials;

/**
 * Converts a network id and credentials into server credentials.
 */
public class NetworkIdAndCredentialsToServerCredentials {

	public static ServerCredentials convertNetworkIdPlusCredentials(final String networkId,
			final Credentials vimCredentials) {
		// Let's see if there's a port; if there is, we want to utilize it later for the server connection.

		Route vimRoute = null;
		boolean ignorePort = false;
		try {
			vimRoute = new Route(networkId);
		} catch (final RouteStringParsingException rspe) {
			try {
				// no port given: parse with a placeholder port and leave the port unset
				ignorePort = true;
				vimRoute = new Route(networkId + ":1111");
			} catch (final Exception e) {
				throw new IllegalArgumentException("Could not parse valid address from: " + networkId);
			}
		}

		final ServerCredentials result = new ServerCredentials();
		result.setAddress(vimRoute.getHost());
		result.setDomain(vimCredentials.getDomain());
		result.setPassword(vimCredentials.getPassword());
		if (!ignorePort) {
			result.setPort(vimRoute.getPort());
		}
		result.setUserName(vimCredentials.getUserName());
		return result;
	}
}
