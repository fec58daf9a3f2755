package com.selretec.stubs;

import java.io.File;

import vim25.InvalidLogin;
import vim25.InvalidLoginFaultMsg;
import vim25.ManagedObjectReference;
import vim25.RuntimeFault;
import vim25.RuntimeFaultFaultMsg;
import vim25.ServiceContent;
import vim25.VimPortType;

/**
 * Stand-in for an ESX host: a vim25 endpoint at https://localhost:PORT/sdk that accepts the one
 * user and password it was started with and refuses any other.
 *
 * <pre>java com.selretec.stubs.EsxHostStandIn PORT USER PASSWORD [KEYSTORE]</pre>
 */
public class EsxHostStandIn implements VimPortType {

	private final String user;
	private final String password;
	private int sessions;

	public EsxHostStandIn(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	public ServiceContent retrieveServiceContent(ManagedObjectReference _this) {
		// Only the session manager is set; a real host also fills the root folder, property
		// collector and other managers.
		ManagedObjectReference sessionManager = new ManagedObjectReference();
		sessionManager.setType("SessionManager");
		sessionManager.setValue("SessionManager");
		ServiceContent content = new ServiceContent();
		content.setSessionManager(sessionManager);
		return content;
	}

	@Override
	public synchronized void login(ManagedObjectReference _this, String userName, String password, String locale)
			throws InvalidLoginFaultMsg {
		if (!user.equals(userName) || !this.password.equals(password)) {
			System.out.println("login refused for " + userName);
			throw new InvalidLoginFaultMsg("Cannot complete login due to an incorrect user name or password.",
					new InvalidLogin());
		}
		sessions++;
		System.out.println("login " + userName + ", sessions open: " + sessions);
	}

	@Override
	public synchronized void logout(ManagedObjectReference _this) throws RuntimeFaultFaultMsg {
		// One shared count, not per caller as on a real host: any logout closes any open login.
		if (sessions == 0) {
			throw new RuntimeFaultFaultMsg("The session is not authenticated.", new RuntimeFault());
		}
		sessions--;
		System.out.println("logout, sessions open: " + sessions);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: EsxHostStandIn PORT USER PASSWORD [KEYSTORE]");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		File keystore = new File(args.length > 3 ? args[3] : "target/esx-stand-in.p12");
		HttpsEndpoint.publish(VimPortType.class, new EsxHostStandIn(args[1], args[2]), port, "/sdk", keystore);
		System.out.println("ESX host stand-in at https://localhost:" + port + "/sdk");
	}
}
