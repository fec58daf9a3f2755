/*
 * Holds a host and port and converts "host:port" route strings to and from them. parse tries
 * bracketed IPv6, then dotted IPv4, then a name without brackets, and fills host, port and
 * hostFormat from the first that matches. A null or empty string leaves an empty route, and
 * anything else throws RouteStringParsingException. getAsString puts the brackets back only for
 * IPv6.
 */
package com.selretec.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Format for all three supported routes:  IPv6 route: [1234:5678:9abc:def0:1234:5678:9abc:def0]:38010 IPv4 route: 192.168.1.145:38010 Name route: An.Awesome.Hostname:38010
 */
public class Route {

	static public enum HostFormat {
				UNKNOWN,
				NAME,
				IPv4,
				IPv6
	};

	final Pattern patternIPv6Route = Pattern.compile("\\[(.+)\\]:(\\d+)");
	final Pattern patternIPv4Route = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+):(\\d+)");
	final Pattern patternNameRoute = Pattern.compile("([^\\[\\]]+):(\\d+)");
	final Pattern patternIPv4Address = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)");

	String host = "";
	int port = 0;

	HostFormat hostFormat = HostFormat.UNKNOWN;

	public Route(String host, int port) {
		this.host = host;
		this.port = port;
		this.hostFormat = determineHostFormat(host);
	}

	HostFormat determineHostFormat(String host) {
		if (host.contains(":")) {
			return HostFormat.IPv6;
		}
		Matcher matchIPv4Address = patternIPv4Address.matcher(host);
		if (matchIPv4Address.matches()) {
			return HostFormat.IPv4;
		}
		return HostFormat.NAME;
	}

	public Route(String route) {
		parse(route);
	}

	void parse(String route) {
		// The fields are reset first, so a null or empty route leaves host "", port 0 and UNKNOWN.
		host = "";
		port = 0;
		hostFormat = HostFormat.UNKNOWN;

		if (null == route)
			return;
		if (route.isEmpty())
			return;

		if (parseIPv6(route)) {
			return;
		}
		if (parseIPv4(route)) {
			return;
		}
		if (parseName(route)) {
			return;
		}
		throw new RouteStringParsingException("Could not parse given route: " + route);
	}

	boolean parseIPv6(String route) {
		Matcher matcher = patternIPv6Route.matcher(route);
		if (matcher.matches()) {
			host = matcher.group(1);
			// A port too large for an int, such as "[::1]:99999999999", makes parseInt throw
			// NumberFormatException.
			port = Integer.parseInt(matcher.group(2));
			hostFormat = HostFormat.IPv6;
			return true;
		}
		return false;
	}

	boolean parseIPv4(String route) {
		Matcher matcher = patternIPv4Route.matcher(route);
		if (matcher.matches()) {
			host = matcher.group(1) +"." + matcher.group(2) + "." + matcher.group(3) + "." + matcher.group(4);
			port = Integer.parseInt(matcher.group(5));
			hostFormat = HostFormat.IPv4;
			return true;
		}
		return false;
	}

	boolean parseName(String route) {
		Matcher matcher = patternNameRoute.matcher(route);
		if (matcher.matches()) {
			host = matcher.group(1);
			port = Integer.parseInt(matcher.group(2));
			hostFormat = HostFormat.NAME;
			return true;
		}
		return false;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public HostFormat getHostFormat() {
		return hostFormat;
	}

	public boolean isHostFormatIPv4OrIPV6() {
		return (hostFormat==HostFormat.IPv4) || (hostFormat==HostFormat.IPv6);
	}

	public String getAsString() {
		if (HostFormat.IPv6 == hostFormat) {
			return "[" + host + "]" + ":" + port;
		}
		return host + ":" + port;
	}
}
