package com.selretec.common.proxy;

/**
 * Where a service runs and whom to log in as. A port left unset stays null.
 */
public class ServerCredentials {

	private String address;
	private Integer port;
	private String userName;
	private String domain;
	private String password;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The user name as DOMAIN\\user when a domain is set, else the user name alone.
	 */
	public String getFullyQualifiedUserName() {
		if (domain == null || domain.isEmpty()) {
			return userName;
		}
		return domain + "\\" + userName;
	}
}
